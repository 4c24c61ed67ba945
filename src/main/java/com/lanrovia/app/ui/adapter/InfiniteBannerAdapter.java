/*
 * Feeds a banner with image URLs and can make the list look endless by reporting Integer.MAX_VALUE
 * items and wrapping positions with a modulo. Each bound view is a plain ImageView whose holder is
 * kept in its tag. A click listener is attached only if an item callback was set before the view
 * is bound.
 */
package com.lanrovia.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.ui.widget.adapter.BannerBaseAdapter;

import java.util.List;

public class InfiniteBannerAdapter extends BannerBaseAdapter {
	private List<String> items;
	private boolean infinite;
	ItemClickCallback listener;

	public InfiniteBannerAdapter(List<String> items) {
		this.items = items;
		this.infinite = false;
	}

	@Override
	public int getCount() {
		// An empty list reports zero even in infinite mode, so no view is requested and
		// toRealPosition never divides by zero.
		if (items.isEmpty()) {
			return 0;
		}

		return infinite ? Integer.MAX_VALUE : items.size();
	}

	public int getRealCount() {
		return items.size();
	}

	int toRealPosition(int position) {
		// With 3 images, position 7 maps to 1. In finite mode, positions pass through unchanged.
		return infinite ? position % items.size() : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder holder = null;

		if (convertView == null) {
			holder = new BannerViewHolder();
			holder.imageView = new ImageView(parent.getContext());
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView = holder.imageView;
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}

		Picasso.with(parent.getContext()).load(items.get(toRealPosition(position))).placeholder(R.drawable.placeholder_lanrovia_white)
				.into(holder.imageView);

		if (listener != null) {
			holder.imageView.setOnClickListener(new BannerClickListener(this, position));
		}

		return convertView;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public InfiniteBannerAdapter setInfinite(boolean infinite) {

		this.infinite = infinite;
		return this;
	}

	public void setOnItemClickListener(ItemClickCallback listener) {
		this.listener = listener;
	}

}
