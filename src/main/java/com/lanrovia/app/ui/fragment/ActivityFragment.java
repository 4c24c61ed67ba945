/*
 * Inflates the activity layout and sends clicks on its download and join frames to one shared
 * listener.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrovia.app.R;

public class ActivityFragment extends Fragment {

    /**
     * The listener is created when the field initializes, so one instance serves both frames and
     * every view this fragment recreates.
     */
    View.OnClickListener clickListener = new CreditEarnClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activity, container, false);

        v.findViewById(R.id.frameActivityDownload).setOnClickListener(clickListener);
        v.findViewById(R.id.frameActivityJoin).setOnClickListener(clickListener);
        return v;
    }
}
