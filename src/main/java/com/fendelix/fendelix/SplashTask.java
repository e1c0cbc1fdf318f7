/*
 * Runs Splash.preload off the UI thread with the first Activity passed to execute and the splash's
 * application context, then marks the Splash activity as loaded on the UI thread. The generic
 * AsyncTask callbacks only cast their arguments and hand them to the typed helpers.
 */
package com.fendelix.fendelix;

import android.app.Activity;
import android.os.AsyncTask;

class SplashTask extends AsyncTask {
    final Splash activity;

    SplashTask(Splash activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Void loadInBackground(Activity... params) {
        Splash.preload(params[0], activity.getApplicationContext());
        return null;
    }

    protected void handleProgress(Void... progress) {
    }

    protected void markLoaded(Void x) {
        this.activity.loaded = true;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadInBackground((Activity[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        markLoaded((Void) result);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        handleProgress((Void[]) values);
    }
}
