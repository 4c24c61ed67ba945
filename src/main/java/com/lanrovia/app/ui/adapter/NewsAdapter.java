/*
 * Binds the message box's mixed list to rows of the listitem_news layout. getView checks each
 * item's runtime type and takes a title, a date and an unread flag from it, then writes them into
 * the row's two text views. The list is read live on every call, so a caller that changes it must
 * tell the list view before the next layout pass.
 */
package com.lanrovia.app.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.ComplaintReplyResponse;
import com.lanrovia.app.server.response.NotificationResponse;
import com.lanrovia.app.ui.adapter.item.UpdateInfo;

import java.util.List;

/**
 * The message box's rows: notifications, complaint replies and the update notice, each with its
 * title and date. Unread messages are shown in bold.
 */
public class NewsAdapter extends BaseAdapter {
    /**
     * Holds NotificationResponse, ComplaintReplyResponse and UpdateInfo objects in display order;
     * the adapter keeps this reference rather than a copy.
     */
    List<Object> items;

    public NewsAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself; a recycled
            // convertView skips inflation.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_news, parent, false);
        }
        String title;
        String date;
        boolean unread;
        Object item = items.get(position);
        if (item instanceof NotificationResponse) {
            title = ((NotificationResponse) item).getTitle();
            date = ((NotificationResponse) item).getPushDate();
            // A status of 0 marks the notification unread; any other value shows it read.
            unread = ((NotificationResponse) item).getStatus() == 0;
        } else if (item instanceof ComplaintReplyResponse) {
            // The localized complaint-reply label, two spaces, then the reply text, e.g. label
            // plus "  Fixed" when the content is "Fixed".
            title = parent.getContext().getString(R.string.complaint_reply) + "  " + ((ComplaintReplyResponse) item).getContent();
            date = ((ComplaintReplyResponse) item).getReplyDate();
            unread = ((ComplaintReplyResponse) item).getStatus() == 0;
        } else {
            title = ((UpdateInfo) item).getTitle();
            date = ((UpdateInfo) item).getReleaseDate();
            unread = true;
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
        titleView.setText(title);
        // The typeface is set on every bind, including NORMAL, because a recycled row would
        // otherwise stay bold from an earlier unread item.
        titleView.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) convertView.findViewById(R.id.textViewDate)).setText(date);
        return convertView;
    }
}
