/*
 * Holds a success flag and a list of SpecialResponse entries; their order is kept as given, and
 * the list is null until set.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class SpecialListResponse {
    boolean success;
    List<SpecialResponse> specials;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<SpecialResponse> getSpecials() {
        return specials;
    }

    public void setSpecials(List<SpecialResponse> specials) {
        this.specials = specials;
    }
}
