/*
 * Lists charge items as rows of name and amount, drawing the row at the selected index red and all
 * other rows blue. The selection is only an index stored on the adapter. setSelectedIndex changes
 * it, and the new highlight appears the next time rows are bound.
 */
package com.lanrovia.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.ChargeItemResponse;

import java.util.List;

public class ChargeItemAdapter extends BaseAdapter {

	List<ChargeItemResponse> items;
	/**
	 * Index of the highlighted row. A value outside 0 to count-1 leaves every row blue.
	 */
	int selectedIndex;

	public ChargeItemAdapter(List<ChargeItemResponse> items, int selectedIndex) {
		this.items = items;
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public ChargeItemResponse getChargeItem(int position){
		return items.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getChargeItem(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getItemId().intValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_charge_item, parent, false);
		}
		
		// Both branches set a background so that a recycled row cannot keep the previous row's
		// highlight.
		if (position == selectedIndex) {
			convertView.setBackgroundResource(R.drawable.shape_round_rect_red);
		} else {
			convertView.setBackgroundResource(R.drawable.shape_round_rect_blue);
		}
		
		TextView txtItemName = (TextView) convertView.findViewById(R.id.txtItemName);
		txtItemName.setText(items.get(position).getItemName());
		TextView txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
		// The amount is divided by 100 and followed by the unit string, so 1050 shows as "10.5"
		// and 1000 shows as "10.0".
		txtAmount.setText(String.valueOf(items.get(position).getAmount().floatValue() / 100F) 
				+ parent.getContext().getString(R.string.unit_yuan));
		return convertView;
	}

}
