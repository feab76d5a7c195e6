/*
 * Shows a pull-to-refresh list of recommended album categories below a picture-wheel header, one
 * row per category with up to three album slots. loadData fetches nothing itself: it only reports
 * SUCCESS to the loading pager after a two-second delay on mHandler. The rows come from mDataset,
 * which the inner adapter reads on every getCount and getView call. Pulling to refresh asks the
 * pager to load again. A worker thread then waits one second and hands the spinner stop back
 * through UIUtils.postTaskSafely.
 */
package com.sh.android.crystalcontroller.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.ListenBaseFragment;
import com.sh.android.crystalcontroller.utils.UIUtils;
import com.sh.android.crystalcontroller.weiget.ListenWheelPictrue;
import com.sh.android.crystalcontroller.weiget.LoadingPager;
import com.squareup.picasso.Picasso;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.DiscoveryRecommendAlbums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommentFragment extends ListenBaseFragment {

    private static final String TAG = "RecommentFragment";
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * posted tasks run on that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Each element is one category row of the list, holding a display name and its album list.
     */
    private List<DiscoveryRecommendAlbums> mDataset = new ArrayList<>();

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("display_count", "3");
        // After 2000 ms, the pager is moved to the SUCCESS state on the handler's thread; the map
        // built above is not passed anywhere.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingPager.refreshViewByState(LoadingPager.LoadedResultState.SUCCESS);
            }
        }, 2000);

    }

    @Override
    protected View initSuccessView() {
        // The refresh layout is the root view that is returned; it is final because the refresh
        // listener captures it to stop the spinner.
        final SwipeRefreshLayout list = new SwipeRefreshLayout(getActivity());
        ListView listView = new ListView(getActivity());
        // As an ARGB int, 0x000000 has alpha 0, so the press selector is fully transparent.
        ColorDrawable draw = new ColorDrawable(0x000000);
        listView.setSelector(draw);
        listView.setFastScrollEnabled(true);
        listView.setCacheColorHint(0);  //#00000000
        // A light grey divider, 20 pixels tall, separates the category rows.
        Drawable drawable = new ColorDrawable(Color.rgb(221, 224, 220));
        listView.setDivider(drawable);
        listView.setDividerHeight(20);
        //===添加头布局
        ListenWheelPictrue objects = new ListenWheelPictrue(getActivity());
        // The header is added before setAdapter; older ListView versions reject addHeaderView once
        // an adapter is set. The header takes list position 0, and ListView offsets the positions
        // it passes to the adapter accordingly.
        listView.addHeaderView(objects);
        listView.setAdapter(new RecommendAdapter());
        list.addView(listView);
        list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLoadingPager.triggerLoadData();
                // The sleep runs on a separate thread so the refresh callback returns at once.
                // After one second, setRefreshing(false) is passed through UIUtils.postTaskSafely
                // instead of being called directly from the worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1000);
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                list.setRefreshing(false);
                            }
                        });
                    }
                }).start();
            }
        });
        return list;
    }


    /**
     * Maps each DiscoveryRecommendAlbums in mDataset to one row inflated from
     * item_listen_recommend.
     */
    class RecommendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // An empty dataset gives zero rows, so getView is never asked for a position.
            return mDataset.size() != 0 ? mDataset.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataset.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles rows: a new row is inflated and tagged with its holder, and a reused row
            // gets its holder back from the tag, so the view lookups run once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_listen_recommend, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.d(TAG, "getView: --------------------->" + mDataset.size());
            // The position indexes mDataset directly, so it must be smaller than mDataset.size().
            DiscoveryRecommendAlbums albums = mDataset.get(position);
            String displayCategoryName = albums.getDisplayCategoryName();
            List<Album> albumList = albums.getAlbumList();
            Log.d(TAG, "getView: ---------------------->...." + albumList.toString());
            // Index 0 fills slot 1 and index 1 fills slot 2. Every later index overwrites slot 3,
            // so with five albums slot 3 ends up showing index 4.
            for (int i = 0; i < albumList.size(); i++) {
                Album album = albumList.get(i);
                if (i == 0) {
                    holder.title1.setText(album.getAlbumTitle());
                    holder.desc1.setText(album.getAlbumIntro());
                    Picasso.with(getActivity()).load(album.getCoverUrlMiddle()).into(holder.pictrue1);
                } else if (i == 1) {
                    holder.title2.setText(album.getAlbumTitle());
                    holder.desc2.setText(album.getAlbumIntro());
                    Picasso.with(getActivity()).load(album.getCoverUrlMiddle()).into(holder.pictrue2);
                } else {
                    holder.title3.setText(album.getAlbumTitle());
                    holder.desc3.setText(album.getAlbumIntro());
                    Picasso.with(getActivity()).load(album.getCoverUrlMiddle()).into(holder.pictrue3);
                }
            }
            holder.category.setText(displayCategoryName);
            return convertView;
        }

        /**
         * Holds the category label and the title, description and cover views of the three album
         * slots of one row.
         */
        class ViewHolder {
            TextView category;
            TextView title1;
            TextView title2;
            TextView title3;
            TextView desc1;
            TextView desc2;
            TextView desc3;
            RelativeLayout more;
            ImageView pictrue1;
            ImageView pictrue2;
            ImageView pictrue3;

            ViewHolder(View inflate) {
                category = (TextView) inflate.findViewById(R.id.tv_item_recommend_category);
                more = (RelativeLayout) inflate.findViewById(R.id.tv_item_recommend_more);
                pictrue1 = (ImageView) inflate.findViewById(R.id.iv_item_recommend_pictrue1);
                desc1 = (TextView) inflate.findViewById(R.id.tv_item_recommend_desc1);
                title1 = (TextView) inflate.findViewById(R.id.tv_item_recommend_title1);

                pictrue2 = (ImageView) inflate.findViewById(R.id.iv_item_recommend_pictrue2);
                desc2 = (TextView) inflate.findViewById(R.id.tv_item_recommend_desc2);
                title2 = (TextView) inflate.findViewById(R.id.tv_item_recommend_title2);

                pictrue3 = (ImageView) inflate.findViewById(R.id.iv_item_recommend_pictrue3);
                desc3 = (TextView) inflate.findViewById(R.id.tv_item_recommend_desc3);
                title3 = (TextView) inflate.findViewById(R.id.tv_item_recommend_title3);
            }
        }
    }
}
