/*
 * Binds a list of user items to member rows. Each row shows a shortened name, a score line and the
 * user id, and gets a rank background when it has a score and ranks are on. The context passed in
 * is used both to inflate rows and to read strings. setShowRank changes how rows bound afterwards
 * are styled.
 */
package com.lanrovia.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.adapter.item.UserItem;

import java.util.List;

public class MemberAdapter extends BaseAdapter {

    List<UserItem> members;
    Context context;
    /**
     * On by default; when off, no row gets a rank background.
     */
    boolean showRank = true;

    public MemberAdapter(Context context, List<UserItem> members) {
        this.context = context;
        this.members = members;
    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    public UserItem getMember(int position) {
        return members.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the nested user's id, not from UserItem.getUserId, which the row shows
        // in its rank field.
        return members.get(position).getUser().getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItem user = members.get(position);

        if (null == convertView){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_member, null);
        }
        // Names of three characters or fewer show in full; longer ones keep the first three and
        // add "..", so "abcdef" shows "abc..".
        if(user.getUser().getUserName().length()<=3){
            ((TextView) convertView.findViewById(R.id.tvMemberName)).setText(
                    user.getUser().getUserName());
        }
        else{
            ((TextView) convertView.findViewById(R.id.tvMemberName)).setText(
                    user.getUser().getUserName().substring(0,3)+"..");
        }
        // The info string holds an "xxx" placeholder for the count
        String str = context.getString(R.string.employee_info);
        if (user.getScore() != null) {
            // A known score replaces only the placeholder, e.g. a score of 12 puts "12" in its
            // place.
            str = str.replace("xxx", String.valueOf(user.getScore()));
        } else {
            // With no score, the placeholder and the character that follows it are replaced by the
            // unknown text.
            str = str.replace("xxx个", context.getString(R.string.unknown));
        }
        ((TextView) convertView.findViewById(R.id.tvMemberInstallCount)).setText(str);
        ((TextView) convertView.findViewById(R.id.tvGeneralMemberRank)).setText(String.valueOf(user.getUserId()));
        // The user id both fills the rank field and picks the background: ids 1 to 4 get their own
        // background and anything else gets the rank5 one. This applies only when ranks are shown
        // and the score is positive; other rows have none.
        convertView.findViewById(R.id.relativeRoot).setBackgroundResource(0);
        // Clearing the background just before this keeps a recycled row from keeping a previous
        // row's rank; the null check runs before intValue, so a missing score is never unboxed.
        if (showRank && user.getScore() != null && user.getScore().intValue() > 0) {
            switch (user.getUserId()) {
            case 1:
                convertView.findViewById(R.id.relativeRoot).setBackgroundResource(R.drawable.employee_rank1);
                break;
            case 2:
                convertView.findViewById(R.id.relativeRoot).setBackgroundResource(R.drawable.employee_rank2);
                break;
            case 3:
                convertView.findViewById(R.id.relativeRoot).setBackgroundResource(R.drawable.employee_rank3);
                break;
            case 4:
                convertView.findViewById(R.id.relativeRoot).setBackgroundResource(R.drawable.employee_rank4);
                break;
            default:
                convertView.findViewById(R.id.relativeRoot).setBackgroundResource(R.drawable.employee_rank5);
            }
        }

        return convertView;
    }

}
