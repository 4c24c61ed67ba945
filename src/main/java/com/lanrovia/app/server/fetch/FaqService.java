/*
 * Supplies the FAQ list local-first: getFaqs returns the stored rows and calls syncFaqs only when
 * there are none. syncFaqs runs only in production mode and requests mode GET_FAQ with no token.
 * It saves each returned entry one by one and returns the list only when the server reports
 * success with at least one entry. In every other case it returns null. All methods reuse the one
 * DatabaseSession made in the constructor.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.FaqDao;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.server.response.FaqResponse;
import com.lanrovia.app.server.response.GetFaqResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqService {
	Context context;
	DatabaseSession dbSession;

	public FaqService(Context context){
		this.context = context;
		dbSession = new DatabaseSession(this.context);
	}

	public List<FaqResponse> syncFaqs() {
		List<FaqResponse> faqResponseList = null;
		Map<String, String> params = new HashMap<>();
		if (ServerConfig.getInstance().productionMode) {
			params.put("mode", "GET_FAQ");
			String response = HttpClient.request("http://203.0.113.1/mb/portal/index.php", params);

			Gson gson = new Gson();
			try {
				GetFaqResponse retValue = gson.fromJson(response, GetFaqResponse.class);
				// A successful reply with zero entries is treated like a failure: nothing is saved
				// and null is returned. A null reply ends up in the catch below.
				if (retValue.isSuccess() && (retValue.getFaqs().size() > 0)) {
					FaqDao faqDao = new FaqDao(dbSession.getWritable());
					for (FaqResponse faq : retValue.getFaqs()) {
						// Entries are saved one at a time with no clear first.
						faqDao.save(faq);
					}
					dbSession.closeAll();
					Logger.info("SyncFaq", "Sync Faq list from server - count:"+retValue.getFaqs().size());
					faqResponseList = retValue.getFaqs();
				}
			} catch (Exception e) {
				Logger.error("SyncFaq", e);
			}
		}
		return faqResponseList;
	}

	public List<FaqResponse> getLocalFaqs() {
		List<FaqResponse> faqResponseList;

		FaqDao faqDao = new FaqDao(dbSession.getReadable());
		faqResponseList = faqDao.getAll();
		dbSession.closeAll();

		// size is read without a null check, so this relies on getAll returning a list, even an
		// empty one.
		Logger.info("SyncFaq", "get Faq list from local - count:"+faqResponseList.size());

		return faqResponseList;
	}

	public List<FaqResponse> getFaqs() {
		List<FaqResponse> faqResponseList = getLocalFaqs();
		if (faqResponseList == null || faqResponseList.size() == 0) {
			faqResponseList = syncFaqs();
		}

		return faqResponseList;
	}
}
