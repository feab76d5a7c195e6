/*
 * Abstract base for the app's layout-backed fragments. A subclass passes its layout id to the
 * constructor. onCreateView inflates that layout, fills context, img_ip and mApplication, then
 * hands over to doOnCreateView. The class holds at most one progress dialog at a time in
 * mConnBleDialog and dismisses it when the view is destroyed. Helpers that touch view or
 * getActivity() work only while the fragment is attached and its view exists.
 */
package com.sh.android.crystalcontroller.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicFragment;
import com.sh.android.crystalcontroller.dialog.ConnectBleDialog;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class BaseFragment extends BasicFragment {
    protected Context context;
    protected String img_ip;
    protected View view;
    protected CrystalAppliction mApplication;
    protected int resoure;
    public ConnectBleDialog mConnBleDialog;

    /**
     * Stores the layout resource id that onCreateView inflates; each subclass supplies its own.
     */
    protected BaseFragment(int resoure) {
        this.resoure = resoure;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the returned view itself;
        // context comes from container, so container must not be null.
        view = inflater.inflate(resoure, container, false);
        context = container.getContext();
        StringBuilder stringBuilder = new StringBuilder(((CrystalAppliction) getActivity().getApplication())
                .getmRequestRootUrl());
        img_ip = stringBuilder.delete(stringBuilder.lastIndexOf(":"), stringBuilder.length()).toString();
        if (getActivity() != null) {
            Activity activity = getActivity();
            mApplication = (CrystalAppliction) activity.getApplication();
        }
        // Runs last, after view, context, img_ip and mApplication are set, so subclasses can rely
        // on all of them here.
        doOnCreateView(savedInstanceState);
        return view;
    }

    protected abstract void doOnCreateView(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // Dismissed before super so no dialog outlives the view that showed it.
        dismissDefaultDialog();
        super.onDestroyView();
    }

    /**
     * Each call dismisses any earlier dialog, then builds a new one and replaces mConnBleDialog. A
     * null msg keeps the dialog's own title.
     */
    public void showDefaultDialog(String msg) {
        dismissDefaultDialog();
        mConnBleDialog = new ConnectBleDialog(getActivity());
        mConnBleDialog.createConfirmDialog();
        if (msg != null) {
            mConnBleDialog.setTitle(msg);
        }
        mConnBleDialog.show();
    }

    public void dismissDefaultDialog() {
        // The field keeps its reference after dismissing, so a later call dismisses that same
        // dialog again.
        if (mConnBleDialog != null) {
            mConnBleDialog.dismiss();
        }
    }

    public String getUserId() {
        return ((CrystalAppliction) getActivity().getApplication()).getLoginRes().userId;
    }

    public String getToken() {
        return ((CrystalAppliction) getActivity().getApplication()).getLoginRes().token;
    }

    /**
     * Searches only the inflated layout, so it can find anything only after onCreateView has run.
     */
    public View findViewById(int viewId) {
        return view.findViewById(viewId);
    }

    protected <T extends View> T findView(int viewId) {
        // Unchecked cast: the caller's target type decides T, and a mismatch fails with
        // ClassCastException where the result is assigned.
        return (T) view.findViewById(viewId);
    }

    public int getSt(String str) {
        // Passes the resource type name "string" with the name to getUnityId; getAr does the same
        // with "array".
        return getUnityId(str, "string");
    }

    public int getAr(String name) {
        return getUnityId(name, "array");
    }

    protected String getURL(String url) {
        // Plain concatenation, so url must carry any separator that the root URL lacks.
        return ((CrystalAppliction) getActivity().getApplication()).getmRequestRootUrl() + url;
    }


    /**
     * 格式化Exception调用堆栈
     *
     * @param e 异常
     * @return String 格式化后的调用堆栈
     */
    protected String getExceptionMessage(Exception e) {
        // printStackTrace writes into this in-memory writer, so the returned text matches what it
        // would print to standard error.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.getBuffer().toString();
    }
}
