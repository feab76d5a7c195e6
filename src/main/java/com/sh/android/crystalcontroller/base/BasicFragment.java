package com.sh.android.crystalcontroller.base;

import android.support.v4.app.Fragment;

import com.sh.android.crystalcontroller.activity.Unity3dOperation;

/**
 * Fragment base with resource lookups by name, e.g. getLa("fragment_air") for R.layout.fragment_air.
 * They need the fragment to be attached.
 */
public class BasicFragment extends Fragment {

    public int getUnityId(String name, String type) {
        return Unity3dOperation.unityId(getActivity(), name, type);
    }

    public int getId(String name) {
        return getUnityId(name, "id");
    }

    /**
     * 获取应用包名下drawable id  @eg "R.drawable.Xxxxxx"
     */
    public int getDr(String name) {
        return getUnityId(name, "drawable");
    }

    public int getLa(String name) {
        return getUnityId(name, "layout");
    }

    public int getCo(String name) {
        return getUnityId(name, "color");
    }
}
