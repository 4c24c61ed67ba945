/*
 * A pager page for one daily recommendation. newInstance stores the image path and both ids in the
 * arguments bundle, onCreate copies them into fields, and onCreateView loads the image and
 * attaches a click listener built from this fragment. The fields are package-private, so that
 * listener and other classes in this package can reach them.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;

/**
 * Shows one recommended image and opens the app's details on tap.
 */
public class TodayRecommendItemFragment extends Fragment {
    /**
     * A path relative to the fixed file server; onCreateView adds the server base in front of it.
     */
    String imageUrl = "";

    int appId = 0;

    int recommendId = 0;

    /**
     * The argument keys must match those read in onCreate. Arguments keep the values when the
     * system recreates the fragment.
     */
    public static TodayRecommendItemFragment newInstance(String imageUrl, int appId, int recommendId) {
        // Built through the no-argument constructor, which the system also uses when it recreates
        // a fragment, so all input has to go through the arguments.
        TodayRecommendItemFragment fragment = new TodayRecommendItemFragment();
        Bundle args = new Bundle();

        args.putString("img_url", imageUrl);
        args.putInt("app_id", appId);
        args.putInt("recommend_id", recommendId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the field defaults stay.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("img_url");
            // A missing int key reads as 0, the same as the field defaults.
            appId = getArguments().getInt("app_id");
            recommendId = getArguments().getInt("recommend_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro3g_today_recommend_item, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imgTodayRecommendItem);

        StringBuilder url = new StringBuilder();
        // The image path is appended as given, so "a/b.png" becomes the file server's files folder
        // followed by "a/b.png".
        url.append("http://203.0.113.10/files/").append(imageUrl);

        // The placeholder drawable fills the view until Picasso has fetched and set the image.
        Picasso.with(getActivity()).load(url.toString()).placeholder(R.drawable.placeholder_lanrovia_dark_gray).into(imageView);

        // Wired to the image view, so a tap anywhere on the picture triggers the listener.
        imageView.setOnClickListener(new TodayRecommendClickListener(this));

        return view;
    }
}
