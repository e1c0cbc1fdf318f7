/*
 * Reuses WelcomeNextListener's page turning with a step of -1, moving the welcome dialog back one
 * page.
 */
package com.fendelix.fendelix;

import android.app.Dialog;
import android.view.View;

class WelcomePrevListener extends WelcomeNextListener {

    WelcomePrevListener(MainActivity activity, Dialog dialog){
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        turnPage(v, -1);
    }

}
