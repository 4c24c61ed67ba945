/*
 * Supplies ad image pages to a ViewPager. It creates one ImageView per page, which loads the ad
 * image and opens the ad's app when tapped.
 */
package com.lanrovia.app.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.server.response.OfficeAdsResponse;

import java.util.List;

public class OfficeAdsPagerAdapter extends PagerAdapter {

	List<OfficeAdsResponse> ads;
	Context context;

	public OfficeAdsPagerAdapter(Context context, List<OfficeAdsResponse> ads) {
		this.context = context;
		this.ads = ads;
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The ImageView itself is returned as the page key. That is why isViewFromObject can compare
	 * by identity and destroyItem can cast the key back to a View.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        
        // The image path from the response is appended to a fixed server base.
        Picasso.with(context).load("http://192.168.8.8:8080/" + ads.get(position).getImage())
	        .placeholder(R.drawable.placeholder_lanrovia_white).into(imageView);
		imageView.setOnClickListener(new OfficeAdClickListener(this, position));
		container.addView(imageView);
		return imageView;
	}
	
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
	
}
