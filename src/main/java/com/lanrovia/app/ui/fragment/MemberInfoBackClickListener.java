/*
 * Back handler for the member panel: it swaps the panel for the recommendation pager and drops the
 * fragment's member state.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;

import com.lanrovia.app.R;

class MemberInfoBackClickListener implements View.OnClickListener {
    final IntroRouterFragment fragment;

    MemberInfoBackClickListener(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns from the member panel to the slideshow. selectedEmployeeId is read from prefs again.
     * onActivityCreated has set that pref to -1, so later logs carry no member.
     */
    @Override
    public void onClick(View v) {
        fragment.memberInfoLayout.setVisibility(View.GONE);
        fragment.topRecommendPager.setVisibility(View.VISIBLE);

        // 恢复到默认的会员选择状态
        fragment.selectedEmployeeId = fragment.prefs.getInt(fragment.getActivity().getString(R.string.selected_employee_id), -1);
        fragment.memberInfo = null;
    }
}
