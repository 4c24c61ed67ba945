/*
 * Fetches gifts off the main thread with GiftLoader and appends them to the fragment's list.
 * onPreExecute runs on the main thread, keeps weak references to the fragment's list view and
 * progress bar, and shows the bar. onPostExecute hides the bar; if the list view is still
 * referenced and the result is non-empty, it adds the gifts and refreshes the adapter.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanrovia.app.server.fetch.GiftLoader;
import com.lanrovia.app.server.response.GiftResponse;

import java.lang.ref.WeakReference;
import java.util.List;

class GiftLoadTask extends AsyncTask<Void, Void, List<GiftResponse>> {
    final GiftFragment fragment;
    WeakReference<ListView> listRef;
    WeakReference<ProgressBar> progressRef;

    GiftLoadTask(GiftFragment giftFragment) {
        this.fragment = giftFragment;
    }

    protected List<GiftResponse> doInBackground(Void... params) {
        GiftLoader giftLoader = new GiftLoader();
        return giftLoader.getGifts();
    }

    protected void onPostExecute(List<GiftResponse> giftList) {
        if (progressRef.get() != null) {
            progressRef.get().setVisibility(ProgressBar.GONE);
        }

        if (listRef.get() != null
                && giftList != null && giftList.size() > 0) {
            // addAll appends rather than replacing; the fragment only starts this task while gifts
            // is empty.
            fragment.gifts.addAll(giftList);
            fragment.adapter.notifyDataSetChanged();
        }
        super.onPostExecute(giftList);
    }

    protected void onPreExecute() {
        listRef = new WeakReference<>(fragment.listView);
        progressRef = new WeakReference<>(fragment.progressBar);
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(ProgressBar.VISIBLE);
        }

        super.onPreExecute();
    }
}
