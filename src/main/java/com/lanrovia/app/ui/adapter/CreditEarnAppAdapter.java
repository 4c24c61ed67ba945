/*
 * Binds a list of credit-earning app offers to list rows, one row per response in the backing
 * list. getView fills each row from its response: name, version and size, a remote icon, three
 * credit-rule step texts, a run-count panel, an expandable detail area, a type-coded step image,
 * and either an action button or a progress display. Icon taps open the app detail screen through
 * AppIconClickListener. Action-button taps go through ActionClickListener to the
 * ItemActionListener given to setListener. Because rows are recycled, most visibility and text
 * choices are set in both branches, so a previous row's state does not leak through.
 */
package com.lanrovia.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.server.response.CreditEarnAppResponse;
import com.lanrovia.app.util.AppUtils;

import java.util.List;

public class CreditEarnAppAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes show up once the list is told its data
     * changed; getCount and the lookups read it directly.
     */
    List<CreditEarnAppResponse> items;
    /**
     * Optional; ActionClickListener reads it when a button is tapped, and getView wires the button
     * only if it is non-null at bind time.
     */
    ItemActionListener listener;


    public CreditEarnAppAdapter(List<CreditEarnAppResponse> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CreditEarnAppResponse getResponse(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getResponse(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused as it is, so every field below must be rebound for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_credit_earn_app, parent, false);
        }

        // The name and version lines below read from this response; the version text is built as
        // the label, one space, the version name, three spaces and the formatted size, e.g.
        // "<label> 1.2   <size>".
        final CreditEarnAppResponse response = items.get(position);

        ((TextView) convertView.findViewById(R.id.txtName)).setText(response.getApp().getAppName());
        ((TextView) convertView.findViewById(R.id.txtVersionAndSize)).setText(
                parent.getContext().getString(R.string.version)+" "+response.getApp().getVersionName()
                        +"   "+AppUtils.formatSize(response.getApp().getSize()));

        // The icon URL is a fixed base path plus the APK file name and ".png", so an APK file
        // "abc" loads abc.png; fit() scales the image to the ImageView's size.
        Picasso.with(parent.getContext()).load(
                "http://203.0.113.10/files/apk_icon/" + response.getApp().getApkFile() + ".png").fit().into(((ImageView)convertView.findViewById(R.id.imageViewIcon)));

        // A new listener is attached on every bind, so the icon always opens the response for the
        // row's current position.
        convertView.findViewById(R.id.imageViewIcon).setOnClickListener(new AppIconClickListener(this, parent, response));

        // Each of the three step strings below is a format resource filled with the app's matching
        // credit rule (1, 2 or 3).
        final Button button = (Button) convertView.findViewById(R.id.buttonAction);

        ((TextView) convertView.findViewById(R.id.txtStep1)).setText(
                parent.getContext().getString(R.string.earn_app_credit_step1,response.getApp().getCreditRule1()));
        ((TextView) convertView.findViewById(R.id.txtStep2)).setText(
                parent.getContext().getString(R.string.earn_app_credit_step2, response.getApp().getCreditRule2()));
        ((TextView) convertView.findViewById(R.id.txtStep3)).setText(
                parent.getContext().getString(R.string.earn_app_credit_step3, response.getApp().getCreditRule3()));

        // The null check comes first so an absent run count is never unboxed; null, zero and
        // negative counts hide the run-count panel, while 5 shows it with the text "5".
        if (response.getRunCount() != null && response.getRunCount() > 0) {
            convertView.findViewById(R.id.linearStep3Progress).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.txtRunDayCount)).setText(response.getRunCount().toString());
        } else {
            convertView.findViewById(R.id.linearStep3Progress).setVisibility(View.GONE);
        }

        // The detail area and the arrow on its toggle text change together: open shows the area
        // with an up triangle, closed hides it with a down triangle.
        if (response.isShowDetail()) {
            convertView.findViewById(R.id.relativeDetailContainer).setVisibility(View.VISIBLE);
            ((TextView)convertView.findViewById(R.id.txtTaskDetail)).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_triangle_up,0);
        } else {
            convertView.findViewById(R.id.relativeDetailContainer).setVisibility(View.GONE);
            ((TextView)convertView.findViewById(R.id.txtTaskDetail)).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_triangle_down,0);
        }

        // The archived label is hidden up front and shown only for ST3, which hides the detail and
        // its toggle instead. Any type code other than ST1, ST2 or ST3 falls back to the step0 image.
        convertView.findViewById(R.id.txtTaskArchived).setVisibility(View.GONE);
        // These two are reset to visible because a recycled row may last have been an ST3 row that
        // hid them.
        convertView.findViewById(R.id.relativeDetail).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.txtTaskDetail).setVisibility(View.VISIBLE);
        if ("ST3".equals(response.getTypeCode())) {
            convertView.findViewById(R.id.relativeDetail).setVisibility(View.GONE);
            convertView.findViewById(R.id.txtTaskDetail).setVisibility(View.GONE);
            convertView.findViewById(R.id.txtTaskArchived).setVisibility(View.VISIBLE);
        } else if ("ST2".equals(response.getTypeCode())) {
            ((ImageView)convertView.findViewById(R.id.imageViewStep)).setImageResource(R.drawable.activity_app_step2);
        } else if ("ST1".equals(response.getTypeCode())) {
            ((ImageView)convertView.findViewById(R.id.imageViewStep)).setImageResource(R.drawable.activity_app_step1);
        } else {
            ((ImageView)convertView.findViewById(R.id.imageViewStep)).setImageResource(R.drawable.activity_app_step0);
        }

        // isInstalled is compared with 1, so any other value, not just 0, counts as not installed.
        if (response.getApp().isInstalled() == 1) {
            button.setText(parent.getContext().getString(R.string.open));
            button.setTextColor(parent.getContext().getResources().getColor(R.color.app_item_text_open));
            button.setBackgroundResource(R.drawable.app_item_button_open);
        } else  {
            // Both not-installed states share the download text colour and background; only the
            // label tells install apart from download.
            button.setTextColor(parent.getContext().getResources().getColor(R.color.app_item_text_download));
            if (response.getApp().isDownloaded() == 1) {
                button.setText(R.string.install);
                button.setBackgroundResource(R.drawable.app_item_button_download);
            } else  {
                button.setText(parent.getContext().getString(R.string.download));
                button.setBackgroundResource(R.drawable.app_item_button_download);
            }
        }

        // The listener captures the position, not the response, so the receiver looks the row up
        // itself, e.g. via getResponse.
        if (listener != null) {
            button.setOnClickListener(new ActionClickListener(this, position));
        }

        // A percent of -1 shows the action button; any other value hides the button and shows the
        // progress bar set to that value.
        if (response.getPercent() == -1) {
            button.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            convertView.findViewById(R.id.txtPercent).setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
            convertView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((ProgressBar) convertView.findViewById(R.id.progressBar)).setProgress(response.getPercent());
            convertView.findViewById(R.id.txtPercent).setVisibility(View.VISIBLE);
            // Zero shows the connecting text instead of a number; 45 would show "45%".
            if (response.getPercent() == 0) {
                ((TextView) convertView.findViewById(R.id.txtPercent)).setText(R.string.connecting);
            } else {
                ((TextView) convertView.findViewById(R.id.txtPercent)).setText(String.valueOf(response.getPercent())+"%");
            }
        }

        return convertView;
    }

    /**
     * Takes effect only for rows bound after the call, since buttons are wired in getView.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
