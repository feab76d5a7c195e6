package com.sh.android.crystalcontroller.dialog;

import android.content.Context;
import android.view.View;

import com.sh.android.crystalcontroller.activity.Unity3dOperation;

/**
 * BaseDialog with resource lookups by name, and dealDialog for dialogs opened from a service,
 * which need a system-level window.
 */
public class OtherDialog extends BaseDialog {

    public OtherDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Like createDialog, with the window raised to the system alert level. */
    public BaseDialog dealDialog(View view) {
        isServer = true;
        return createDialog(view);
    }

    public int getId(String name) {
        return Unity3dOperation.unityId(mContext, name, "id");
    }

    public int getLa(String name) {
        return Unity3dOperation.unityId(mContext, name, "layout");
    }

    public int getDr(String name) {
        return Unity3dOperation.unityId(mContext, name, "drawable");
    }
}
