/*
 * Shows apps as grid cells holding a name and an icon, inflating grid_package_item for new cells
 * and reusing recycled ones. Every position reports itself as disabled, so the host view does not
 * treat any cell as a selectable or clickable item.
 */
package com.lanrovia.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.server.response.AppResponse;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private Context context;
	private List<AppResponse> apps;

	public AppListAdapter(Activity context, List<AppResponse> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getApp, getItemId and getView still read the list
		// directly.
		return apps == null ? 0 : apps.size();
	}

	public AppResponse getApp(int position){
		return apps.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		return apps.get(position).getAppId().intValue();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppResponse item = apps.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grid_package_item, null);
		}
		TextView tvAppName = (TextView) convertView.findViewById(R.id.tvAppName);
		tvAppName.setText(item.getAppName());

		ImageView imageViewIcon = (ImageView) convertView.findViewById(R.id.imgAppIcon);
		// The icon URL is a fixed server base plus the apk file name and ".png". Picasso fits the
		// image to the view and shows the placeholder until it loads.
		String imgUrl = "http://192.168.8.8:8080/apk_icon/" + item.getApkFile() + ".png";
		Picasso.with(context).load(imgUrl)
			.fit().placeholder(R.drawable.placeholder_lanrovia_white_small).into(imageViewIcon);
		return convertView;
	}

}
