/*
 * Fetches one page of ringtones in the background with page and size taken from the two
 * parameters; onCreate passes 0 and 10. Its only effect on the fragment is setting ringtonesLoaded
 * before the fetch; the fetched list is not used.
 */
package com.lanrovia.app.ui.fragment;

import android.os.AsyncTask;

import com.lanrovia.app.server.fetch.RingtoneLoader;
import com.lanrovia.app.server.response.RingtoneResponse;

import java.util.List;

public class LoadRingtonesTask extends AsyncTask<Integer, Integer, List<RingtoneResponse>> {
    final IntroRouterFragment fragment;

    RingtoneLoader service;

    public LoadRingtonesTask(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.ringtonesLoaded = true;
        service = new RingtoneLoader(fragment.getActivity().getApplicationContext());
        super.onPreExecute();
    }

    @Override
    protected List<RingtoneResponse> doInBackground(Integer... params) {
        return fetchRingtones(params);
    }

    @Override
    protected void onPostExecute(List<RingtoneResponse> ringtoneResponses) {
        onRingtonesLoaded(ringtoneResponses);
    }

    protected void onRingtonesLoaded(List<RingtoneResponse> response) {
        super.onPostExecute(response);

    }

    protected List<RingtoneResponse> fetchRingtones(Integer... params) {
        // Both parameters are required; fewer than two would throw ArrayIndexOutOfBoundsException.
        int page = params[0];
        int size = params[1];

        return service.getRingtones(page, size);
    }
}
