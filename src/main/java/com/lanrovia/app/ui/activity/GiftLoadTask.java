/*
 * Fetches one page of gifts for the activity's category and appends it to the gift list. loadType
 * picks the busy indicator: 0 shows the progress bar and 1 adds the footer view, and onPostExecute
 * undoes whichever one was shown. The activity's loading flag stays true for the whole run.
 * endReached is set once a page comes back null or empty, so callers can tell paging is over.
 */
package com.lanrovia.app.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.server.fetch.GiftService;
import com.lanrovia.app.server.response.GiftResponse;

import java.util.List;

class GiftLoadTask extends AsyncTask<Integer, Void, List<GiftResponse>> {
    final GiftListActivity activity;
    int loadType;

    GiftLoadTask(GiftListActivity activity, int type) {
        this.activity = activity;
        this.loadType = type;
    }

    @Override
    protected void onPreExecute() {
        activity.loading = true;
        switch (loadType) {
            case 0:
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (activity.listView != null) {
                    activity.listView.addFooterView(activity.footerView);
                }
                break;
        }
        super.onPreExecute();
    }

    @Override
    protected List<GiftResponse> doInBackground(Integer... params) {
        GiftService giftService = new GiftService();
        // params[0] and params[1] go to the service in that order, together with categoryId. A
        // null result is treated below as a connection failure.
        List<GiftResponse> giftResponses = giftService.getGifts(params[0], params[1], activity.categoryId);
        return giftResponses;
    }

    @Override
    protected void onPostExecute(List<GiftResponse> giftResponses) {
        switch (loadType) {
            case 0:
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (activity.listView != null) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                break;
        }

        if (activity.listView != null) {
            // A null or empty page ends paging. The error text appears only when nothing was
            // loaded before, so an existing list stays visible.
            if (giftResponses == null) {
                activity.endReached = true;
                if (activity.gifts.size() == 0) {
                    activity.errorText.setVisibility(View.VISIBLE);
                    activity.errorText.setText(R.string.cannot_connect_to_server);
                }
            } else {
                if (giftResponses.isEmpty()) {
                    activity.endReached = true;
                    if (activity.gifts.size() == 0) {
                        activity.errorText.setVisibility(View.VISIBLE);
                        activity.errorText.setText(R.string.no_gift);
                    }
                } else {
                    // Pages are appended rather than replaced, so earlier pages stay in the list.
                    activity.gifts.addAll(giftResponses);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }

        activity.loading = false;
        super.onPostExecute(giftResponses);
    }
}
