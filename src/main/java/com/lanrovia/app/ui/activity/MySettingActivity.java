/*
 * Profile screen for a logged-in user that fills the form from the session's user and saves edits
 * through an asynchronous task. A new photo passes through an image crop activity whose output is
 * written to a fresh temporary file held in photoUri, then shown with Picasso. photoChanged marks
 * that a result came back successfully.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.response.UserResponse;
import com.lanrovia.app.util.StoragePaths;

import java.io.File;
import java.io.IOException;

public class MySettingActivity extends Activity {
	public static final String className = MySettingActivity.class.getName();

	String userName;
	String gender;
	String email;
	
	Uri photoUri = null;
	boolean photoChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);

		// Requires a session whose user has getLoggedin() equal to 1; otherwise a message is shown
		// and the screen finishes.
		if (SessionManager.getInstance() == null
				|| SessionManager.getInstance().getSession().getUser().getLoggedin() != 1) {
			Toast.makeText(this, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT)
					.show();
			finish();
		} else {
			UserResponse user = SessionManager.getInstance().getSession().getUser();
			((TextView) findViewById(R.id.textViewPhone)).setText(user.getPhone());
			((EditText) findViewById(R.id.editUserName)).setText(user.getUserName());
			((EditText) findViewById(R.id.editEmail)).setText(user.getEmail());
			((TextView) findViewById(R.id.textViewAddress)).setText(user.getAddress());

			// Constant-first equals, so a null gender does not throw and selects female like any
			// value other than "M".
			if ("M".equals(user.getGender())) {
				((RadioButton) findViewById(R.id.radioMale)).setChecked(true);
			} else {
				((RadioButton) findViewById(R.id.radioFemale)).setChecked(true);
			}

			findViewById(R.id.radioMale).setOnClickListener(new FemaleRadioClickListener(this));
			findViewById(R.id.radioFemale).setOnClickListener(new MaleRadioClickListener(this));
			
			if (user.getPhoto() != null) {
				// The image address is a fixed server files path with the user's photo path
				// appended.
				Picasso.with(this).load("http://203.0.113.10/files/" + user.getPhoto()).into((ImageView) findViewById(R.id.imageViewPhoto));
			}

			findViewById(R.id.imageViewPhoto).setOnClickListener(new PhotoChooserClickListener(this));
		}

	}

	public void onModifyClick(View view) {
		Toast.makeText(this, R.string.do_not_modify, Toast.LENGTH_SHORT)
				.show();
	}

	public void onBackClick(View view) {
		finish();
	}

	public void onLogoutClick(View view) {
		new LogoutTask(this).execute();
	}

	public void onSaveClick(View view) {
		email = ((EditText) findViewById(R.id.editEmail)).getText().toString();
		if (email.equals("")) {
			Toast.makeText(this, R.string.input_email_address, Toast.LENGTH_LONG).show();
		} else {
			userName = ((EditText) findViewById(R.id.editUserName)).getText().toString();
			if (userName.equals("")) {
				Toast.makeText(this, R.string.input_user_name, Toast.LENGTH_LONG).show();
			} else {
				// Gender is stored as "M" when the male button is checked and "F" otherwise;
				// SaveProfileTask gets no arguments, with the values left in the email, userName
				// and gender fields.
				if (((RadioButton) findViewById(R.id.radioMale)).isChecked()) {
					gender = "M";
				} else {
					gender = "F";
				}
				new SaveProfileTask(this).execute();
			}
		}
	}

	/**
	 * 创建一个用于保存拍摄图片的文件，输出到此文件中
	 */
	final void createPhotoUri() {
		File tempFileDir = new File(StoragePaths.tempDir);
		try {
			// createTempFile adds a generated part to the name, so each call yields a new file; on
			// IOException photoUri keeps its previous value.
			File photoFile = File.createTempFile("profile_cature_temp", ".jpg", tempFileDir);
			photoUri = Uri.fromFile(photoFile);
		} catch (IOException e) {
			Logger.error(className, e);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled: code 1 crops the file already at photoUri, code 2
		// crops the image URI returned in the result, and code 3 is the finished crop started by
		// cropImage, loaded from photoUri.
		if (resultCode == RESULT_OK) {
			photoChanged = true;
		
			// 启动裁剪
			if (requestCode == 1) {
				cropImage(photoUri);
			} else if (requestCode == 2) {
				cropImage(data.getData());
			} else if (requestCode == 3) {
				Picasso.with(this).load(photoUri).into((ImageView) findViewById(R.id.imageViewPhoto));
			}
	
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void cropImage(Uri photoUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");

		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);

		// The source was already taken from the parameter, so replacing the field here only
		// changes where the cropped 320 by 320 square is written.
		createPhotoUri();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, this.photoUri);

		startActivityForResult(intent, 3);
	}
}
