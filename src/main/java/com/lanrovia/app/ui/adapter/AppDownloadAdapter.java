/*
 * Binds app entries to download rows, each showing a name, the first category, the size, a rating
 * derived from the download count, an icon and one action button. The button label follows the
 * installed and downloaded flags. A per-entry percent swaps the button for a progress bar while a
 * download runs. Taps go through AppDownloadClickListener, which reads the adapter's listener
 * field at click time, so setListener works whether it is called before or after rows are bound.
 */
package com.lanrovia.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.ui.adapter.item.AppEntry;
import com.lanrovia.app.util.AppUtils;
import com.lanrovia.app.util.ServerConfig;

import java.util.List;

public class AppDownloadAdapter extends BaseAdapter {

	List<AppEntry> items;
	/**
	 * When true, names get a one-based rank prefix, so the row at position 0 shows as "1.Name".
	 */
	boolean showIndex = false;
	AppActionListener listener;

	public AppDownloadAdapter(List<AppEntry> items) {
		this.items = items;
	}

	public void setListener(AppActionListener l) {
		listener = l;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public AppEntry getAppItem(int position) {
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getAppItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the app id narrowed to int, so getAppId must not return null here.
		return items.get(position).getApp().getAppId().intValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text, visibility and listener, so the code below sets every
		// widget explicitly on both sides of each branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_app, parent, false);
		}

		AppEntry item = items.get(position);

		String name = item.getApp().getAppName();
		if (showIndex) {
			name = String.valueOf(position + 1) + "." + item.getApp().getAppName();
		}

		TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
		txtName.setText(name);
		
		String categoryName = null;
		// A missing or empty category array falls back to the default category string. Otherwise
		// only the first category is shown, followed by the formatted size.
		if (item.getApp().getCategories() == null || item.getApp().getCategories().length == 0) {
			categoryName = parent.getContext().getString(R.string.default_app_category);
		} else {
			categoryName = item.getApp().getCategories()[0].getCategoryName();
		}
		TextView categoryView = (TextView) convertView.findViewById(R.id.txtCategorySize);
		categoryView.setText(categoryName + " | "
				+ AppUtils.formatSize(item.getApp().getSize().intValue()));

		float rating;
		// The rating comes from the download count alone. Under 40 gives 2.5, 40–99 gives 3,
		// 100–199 gives 3.5, 200–499 gives 4, 500–2999 gives 4.5, and 3000 or
		// more gives 5.
		if (item.getApp().getDownloads().intValue() < 40) {
			rating = 2.5F;
		} else if (item.getApp().getDownloads().intValue() < 100) {
			rating = 3F;
		} else if (item.getApp().getDownloads().intValue() < 200) {
			rating = 3.5F;
		} else if (item.getApp().getDownloads().intValue() < 500) {
			rating = 4F;
		} else if (item.getApp().getDownloads().intValue() < 1000) {
			rating = 4.5F;
		} else if (item.getApp().getDownloads().intValue() < 3000) {
			rating = 4.5F;
		} else {
			rating = 5F;
		}
		RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
		ratingBar.setRating(rating);

		ImageView imageViewIcon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
		// The icon URL is the configured icon base plus the apk file name and ".png". Picasso
		// shows the placeholder until the image loads, then fits it to the view.
		String imgUrl = ServerConfig.getInstance().apkIconUrl + item.getApp().getApkFile() + ".png";
		Picasso
				.with(parent.getContext()).load(imgUrl).placeholder(R.drawable.placeholder_lanrovia_white_small).fit().into(
						imageViewIcon);

		Button button = (Button) convertView.findViewById(R.id.buttonAction);
		// A fresh listener is set on every bind so that a recycled button reports this row's
		// position, not the position it was first bound to.
		button.setOnClickListener(new AppDownloadClickListener(this, position));

		// 已安装
		if (item.getApp().isInstalled() == 1) {
			button.setText(parent.getContext().getString(R.string.open));
			button.setTextColor(parent.getContext().getResources().getColor(R.color.app_item_text_open));
			button.setBackgroundResource(R.drawable.app_item_button_open);
		} else {
			// Both not-installed states share the download text colour and background, and only
			// the label differs.
			button.setTextColor(parent.getContext().getResources().getColor(R.color.app_item_text_download));
			// 已下载
			if (item.getApp().isDownloaded() == 1) {
				button.setText(R.string.install);
				button.setBackgroundResource(R.drawable.app_item_button_download);
			} else {
				button.setText(parent.getContext().getString(R.string.download));
				button.setBackgroundResource(R.drawable.app_item_button_download);
			}
		}

		// getPercent drives this row's progress display. -1 shows the button, 0 shows the connecting
		// text, and other values fill the bar and show as a percentage.
		if (item.getPercent() == -1) {
			button.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.progressBar).setVisibility(View.GONE);
			convertView.findViewById(R.id.txtPercent).setVisibility(View.GONE);
		} else {
			button.setVisibility(View.GONE);
			convertView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			((ProgressBar) convertView.findViewById(R.id.progressBar)).setProgress(item.getPercent());
			convertView.findViewById(R.id.txtPercent).setVisibility(View.VISIBLE);
			if (item.getPercent() == 0) {
				((TextView) convertView.findViewById(R.id.txtPercent)).setText(R.string.connecting);
			} else {
				((TextView) convertView.findViewById(R.id.txtPercent)).setText(String.valueOf(item.getPercent()) + "%");
			}
		}

		return convertView;
	}

	/**
	 * This takes effect only for rows bound afterwards. Rows already on screen keep their old
	 * names until they are rebound.
	 */
	public void setShowIndex(boolean showIndex) {
		this.showIndex = showIndex;
	}

}
