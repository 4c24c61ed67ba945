/*
 * On every connectivity change, sets the shared ServerConfig for the current network. On the
 * router's Wi-Fi it switches to test servers and sets testMode; there it starts a MAC address
 * thread if the app's own screen is in front, or else opens the splash screen. Off that Wi-Fi it
 * resets the config. Separately, when a route to the server host exists, it sets productionMode
 * and starts one token check thread.
 */
package com.lanrovia.app.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanrovia.app.log.Logger;
import com.lanrovia.app.task.MacAddressThread;
import com.lanrovia.app.task.TokenCheckThread;
import com.lanrovia.app.util.AppUtils;
import com.lanrovia.app.util.ServerConfig;
import com.lanrovia.app.ui.activity.SplashActivity;

import java.util.List;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
	public static final String TAG = NetworkStateChangeReceiver.class.getName();

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			Logger.info(TAG, "Network state is changed");
			if (AppUtils.isRouterWifi(context)) {
				ServerConfig.getInstance().useTestServers();
				ServerConfig.getInstance().testMode = true;

				ActivityManager activityManager = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				// The list holds only the app's own tasks, and none when it has no screen open.
				List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
				// An empty task list means no screen of the app is showing, so the splash screen
				// is launched.
				boolean appOnTop = !tasks.isEmpty() && tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
				if(appOnTop) {
					new MacAddressThread().start();
				} else {
					Intent homeIntent = new Intent(context, SplashActivity.class);
					// NEW_TASK is needed because a receiver's context is not an activity.
					homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(homeIntent);
				}
			} else {
				ServerConfig.getInstance().reset();
			}

			// production mode only when the server host is reachable
			boolean canAccessInternet = AppUtils.routeToHost(context, "203.0.113.1");
			// This check runs after the Wi-Fi branch, so testMode and productionMode can both be
			// true at once; this method only ever sets productionMode to true, never back to
			// false.
			if(canAccessInternet && ServerConfig.getInstance() != null) {
				ServerConfig.getInstance().productionMode = true;
				// The isRunning guard stops repeated connectivity broadcasts from starting a
				// second token check thread.
				if(!TokenCheckThread.isRunning()) {
					new TokenCheckThread(context).start();
				}
			}
		}
	}
}
