/*
 * Static launchers for system screens and apps, plus torch control through one shared Camera.
 * Launchers that catch errors return 0 on success and a non-zero code on failure: 1 for most, 2
 * for openApplication. The torch methods return 0 or -1. openFlashlight leaves the Camera open in
 * the static field so closeFlashlight can turn the torch off and release it.
 */
package com.sh.android.macgicrubik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

public class SystemUtils {

	/**
	 * Held only while the torch is on; null means no Camera is held.
	 */
	private static Camera camera;
	
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Exceptions are not
     * caught here.
     */
    public static void home(Context context) {
    	Intent intent = new Intent(Intent.ACTION_MAIN);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
	public static int openCamera(Activity context) {
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The result comes back to the Activity's onActivityResult with request code 2. A
			// throw, such as no app handling the capture intent, gives 1.
			context.startActivityForResult(intent, 2);
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}
	
	public static void callPhone(Context context, String strMobile) {
		// Has no try/catch, so a failed start throws to the caller. ACTION_CALL dials directly and
		// needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strMobile));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int openSMS(Context context, String name, String message) {
		try {
			// name goes into the smsto: URI as the recipient.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + name));
			intent.putExtra("sms_body", message);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}
	
	public static int openPhoto(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}
	
	public static int openFlashlight(Context context) {
		// A held Camera means the torch is already on, so a second call returns 0 without changes.
		if(camera == null) {
			try {
				camera = Camera.open();
				Camera.Parameters mParameters;
				mParameters = camera.getParameters();
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(mParameters);
			} catch (Exception e) {
				// On any failure the Camera is released and cleared so that a later call can open
				// it again.
				if (camera != null) {
					camera.release();
					camera = null;
				}
				return -1;
			}
		}
		return 0;
	}

	public static int closeFlashlight(Context context) {
		// Without a held Camera, one is opened just to switch the flash off, and -1 is returned if
		// that open fails.
		if(camera == null ) {
			try {
				camera = Camera.open();
			} catch (Exception e) {
				return -1;
			}
		}
		Camera.Parameters mParameters;
		mParameters = camera.getParameters();
		mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(mParameters);
		// Release and clear happen on every successful path, so the next openFlashlight opens the
		// Camera afresh.
		camera.release();
		camera = null;
		return 0;
	}
	
	public static int openCalculator(Context context) {
		try {
			Intent mIntent = new Intent();
			// Uses an explicit component; on devices without this calculator the start throws and
			// 1 is returned.
			mIntent.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}
	
	public static int openApplication(Context context, String packageName) {
		PackageManager packageManager;
		try {
			packageManager = context.getPackageManager();
			Intent it = packageManager.getLaunchIntentForPackage(packageName);
			// A null launch intent means the package is missing or has no launchable activity.
			// That case gives 2, as does any exception.
			if (it != null) {
		    	it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			} else {
				return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		return 0;
	}

	public static boolean isInstallByread(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
