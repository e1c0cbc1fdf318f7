/*
 * Click handler that closes the dialog passed to its constructor whenever the attached view is
 * clicked.
 */
package com.fendelix.fendelix;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    DialogDismissListener(MainActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The view argument is not checked.
        dialog.dismiss();
    }
    
}
