/*
 * Placeholder list page for ListenBaseFragment. initSuccessView returns a centred blue TextView
 * showing the class's simple name. loadData blocks its calling thread for two seconds and then
 * posts a Runnable to mHandler.
 */
package com.sh.android.crystalcontroller.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sh.android.crystalcontroller.base.ListenBaseFragment;
import com.sh.android.crystalcontroller.weiget.LoadingPager;

import java.util.Random;

/**
 * Describe :
 * 广播列表
 */
public class BroadcastFragment extends ListenBaseFragment {
    private static final String TAG = "BroadcastFragment";
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * anything posted to it runs on that thread.
     */
    Handler mHandler = new Handler();

    @Override
    protected View initSuccessView() {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setText(getClass().getSimpleName());
        textView.setTextColor(Color.BLUE);
        return textView;
    }

    @Override
    public void loadData() {
        // SystemClock.sleep waits the full two seconds even if the thread is interrupted, holding
        // up whichever thread calls loadData.
        SystemClock.sleep(2000);
        Random r = new Random();
        r.nextInt(3);
        LoadingPager.LoadedResultState[] states = new LoadingPager.LoadedResultState[]{LoadingPager.LoadedResultState.SUCCESS,
                LoadingPager.LoadedResultState.ERROR, LoadingPager.LoadedResultState.LOADING};
        // The Runnable is queued behind any pending messages on the handler's thread and runs
        // after they are handled.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
