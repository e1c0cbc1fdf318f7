/*
 * Click handler that shows the activity's welcome dialog and then dismisses the dialog it was
 * given.
 */
package com.fendelix.fendelix;

import android.app.Dialog;
import android.view.View;

class ResetAndDismissListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    ResetAndDismissListener(MainActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        
        // Show the welcome screen dialog
        activity.showWelcomeDialog();
        
        // This runs after showWelcomeDialog, so the welcome dialog is requested before this one
        // closes.
        dialog.dismiss();
    }

}
