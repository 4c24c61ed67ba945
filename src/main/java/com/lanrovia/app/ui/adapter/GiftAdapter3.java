/*
 * Adapts a list of GiftResponse to rows that show the image, name, credit cost, purchase status
 * and stock. The list is held by reference, so the caller's changes show once the adapter is
 * notified. Item ids are the gift ids.
 */
package com.lanrovia.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.GiftResponse;

import java.util.List;

public class GiftAdapter3 extends BaseAdapter {

	List<GiftResponse> gifts;

	public GiftAdapter3(List<GiftResponse> gifts) {
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public GiftResponse getItem(int pos) {
		return gifts.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return gifts.get(pos).getGiftId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given; every field below is set on each call, so
		// nothing from a previous gift carries over.
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			v = inflater.inflate(R.layout.listitem_gift, parent, false);
		}

		GiftResponse gift = gifts.get(position);

		com.squareup.picasso.Picasso.with(parent.getContext()).load("http://203.0.113.10/files/" + gift.getImage())
				.placeholder(R.drawable.placeholder_lanrovia_white).into((ImageView) v.findViewById(R.id.imageViewGift));

		((TextView) v.findViewById(R.id.txtGiftName)).setText(gift.getName());
		((TextView) v.findViewById(R.id.txtCredit)).setText(parent.getContext().getString(
				R.string.credit_colon_param, gift.getCredit()));

		TextView txtStatus = (TextView) v.findViewById(R.id.txtStatus);
		// A quantity of exactly 0 means sold out, shown with no background and the sold-out
		// colour; any other value shows the purchase style.
		if (gift.getQuantity() == 0) {
			txtStatus.setBackgroundDrawable(null);
			txtStatus.setText(R.string.sold_out);
			txtStatus.setTextColor(parent.getResources().getColor(R.color.gift_item_text_sold_out));
		} else {
			txtStatus.setBackgroundResource(R.drawable.gift_item_purchase_bg);
			txtStatus.setText(R.string.purchase);
			txtStatus
					.setTextColor(parent.getResources().getColor(R.color.main_menu_text_active));
		}
		// Padding is set after the background because setting a background can replace the view's
		// padding; both branches get the same value.
		int pad = parent.getResources().getDimensionPixelOffset(R.dimen.gift_item_text_status_padding);
		txtStatus.setPadding(pad, 0, pad, 0);

		((TextView) v.findViewById(R.id.txtStock)).setText(gift.getQuantity().toString());

		return v;
	}

}
