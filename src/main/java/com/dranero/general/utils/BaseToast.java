/*
 * Shows the text as a short or long toast. Each call makes a new Toast, so calls made in a row
 * queue up.
 */
package com.dranero.general.utils;

import android.content.Context;
import android.widget.Toast;

public class BaseToast {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toastLongTime(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
