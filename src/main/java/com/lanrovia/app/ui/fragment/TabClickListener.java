/*
 * Maps a clicked tab label to its page index and selects that tab on DiscoverFragment.
 */
package com.lanrovia.app.ui.fragment;

import android.view.View;

import com.lanrovia.app.R;

class TabClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    TabClickListener(DiscoverFragment discoverFragment) {
        fragment = discoverFragment;
    }

    @Override
    public void onClick(View view) {
        // txtSpecial has no case, so it falls to default and keeps 0, the index updateTabStyle
        // uses for txtSpecial. These numbers must stay in line with updateTabStyle.
        int index = 0;
        switch (view.getId()) {
            case R.id.txtTrend:
                index = 2;
                break;
            default:
                break;

            case R.id.txtTop:
                index = 4;
                break;

            case R.id.txtGiftMall:
                index = 1;
                break;

            case R.id.txtRecommend:
                index = 3;
                break;

            case R.id.txtAppCategory:
                index = 5;
                break;

        }
        fragment.selectTab(index);//根据选择的位置来更新状态
    }
}
