/*
 * Splash timer that waits about three seconds. If the Splash activity reports loaded, it sends the
 * elapsed load time to Google Analytics and opens MainActivity. The activity is finished in every
 * case, including after an interrupt.
 */
package com.fendelix.fendelix;

import android.content.Intent;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class SplashThread extends Thread {
    final Splash activity;

    SplashThread(Splash activity) {
        this.activity = activity;
    }

    public void run(){
        try {
            // Thirty 100 ms sleeps, with i going 0, 100, ... 2900, about 3000 ms in all.
            for (int i = 0; i < 3000; i += 100) {
                sleep(100);
            }

            //start the main screen only if preloading has finished
            if (this.activity.loaded) {
                // Measured from the activity's startTime, so the value includes the wait above.
                this.activity.loadTime = System.currentTimeMillis() - this.activity.startTime;
                if(this.activity.loadTime > 1)
                {
                    EasyTracker.getInstance(this.activity.getApplicationContext())
                            .send(MapBuilder.createTiming("splash", this.activity.loadTime,
                                    "load time", null).build());
                }
                Intent executeMain = new Intent(this.activity.getApplicationContext(), MainActivity.class);
                this.activity.startActivity(executeMain);
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        finally {
            // Runs whether or not loaded was set, so an unloaded splash closes without opening the
            // main screen.
            this.activity.finish();
        }
    }
}
