package com.sh.android.crystalcontroller.weiget;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast that can be taken off screen before its time is up.
 */
public class CToast {
    private final Toast mToast;

    public CToast(Context context, CharSequence text, int duration) {
        mToast = Toast.makeText(context, text, duration);
    }

    public void show() {
        mToast.show();
    }

    public void hide() {
        mToast.cancel();
    }
}
