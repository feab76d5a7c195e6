/*
 * Encodes the whole "data" extra, password and type included, as a 400 by 400 pixel QR code, and
 * labels it with the text before the first "##".
 */
package com.sh.android.crystalcontroller.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;

import java.util.Collections;

/**
 * Shows the network SettingWifiDialog passes (extra "data", "name##password##type") as a QR code
 * for the device to scan, with the network's name beneath it.
 */
public class ErweimaActivity extends BasicActivity {

	/**
	 * Width and height in pixels of both the encoded matrix and the bitmap.
	 */
	private static final int SIZE = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweima);
		setTitle("二维码");
		String data = getIntent().getStringExtra("data");
		((TextView) findViewById(R.id.erweima_ssid)).setText(data.split("##")[0]);
		try {
			// The character-set hint makes the encoder write the text as UTF-8, which matters for
			// network names outside ASCII.
			BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, SIZE, SIZE,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			int[] pixels = new int[SIZE * SIZE];
			for (int i = 0; i < pixels.length; i++) {
				// The flat array is row-major: index i is column i % SIZE of row i / SIZE, so i =
				// 401 is column 1 of row 1.
				pixels[i] = matrix.get(i % SIZE, i / SIZE) ? Color.BLACK : Color.WHITE;
			}
			((ImageView) findViewById(R.id.erweima_image))
					.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
		} catch (WriterException e) {
			// If encoding fails, only the name label is filled and the image stays empty.
			showToast("二维码生成失败");
		}
	}
}
