/*
 * Fragment base that wraps each subclass's content in a LoadingPager, forwarding the pager's
 * loadData and initSuccessView callbacks to the subclass's own abstract methods.
 */
package com.sh.android.crystalcontroller.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sh.android.crystalcontroller.weiget.LoadingPager;

public abstract class ListenBaseFragment extends BasicFragment {

	private static final String TAG = ListenBaseFragment.class.getSimpleName();
	public LoadingPager mLoadingPager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The pager is created once and reused when the view is recreated, but a load is triggered
		// on every onCreateView.
		if (mLoadingPager == null) {
			mLoadingPager = new LoadingPager(getActivity()) {
				@Override
				public void loadData() {
					ListenBaseFragment.this.loadData();
				}

				@Override
				protected View initSuccessView() {
					return ListenBaseFragment.this.initSuccessView();
				}
			};
		}

		mLoadingPager.triggerLoadData();

		return mLoadingPager;
	}

	protected abstract View initSuccessView();

	public abstract void loadData();

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
