/*
 * One FAQ entry mapped from faq_id, title and content. faqId is a primitive int, so a missing
 * faq_id reads 0, while missing text fields stay null.
 */
package com.lanrovia.app.server.response;

import com.google.gson.annotations.SerializedName;

public class FaqResponse {
    @SerializedName("faq_id")
    int faqId;

    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    public int getFaqId() {
        return faqId;
    }

    public void setFaqId(int faqId) {
        this.faqId = faqId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
