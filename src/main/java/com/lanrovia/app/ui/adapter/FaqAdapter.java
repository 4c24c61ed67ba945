/*
 * Wraps the given FAQ list for a list view without copying it, so later changes to that list show
 * once the adapter is notified. Each row is the listitem_faq layout, reused when the list passes
 * one back, and only its title text is set.
 */
package com.lanrovia.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.FaqResponse;

import java.util.List;

/**
 * The FAQ's questions, one a row. Item ids are the FAQ ids.
 */
public class FaqAdapter extends BaseAdapter {
    List<FaqResponse> faqs;

    public FaqAdapter(List<FaqResponse> faqs) {
        this.faqs = faqs;
    }

    @Override
    public int getCount() {
        return faqs.size();
    }

    @Override
    public Object getItem(int position) {
        return faqs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The FAQ id becomes the item id, so the id a list click reports is the FAQ's, not the row
        // position.
        return faqs.get(position).getFaqId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_faq, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(faqs.get(position).getTitle());
        return convertView;
    }
}
