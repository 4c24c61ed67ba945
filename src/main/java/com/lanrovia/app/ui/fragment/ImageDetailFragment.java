/*
 * Displays one image whose URL is passed in at creation. newInstance stores the URL in the
 * arguments bundle and onCreate copies it into imageUrl. onCreateView inflates the layout and asks
 * Picasso to load that URL into its ImageView.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrovia.app.R;

public class ImageDetailFragment extends Fragment {
    private String imageUrl;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // The URL goes into the bundle, which onCreate reads back under the same key.
        args.putString("image_url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When no arguments were set, imageUrl stays null and onCreateView passes that null to
            // Picasso.
            imageUrl = getArguments().getString("image_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
        // Picasso loads asynchronously, so the view is returned before the image appears.
        com.squareup.picasso.Picasso.with(getActivity()).load(imageUrl).into(imageView);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
