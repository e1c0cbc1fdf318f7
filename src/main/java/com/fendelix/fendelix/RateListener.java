/*
 * Turns a click into an ACTION_VIEW intent for a market: details URI carrying the hosting
 * activity's package name, started from that same activity.
 */
package com.fendelix.fendelix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateListener implements View.OnClickListener {
    final MainActivity activity;

    RateListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open the app's page in the store
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

}
