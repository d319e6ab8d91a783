/*
 * Worker body for one picture upload. It passes the activity's file name, path and progress dialog
 * to PicUploader, then clears filePath so that a new picture must be chosen.
 */
package com.zalrovel.ui;

import android.widget.ImageView;

import com.zalrovel.util.PicUploader;

class PicUploadRunnable implements Runnable {
   private final ImageView imageView;
   final PicUploadClickListener clickListener;

   PicUploadRunnable(PicUploadClickListener clickListener,ImageView imageView) {
      this.clickListener = clickListener;
      this.imageView = imageView;
   }
   @Override
   public void run() {
      (new PicUploader(clickListener.activity,clickListener.activity.progressDialog)).upload(clickListener.activity.fileName,clickListener.activity.filePath);
      clickListener.activity.filePath = null;
      // Views may only be changed on the UI thread, so the preview is cleared through post.
      imageView.post(new Runnable() {
         public void run() { imageView.setImageBitmap(null); }
      });
   }
};
