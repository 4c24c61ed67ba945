package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrovia.app.R;

/**
 * Hosts IntroRouterFragment in frameContainer. OpenPackageListFragmentClickListener replaces it
 * there through this fragment's child manager.
 */
public class IntroRouterHostFragment extends Fragment {
    public static final String TAG = IntroRouterHostFragment.class.getName();

    /**
     * Created once per host, so the router's loaded lists and flags persist while this host lives.
     */
    IntroRouterFragment routerFragment = new IntroRouterFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_router_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Added here because frameContainer exists only once the view is inflated, and only once:
        // a restored host gets its router back from the child fragment manager.
        if (getChildFragmentManager().findFragmentById(R.id.frameContainer) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frameContainer, routerFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
