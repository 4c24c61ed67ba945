/*
 * Shows a list of gifts whose backing list is a field of the fragment instance, so it outlives the
 * view. onActivityCreated binds the list view to the adapter and a click listener. It starts
 * GiftLoadTask only while the list is empty; otherwise it hides the progress bar at once.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.GiftResponse;
import com.lanrovia.app.ui.adapter.GiftAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends Fragment {
    public static final String TAG = GiftFragment.class.getName();

    ListView listView;
    ProgressBar progressBar;
    List<GiftResponse> gifts = new ArrayList<>();
    /**
     * The adapter wraps this same list, so GiftLoadTask only has to add to gifts and call
     * notifyDataSetChanged.
     */
    GiftAdapter adapter = new GiftAdapter(gifts);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro3g_purchase, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) getView().findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GiftItemClickListener(this));

        // Both views are looked up before the task starts because GiftLoadTask.onPreExecute
        // captures listView and progressBar from these fields.
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        if (gifts.isEmpty()) {
            new GiftLoadTask(this).execute();
        } else {
            progressBar.setVisibility(ProgressBar.GONE);
        }
    }
}
