/*
 * A category-list answer. success reads false when it is absent, and categories stays null when
 * absent, so check both before use.
 */
package com.lanrovia.app.server.response;

import java.util.List;

public class AppCategoryListResponse {
    boolean success;
    List<AppCategoryResponse> categories;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<AppCategoryResponse> getCategories() {
        return categories;
    }

    public void setCategories(List<AppCategoryResponse> categories) {
        this.categories = categories;
    }
}
