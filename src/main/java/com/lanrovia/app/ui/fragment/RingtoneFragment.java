/*
 * Lists cached ring tones, downloads one at a time, previews downloaded files through a single
 * MediaPlayer, and sets the chosen file as the phone's default ring tone. Each entry's download
 * state drives the list: 1 means it can be downloaded and 2 means startDownload has begun it.
 * Values of 3 and above are the ones selection works on, with 4 marking the entry picked by
 * selectRingtone. RingtoneHandler receives download results and clears the downloading flag. The
 * listener objects built in onCreateView call back into the play, select and set methods here.
 */
package com.lanrovia.app.ui.fragment;

import android.content.ContentValues;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.RingtoneCache;
import com.lanrovia.app.download.RingtoneDownloader;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.RingtoneResponse;
import com.lanrovia.app.ui.adapter.RingtoneListAdapter;
import com.lanrovia.app.ui.dialog.ConfirmDialog;
import com.lanrovia.app.ui.dialog.ConfirmListener;
import com.lanrovia.app.util.AppUtils;
import com.lanrovia.app.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingtoneFragment extends Fragment {

	View				rootView;
	RingtoneListAdapter	adapter;
	MediaPlayer			player;
	RingtoneDownloader	downloadTask;
	ConfirmDialog		downloadDialog;
	/**
	 * Set by playFile once playback starts and cleared by stopPlayback.
	 */
	boolean				playing				= false;
	int					playingIndex		= -1;
	/**
	 * True while a download runs; startDownload will not begin another until RingtoneHandler
	 * clears it.
	 */
	boolean				downloading			= false;
	Button				ringtoneButton;
	Handler				handler				= new RingtoneHandler(this);
	ConfirmListener		dialogListener		= new RingtoneDownloadDialogListener(this);

	List<RingtoneResponse> ringtones 			= new ArrayList<RingtoneResponse>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Loaded before inflating so the adapter built below receives the cached list.
		loadRingtones();

		rootView = inflater.inflate(R.layout.intro_ringtone_view, container, false);
		((TextView) rootView.findViewById(R.id.tvIntroRingtoneTitle)).setText(getString(R.string.ringtone_title));

		// If the cache returns null, the button, list adapter and player are never set up and only
		// the title is shown.
		if (ringtones != null) {
			// 初始化button
			ringtoneButton = (Button) rootView.findViewById(R.id.ivSettingRingtone);
			ringtoneButton.setEnabled(false);

			// ListView设置adapter
			adapter = new RingtoneListAdapter(getActivity(), ringtones);
			ListView ringtoneList = (ListView) rootView.findViewById(R.id.lvRingTone);
			ringtoneList.setAdapter(adapter);

			// 绑定监听
			((ListView) rootView.findViewById(R.id.lvRingTone)).setOnItemClickListener(new RingtoneItemClickListener(this));
			rootView.findViewById(R.id.ivSettingRingtone).setOnClickListener(new RingtoneDialogClickListener(this));

			// 设置媒体播放器
			player = new MediaPlayer();
			player.reset();
			float volume = (float) (1 - Math.log(0) / Math.log(100.0));
			player.setVolume(volume, volume);
			player.setVolume(100f, 100f);
			// This first completion listener is replaced by RingtoneStopListener once playFile
			// starts a file.
			player.setOnCompletionListener(new RingtonePlayCompleteListener(this));

		}
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// 释放播放器资源
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}

			player.release();
		}

	}

	/**
	 * 加载铃声列表
	 */
	public void loadRingtones() {
		DatabaseSession session = new DatabaseSession(getActivity().getBaseContext());
		RingtoneCache cache = new RingtoneCache(session.getWritable());
		// Replaces the list field, so any adapter must be built after this call to see the new
		// list.
		ringtones = cache.getRingtones();
		session.closeAll();
	}

	/**
	 * 按钮显示
	 */
	public void setBottomButtonEnabled(boolean enabled) {
		if (enabled) {
			rootView.findViewById(R.id.rlBottomButton).setBackgroundColor(getResources().getColor(R.color.ringtone_color));
			ringtoneButton.setTextColor(Color.WHITE);
			ringtoneButton.setEnabled(true);
		} else {
			rootView.findViewById(R.id.rlBottomButton).setBackgroundColor(getResources().getColor(R.color.ringtone_button_disable));
			ringtoneButton.setTextColor(getResources().getColor(R.color.ringtone_button_text_disable));
			ringtoneButton.setEnabled(false);
		}

	}

	public boolean setAsRingtone(int index) {
		// The file path is the ring tone directory joined with the entry's download file name, so
		// the entry must already be downloaded.
		File file = new File(StoragePaths.ringDir + ringtones.get(index).getDownloadFileName());

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, ringtones.get(index).getRingtoneNm());
		values.put(MediaStore.MediaColumns.SIZE, file.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.ARTIST, ringtones.get(index).getSinger());
		values.put(MediaStore.Audio.Media.DURATION, 1000);
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

		try {
			// Any earlier MediaStore row for the same path is deleted first, so the insert does
			// not leave two rows for one file.
			getActivity().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
			Uri newUri = getActivity().getContentResolver().insert(uri, values);

			// This writes a system setting, which needs the write-settings permission on newer
			// Android versions. A refusal lands in the catch below.
			RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);

		} catch (Exception e) {
			e.printStackTrace();
			// Returning here skips saving the path, so a failed attempt leaves the previously
			// saved choice in place.
			return false;
		}

		// 保存选择的铃声
		AppUtils.saveRingtonePath(getActivity().getBaseContext(), ringtones.get(index).getFilePath());
		Logger.log("Setting Ringtone", "success");
		return true;
	}

	public void startDownload(int index) {
		// A download starts only from state 1 and only when none is running, and the state moves
		// to 2 at once. Example: tapping entry 0 and then entry 2, both in state 1, before the
		// first finishes starts only entry 0.
		if (!downloading && ringtones.get(index).getDownState() == 1) {
			downloading = true;
			ringtones.get(index).setDownState(2);
			downloadTask = new RingtoneDownloader(getActivity().getBaseContext(), ringtones.get(index));
			downloadTask.setCallbackHandler(handler);
			downloadTask.start(false);
		}
	}

	void playFile(File file) {
		try {
			setBottomButtonEnabled(true);
			FileInputStream fis = new FileInputStream(file);
			// MediaPlayer lets the caller close the descriptor once setDataSource returns, so
			// closing the stream after prepare is allowed. The player must be idle here, which a
			// new or reset player is.
			player.setDataSource(fis.getFD());
			player.prepare();
			fis.close();
			player.start();
			playing = true;
			// From here on, completion is handled by RingtoneStopListener.
			player.setOnCompletionListener(new RingtoneStopListener(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final void stopPlayback() {
		setBottomButtonEnabled(false);
		player.stop();
		// reset returns the player to the idle state, which the next setDataSource call in
		// playFile requires.
		player.reset();
		playing = false;
	}

	public void refreshDownloadStates() {
		for (int k = 0; k < ringtones.size(); k++) {
			// 下载状态>=3的铃声均重置为3
			if (ringtones.get(k).getDownState() >= 3) {
				// Turns 4 back into 3, so no entry stays marked as selected. States below 3 are
				// left as they are.
				ringtones.get(k).setDownState(3);
			}
		}

		// 刷新ListView
		adapter.notifyDataSetChanged();
	}

	public void selectRingtone(int index) {
		for (int k = 0; k < ringtones.size(); k++) {
			if (ringtones.get(k).getDownState() >= 3) {
				// Example: with states 3, 4 and 1 and index 0, the states become 4, 3 and 1.
				if (k == index) {
					ringtones.get(k).setDownState(4);
				} else {
					ringtones.get(k).setDownState(3);
				}
			}
		}

		adapter.notifyDataSetChanged();
	}

}
