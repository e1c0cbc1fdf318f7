/*
 * Click handler that dismisses the dialog it was built with, whatever view was clicked.
 */
package com.fendelix.fendelix;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    DialogCloseListener(MainActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The clicked view is ignored; every click closes the dialog.
        dialog.dismiss();

    }

}
