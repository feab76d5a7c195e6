/*
 * Opens the system camera once, on first creation, and tries to decode a QR code from the bitmap
 * in the returned "data" extra. The screen then shows the photo together with either the decoded
 * text or a not-found message.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.macgicrubik.utils.SystemUtils;

/**
 * 扫一扫: takes a photo of a QR code with the system camera and shows the text it holds.
 */
public class MipcaActivityCapture extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mipca_capture);
		setTitle("扫一扫");
		// savedInstanceState is null only on first creation, so recreating the screen does not
		// launch the camera again.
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
		Bitmap photo = (Bitmap) data.getExtras().get("data");
		((ImageView) findViewById(R.id.capture_photo)).setImageBitmap(photo);
		int w = photo.getWidth(), h = photo.getHeight();
		int[] pixels = new int[w * h];
		// A stride of w copies the whole bitmap, row by row, into ARGB ints, the pixel format
		// RGBLuminanceSource takes.
		photo.getPixels(pixels, 0, w, 0, 0, w, h);
		TextView result = (TextView) findViewById(R.id.capture_result);
		try {
			// ReaderException covers no code found as well as checksum and format failures, and
			// each of these shows the same message.
			result.setText(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
		} catch (ReaderException e) {
			result.setText("未识别到二维码");
		}
	}
}
