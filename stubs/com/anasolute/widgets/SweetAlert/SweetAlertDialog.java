// Stand-in for the maker's SweetAlertDialog widget (com.anasolute.widgets.SweetAlert), built on
// android.app.AlertDialog.
package com.anasolute.widgets.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

/**
 * Confirm, cancel and neutral become the positive, negative and neutral buttons. A click calls
 * the matching listener with this dialog and does not dismiss it; with no listener set, a click
 * dismisses. Type 2 (success) and 3 (warning) only pick the icon.
 */
public class SweetAlertDialog extends AlertDialog {

    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener neutralListener;
    /**
     * One of BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL, or 0 for none.
     */
    private int focusedButton = 0;

    public SweetAlertDialog(Context context, int type) {
        super(context);
        setIcon(type == 3 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
    }

    public SweetAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        setButtonText(BUTTON_POSITIVE, text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        setButtonText(BUTTON_NEGATIVE, text);
        return this;
    }

    public SweetAlertDialog setNeutralText(String text) {
        setButtonText(BUTTON_NEUTRAL, text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setNeutralClickListener(OnSweetClickListener listener) {
        this.neutralListener = listener;
        return this;
    }

    /**
     * Takes AlertDialog's button constants, e.g. -3 (BUTTON_NEUTRAL). Focus is requested once the
     * dialog is shown, or at once if it is already showing.
     */
    public SweetAlertDialog setFocusedButton(int whichButton) {
        this.focusedButton = whichButton;
        if (isShowing()) {
            requestButtonFocus();
        }
        return this;
    }

    public void dismissWithAnimation() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons exist only now. Their own click listeners replace AlertDialog's, which
        // would dismiss the dialog after every click.
        bindButton(BUTTON_POSITIVE);
        bindButton(BUTTON_NEGATIVE);
        bindButton(BUTTON_NEUTRAL);
    }

    @Override
    public void show() {
        super.show();
        requestButtonFocus();
    }

    private void setButtonText(int whichButton, String text) {
        Button button = getButton(whichButton);
        if (button == null) {
            setButton(whichButton, text, (DialogInterface.OnClickListener) null);
        } else {
            // Already created: AlertDialog no longer reads setButton, so update the view.
            button.setText(text);
            button.setVisibility(Button.VISIBLE);
        }
    }

    private void bindButton(int whichButton) {
        Button button = getButton(whichButton);
        if (button != null) {
            button.setOnClickListener(view -> onButtonClicked(whichButton));
        }
    }

    private void onButtonClicked(int whichButton) {
        OnSweetClickListener listener;
        if (whichButton == BUTTON_POSITIVE) {
            listener = confirmListener;
        } else if (whichButton == BUTTON_NEGATIVE) {
            listener = cancelListener;
        } else {
            listener = neutralListener;
        }
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    private void requestButtonFocus() {
        Button button = focusedButton == 0 ? null : getButton(focusedButton);
        if (button != null) {
            // Also in touch mode, where a plain button cannot take focus; as it is focused
            // already, the first tap still clicks it.
            button.setFocusableInTouchMode(true);
            button.requestFocus();
        }
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
