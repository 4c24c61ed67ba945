/*
 * Marks the tapped row as the selected charge item and notifies the adapter, so all rows are
 * redrawn with the new selection; ChargeConfirmListener later reads that selection.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ChargeItemClickListener implements AdapterView.OnItemClickListener {
	
	final CreditChargeFragment fragment;
	
	ChargeItemClickListener(CreditChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.chargeAdapter.setSelectedIndex(position);
		fragment.chargeAdapter.notifyDataSetChanged();

	}

}
