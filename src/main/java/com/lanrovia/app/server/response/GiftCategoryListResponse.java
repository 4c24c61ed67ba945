/*
 * Data holder for a reply with a success flag and a list of GiftCategoryResponse items; it has
 * only getters and setters, with no checks.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class GiftCategoryListResponse {
    boolean success;
    /**
     * Never initialized here, so it is null until set.
     */
    List<GiftCategoryResponse> categories;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<GiftCategoryResponse> getCategories() {
        return categories;
    }

    public void setCategories(List<GiftCategoryResponse> categories) {
        this.categories = categories;
    }
}
