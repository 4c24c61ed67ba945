/*
 * Fetches gift categories off the main thread and appends them to GiftMallFragment's list or shows
 * a connection error. It then always starts LoadRecommendationsTask, whatever the outcome.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.server.fetch.GiftCategoryService;
import com.lanrovia.app.server.response.GiftCategoryResponse;

import java.util.List;

class LoadGiftCategoriesTask extends AsyncTask {


    final GiftMallFragment fragment;

    LoadGiftCategoriesTask(GiftMallFragment giftMallFragment) {
        fragment = giftMallFragment;
    }

    protected List<GiftCategoryResponse> loadCategories(Void params[]) {
        GiftCategoryService giftCategoryService = new GiftCategoryService();
        return giftCategoryService.getGiftCategories();
    }

    protected void showCategories(List<GiftCategoryResponse> list) {
        // The spinner shown in onPreExecute is hidden first, whatever the result.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (list != null && !list.isEmpty()) {
            // Appends without clearing; the fragment starts this task only while giftCategories is
            // empty.
            fragment.giftCategories.addAll(list);
            if (fragment.gridView != null) {
                fragment.giftAdapter.notifyDataSetChanged();
            }
        } else if (fragment.errorText != null) {
            // A null result and an empty list both count as a failure here.
            fragment.errorText.setText(R.string.cannot_connect_to_server);
            fragment.errorText.setVisibility(View.VISIBLE);
        }
        (new LoadRecommendationsTask(fragment)).execute(new Void[0]);
        super.onPostExecute(list);
    }

    @Override
    protected List<GiftCategoryResponse> doInBackground(Object params[]) {
        // The direct cast holds because the fragment calls execute with a Void[] array.
        return loadCategories((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showCategories((List<GiftCategoryResponse>) result);
    }

    @Override
    protected void onPreExecute() {
        // progressBar must already be set, which onCreateView does before starting this task.
        fragment.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
