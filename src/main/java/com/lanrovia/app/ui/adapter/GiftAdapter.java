/*
 * Binds each GiftResponse in the given list to a listitem_gift row, inflating a new row only when
 * there is none to reuse. Every field is rewritten on each bind, including the status text's
 * background, color and padding, so a recycled row never keeps the look of the gift it showed
 * before. getGift returns the typed gift for a position, and getItem returns the same object.
 */
package com.lanrovia.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.server.response.GiftResponse;

import java.util.List;

/**
 * Gift list rows with an image, a name, a credit price, the stock and a status that reads sold out
 * or purchase. Item ids are the gift ids.
 */
public class GiftAdapter extends BaseAdapter {
    List<GiftResponse> gifts;

    public GiftAdapter(List<GiftResponse> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    public GiftResponse getGift(int position) {
        return gifts.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    @Override
    public long getItemId(int position) {
        // The gift id, not the position, is reported as the item id, so list clicks deliver the
        // gift's id.
        return gifts.get(position).getGiftId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_gift, parent, false);
        }

        GiftResponse gift = gifts.get(position);
        // The image URL is a fixed files address followed by the gift's image name, so it does not
        // follow ServerConfig.filesUrl. The large white placeholder shows until the image loads.
        Picasso.with(parent.getContext()).load("http://203.0.113.10/files/" + gift.getImage()).placeholder(R.drawable.placeholder_lanrovia_white).into(((ImageView) convertView.findViewById(R.id.imageViewGift)));
        ((TextView)convertView.findViewById(R.id.txtGiftName)).setText(gift.getName());
        ((TextView)convertView.findViewById(R.id.txtCredit)).setText(parent.getContext().getString(R.string.credit_colon_param, gift.getCredit()));

        TextView txtStatus = (TextView)convertView.findViewById(R.id.txtStatus);

        // Quantity is unboxed here and converted with toString below, so it must not be null. Only
        // exactly zero counts as sold out.
        if (gift.getQuantity() == 0) {
            // A null background removes the purchase look that a recycled row may still carry.
            txtStatus.setBackgroundDrawable(null);
            txtStatus.setText(R.string.sold_out);
            txtStatus.setTextColor(parent.getResources().getColor(R.color.gift_item_text_sold_out));
        } else {
            txtStatus.setBackgroundResource(R.drawable.gift_item_purchase_bg);
            txtStatus.setText(R.string.purchase);
            txtStatus.setTextColor(parent.getResources().getColor(R.color.main_menu_text_active));
        }

        // Changing the background can replace the view's padding with the drawable's own, so the
        // horizontal padding is set again after either branch.
        txtStatus.setPadding(parent.getResources().getDimensionPixelOffset(R.dimen.gift_item_text_status_padding), 0,
                parent.getResources().getDimensionPixelOffset(R.dimen.gift_item_text_status_padding), 0);

        ((TextView)convertView.findViewById(R.id.txtStock)).setText(gift.getQuantity().toString());

        return convertView;
    }
}
