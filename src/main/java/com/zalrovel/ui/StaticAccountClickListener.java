/*
 * Routes clicks on the static account screen by view id. The accountstatic view closes the screen,
 * while staticpsettle and staticpcash both open SysFetchCash from the activity's context. Any
 * other id is ignored.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

class StaticAccountClickListener implements View.OnClickListener {

    StaticAccountClickListener(StaticAccountActivity activity) {
        this.activity = activity;
    }

    final StaticAccountActivity activity;

    public void onClick(View view) {
        if (view.getId() == R.id.accountstatic) {
            activity.finish();
        } else if (view.getId() == R.id.staticpsettle) {
            Intent intent = new Intent(activity.context, SysFetchCash.class);
            activity.startActivity(intent);
        } else if (view.getId() == R.id.staticpcash) {
            Intent intent = new Intent(activity.context, SysFetchCash.class);
            activity.startActivity(intent);
        }
    }
}
