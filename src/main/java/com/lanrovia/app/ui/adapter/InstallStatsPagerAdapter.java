/*
 * Builds a pager of fragments from package install stats, placing ringtone pages and repeated
 * package pages around the real entries. All package fragments share one listener, which relays
 * their install events to the page change listener.
 */
package com.lanrovia.app.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrovia.app.server.response.PackageInstallStatsResponse;
import com.lanrovia.app.ui.fragment.PackageFragment;
import com.lanrovia.app.ui.fragment.PackageInstallListener;
import com.lanrovia.app.ui.fragment.RingtoneFragment;
import com.lanrovia.app.util.objects.CollectionUtils;

import java.util.List;

public class InstallStatsPagerAdapter extends FragmentPagerAdapter {

	List<PackageInstallStatsResponse> stats;
	Context context;
	PageChangeListener pageChangeListener;
	private int pageCount = 0;
	
	public void setPageChangeListener(PageChangeListener l){
		pageChangeListener = l;
	}
	
	
	public InstallStatsPagerAdapter(FragmentManager fm, Context context, List<PackageInstallStatsResponse> stats) {
		super(fm);
		this.context = context;
		this.stats = stats;
		// Three pages are added to the stats count. With 2 stats, pageCount is 5: positions 0 and
		// 3 are ringtone pages, positions 1 and 4 show stats[0], and position 2 shows stats[1].
		pageCount = CollectionUtils.sizeOf(stats) + 3;
	}

	PackageInstallListener itemListener = new InstallStatsPageListener(this);
	
	@Override
	public int getCount() {
		// Empty stats produce no pages, so getItem never reads stats.get(0) from an empty list.
		return stats.isEmpty() ? 0 : pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		if (position == 0 || position == pageCount - 2) {
			fragment = new RingtoneFragment();
		} else {
			if (position == 1 || position == pageCount - 1) {
				fragment = PackageFragment.newInstance(stats.get(0).getPckgId());
			} else {
				fragment = PackageFragment.newInstance(stats.get(position - 1).getPckgId());
			}
			
			((PackageFragment) fragment).setListener(itemListener);

		}
		
		return fragment;
	}

}
