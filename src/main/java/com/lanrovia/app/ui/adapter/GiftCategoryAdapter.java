/*
 * Binds gift categories to grid cells, showing each category's name and a remote thumbnail. Cell
 * padding alternates by position, and item ids come from the category ids.
 */
package com.lanrovia.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.server.response.GiftCategoryResponse;

import java.util.List;

public class GiftCategoryAdapter extends BaseAdapter {
    List<GiftCategoryResponse> categories;

    public GiftCategoryAdapter(List<GiftCategoryResponse> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the category id, so ids follow the data rather than the position.
        return categories.get(position).getCategoryId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.griditem_gift_category, null);
        }

        // Even positions get only left padding and odd ones only right padding, e.g. position 0
        // left and position 1 right; each call sets all four sides, so a recycled cell loses its
        // old padding.
        if (position % 2 == 0) {
            convertView.setPadding(parent.getResources().getDimensionPixelOffset(R.dimen.grid_item_margin), 0, 0, 0);
        } else {
            convertView.setPadding(0, 0, parent.getResources().getDimensionPixelOffset(R.dimen.grid_item_margin), 0);
        }

        ((TextView)convertView.findViewById(R.id.txtCategoryName)).setText(categories.get(position).getCategoryName());
        // The image URL is a fixed base path plus the category's thumbnail path.
        Picasso.with(parent.getContext()).load("http://203.0.113.10/files/" + categories.get(position).getThumbImage()).into((ImageView) convertView.findViewById(R.id.imageView));

        return convertView;
    }
}
