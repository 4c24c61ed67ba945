/*
 * Hosts six tab pages in a ViewPager under a horizontally scrolling row of tab labels, and keeps
 * the highlighted label, the pager page and currentTab in step. Label clicks go through
 * TabClickListener and page swipes through TabPageChangeListener; both end in selectTab. selectTab
 * restyles the old and new labels, scrolls the new one into view and moves the pager. Indices 0 to
 * 5 must mean the same tab in updateTabStyle, in TabClickListener and in the pager's page order.
 */
package com.lanrovia.app.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.adapter.MainPagerAdapter;

public class DiscoverFragment extends Fragment {
    public static final String TAG = DiscoverFragment.class.getName();
    Fragment[] tabFragments = new Fragment[6];
    MainPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Kept as a field, so when the view is recreated, onActivityCreated reselects the last chosen
     * tab.
     */
    int currentTab = 0;
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), tabFragments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view is only inflated in onCreateView; all wiring happens here, where getView()
        // already returns it.
        viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        getView().findViewById(R.id.txtTrend).setOnClickListener(tabClickListener);
        getView().findViewById(R.id.txtSpecial).setOnClickListener(tabClickListener);
        getView().findViewById(R.id.txtTop).setOnClickListener(tabClickListener);
        getView().findViewById(R.id.txtGiftMall).setOnClickListener(tabClickListener);
        getView().findViewById(R.id.txtRecommend).setOnClickListener(tabClickListener);
        getView().findViewById(R.id.txtAppCategory).setOnClickListener(tabClickListener);
        getView().findViewById(R.id.relativeSearch).setOnClickListener(new SearchClickListener(this));
        selectTab(currentTab);
        super.onActivityCreated(savedInstanceState);
    }

    public void selectTab(int index) {
        //设置各个TAB状态
        updateTabStyle(currentTab, false);
        updateTabStyle(index, true);
        currentTab = index;
        viewPager.setCurrentItem(index);
    }

    //更新TAB状态
    private void updateTabStyle(int index, boolean active) {
        // Picks the active or plain colour and indicator, then finds the label for index. index
        // must be 0 to 5: for example 1 is txtGiftMall and 5 is txtAppCategory.
        int color;
        Drawable indicator;
        TextView textView;
        if (active) {
            color = getResources().getColor(R.color.main_menu_text_active);
            indicator = getResources().getDrawable(R.drawable.line_indicator);
        } else {
            color = getResources().getColor(R.color.main_menu_text);
            indicator = null;
        }

        switch (index) {
            default:
                textView = null;
                break;

            case 0:
                textView = (TextView) getView().findViewById(R.id.txtSpecial);
                break;

            case 1:
                textView = (TextView) getView().findViewById(R.id.txtGiftMall);
                break;

            case 2:
                textView = (TextView) getView().findViewById(R.id.txtTrend);
                break;

            case 3:
                textView = (TextView) getView().findViewById(R.id.txtRecommend);
                break;

            case 4:
                textView = (TextView) getView().findViewById(R.id.txtTop);
                break;

            case 5:
                textView = (TextView) getView().findViewById(R.id.txtAppCategory);
                break;
        }
        if (active) {
            scrollToTab(textView);
        }
        textView.setTextColor(color);
        // A null indicator clears the bottom drawable, so an inactive tab shows no indicator.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indicator);
    }


    private void scrollToTab(View itemView) {
        Rect tabRect = new Rect();
        // Compares the tab's hit rectangle, in its parent's coordinates, with the scroll view's
        // visible drawing rectangle, and scrolls just enough to show the tab.
        itemView.getHitRect(tabRect);
        HorizontalScrollView scrollMenu = (HorizontalScrollView) getView().findViewById(R.id.scrollMenu);
        Rect visibleRect = new Rect();
        scrollMenu.getDrawingRect(visibleRect);
        if (tabRect.left < visibleRect.left) {
            scrollMenu.smoothScrollTo(tabRect.left, scrollMenu.getScrollY());
        }
        if (tabRect.right > visibleRect.right) {
            // Example: with a visible range of 0 to 400, a tab spanning 380 to 460 scrolls the
            // menu right by 60, leaving it flush with the right edge.
            scrollMenu.smoothScrollBy(tabRect.right - visibleRect.right, 0);
        }
    }

}
