/*
 * Hosts the four bottom tabs and swaps one fragment at a time into frameMain. The home fragment
 * depends on ServerConfig: a web view or an intro host in test mode, otherwise today's
 * recommendations. The state survives recreation through the "home" tag and the saved id of the
 * active tab. While resumed, a local broadcast receiver is registered, and updateInfoAlertCount
 * sets the badge from the database counts plus a pending update. The static resultFragment
 * receives activity results, and back must be pressed twice within 2 seconds to exit.
 */
package com.lanrovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.ComplaintReplyDao;
import com.lanrovia.app.cache.NotificationDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.ui.adapter.item.UpdateChecker;
import com.lanrovia.app.ui.fragment.ActivityFragment;
import com.lanrovia.app.ui.fragment.DiscoverFragment;
import com.lanrovia.app.ui.fragment.IntroRouterHostFragment;
import com.lanrovia.app.ui.fragment.MyFragment;
import com.lanrovia.app.ui.fragment.TodayRecommendFragment;
import com.lanrovia.app.ui.fragment.WebViewFragment;
import com.lanrovia.app.util.ServerConfig;

public class MainActivity extends FragmentActivity {
    /**
     * Static, so any fragment can register itself here to receive the results that arrive at this
     * activity.
     */
    public static Fragment resultFragment;

    /**
     * The checked tab button, which stays in step with currentFragment; its id is saved so it can
     * be restored.
     */
    private ToggleButton activeTab;
    Fragment currentFragment;
    Fragment homeFragment;
    Fragment appSelectFragment;
    Fragment myAppFragment;
    Fragment infoFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starts at 0.
     */
    long lastBackPressTime;
    private BroadcastReceiver syncReceiver = new MainStatusReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On a fresh start the home fragment is chosen and added. On restore, the fragment manager
        // has brought back the added fragments: the shown one and the home one are found again (a
        // home fragment that was not kept is chosen anew), and the active tab from the saved id.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.frameMain);
            homeFragment = getSupportFragmentManager().findFragmentByTag("home");
        }
        // Test mode with an initialized config gives a web view, test mode without it gives the
        // intro host, and normal mode gives today's recommendations.
        if (homeFragment == null) {
            if (ServerConfig.getInstance().testMode) {
                if (ServerConfig.getInstance().initialized) {
                    homeFragment = WebViewFragment.newInstance("http://192.168.8.8:8080/index.php?inapp=1");
                } else {
                    homeFragment = new IntroRouterHostFragment();
                }
            } else {
                homeFragment = new TodayRecommendFragment();
            }
        }
        if (savedInstanceState == null) {
            // Tagged "home" so that findFragmentByTag can find it after the activity is recreated.
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, homeFragment, "home").commit();
            currentFragment = homeFragment;

            activeTab = (ToggleButton)findViewById(R.id.btnTabLanrovia);
        } else {
            // Restored from the id written in onSaveInstanceState under the same key.
            activeTab = (ToggleButton)findViewById(savedInstanceState.getInt("active button id"));
        }

        activeTab.setChecked(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the id of the checked tab button under the key onCreate reads back.
        outState.putInt("active button id", activeTab.getId());

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        EasyTracker.getInstance(this).activityStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Registered on each resume for sync and read-status broadcasts, and unregistered in
        // onStop.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanrovia.app.broadcast.sync.information");
        filter.addAction("com.lanrovia.app.broadcast.status.read");
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, filter);

        // Refreshes the badge on each resume, because items may have been read in another screen.
        updateInfoAlertCount();

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the fragment that registered in resultFragment before the
        // activity's own handling.
        if (resultFragment != null) {
            resultFragment.onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBottomMenuClick(View v) {

        // A ToggleButton unchecks itself when tapped, so tapping the active tab checks it again
        // and changes nothing else.
        if (activeTab == v) {
            activeTab.setChecked(true);
        }
        else {
            if (activeTab != null) {
                activeTab.setChecked(false);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            // The intro host fragment is hidden instead of removed, so it keeps its views; every
            // other fragment is removed and later added again from the field that holds it.
            if (currentFragment instanceof IntroRouterHostFragment) {
                transaction.hide(currentFragment);
            } else {
                transaction.remove(currentFragment);
            }

            activeTab = (ToggleButton)v;
            switch (activeTab.getId()) {
                case R.id.btnTabLanrovia:
                    currentFragment = homeFragment;
                    break;
                case R.id.btnTabSelectApp:
                    // The fragments for the other tabs are created on first use and then reused
                    // from their fields.
                    if (appSelectFragment == null)
                        appSelectFragment = new DiscoverFragment();
                    currentFragment = appSelectFragment;
                    break;
                case R.id.btnTabMyApp:
                    if (myAppFragment == null)
                        myAppFragment = new MyFragment();
                    currentFragment = myAppFragment;
                    break;
                case R.id.btnTabInfo:
                    if (infoFragment == null)
                        infoFragment = new ActivityFragment();
                    currentFragment = infoFragment;
                    break;
                default:
                    // An unknown id returns before the commit, so the transaction is never
                    // applied.
                    return;
            }

            if (currentFragment instanceof IntroRouterHostFragment) {
                transaction.show(currentFragment);
            } else {
                // Only the home fragment gets the "home" tag again, so a restore keeps finding it.
                transaction.add(R.id.frameMain, currentFragment, currentFragment == homeFragment ? "home" : null);
            }
            transaction.commit();

            activeTab.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A second press at 11500
        // meets 12000 > 11500 and finishes the activity, while a press at 12500 shows the toast
        // again. Because the field starts at 0, the first press always shows the toast.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish();
        }
        else {
            Toast.makeText(this, getResources().getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * Adds the unread complaint replies, the announcements, the unread notifications and one for
     * an available update, then shows the total on the info tab badge.
     */
    public void updateInfoAlertCount() {
        int alertCount = 0;

        if (SessionManager.getInstance() != null) {
            DatabaseSession ds = new DatabaseSession(this);

            try {
                NotificationDao nDao = new NotificationDao(ds.getReadable());
                ComplaintReplyDao complaintDao = new ComplaintReplyDao(ds.getReadable());
                // The count is only taken when all queries succeed
                int partialCount = complaintDao.countUnread(SessionManager.getInstance().getSession().getUser().getUserId().intValue())
                        + nDao.countAnnouncements(SessionManager.getInstance().getSession().getUser().getUserId());
                // alertCount is assigned only after every query has returned, so an exception in
                // any query leaves it at 0.
                alertCount = nDao.countUnread(SessionManager.getInstance().getSession().getUser().getUserId().intValue()) + partialCount;

                ds.closeAll();
            } catch (Exception e) {
                // The database is closed on the failure path as well, before the error is logged.
                ds.closeAll();
                Logger.error("MainActivity", e);
            }
        }

        // A non-null result from the update check adds one to the badge.
        if (UpdateChecker.checkForUpdate(this) != null) {
            alertCount++;
        }

        TextView alertCountText = (TextView)findViewById(R.id.txtInfoAlertCount);
        // A total of 0 hides the badge.
        if (alertCount > 0) {
            alertCountText.setText(String.valueOf(alertCount));
            alertCountText.setVisibility(View.VISIBLE);
        } else {
            alertCountText.setVisibility(View.GONE);
        }
    }
}
