/*
 * Lists ringtones with title, singer, size and image, and turns each row's download state into a
 * control icon, a label and colours. States 1 and 2 show the download icon with greyed text. State
 * 3 shows play, and state 4 shows pause with a highlighted background and a scrolling title. The
 * scrolling is done by two chained TranslateAnimations: startMarquee starts them and stopMarquee
 * removes them. getView calls stopMarquee on every bind.
 */
package com.lanrovia.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.server.response.RingtoneResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.List;

public class RingtoneListAdapter extends BaseAdapter {

    List<RingtoneResponse> ringtones;
	Context context;
	/**
	 * Blank pixels added after a long title before it scrolls around again. It is also the margin
	 * used to decide which width sets the scroll distance.
	 */
	static int marqueeGap = 70;
	
	public RingtoneListAdapter(Context context, List<RingtoneResponse> ringtones) {
		this.ringtones = ringtones;
		this.context = context;
	}

	@Override
	public int getCount() {
		return ringtones.size();
	}

	public RingtoneResponse getRingtone(int position){
		return ringtones.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getRingtone(position);
	}

	@Override
	public long getItemId(int position) {
		return ringtones.get(position).getRingtoneId().intValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RingtoneResponse item = ringtones.get(position);
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.ringtone_listitem, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tvRingToneItemTitle);
		tv.setText(item.getRingtoneNm());
		tv = (TextView) convertView.findViewById(R.id.tvSingerName);
		tv.setText(item.getSinger());
		
		tv = (TextView) convertView.findViewById(R.id.tvSongSize);
		String sizeInfo = context.getString(R.string.song_size_info);
		// The "xxx" placeholder in the size template is replaced by the size string from the
		// response.
		tv.setText(sizeInfo.replace("xxx", item.getSize()));
		
		ImageView imageViewIcon = (ImageView) convertView.findViewById(R.id.imgRingtone);
		String imgUrl = ServerConfig.getInstance().filesUrl + item.getImage();
		
		Picasso.with(context).load(imgUrl)
			.placeholder(R.drawable.placeholder_lanrovia_white_small).into(imageViewIcon);
		
		// Clears any highlight left on a recycled row that was in state 4. Only the state 4 branch
		// sets the highlight again.
		convertView.setBackgroundResource(0);
		
		// Any state other than 1 to 4 leaves the icon, label and colours exactly as the recycled
		// view had them.
		switch (item.getDownState()) {
		case 1:
			ImageView img = (ImageView) convertView.findViewById(R.id.imageViewState);
			img.setImageResource(R.drawable.router_intro_ringtone_button_download);
			tv = (TextView) convertView.findViewById(R.id.tvControlTitle);
			tv.setText(context.getString(R.string.ringtone_download));
			tv = (TextView) convertView.findViewById(R.id.tvRingToneItemTitle);
			tv.setTextColor(context.getResources().getColor(R.color.ringtone_button_text_disable));
			tv = (TextView) convertView.findViewById(R.id.tvControlTitle);
			tv.setTextColor(context.getResources().getColor(R.color.ringtone_button_text_disable));
			break;
		case 2:
			img = (ImageView) convertView.findViewById(R.id.imageViewState);
			img.setImageResource(R.drawable.router_intro_ringtone_button_download);
			tv = (TextView) convertView.findViewById(R.id.tvControlTitle);
			tv.setText(context.getString(R.string.ringtone_downloading));
			tv = (TextView) convertView.findViewById(R.id.tvRingToneItemTitle);
			tv.setTextColor(context.getResources().getColor(R.color.ringtone_button_text_disable));
			tv = (TextView) convertView.findViewById(R.id.tvControlTitle);
			tv.setTextColor(context.getResources().getColor(R.color.ringtone_button_text_disable));
			break;
		case 3:
			img = (ImageView) convertView.findViewById(R.id.imageViewState);
			img.setImageResource(R.drawable.router_intro_ringtone_button_play);
			tv = (TextView) convertView.findViewById(R.id.tvControlTitle);
			tv.setText(context.getString(R.string.ringtone_play));
			tv = (TextView) convertView.findViewById(R.id.tvRingToneItemTitle);
			tv.setTextColor(context.getResources().getColor(R.color.main_menu_text));
			tv = (TextView) convertView.findViewById(R.id.tvControlTitle);
			tv.setTextColor(context.getResources().getColor(R.color.ringtone_color));
			break;
		case 4:
			img = (ImageView) convertView.findViewById(R.id.imageViewState);
			img.setImageResource(R.drawable.router_intro_ringtone_button_pause);
			tv = (TextView) convertView.findViewById(R.id.tvControlTitle);
			tv.setText(context.getString(R.string.ringtone_pause));
			tv = (TextView) convertView.findViewById(R.id.tvRingToneItemTitle);
			tv.setTextColor(context.getResources().getColor(R.color.main_menu_text));
			tv = (TextView) convertView.findViewById(R.id.tvControlTitle);
			tv.setTextColor(context.getResources().getColor(R.color.ringtone_color));
			convertView.setBackgroundResource(R.color.ringtone_selector);
			break;
		default:
			break;
		}
		
		// This runs before the state check so that a row reused from a playing item loses its
		// marquee. The marquee is restarted just below only for state 4.
		stopMarquee((TextView) convertView.findViewById(R.id.tvRingToneItemTitle));

		// 播放状态
		if (item.getDownState() == 4) {
			startMarquee(convertView);
		}

		return convertView;
	}

	public void stopMarquee(TextView tv) {
		// The listener is removed before clearing so that the end callback cannot chain the
		// repeating second animation onto this view.
		if (tv.getAnimation() != null) {
			tv.getAnimation().setAnimationListener(null);
			tv.clearAnimation();
		}
	}

	public void startMarquee(View convertView) {
		final TextView tv = (TextView) convertView.findViewById(R.id.tvRingToneItemTitle);
		final View layoutView = (RelativeLayout) convertView.findViewById(R.id.layRingToneItemTitle);

		// Measuring with zero specs, which is UNSPECIFIED mode, gives the title's full text width
		// rather than the clipped width.
		tv.measure(0, 0);
		int measuredWidth = tv.getMeasuredWidth();

		// The container width comes from its last layout pass and is not measured again here.
		int layMeasureWidth = layoutView.getMeasuredWidth();

		Animation animationMarquee = null;
		final Animation animationMarquee2;

		// 如果歌里的长度小于layoutView的长度
		if (measuredWidth < (layMeasureWidth - marqueeGap)) {
			animationMarquee = new TranslateAnimation(0, -layMeasureWidth, 0, 0);
			animationMarquee.setInterpolator(new LinearInterpolator());
			animationMarquee.setDuration(30 * layMeasureWidth);

			animationMarquee2 = new TranslateAnimation(layMeasureWidth, -layMeasureWidth, 0, 0);
			animationMarquee2.setInterpolator(new LinearInterpolator());
			animationMarquee2.setRepeatCount(Animation.INFINITE);
			// The loop travels twice the width at 50 ms per pixel of width, which is 25 ms per
			// pixel moved, slightly faster than the 30 ms of the first pass.
			animationMarquee2.setDuration(50 * layMeasureWidth);

		} else {
			// 歌名长度不少于 layoutView的长度
			animationMarquee = new TranslateAnimation(0, -(measuredWidth + marqueeGap), 0, 0);
			animationMarquee.setInterpolator(new LinearInterpolator());
			animationMarquee.setDuration(30 * (measuredWidth + marqueeGap));

			animationMarquee2 = new TranslateAnimation(measuredWidth + marqueeGap, -(measuredWidth + marqueeGap), 0, 0);
			animationMarquee2.setInterpolator(new LinearInterpolator());
			animationMarquee2.setRepeatCount(Animation.INFINITE);
			animationMarquee2.setDuration(50 * (measuredWidth + marqueeGap));

		}

		// The first pass starts where the title rests. When it ends, the endless loop takes over
		// and re-enters from the right each time.
		animationMarquee.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tv.startAnimation(animationMarquee2);
			}
		});
		tv.startAnimation(animationMarquee);
	}

}
