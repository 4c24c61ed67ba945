/*
 * Binds special topics to grid cells, showing each topic's title and a remote thumbnail. Cells use
 * the same alternating padding as the gift category grid, and item ids come from the special ids.
 */
package com.lanrovia.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.server.response.SpecialResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.List;

public class SpecialAdapter extends BaseAdapter {
    List<SpecialResponse> specials;

    public SpecialAdapter(List<SpecialResponse> specials) {
        this.specials = specials;
    }

    @Override
    public int getCount() {
        return specials.size();
    }

    public SpecialResponse getSpecial(int position) {
        return specials.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSpecial(position);
    }

    @Override
    public long getItemId(int position) {
        // The special id serves as the item id, so ids stay with the data when positions change.
        return specials.get(position).getSpecialId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.griditem_special, null);
        }

        // Even positions pad only on the left and odd ones only on the right, by the grid item
        // margin; all four sides are set each time, so recycled cells carry no old padding.
        if (position % 2 == 0) {
            convertView.setPadding(parent.getResources().getDimensionPixelOffset(R.dimen.grid_item_margin), 0, 0, 0);
        } else {
            convertView.setPadding(0, 0, parent.getResources().getDimensionPixelOffset(R.dimen.grid_item_margin), 0);
        }

        ((TextView)convertView.findViewById(R.id.txtSpecialName)).setText(specials.get(position).getTitle());
        // The image URL joins the configured files base with the special's thumbnail path.
        Picasso.with(parent.getContext()).load(ServerConfig.getInstance().filesUrl + specials.get(position).getThumbImage()).into((ImageView) convertView.findViewById(R.id.imageViewSpecialThumb));

        return convertView;
    }
}
