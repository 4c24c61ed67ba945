/*
 * Builds a yes/no dialog with no title and a transparent window background. Its cancel button
 * cancels it, and its OK button passes the click to the ConfirmListener set through setListener.
 * The back key cannot cancel it. Each text setter looks its view up in the content view set in
 * onCreate, so it needs the dialog created (shown) first.
 */
package com.lanrovia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanrovia.app.R;

public class ConfirmDialog extends Dialog {

    /**
     * OkClickListener reads this at click time, so it may be set before or after showing. The OK
     * click does not dismiss the dialog itself.
     */
    ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCancelable(false);

        setContentView(R.layout.dialog_confirm);

        findViewById(R.id.buttonCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.buttonOk).setOnClickListener(new OkClickListener(this));
    }

    public void setMessage(int contentStringId) {
        ((TextView) findViewById(R.id.txtQuestionDialogContent)).setText(contentStringId);
    }

    public void setMessage(CharSequence content) {
        ((TextView) findViewById(R.id.txtQuestionDialogContent)).setText(content);
    }

    public void setCancelText(String cancelText) {
        ((Button) findViewById(R.id.buttonCancel)).setText(cancelText);
    }

    public void setCancelText(int cancelTextId) {
        ((Button) findViewById(R.id.buttonCancel)).setText(cancelTextId);
    }

    public void setOkText(String okText) {
        ((Button) findViewById(R.id.buttonOk)).setText(okText);
    }

    public void setOkText(int okTextId) {
        ((Button) findViewById(R.id.buttonOk)).setText(okTextId);
    }
}
