/*
 * In test mode, fetches a value from the test server on a background thread and stores it as the
 * ServerConfig token; otherwise it does nothing.
 */
package com.lanrovia.app.task;

import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.util.ServerConfig;

public class MacAddressThread extends Thread {


	@Override
	public void run() {
		// In test mode the MAC is fetched from the test server; test mode is left when it is unreachable
		if (ServerConfig.getInstance() != null && ServerConfig.getInstance().testMode) {
			String res = HttpClient.request("http://192.168.8.8:8082/mac.php", null);
			if (res == null) {
				ServerConfig.getInstance().testMode = false;
                ServerConfig.getInstance().reset();
			} else {
				// TokenCheckThread sends this token as the mac parameter when it logs in under
				// test mode.
				ServerConfig.getInstance().token = res;
			}
		}

		super.run();
	}
}
