/*
 * Opens the system camera once, on first creation. When the camera returns, the screen shows the
 * bitmap from the "data" extra, saves it as a JPEG named by the current time under dranero/photo
 * on external storage, and asks the media scanner to index the file. A cancel or a missing result
 * closes the screen.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.macgicrubik.utils.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照 (the "自拍" command): takes a photo with the system camera, shows it and keeps it in the
 * same folder as the other camera command.
 */
public class CameraActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		setTitle("拍照");
		// savedInstanceState is null only on first creation, so a recreated screen, for example
		// after rotation, does not launch the camera again.
		if (savedInstanceState == null && SystemUtils.openCamera(this) != 0) {
			showToast("打开照相机失败");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			finish();
			return;
		}
		Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
		((ImageView) findViewById(R.id.camera_photo)).setImageBitmap(photo);
		File dir = new File(Environment.getExternalStorageDirectory(), "dranero/photo");
		// The name has one-second resolution: a photo taken at 14:05:09 gets a name ending in
		// 140509.jpg.
		File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
		try {
			// mkdirs returns false when the folder already exists and that result is ignored; a
			// real failure shows up as an exception from FileOutputStream.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// The scan broadcast makes the new file visible to gallery apps without waiting for a
			// full media rescan.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			showToast("图片保存至" + dir);
		} catch (Exception e) {
			showToast("图片保存失败");
		}
	}
}
