/*
 * Binds market recommendations to grid cells, showing the recommended app's name and icon. Item
 * ids come from each recommendation's id, and the icon URL is built from the shared server
 * configuration.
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
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.MarketRecommendResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.List;

public class MarketRecommendAdapter extends BaseAdapter {
    List<MarketRecommendResponse> recommends;

    public MarketRecommendAdapter(List<MarketRecommendResponse> recommends) {
        this.recommends = recommends;
    }

    @Override
    public int getCount() {
        return recommends.size();
    }

    public MarketRecommendResponse getRecommend(int position) {
        return recommends.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getRecommend(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the recommendation's own id, not the id of its nested app.
        return recommends.get(position).getRecommendId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem_recommend_app, parent, false);
        }

        // Only the nested app supplies the cell's name and icon.
        AppResponse app = recommends.get(position).getApp();

        ((TextView)convertView.findViewById(R.id.txtAppName)).setText(app.getAppName());
        // The icon URL is the configured APK icon base plus the APK file name and ".png"; the
        // placeholder shows until the image loads.
        Picasso.with(parent.getContext()).load(ServerConfig.getInstance().apkIconUrl + app.getApkFile() + ".png").placeholder(R.drawable.placeholder_lanrovia_white_small).into(((ImageView)convertView.findViewById(R.id.imageViewIcon)));

        return convertView;
    }
}
