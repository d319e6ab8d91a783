/*
 * Lets the user pick an image and upload it. Tapping the picture opens the system content picker.
 * onActivityResult turns the picked image into a file path and a name and shows it. The submit and
 * back buttons hand over to PicUploadClickListener and UserPicUploadCloseListener. fileName and
 * filePath stay null until a picture has been picked.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * 头像上传：点击图片选择本地图片，上传按钮交给 PicUploadClickListener。
 */
public class UserPicUploadActivity extends Activity {
	String fileName;
	String filePath;
	ProgressDialog progressDialog;
	ImageView choosePic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_pic_upload);
		choosePic = (ImageView) findViewById(R.id.u_pic_upload_choisePic);
		choosePic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Request code 1 is not checked in onActivityResult, so any successful result with
				// data is treated as the picked image.
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			}
		});
		findViewById(R.id.u_pic_upload_submit).setOnClickListener(new PicUploadClickListener(this));
		findViewById(R.id.u_pic_upload_back).setOnClickListener(new UserPicUploadCloseListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without a URI, returns early and keeps the earlier choice.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		// The URI's own path is the fallback; for a content URI this is the path component, not a
		// file location.
		filePath = uri.getPath();
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			// A row whose DATA column is null keeps the fallback path.
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				filePath = cursor.getString(0);
			}
			cursor.close();
		}
		// The name is the last path segment: /sdcard/DCIM/a.jpg gives a.jpg.
		fileName = new File(filePath).getName();
		choosePic.setImageURI(uri);
	}
}
