/*
 * Shows the complaint form and handles its two buttons. onCommitClick trims the typed text and
 * either shows a prompt toast or starts a ComplaintSubmitTask with it. onBackClick simply closes
 * the screen.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrovia.app.R;

/**
 * The complaint and suggestion form. An empty text is refused; otherwise ComplaintSubmitTask sends
 * it, and the screen closes once the user has seen it was sent.
 */
public class MyComplaintActivity extends Activity {
    public static final String TAG = MyComplaintActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complaint);
    }

    public void onCommitClick(View view) {
        // Text made only of spaces trims to length 0 and is refused like empty text. The trimmed
        // text, not the raw input, is what gets sent.
        String content = ((EditText) findViewById(R.id.editContent)).getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(this, R.string.input_complaint_content, Toast.LENGTH_SHORT).show();
        } else {
            new ComplaintSubmitTask(this).execute(content);
        }
    }

    public void onBackClick(View view) {
        finish();
    }
}
