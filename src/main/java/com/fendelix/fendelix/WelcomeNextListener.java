/*
 * Moves the welcome dialog between pages of the welcome_pages string array: the current index
 * travels in the tags of both dialog buttons, and each click adds a step to it, updates the text
 * and tags, or dismisses the dialog past the last page.
 */
package com.fendelix.fendelix;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class WelcomeNextListener implements View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;

    WelcomeNextListener(MainActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        turnPage(v, 1);
    }

    /** Shows the page step pages away from the one in the button's tag, closing after the last */
    void turnPage(View v, int step) {
        String[] pages = activity.getResources().getStringArray(R.array.welcome_pages);
        // The tag holds the shown page index; with three pages, tag 2 plus step 1 gives 3, which
        // is past the end, so the dialog closes.
        int page = (Integer) v.getTag() + step;

        if (page >= pages.length) {
            dialog.dismiss();
            return;
        }
        Button bPrev = (Button) dialog.findViewById(R.id.button1);
        Button bNext = (Button) dialog.findViewById(R.id.button2);
        // Both buttons carry the same index, so whichever one is clicked next starts from the page
        // now shown.
        bPrev.setTag(page);
        bNext.setTag(page);
        // Disabling Previous on page 0 keeps a step of -1 from being applied there.
        bPrev.setEnabled(page > 0);
        ((TextView) dialog.findViewById(R.id.welcome_text)).setText(pages[page]);
    }

}
