/*
 * Closes the picture upload screen on any click it receives, whichever view was tapped.
 */
package com.zalrovel.ui;

import android.view.View;

class UserPicUploadCloseListener implements View.OnClickListener {
   final UserPicUploadActivity activity;

   UserPicUploadCloseListener(UserPicUploadActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      activity.finish();
   }
}
