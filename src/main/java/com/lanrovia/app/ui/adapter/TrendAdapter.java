/*
 * Binds trend entries to list rows, showing each entry's title, publish date, tag with a label
 * prefix, and a remote thumbnail. Item ids come from the trend ids.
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
import com.lanrovia.app.server.response.TrendResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.List;

public class TrendAdapter extends BaseAdapter {
    List<TrendResponse> trends;

    public TrendAdapter(List<TrendResponse> trends) {
        this.trends = trends;
    }

    @Override
    public int getCount() {
        return trends.size();
    }

    public TrendResponse getTrend(int position) {
        return trends.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTrend(position);
    }

    @Override
    public long getItemId(int position) {
        // The trend id serves as the item id.
        return trends.get(position).getTrendId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_trend, parent, false);
        }

        // Read once for all fields below; the tag line is the tag label resource followed directly
        // by the tag, with no space added.
        TrendResponse trend = trends.get(position);

        ((TextView)convertView.findViewById(R.id.txtTitle)).setText(trend.getTitle());
        ((TextView)convertView.findViewById(R.id.txtPublishDateTime)).setText(trend.getPublishDate());
        ((TextView)convertView.findViewById(R.id.txtTag)).setText(parent.getContext().getString(R.string.tag_colon)+trend.getTag());
        // The thumbnail URL joins the configured files base with the entry's thumbnail path; the
        // placeholder shows while the image loads.
        Picasso.with(parent.getContext()).load(ServerConfig.getInstance().filesUrl + trend.getImageThumb()).placeholder(R.drawable.placeholder_lanrovia_white_small).into((ImageView) convertView.findViewById(R.id.imageView));

        return convertView;
    }
}
