/*
 * Handles the confirm button on the charge screen. It builds a query from the session token, the
 * user id and the id of the selected charge item, then replaces the current fragment with a
 * PaymentWebFragment that opens that address.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;

import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.download.HttpClient;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class ChargeConfirmListener implements View.OnClickListener {
	
	final CreditChargeFragment fragment;
	
	ChargeConfirmListener(CreditChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.buttonConfirm:
			if(SessionManager.getInstance() != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", SessionManager.getInstance().getSession().getToken());
				params.put("user_id", SessionManager.getInstance().getSession().getUser()
						.getUserId().toString());
				// The adapter's selected index is used to index chargeItems, so the items must
				// already be loaded.
				params.put("item_id", fragment.chargeItems.get(fragment.chargeAdapter.getSelectedIndex()).getItemId().toString());
				try {
					String url = "http://203.0.113.10/mb/lanrovia/payment/yeepay/toMobilepay.php?"
							+ HttpClient.buildQuery(params);
					// The transaction goes on the back stack, so popping it returns to the charge
					// screen; the web fragment pops it on back and on a load error.
					fragment.getFragmentManager().beginTransaction()
					.addToBackStack("MyCreditChargeFragment")
					.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.replace(R.id.frameContainer, PaymentWebFragment.newInstance(url))
					.commit();
					
				} catch (UnsupportedEncodingException e) {
					// If the query can't be encoded, the stack trace is printed and no navigation
					// happens.
					e.printStackTrace();
				}			
				
			}
			break;
		}

	}

}
