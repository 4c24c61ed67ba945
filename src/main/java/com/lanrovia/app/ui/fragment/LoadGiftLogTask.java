/*
 * Loads one page of the gift log for GiftLogFragment, with the offset and count passed to execute.
 * onPreExecute marks the fragment as loading and, depending on loadMode, shows the progress bar or
 * the list footer. doInBackground posts mode GIFT_LOG with the session token and user id.
 * showGiftLog hides the indicator, appends the page or marks the end, and clears the loading flag
 * last. The fragment's views are null-checked because the first load may end before they are
 * looked up.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.server.response.GetGiftResponse;
import com.lanrovia.app.server.response.GiftResponse;
import com.lanrovia.app.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadGiftLogTask  extends AsyncTask<Integer, Void, List<GiftResponse>> {

	final GiftLogFragment fragment;
    // 0: first load with the progress bar, 1: next page with the list footer
    int loadMode;

    LoadGiftLogTask(GiftLogFragment fragment, int loadMode) {
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    protected void onPreExecute() {
    	// Set here, on the UI thread at execute time, so a scroll event that arrives before the
    	// background work starts can't launch a second task.
    	fragment.loading = true;
    	if(loadMode == 0) {
    		if(fragment.progressBar != null) {
    			fragment.progressBar.setVisibility(View.VISIBLE);
    		}
    	}
    	else if(loadMode == 1) {
    		if(fragment.footerView != null) {
    			fragment.listView.addFooterView(fragment.footerView);
    		}
    	}
        super.onPreExecute();
    }

	@Override
    protected List<GiftResponse> doInBackground(Integer... params) {

        return fetchGiftLog(params);
    }

    protected List<GiftResponse> fetchGiftLog(Integer... params) {
        if(SessionManager.getInstance() != null) {
            Map<String, String> httpParams = new HashMap<String, String>();
            httpParams.put("mode", "GIFT_LOG");
            httpParams.put("token", SessionManager.getInstance().getSession().getToken());
            httpParams.put("user_id", SessionManager.getInstance().
                    getSession().getUser().getUserId().toString());
            // params[0] is the offset and params[1] the count; for example, execute(20, 10) sends
            // offset 20 and count 10.
            httpParams.put("offset", params[0].toString());
            httpParams.put("count", params[1].toString());

            String res = HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", httpParams);

            Gson gson = new Gson();
            // Any exception while parsing the reply or reading its success flag is logged and ends
            // in a null result.
            try {
                GetGiftResponse response =
                        gson.fromJson(res, GetGiftResponse.class);
                if (response.isSuccess()) {
                    Logger.info("MyCreditExchangeLogGiftFragment",
                            "downloaded gift log successfully");
                    return response.getGift();
                } else {
                    Logger.info("MyCreditExchangeLogGiftFragment",
                            "failed to download gift log");
                }
            } catch (Exception e) {
                Logger.error("MyCreditExchangeLogGiftFragment", e);
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(List<GiftResponse> giftLog) {

        showGiftLog(giftLog);
    }

    protected void showGiftLog(List<GiftResponse> giftLog) {

    	if(loadMode == 0) {
    		if(fragment.progressBar != null) {
    			fragment.progressBar.setVisibility(View.GONE);
    		}
    	}
    	else if(loadMode == 1) {
    		if(fragment.footerView != null) {
    			fragment.listView.removeFooterView(fragment.footerView);
    		}
    	}
    	
        if(giftLog == null) {
            Toast.makeText(fragment.getActivity(), R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
            // A failed page also sets endReached, so scrolling won't request it again.
            fragment.endReached = true;
        }
        else if(giftLog.isEmpty()) {
        	fragment.endReached = true;
        }
        else {
        	fragment.gifts.addAll(giftLog);
        	if(fragment.listView != null) {
        		fragment.adapter.notifyDataSetChanged();
        	}
        }
        
        // The empty text is shown only when no gifts are held at all, including after a failed
        // first page.
        if(fragment.gifts.size() == 0) {
        	if(fragment.emptyText != null) {
        		fragment.emptyText.setVisibility(View.VISIBLE);
        	}
        }

        // Cleared after the list is updated, so the next onScroll sees the new item count before
        // it may start another page.
        fragment.loading = false;
        super.onPostExecute(giftLog);
    }

}
