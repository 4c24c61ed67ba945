/*
 * Holds the banner ImageView, which is stored as the view's tag so it can be reused.
 */
package com.lanrovia.app.ui.adapter;

import android.widget.ImageView;

class BannerViewHolder {
	ImageView imageView;
}
