/*
 * Fetches the charge items for CreditChargeFragment in the background while a progress dialog
 * blocks the screen. doInBackground posts the session token with mode GET_CHARGE_ITEM and parses
 * the reply with Gson. Back on the UI thread, showChargeItems dismisses the dialog. It then either
 * appends the items and notifies the adapter, or, when nothing usable came back, shows a toast and
 * closes the hosting activity.
 */
package com.lanrovia.app.ui.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.server.response.ChargeItemResponse;
import com.lanrovia.app.server.response.GetChargeItemResponse;
import com.lanrovia.app.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadChargeItemsTask extends AsyncTask<Void, Void, List<ChargeItemResponse>> {
	
	final CreditChargeFragment fragment;
    ProgressDialog progressDialog;
    
    LoadChargeItemsTask(CreditChargeFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread inside execute(), so the fragment must already be attached to an
        // activity.
        progressDialog = ProgressDialog.show(fragment.getActivity(),
        		fragment.getResources().getString(R.string.please_wait),
        		fragment.getResources().getString(R.string.checking));
        super.onPreExecute();
    }

	@Override
	protected List<ChargeItemResponse> doInBackground(Void... voids) {
        // Returns null when there is no session, no reply, a parse error or an unsuccessful
        // response; the caller treats all of these cases alike.
        if(SessionManager.getInstance() != null) {
        	Map<String, String> params = new HashMap<String, String>();
        	params.put("mode", "GET_CHARGE_ITEM");
        	params.put("token", SessionManager.getInstance().getSession().getToken());
        	
        	String res = HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", params);
        	if(res != null) {
        		Gson gson = new Gson();
        		
        		try {
        			GetChargeItemResponse response =
                            gson.fromJson(res, GetChargeItemResponse.class);
                    
                    if(response.isSuccess()) {
                    	Logger.info("MyCreditChargeFragment", "get charge item success");
                    
                        return response.getItems();
                    }        			
        		}
        		catch(Exception e){
        			Logger.error("MyCreditChargeFragment", e);
        		}
        	}
        }	
		
		return null;
	}
	
    @Override
    protected void onPostExecute(List<ChargeItemResponse> result) {
    	showChargeItems(result);
    }
    
    protected void showChargeItems(List<ChargeItemResponse> items) {
        
        // The dialog is dismissed first so it goes away on both outcomes.
        progressDialog.dismiss();
        
        if(items == null){
        	Toast.makeText(fragment.getActivity(), R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
        	// Finishing the activity leaves the charge screen entirely when the items can't be
        	// loaded.
        	fragment.getActivity().finish();
        }
        else {
        	fragment.chargeItems.addAll(items);
        	fragment.chargeAdapter.notifyDataSetChanged();
        }

        super.onPostExecute(items);
    }


}
