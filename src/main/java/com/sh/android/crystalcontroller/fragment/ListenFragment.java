/*
 * Tabbed container: onCreateView inflates listen_fragment and finds the pager and tab strip.
 * onActivityCreated loads the tab titles from R.array.listen_tabs, gives the pager a
 * ListenPagerAdapter and binds the strip to the pager. The order matters because the adapter reads
 * mTabs, and PagerSlidingTabStrip.setViewPager throws if the pager has no adapter yet.
 */
package com.sh.android.crystalcontroller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicFragment;
import com.sh.android.crystalcontroller.factory.ListenFragmentFactory;

public class ListenFragment extends BasicFragment {
    private static final String TAG = "ListenFragment";
    private View view;
    private ViewPager mListen_viewpager;
    private PagerSlidingTabStrip mListen_tabs;
    private String[] mTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.listen_fragment, container, false);
        mListen_viewpager = (ViewPager) view.findViewById(R.id.listen_viewpager);
        mListen_tabs = (PagerSlidingTabStrip) view.findViewById(R.id.listen_tabs);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTabs = getActivity().getResources().getStringArray(R.array.listen_tabs);
        // getChildFragmentManager ties the tab pages to this fragment's lifecycle.
        mListen_viewpager.setAdapter(new ListenPagerAdapter(getChildFragmentManager()));

        // Must follow setAdapter because the strip builds its tabs from the adapter's titles and
        // count.
        mListen_tabs.setViewPager(mListen_viewpager);
    }

    class ListenPagerAdapter extends FragmentPagerAdapter {

        public ListenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from the string array, so position must stay below
            // mTabs.length.
            return mTabs[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
            // position yet, so the factory runs once per position while that manager keeps the
            // page.
            return ListenFragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // Both branches return the array length; an empty array gives a pager with no pages.
            return mTabs.length != 0 ? mTabs.length : 0;
        }
    }
}
