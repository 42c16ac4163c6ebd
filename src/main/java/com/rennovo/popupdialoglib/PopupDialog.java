/*
 * Wraps an Android Dialog that is built only when showDialog runs: the chained setters just store
 * values, and each showDialog reads them into a fresh Dialog. The style picks both the heading
 * colour and whether the button or the spinner shows.
 */
package com.rennovo.popupdialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennovo.R;
import com.rennovo.popupdialoglib.listener.OnDialogButtonClickListener;

/**
 * A small dialog (layout popup_dialog): heading in the style's colour, description, and either
 * one OK button (which calls the listener's onDismissClicked) or, for Styles.PROGRESS, a spinner.
 * getInstance returns a new wrapper each call.
 */
public class PopupDialog {

    public Context context;
    public Dialog dialog;
    public Styles style = Styles.ALERT;
    public String heading = "";
    public String description = "";
    public boolean cancelable = true;

    public PopupDialog(Context context) {
        this.context = context;
    }

    public static PopupDialog getInstance(Context context) {
        return new PopupDialog(context);
    }

    public PopupDialog setStyle(Styles style) {
        this.style = style;
        return this;
    }

    public PopupDialog setHeading(String heading) {
        this.heading = heading;
        return this;
    }

    public PopupDialog setDescription(String description) {
        this.description = description;
        return this;
    }

    public PopupDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Each call replaces the dialog field, so a Dialog from an earlier call that is still showing
     * can no longer be closed through dismissDialog.
     */
    public void showDialog(final OnDialogButtonClickListener listener) {
        dialog = new Dialog(context);
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_dialog);
        dialog.setCancelable(cancelable);

        TextView headingView = dialog.findViewById(R.id.popup_heading);
        headingView.setText(heading);
        // style must be non-null here; setStyle(null) ends in a NullPointerException.
        headingView.setTextColor(Color.parseColor(style.colour));
        TextView descriptionView = dialog.findViewById(R.id.popup_description);
        descriptionView.setText(description);
        // A null or empty description hides the view, so only the heading shows.
        descriptionView.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);

        ProgressBar progress = dialog.findViewById(R.id.popup_progress);
        Button button = dialog.findViewById(R.id.popup_button);
        // A PROGRESS dialog has no button, so it closes only through dismissDialog or, when
        // cancelable, the back key.
        if (style == Styles.PROGRESS) {
            progress.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            // With a listener the button leaves dismissal to it: the base
            // OnDialogButtonClickListener dismisses, but a subclass that does not call super keeps
            // the dialog open.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDismissClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /** Dismisses the dialog if it is showing; calling it again does nothing. */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
