package com.fendelix.fendelix;

import android.content.Intent;

class SplashThread extends Thread {
    final Splash activity;

    SplashThread(Splash activity) {
        this.activity = activity;
    }

    public void run(){
        try {
            for (int i = 0; i < 3000; i += 100) {
                sleep(100);
            }

            //start the main screen only if preloading has finished
            if (this.activity.loaded) {
                this.activity.loadTime = System.currentTimeMillis() - this.activity.startTime;
                if(this.activity.loadTime > 1)
                {
                    com.google.analytics.tracking.android.p.a(this.activity.getApplicationContext())
                            .a(com.google.analytics.tracking.android.au.a("splash", this.activity.loadTime,
                                    "load time", null).a());
                }
                Intent executeMain = new Intent(this.activity.getApplicationContext(), MainActivity.class);
                this.activity.startActivity(executeMain);
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        finally {
            this.activity.finish();
        }
    }
}
