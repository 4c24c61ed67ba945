/*
 * Loads the FAQ list in the background and installs it on the FAQ screen. The progress bar is
 * shown before the fetch and hidden afterwards, whatever the result. Only a non-null list replaces
 * faqList, and a new FaqAdapter is built for it when the list view exists.
 */
package com.lanrovia.app.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.server.fetch.FaqService;
import com.lanrovia.app.server.response.FaqResponse;
import com.lanrovia.app.ui.adapter.FaqAdapter;

import java.util.List;

class MyFaqLoadTask extends AsyncTask<Void, Void, List<FaqResponse>> {

    final MyFaqMainActivity activity;

    MyFaqLoadTask(MyFaqMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }

    @Override
    protected List<FaqResponse> doInBackground(Void... params) {
        FaqService faqService = new FaqService(activity);
        List<FaqResponse> responses = faqService.getFaqs();
        return responses;
    }

    @Override
    protected void onPostExecute(List<FaqResponse> faqResponses) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }

        // On a null result, the previous faqList and adapter stay in place.
        if (faqResponses != null) {
            activity.faqList = faqResponses;
            if (activity.listView != null) {
                activity.faqAdapter = new FaqAdapter(activity.faqList);
                activity.listView.setAdapter(activity.faqAdapter);
            }
        }

        super.onPostExecute(faqResponses);
    }
}
