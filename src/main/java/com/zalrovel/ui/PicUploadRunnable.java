package com.zalrovel.ui;

import android.widget.ImageView;

import com.zalrovel.util.PicUploader;

class PicUploadRunnable implements Runnable {
   private final ImageView imageView;
   final PicUploadClickListener outer;

   PicUploadRunnable(PicUploadClickListener outer,ImageView imageView) {
      this.outer = outer;
      this.imageView = imageView;
   }
   @Override
   public void run() {
      (new PicUploader(outer.activity,outer.activity.progressDialog)).upload(outer.activity.fileName,outer.activity.filePath);
      outer.activity.filePath = null;
      imageView.post(new Runnable() {
         public void run() { imageView.setImageBitmap(null); }
      });
   }
};
