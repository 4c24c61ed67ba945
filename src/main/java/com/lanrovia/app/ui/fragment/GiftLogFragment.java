/*
 * Shows the user's gift log as a paged list. The first page of ten is requested in onCreate, and
 * later pages are requested by GiftLogScrollListener when the end of the list is visible. The
 * fragment holds the state that the task and listeners share: gifts and its adapter, the
 * endReached and loading flags, and the views, which may still be null when the first load
 * finishes.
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
import com.lanrovia.app.server.response.GiftResponse;
import com.lanrovia.app.ui.adapter.GiftAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftLogFragment extends Fragment {
	
	ProgressBar progressBar;
	TextView emptyText;
	ListView listView;
    View footerView;
    boolean endReached = false;
    /**
     * True from a task's onPreExecute until the end of its result handling, so only one page loads
     * at a time.
     */
    boolean loading = false;

    List<GiftResponse> gifts = new ArrayList<GiftResponse>();
    GiftAdapter adapter = new GiftAdapter(gifts);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoadGiftLogTask(this, 0).execute(0, 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_credit_exchange_log_gift, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar = (ProgressBar)getView().findViewById(R.id.progressBar);
        emptyText = (TextView)getView().findViewById(R.id.txtNoHistory);
    	listView = (ListView)getView().findViewById(R.id.listView);
    	
        // The footer is added before setAdapter and removed again; it is shown while more items load
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.footer_loading, listView, false);
        // On older Android versions ListView only supports footers if one is present when
        // setAdapter is called, because the adapter is then wrapped for headers and footers.
        listView.addFooterView(footerView);
        
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new GiftLogItemClickListener(this));
    	listView.setOnScrollListener(new GiftLogScrollListener(this));

        listView.removeFooterView(footerView);
    }


}
