/*
 * Loads member info for one employee id in the background and hands a non-null result to the
 * fragment, marking it pending so showMemberInfo merges its counts into packages once.
 * onActivityCreated starts it with the stored employee id as the only parameter.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;

import com.lanrovia.app.server.fetch.MemberService;
import com.lanrovia.app.server.response.MemberInfoListResponse;

public class LoadMemberInfoTask extends AsyncTask<Integer, Integer, MemberInfoListResponse> {
    final IntroRouterFragment fragment;

    MemberService service;

    public LoadMemberInfoTask(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        service = new MemberService(fragment.getActivity().getApplicationContext());
        super.onPreExecute();
    }

    @Override
    protected MemberInfoListResponse doInBackground(Integer... params) {
        return fetchMemberInfo(params);
    }

    @Override
    protected void onPostExecute(MemberInfoListResponse memberInfoListResponse) {
        onMemberInfoLoaded(memberInfoListResponse);
    }

    protected void onMemberInfoLoaded(MemberInfoListResponse response) {
        super.onPostExecute(response);

        // A null response leaves the panel as it was, with memberInfo still holding the previous
        // value.
        if (response != null) {
            fragment.memberInfo = response;
            fragment.memberInfoPending = true;

            fragment.showMemberInfo(fragment.memberInfo);
        }
    }

    protected MemberInfoListResponse fetchMemberInfo(Integer... params) {
        // Only the first parameter is read: the employee id.
        int employeeId = params[0];

        return service.getMemberInfo(employeeId);
    }

}
