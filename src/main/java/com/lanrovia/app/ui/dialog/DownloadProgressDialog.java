/*
 * A transparent, title-less dialog that shows download progress as an "n/m" count, a bar, a
 * percent label and a message. Callers show it, then push updates through the setters, each of
 * which writes straight to a view found by id. setCompleted(true) swaps the button label and
 * message using the stored counts. Every setter needs the content view, so each belongs after
 * show().
 */
package com.lanrovia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrovia.app.R;

/**
 * Download progress dialog that cannot be cancelled by back or outside touch. Its cancel button is
 * relabelled as the completion button when done.
 */
public class DownloadProgressDialog extends Dialog {

    /**
     * These defaults stand until setCounts is called, and the completion message uses them.
     */
    int count = 1;
    int total = 2;
    int percent = 0;
    boolean completed = false;

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since a window feature can no longer be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default window background so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCancelable(false);

        setContentView(R.layout.dialog_download_progress);

        // The listener receives this dialog, so the button is its only way out once
        // setCancelable(false) has taken effect.
        findViewById(R.id.buttonCancel).setOnClickListener(new DownloadCancelClickListener(this));
    }

    /**
     * Shown as "count/total", so count 3 and total 10 display "3/10". Call after show(), since the
     * views come from onCreate.
     */
    public void setCounts(int count, int total) {
        // count and total are stored as well as shown, because setCompleted reads them later to
        // build its message.
        this.count = count;
        this.total = total;
        ((TextView) findViewById(R.id.txtDownloadCount)).setText(String.valueOf(count) + "/" + String.valueOf(total));
    }

    public void setMessage(int contentStringId) {
        ((TextView) findViewById(R.id.txtQuestionDialogContent)).setText(contentStringId);
    }

    public void setMessage(CharSequence content) {
        ((TextView) findViewById(R.id.txtQuestionDialogContent)).setText(content);
    }

    /**
     * The value goes unchanged to both the bar and the label: 45 shows "45%". The bar's maximum
     * comes from the layout.
     */
    public void setProgress(int progress) {
        // The stored percent is kept alongside the bar; values outside the layout's range still
        // show as text, e.g. 120 gives "120%".
        this.percent = progress;
        ((ProgressBar) findViewById(R.id.progressBar)).setProgress(progress);
        ((TextView) findViewById(R.id.txtPercent)).setText(String.valueOf(progress) + "%");
    }

    public void setCancelText(int cancelTextId) {
        ((Button) findViewById(R.id.buttonCancel)).setText(cancelTextId);
    }

    /**
     * Passing false only stores the flag and does not restore the earlier texts. True builds its
     * message from the last counts given to setCounts.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;

        if (this.completed) {
            setCancelText(R.string.complete_space);
            // The counts fill the format arguments of download_completed in order, so after
            // setCounts(3, 10) the message is built from 3 and 10.
            setMessage(getContext().getString(R.string.download_completed, count, total));
        }
    }
}
