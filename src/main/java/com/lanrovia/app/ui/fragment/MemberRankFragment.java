/*
 * Shows a member list ordered by rank. onCreateView builds the adapter over members, wires the
 * back button and starts MemberLoadTask, which merges users with rank data through
 * buildMemberRanks and then replaces members. onActivityCreated gives the root view key focus for
 * the back key and sets the item click listener. The back button, the back key and a successful
 * item selection all leave through goBack.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.MemberRankResponse;
import com.lanrovia.app.server.response.UserResponse;
import com.lanrovia.app.ui.adapter.MemberAdapter;
import com.lanrovia.app.ui.adapter.item.UserItem;

import java.util.ArrayList;
import java.util.List;

public class MemberRankFragment extends Fragment {
    List<UserItem> members = new ArrayList<>();
    MemberAdapter adapter;
    ListView listView;
    TextView emptyText;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_member, container, false);

        emptyText = (TextView) v.findViewById(R.id.tvNoData);

        // The adapter must exist before the task starts, because buildMemberRanks calls
        // adapter.setShowRank.
        adapter = new MemberAdapter(getActivity(), members);
        listView = (ListView) v.findViewById(R.id.lvMember);
        listView.setAdapter(adapter);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        View backButton = v.findViewById(R.id.buttonBack);
        backButton.setOnClickListener(new MemberBackClickListener(this));

        new MemberLoadTask(this).execute();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The root view must be focusable in touch mode and hold focus, or MemberKeyListener never
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new MemberKeyListener(this));

        listView.setOnItemClickListener(new MemberItemClickListener(this));
        super.onActivityCreated(savedInstanceState);
    }

    public List<UserItem> buildMemberRanks(List<UserResponse> users, List<MemberRankResponse> ranks) {
        List<UserItem> ret = new ArrayList<UserItem>();

        // Items follow the order of ranks, with one item for each user whose id matches, so users
        // without a rank entry are left out; a null or empty users list gives an empty result.
        if (users != null && ranks != null && users.size() > 0 && ranks.size() > 0) {
            boolean showRank = true;
            // If the first rank entry has a count of 0, ranks are hidden and the else branch below
            // numbers every item 1, since order only grows in the showRank branch.
            if (ranks.get(0).getDownCount().equals(0))
                showRank = false;

            adapter.setShowRank(showRank);
            int downCount = 0;
            int rank = 1;
            int order = 1;
            for (int i = 0; i < ranks.size(); i++) {
                for (int j = 0; j < users.size(); j++) {
                    if (ranks.get(i).getUserId().equals(users.get(j).getUserId())) {
                        UserItem userItem = new UserItem();
                        userItem.setScore(ranks.get(i).getDownCount());
                        userItem.setUser(users.get(j));

                        if (showRank) {
                            // Equal consecutive counts share a rank and each new count takes the
                            // next number. Counts 10, 10, 8: the first 10 differs from the
                            // starting 0, giving rank 1 and order 2; the second 10 matches and
                            // keeps rank 1; 8 differs, giving rank 2 and order 3. The rank is
                            // stored through setUserId.
                            if (!ranks.get(i).getDownCount().equals(downCount)) {
                                downCount = ranks.get(i).getDownCount();
                                rank = order;
                                order++;
                            }
                            userItem.setUserId(rank);
                        } else {
                            userItem.setUserId(order);
                        }

                        ret.add(userItem);
                    }
                }
            }
        } else if (users != null && (ranks == null || ranks.size() == 0) && users.size() > 0) {
            adapter.setShowRank(false);
            for (UserResponse user : users) {
                UserItem userItem = new UserItem();
                userItem.setUserId(1);

                userItem.setUser(user);
                ret.add(userItem);
            }
        }

        return ret;
    }

    final void goBack() {
        // Requires this fragment to be nested in a parent fragment; it removes the top entry of
        // the parent's child back stack.
        getParentFragment().getChildFragmentManager().popBackStack();
    }
}
