package com.lanrovia.app.ui.fragment;

import android.view.View;

import com.lanrovia.app.R;

/**
 * Maps a tab view id to its tab index. Ids not listed, such as txtSpecial, fall to default and
 * keep index 0, which is txtSpecial's index.
 */
class TabClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    TabClickListener(DiscoverFragment discoverFragment) {
        fragment = discoverFragment;
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        switch (view.getId()) {
            case R.id.txtTrend:
                i = 2;
                break;
            default:
                break;

            case R.id.txtTop:
                i = 4;
                break;

            case R.id.txtGiftMall:
                i = 1;
                break;

            case R.id.txtRecommend:
                i = 3;
                break;

            case R.id.txtAppCategory:
                i = 5;
                break;

        }
        fragment.selectTab(i);//根据选择的位置来更新状态
    }
}
