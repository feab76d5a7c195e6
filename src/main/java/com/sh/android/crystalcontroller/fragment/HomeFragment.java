/*
 * Hosts a VerticalViewPager with two child pages, HistoryFragment at index 0 and MainFragment at
 * index 1. The starting page depends on HomeActivity.isTalk, which is reset to false once read. A
 * page transformer shrinks, shifts and fades pages as they move away from the centre. The pager is
 * kept in a static field, so other code can reach the current one.
 */
package com.sh.android.crystalcontroller.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.weiget.VerticalViewPager;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    /**
     * Static and reassigned each time a view is created, so it refers to the most recent pager.
     */
    public static VerticalViewPager verticalViewPager;
    /**
     * Rebuilt on each init, so every new view gets new page fragments.
     */
    ArrayList<BaseFragment> fragment_list;

    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

    public HomeFragment() {
        super(R.layout.home_fragment);
    }

    @Override
    protected void doOnCreateView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        fragment_list = new ArrayList<>();
        fragment_list.add(new HistoryFragment());
        fragment_list.add(new MainFragment());
        verticalViewPager = (VerticalViewPager) findView(R.id.verti_vp);
        // getChildFragmentManager nests the pages in this fragment's lifecycle, so they are torn
        // down with it.
        DummyAdapter mAdapter = new DummyAdapter(getChildFragmentManager());
        verticalViewPager.setAdapter(mAdapter);
        // isTalk true opens the history page (0); otherwise the main page (1) opens.
        if (HomeActivity.isTalk) {
            verticalViewPager.setCurrentItem(0);
        } else {
            verticalViewPager.setCurrentItem(1);
        }
        // Reset so the next view opens on the main page unless isTalk is set again first.
        HomeActivity.isTalk = false;
        verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
        // Passing true makes the pager draw pages from last to first.
        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.

                    page.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // Example: at position 0.1 the scale factor is max(0.75, 0.9) = 0.9, so on a
                    // 1000x2000 page dy = 2000*0.1/2 = 100 and dx = 1000*0.1/2 = 50.
                    float dy = pageHeight * (1 - scaleFactor) / 2;
                    float dx = pageWidth * (1 - scaleFactor) / 2;
                    // Negative positions move by dy - dx/2 and the rest by the opposite amount;
                    // for the 0.1 example that is -100 + 25 = -75.
                    if (position < 0) {
                        page.setTranslationY(dy - dx / 2);
                    } else {
                        page.setTranslationY(-dy + dx / 2);
                    }


                    //根据scaleFactor的值等比缩放控件
                    page.setScaleX(scaleFactor);
                    // Any |position| of 0.25 or more clamps the scale at MIN_SCALE, so pages
                    // shrink only during the first quarter of their travel.
                    page.setScaleY(scaleFactor);
                    // Fade the page relative to its size.
                    //从0.75一直到1再到0.75，当position==0时alpha=1
                    page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                } else {
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
            }
        });
    }

    /**
     * Serves the pre-built instances in fragment_list; FragmentStatePagerAdapter saves a page's
     * state and removes it when the page is no longer needed.
     */
    class DummyAdapter extends FragmentStatePagerAdapter {
        public DummyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragment_list.get(position);
        }

        @Override
        public int getCount() {
            return fragment_list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;

            // Positions 0 to 2 get fixed labels and any other position gets null.
            switch (position) {
                case 0: {
                    title = "PAGE 1";
                    break;
                }
                case 1: {
                    title = "PAGE 2";
                    break;
                }
                case 2: {
                    title = "PAGE 3";
                    break;
                }
            }
            return title;
        }
    }
}
