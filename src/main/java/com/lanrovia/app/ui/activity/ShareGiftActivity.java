/*
 * Share screen for a gift that reuses the app share layout. The gift arrives as a parcelable
 * extra, its name fills the message template, and a text watcher keeps the 180-character remainder
 * current. Sharing sends the edited text as plain text.
 */
package com.lanrovia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.GiftResponse;

public class ShareGiftActivity extends Activity {
    GiftResponse gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);

        // The gift extra must be present, because its name is read right away.
        gift = getIntent().getParcelableExtra("gift");
        ((EditText) findViewById(R.id.editShare))
                .setText(getString(R.string.share_gift_param, gift.getName()));

        ((EditText) findViewById(R.id.editShare)).addTextChangedListener(new ShareGiftTextWatcher(this));
        updateCharacterCount();
    }

    public void onShare(View view) {
        String content = ((EditText) findViewById(R.id.editShare)).getText().toString();
        // An empty message shows a hint instead of sending.
        if (content.length() == 0) {
            Toast.makeText(this, R.string.input_share_content, Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.lanrovia_share));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    }

    final void updateCharacterCount() {
        int length = ((EditText) findViewById(R.id.editShare)).length();

        // For example, 40 characters leaves 140, and the count goes negative past 180.
        int remain = 180 - length;

        ((TextView) findViewById(R.id.txtCharacterCount)).setText(getString(
                R.string.input_characters, remain));
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void onBackClick(View view) {
        finish();
    }
}
