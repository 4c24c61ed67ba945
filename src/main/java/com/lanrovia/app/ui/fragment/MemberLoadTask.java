/*
 * Loads members and their ranks and fills MemberRankFragment's list. onPreExecute runs on the main
 * thread, shows the progress bar through a weak reference and creates the MemberService from the
 * application context. doInBackground calls loadMembers, which fetches users and ranks and merges
 * them with buildMemberRanks. onPostExecute passes the result to showMembers, which updates the
 * screen.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.fetch.MemberService;
import com.lanrovia.app.server.response.MemberRankResponse;
import com.lanrovia.app.server.response.UserResponse;
import com.lanrovia.app.ui.adapter.item.UserItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class MemberLoadTask extends AsyncTask<Integer, Void, List<UserItem>> {
    final MemberRankFragment fragment;
    WeakReference<ProgressBar> progressRef;
    MemberService api;

    public MemberLoadTask(MemberRankFragment memberRankFragment) {
        this.fragment = memberRankFragment;
    }

    @Override
    protected List<UserItem> doInBackground(Integer... params) {
        return loadMembers(params);
    }

    @Override
    protected void onPostExecute(List<UserItem> employeeList) {
        showMembers(employeeList);
    }

    @Override
    protected void onPreExecute() {
        progressRef = new WeakReference<>(fragment.progressBar);
        if (progressRef.get() != null) {
            progressRef.get().setVisibility(ProgressBar.VISIBLE);
        }
        // The service is built here on the main thread from the application context, so
        // doInBackground only has to use api.
        api = new MemberService(fragment.getActivity().getApplicationContext());
        super.onPreExecute();
    }

    protected void showMembers(List<UserItem> employeeList) {
        super.onPostExecute(employeeList);
        if (progressRef.get() != null) {
            progressRef.get().setVisibility(ProgressBar.INVISIBLE);
        }
        // Results are dropped when fragment.getView() is null.
        if (fragment.getView() != null) {
            if (employeeList == null && fragment.emptyText != null) {
                fragment.emptyText.setText(fragment.getActivity().getString(R.string.cannot_connect_to_server));
                fragment.emptyText.setVisibility(TextView.VISIBLE);
            }
            // buildMemberRanks returns an empty, non-null list when users is null or empty, so
            // that outcome reaches this no-employee branch.
            if (employeeList != null && employeeList.size() == 0 && fragment.emptyText != null) {
                fragment.emptyText.setText(fragment.getActivity().getString(R.string.no_employee));
                fragment.emptyText.setVisibility(TextView.VISIBLE);
            }
            if (employeeList != null && employeeList.size() > 0) {
                // The list is cleared before adding, so a rerun replaces the members instead of
                // duplicating them.
                fragment.members.clear();
                fragment.members.addAll(employeeList);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    protected List<UserItem> loadMembers(Integer... params) {
        // Both fetches run one after the other on the background thread; buildMemberRanks also
        // sets the adapter's rank flag from here.
        List<UserResponse> members = api.getMembers();
        List<MemberRankResponse> memberResponses = api.getMemberRanks();
        return fragment.buildMemberRanks(members, memberResponses);
    }
}
