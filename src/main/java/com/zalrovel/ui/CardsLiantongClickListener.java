/*
 * Turns a tap on an amount tile into a dialog request by position: TILES and CASH are parallel
 * arrays, so a tile id must sit at the same index as its face value.
 */
package com.zalrovel.ui;

import android.view.View;

/** Amount tile → confirm dialog; the dialog id is the face value of the tile. */
class CardsLiantongClickListener implements View.OnClickListener {
    private static final int[] TILES = {R.id.lt20, R.id.lt30, R.id.lt50, R.id.lt100, R.id.lt300, R.id.lt500};
    private static final int[] CASH = {20, 30, 50, 100, 300, 500};
    final Cards_liantong_Activity activity;

    CardsLiantongClickListener(Cards_liantong_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        for (int i = 0; i < TILES.length; i++) {
            if (view.getId() == TILES[i]) {
                // E.g. a tap on R.id.lt50 matches at i = 2 and calls showDialog(50); an id not in
                // TILES shows nothing.
                activity.showDialog(CASH[i]);
            }
        }
    }
}
