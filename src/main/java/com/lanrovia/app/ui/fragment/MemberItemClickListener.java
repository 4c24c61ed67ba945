/*
 * Saves the tapped member's user id as the selected employee. It leaves the member screen through
 * goBack only when AppUtils reports that the save succeeded; on failure the screen stays open.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.util.AppUtils;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final MemberRankFragment fragment;

    MemberItemClickListener(MemberRankFragment memberRankFragment) {
        this.fragment = memberRankFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        boolean success = AppUtils.saveSelectedEmployeeId(fragment.getActivity().getBaseContext(), fragment.members.get(position).getUser().getUserId());
        if (success) {
            fragment.goBack();
        }
    }
}
