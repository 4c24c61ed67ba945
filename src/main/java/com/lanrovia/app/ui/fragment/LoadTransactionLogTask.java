/*
 * Loads one page of the credit transaction log for TransactionLogFragment, in the same steps as
 * the gift log task. It flags the fragment as loading and shows the progress bar or footer, then
 * posts mode GET_TRANSACTION_LOG with the session token, user id, offset and count. Afterwards it
 * hides the indicator, appends the page or marks the end, and clears the flag. A null reply is
 * caught before parsing and, like every other failure, turns into a null result.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.server.response.CreditTransactionResponse;
import com.lanrovia.app.server.response.GetTransactionResponse;
import com.lanrovia.app.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadTransactionLogTask extends AsyncTask<Integer, Void, List<CreditTransactionResponse>> {

	final TransactionLogFragment fragment;
    // 0: first load with the progress bar, 1: next page with the list footer
    int loadMode;

	LoadTransactionLogTask(TransactionLogFragment fragment, int loadMode) {
		this.fragment = fragment;
		this.loadMode = loadMode;
	}

    @Override
    protected void onPreExecute() {
    	// Set at once on the UI thread so TransactionLogScrollListener starts no second task while
    	// this one runs.
    	fragment.loading = true;
    	// Mode 0 is the first load from onCreate, when progressBar may not have been looked up
    	// yet; mode 1 comes from scrolling, when the views already exist.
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
    protected List<CreditTransactionResponse> doInBackground(Integer... params) {

        return fetchTransactionLog(params);
    }

    protected List<CreditTransactionResponse> fetchTransactionLog(Integer... params) {
        if(SessionManager.getInstance() != null) {
            Map<String, String> httpParams = new HashMap<String, String>();
            httpParams.put("mode", "GET_TRANSACTION_LOG");
            httpParams.put("token", SessionManager.getInstance().getSession().getToken());
            httpParams.put("user_id", SessionManager.getInstance().
                    getSession().getUser().getUserId().toString());
            // For example, with 30 transactions held, the scroll listener passes offset 30 and
            // count 10 here.
            httpParams.put("offset", params[0].toString());
            httpParams.put("count", params[1].toString());

            String res = HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", httpParams);
            if(res != null) {
	            Gson gson = new Gson();
	            try {
	                GetTransactionResponse response =
	                        gson.fromJson(res, GetTransactionResponse.class);
	                if (response.isSuccess()) {
	                    Logger.info("MyCreditExchangeTransactionFragment",
	                            "downloaded transaction log successfully");
	                    return response.getTrans();
	                } else {
	                    Logger.info("MyCreditExchangeTransactionFragment",
	                            "failed to download transaction log");
	                }
	            } catch (Exception e) {
	                Logger.error("MyCreditExchangeTransactionFragment",e);
	            }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<CreditTransactionResponse> log) {

        showTransactionLog(log);
    }

    protected void showTransactionLog(List<CreditTransactionResponse> log) {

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
    	
        if(log == null) {
            Toast.makeText(fragment.getActivity(), R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
            // A failure sets endReached just as an empty page does, so scrolling requests no more
            // pages after it.
            fragment.endReached = true;
        }
        else if(log.isEmpty()) {
        	fragment.endReached = true;
        }
        else {
            fragment.transactions.addAll(log);
            // The adapter is only notified once the list view exists; before that, setAdapter in
            // onActivityCreated shows whatever items were already added.
            if(fragment.listView != null) {
                fragment.adapter.notifyDataSetChanged();
            }

        }
        
        
        // The empty text is only ever shown here, never hidden, and only when no transactions have
        // arrived at all.
        if(fragment.transactions.size() == 0) {
        	if(fragment.emptyText != null) {
        		fragment.emptyText.setVisibility(View.VISIBLE);
        	}
        }


        // Cleared only after the new items are in the list, so the next page's offset counts them.
        fragment.loading = false;
        super.onPostExecute(log);
    }

}
