/*
 * Builds the account screen, which shows either a login prompt or the signed-in user's name,
 * phone, photo, credit and check-in button, plus a badge counting unread items. One shared click
 * handler drives navigation. CheckInTask and CreditFetchTask update the session in the background
 * and call back into updateCreditInfo. While the fragment is resumed, a local broadcast receiver
 * refreshes the badge when sync or read-status broadcasts arrive. The SIM value read at creation
 * is what the click handler checks before most actions.
 */
package com.lanrovia.app.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.ComplaintReplyDao;
import com.lanrovia.app.cache.NotificationDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.UserResponse;
import com.lanrovia.app.ui.adapter.item.UpdateChecker;
import com.lanrovia.app.ui.adapter.item.UpdateInfo;

public class MyFragment extends Fragment {
	public static final String		TAG	= MyFragment.class.getName();

	/**
	 * Read from preferences in onCreate. An empty string makes the click handler refuse SIM-gated
	 * actions with a no-SIM toast.
	 */
	String							imsi;
	/**
	 * Shared by every clickable view and dispatched on view id, so each view given it needs a
	 * matching case in the handler.
	 */
	private OnClickListener			clickListener		= new MyFragmentClickHandler(this);
	private BroadcastReceiver		syncReceiver		= new SyncReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = getActivity().getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
		imsi = pref.getString("imsi", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_my_main, container, false);

		// Listeners for the check-in, settings and login views are attached later in
		// updateUserInfo, because which of those views appear depends on the login state.
		layout.findViewById(R.id.frameNewsBox).setOnClickListener(this.clickListener);
		layout.findViewById(R.id.frameMyApp).setOnClickListener(this.clickListener);
		layout.findViewById(R.id.frameFaq).setOnClickListener(this.clickListener);
		layout.findViewById(R.id.frameConnectToRouter).setOnClickListener(this.clickListener);
		layout.findViewById(R.id.frameCharge).setOnClickListener(this.clickListener);
		layout.findViewById(R.id.frameCreditHistory).setOnClickListener(this.clickListener);
		layout.findViewById(R.id.framePhoneSupport).setOnClickListener(this.clickListener);
		layout.findViewById(R.id.frameComplaint).setOnClickListener(this.clickListener);
		layout.findViewById(R.id.frameGetInternet).setOnClickListener(this.clickListener);

		return layout;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	// refreshes the user info and starts listening for sync broadcasts
	@Override
	public void onResume() {
		super.onResume();
		updateUserInfo();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanrovia.app.broadcast.sync.information");
		filter.addAction("com.lanrovia.app.broadcast.status.read");
		// Paired with the unregister call in onStop.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(syncReceiver, filter);
		updateNewsBadge();
	}

	// stops listening for sync broadcasts
	@Override
	public void onStop() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(syncReceiver);
		super.onStop();
	}

	public void updateUserInfo() {

		if (getView() != null) {
			View layout = getView();
			// A user counts as signed in only when the flag equals exactly 1. Any other value, or
			// a missing session, shows the login row instead.
			if (SessionManager.getInstance() != null && SessionManager.getInstance().getSession().getUser().getLoggedin() == 1) {
				// logged in
				UserResponse user = SessionManager.getInstance().getSession().getUser();

				layout.findViewById(R.id.buttonCheckIn).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.buttonSetting).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.buttonSetting).setOnClickListener(clickListener);
				layout.findViewById(R.id.linearLogin).setVisibility(View.GONE);
				layout.findViewById(R.id.relativeUserInfo).setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.textViewUserName)).setText(getString(R.string.user_name_colon) + user.getUserName());
				((TextView) layout.findViewById(R.id.textViewPhone)).setText(getString(R.string.phone_number_colon) + user.getPhone());

				if (user.getCheckedin() > 0) {
					((Button) layout.findViewById(R.id.buttonCheckIn)).setText(R.string.checked_in);
				} else {
					((Button) layout.findViewById(R.id.buttonCheckIn)).setText(R.string.check_in);
					// The listener is attached only when the user has not checked in yet, so a
					// checked-in button does nothing when tapped.
					layout.findViewById(R.id.buttonCheckIn).setOnClickListener(clickListener);
				}
				// The cached values show at once, and CreditFetchTask replaces them when the
				// server answers. A new fetch starts on every call, which includes every onResume.
				updateCreditInfo();
				new CreditFetchTask(this).execute();
				if (user.getPhoto() != null) {
					Picasso.with(getActivity()).load("http://203.0.113.10/files/" + user.getPhoto()).into((ImageView) layout.findViewById(R.id.imageViewPhoto));
				}
			} else {
				// not logged in
				layout.findViewById(R.id.buttonCheckIn).setVisibility(View.GONE);
				layout.findViewById(R.id.buttonSetting).setVisibility(View.GONE);
				layout.findViewById(R.id.relativeUserInfo).setVisibility(View.GONE);
				layout.findViewById(R.id.linearLogin).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.linearLogin).setOnClickListener(this.clickListener);
			}
		}
	}

	/**
	 * Unlike the other methods, this one does not test SessionManager.getInstance() for null;
	 * every shown caller reaches it only while a session exists. Credit and install count are
	 * turned into text with toString, so both must be set.
	 */
	final void updateCreditInfo() {
		if (getView() != null) {
			View layout = getView();
			((TextView) layout.findViewById(R.id.textViewCredit)).setText(SessionManager.getInstance().getSession().getUser().getCredit().toString());
			((TextView) layout.findViewById(R.id.textViewAppInstallCount)).setText(SessionManager.getInstance().getSession().getUser().getInstalls().toString());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void updateNewsBadge() {
		if (getView() != null) {
			int count = 0;
			if (SessionManager.getInstance() != null) {
				// Both DAOs read through this one database session, which is closed after the
				// counts are taken.
				DatabaseSession session = new DatabaseSession(getActivity().getApplicationContext());
				try {
					NotificationDao dao = new NotificationDao(session.getReadable());
					ComplaintReplyDao replyDao = new ComplaintReplyDao(session.getReadable());
					int unread = replyDao.countUnread(SessionManager.getInstance().getSession().getUser().getUserId()) + dao.countAnnouncements(SessionManager.getInstance().getSession().getUser().getUserId());
					// The badge total is unread complaint replies plus announcements plus unread
					// notifications, for example 2 + 1 + 3 = 6. An exception before this line
					// leaves the count at 0.
					count = dao.countUnread(SessionManager.getInstance().getSession().getUser().getUserId()) + unread;
					session.closeAll();
				} catch (Exception e) {
					Logger.log(TAG, e);
				}
			}

			UpdateInfo newAppVersion = UpdateChecker.checkForUpdate(getActivity().getApplicationContext());
			// An available app update adds one more, so 6 becomes 7. This step runs even when
			// there is no session.
			if (newAppVersion != null) count++;
			TextView tv = ((TextView) getView().findViewById(R.id.textViewNewsBoxNotification));
			// A total of zero hides the badge rather than showing 0.
			if (count > 0) {
				tv.setText(String.valueOf(count));
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
			}
		}
	}

}
