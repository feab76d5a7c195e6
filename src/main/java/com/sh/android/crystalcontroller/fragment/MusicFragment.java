/*
 * Stub tab content built on ListenBaseFragment. loadData blocks its calling thread for two
 * seconds, draws a random number, builds the three LoadingPager states and posts an empty runnable
 * to mHandler. initSuccessView returns a centred blue TextView showing the class's simple name.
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

public class MusicFragment extends ListenBaseFragment {
	private static final String TAG = "MusicFragment";
	/**
	 * new Handler() binds to the looper of the thread that constructs the fragment.
	 */
	Handler mHandler = new Handler();
	@Override
	public void loadData() {
		//睡眠2s
		SystemClock.sleep(2000);

		Random r = new Random();
		r.nextInt(3);
		LoadingPager.LoadedResultState[] states = {LoadingPager.LoadedResultState.SUCCESS,
				LoadingPager.LoadedResultState.ERROR,LoadingPager.LoadedResultState.LOADING};
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	protected View initSuccessView() {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		// The text is the runtime class's simple name, here "MusicFragment".
		view.setText(getClass().getSimpleName());
		view.setTextColor(Color.BLUE);
		return view;
	}

}
