package com.rennovo.popupdialoglib.listener;

import android.app.Dialog;

/** Called by the PopupDialog's button. The screens subclass it and call super to dismiss. */
public class OnDialogButtonClickListener {

    public void onDismissClicked(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
