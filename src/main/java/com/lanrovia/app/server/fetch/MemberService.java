/*
 * Gathers member data for the signed-in user. getMembers asks the server first and, when that
 * gives null or an empty list, falls back to a JSON file on a fixed local-network address; both
 * paths save every member to the user table. getMemberRanks fetches the rank list only in
 * production or test mode. getMemberInfo joins the locally stored user row with details fetched
 * from the server. Every network path here needs a session instance.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrovia.app.cache.UserDao;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.response.MemberInfoListResponse;
import com.lanrovia.app.server.response.MemberListResponse;
import com.lanrovia.app.server.response.MemberRankListResponse;
import com.lanrovia.app.server.response.MemberRankResponse;
import com.lanrovia.app.server.response.UserResponse;
import com.lanrovia.app.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberService {
	public static final String TAG = MemberService.class.getName();
	Context context;
	DatabaseSession dbSession;

	public MemberService(Context context){
		this.context = context;
		dbSession = new DatabaseSession(this.context);
	}

	public List<UserResponse> getMembers() {
		List<UserResponse> memberList;

		// The user table is only written on this path, never read, so each call goes to the
		// network.
		memberList = syncMembers();
		if (memberList == null || memberList.isEmpty()) {
			memberList = fetchMembersFromRouter();
		}

		return memberList;
	}

	public List<UserResponse> syncMembers() {
		if (SessionManager.getInstance() != null) {
			Map<String, String> params = new HashMap<>();
			params.put("token", SessionManager.getInstance().getSession().getToken());
			params.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
			// The mac_address parameter carries ServerConfig's token field as it stands.
			params.put("mac_address", ServerConfig.getInstance().token);

			String response = HttpClient.request("http://203.0.113.1/mb/portal/source/member/member_list.php", params);
			if (response != null) {
				Gson gson = new Gson();
				try {
					MemberListResponse retValue = gson.fromJson(response, MemberListResponse.class);
					if (retValue.isSuccess()) {
						Logger.debug(TAG, "Got member list from server");
						UserDao userDao = new UserDao(dbSession.getWritable());
						for (UserResponse userResponse : retValue.getMembers()) {
							// Members are saved one by one with a null second argument. If an
							// exception is thrown partway through, the catch leaves the method
							// returning null, even though the earlier members were saved.
							userDao.save(userResponse, null);
						}
						dbSession.closeAll();
						return retValue.getMembers();
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}

		return null;
	}

	public List<UserResponse> fetchMembersFromRouter() {
		List<UserResponse> memberList = null;
		// This path needs a session instance although it sends no token and no parameters.
		if (SessionManager.getInstance() != null) {
			Map<String, String> params = new HashMap<>();
			String response = HttpClient.request("http://192.168.8.8:8080/mb/lanrovia/source/member/member_list.json", params);

			Gson gson = new Gson();
            try {
                // A null reply parses to null, and the exception from isSuccess is caught, leaving
                // memberList null.
                MemberListResponse retValue = gson.fromJson(response, MemberListResponse.class);
                if (retValue.isSuccess()) {
                    UserDao userDao = new UserDao(dbSession.getWritable());

					memberList = retValue.getMembers();

                    for (UserResponse userResponse : memberList) {
                        userDao.save(userResponse, null);
                    }

                    dbSession.closeAll();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
		}
		// This debug line is logged whether or not the fetch succeeded.
		Logger.debug(TAG, "Get member list");
		return memberList;
	}

	public List<MemberRankResponse> getMemberRanks() {
		List<MemberRankResponse> memberRankList = null;
		if (ServerConfig.getInstance().productionMode || ServerConfig.getInstance().testMode) {
			if (SessionManager.getInstance() != null) {
				Map<String, String> params = new HashMap<>();
				params.put("token", SessionManager.getInstance().getSession().getToken());
				params.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
				params.put("mac_address", ServerConfig.getInstance().token);

				String response = HttpClient.request("http://203.0.113.1/mb/portal/source/member/member_rank_list.php", params);
				Gson gson = new Gson();
				try {
					MemberRankListResponse retValue = gson.fromJson(response, MemberRankListResponse.class);
					if (retValue.isSuccess()) {
						memberRankList = retValue.getMemberRank();
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
			// Logged whenever the mode check passes, even when there is no session and nothing was
			// fetched.
			Logger.debug(TAG, "Get member rank list");
		}
		return memberRankList;
	}

	public MemberInfoListResponse getMemberInfo(int userId) {
		// The returned object is never null: it always carries the local user row, and member info
		// is added only when the server reply succeeds.
		MemberInfoListResponse response = new MemberInfoListResponse();
		UserDao userDao = new UserDao(dbSession.getWritable());
		UserResponse userResponse = userDao.getById(userId);
		dbSession.closeAll();

		response.setUserInfo(userResponse);

		if (SessionManager.getInstance() != null) {
			Map<String, String> params = new HashMap<>();
			params.put("token", SessionManager.getInstance().getSession().getToken());
			params.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
			// user_id is the signed-in user, while emp_id is the member whose details are
			// requested.
			params.put("emp_id", String.valueOf(userId));

			String responseStr = HttpClient.request("http://203.0.113.1/mb/portal/source/member/member_info.php", params);
			Gson gson = new Gson();
			try {
				MemberInfoListResponse retValue = gson.fromJson(responseStr, MemberInfoListResponse.class);
				if (retValue.isSuccess()) {
						response.setMemberInfo(retValue.getMemberInfo());
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
		}
		Logger.debug(TAG, "Get member info list");
		return response;
	}
}
