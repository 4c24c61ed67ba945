/*
 * Lists packages with their install success and failure counts, filling each count into a template
 * string from resources. A negative success count means the counts are unknown, and then both
 * labels show the unknown string instead of numbers.
 */
package com.lanrovia.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.PackageInstallStatsResponse;

import java.util.List;

public class PackageRankAdapter extends BaseAdapter {

	List<PackageInstallStatsResponse> items;
	Context context;

	public PackageRankAdapter(List<PackageInstallStatsResponse> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public PackageInstallStatsResponse getPackage(int position){
		return items.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getPackage(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PackageInstallStatsResponse item = items.get(position);
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.item_member_rank_info, null);
		}
		TextView tvPackageNm = (TextView) convertView.findViewById(R.id.tvPackageNm);
		tvPackageNm.setText(item.getPckgNm() + "---");

		// Only the success count decides the branch. When it is negative, the failure label shows
		// the unknown string whatever getFailCount returns.
		if (item.getSuccessCount() > -1) {
			TextView tvChengGongNum = (TextView) convertView.findViewById(R.id.tvChengGongNum);
			String numStr = context.getString(R.string.install_chenggong_num);
			// The "xx" placeholder is replaced by the number, so a success count of 12 puts "12"
			// where the template has xx.
			numStr = numStr.replace("xx", String.valueOf(item.getSuccessCount()));
			tvChengGongNum.setText(numStr);

			TextView tvShiBaiNum = (TextView) convertView.findViewById(R.id.tvShiBaiNum);
			numStr = context.getString(R.string.fail_count);
			numStr = numStr.replace("xx", String.valueOf(item.getFailCount()));
			tvShiBaiNum.setText(numStr);
		} else {
			TextView tvChengGongNum = (TextView) convertView.findViewById(R.id.tvChengGongNum);
			String numStr = context.getString(R.string.install_chenggong_num)
					.replace("xx\u4e2a", context.getString(R.string.unknown));
			tvChengGongNum.setText(numStr);

			TextView tvShiBaiNum = (TextView) convertView.findViewById(R.id.tvShiBaiNum);
			numStr = context.getString(R.string.fail_count)
					.replace("xx\u4e2a", context.getString(R.string.unknown));
			tvShiBaiNum.setText(numStr);
		}
		return convertView;
	}

}
