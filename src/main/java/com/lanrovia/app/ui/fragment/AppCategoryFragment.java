/*
 * Shows the app categories in a list. The view is inflated, the list is bound to an adapter that
 * wraps the fragment's categories list, and a click listener bound to this fragment is set; a
 * LoadCategoriesTask is started only while no categories are held yet.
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
import com.lanrovia.app.server.response.AppCategoryResponse;
import com.lanrovia.app.ui.adapter.AppCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryFragment extends Fragment {


    public static final String TAG = AppCategoryFragment.class.getName(); 
    ListView listView;
    ProgressBar progressBar;
    List<AppCategoryResponse> categories = new ArrayList<AppCategoryResponse>();
    /**
     * The adapter wraps this same list instance, so anything added to categories shows up once the
     * adapter is notified.
     */
    AppCategoryAdapter adapter = new AppCategoryAdapter(categories);

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_app_category, container, false);
        
        listView = (ListView)view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        adapter.setListener(new CategoryClickListener(this));
 
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        // categories belongs to the fragment, not to its view, so when the view is recreated the
        // load is skipped if earlier items are still held.
        if(categories.isEmpty()) {
        	new LoadCategoriesTask(this, getActivity().getApplicationContext(), 0).execute();
        }
        
        return view;
    }

}
