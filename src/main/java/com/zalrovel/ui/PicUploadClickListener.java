/*
 * Starts an upload of the chosen picture when clicked. It creates the activity's shared progress
 * dialog on first use and refuses with a toast while filePath is null. Otherwise it shows the
 * dialog and runs PicUploadRunnable on a new thread, so the upload stays off the UI thread.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class PicUploadClickListener implements View.OnClickListener {
   final UserPicUploadActivity activity;
   PicUploadClickListener(UserPicUploadActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      final ImageView imageView = (ImageView)activity.findViewById(R.id.u_pic_upload_choisePic);
      System.out.println(activity.fileName + "------------" + activity.filePath);
      if (activity.progressDialog == null) {
         activity.progressDialog = new ProgressDialog(activity);
      }

      if (activity.filePath == null) {
         Toast.makeText(activity.getApplicationContext(), "请选择图片！", Toast.LENGTH_LONG).show();
      } else {
         activity.progressDialog.setMessage("正在上传,请稍候......");
         activity.progressDialog.show();
         new Thread(new PicUploadRunnable(this,imageView)).start();
      }
   }
}
