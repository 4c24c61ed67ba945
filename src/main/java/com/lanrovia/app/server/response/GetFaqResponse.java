/*
 * Wraps the FAQ list; faqs stays null when the answer has no such key, and success reads false.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class GetFaqResponse {
    boolean success;
    List<FaqResponse> faqs;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<FaqResponse> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<FaqResponse> faqs) {
        this.faqs = faqs;
    }
}
