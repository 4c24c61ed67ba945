/*
 * Shows a notice with no title and a transparent window background, holding a main message and an
 * optional sub message. The first touch anywhere closes it. The constructors only store the text,
 * and onCreate applies it once the layout exists.
 */
package com.lanrovia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanrovia.app.R;

public class NoticeDialog extends Dialog {

    String mainMessage;
    String subMessage;

    public NoticeDialog(Context context, String mainMessage, String subMessage) {
        super(context);
        this.mainMessage = mainMessage;
        this.subMessage = subMessage;
    }

    /**
     * This form sets no sub message, so the sub text view ends up hidden.
     */
    public NoticeDialog(Context context, int resId) {
        super(context);
        this.mainMessage = context.getString(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The back key cannot cancel it, so it closes through the touch handler below or a
        // caller's dismiss.
        setCancelable(false);

        setContentView(R.layout.dialog_notice);

        setMainMessage(mainMessage);
        setSubMessage(subMessage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is consumed and dismisses the dialog, so child views never receive it.
        dismiss();
        return true;
    }

    public void setMainMessage(String message) {
        ((TextView) findViewById(R.id.textViewMessageMain)).setText(message);
    }

    public void setSubMessage(String message) {
        // A null or empty message hides the sub view with GONE, which frees its layout space.
        if (message != null && !message.isEmpty()) {
            ((TextView) findViewById(R.id.textViewMessageSub)).setText(message);
        } else {
            findViewById(R.id.textViewMessageSub).setVisibility(View.GONE);
        }
    }
}
