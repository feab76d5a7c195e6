/*
 * Shows the application's dictate_list entries in a scrolling list inside a drop-down PopupWindow.
 * setBean stores a SemanticBean. setupViews builds the popup, a RecyclerView with a HistoryAdapter
 * over that shared list, only when the bean passes EmptyUtils.isNotEmpty; later calls only refresh
 * the adapter and scroll to the end. openPopWindow shows the popup below a view and dims the
 * activity, and the dismiss listener removes the dim and sends a broadcast. The nested holder
 * classes each bind the views of one item layout with ButterKnife.
 */
package com.sh.android.crystalcontroller.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.SingleManInfoActivity;
import com.sh.android.crystalcontroller.adapter.HistoryAdapter;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.SizeUtils;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.semantic.beans.Day;
import com.dranero.general.net.image.ImageDownLoader;

import java.util.ArrayList;
import java.util.List;

public class HistoryPoupopWindow extends FrameLayout {
    /**
     * Must be an Activity, because the dismiss listener and openPopWindow cast it in order to call
     * backgroundAlpha.
     */
    private Context context;
    private View container;
    /**
     * Null until setupViews first gets past its bean check; openPopWindow, dismiss and isShowing
     * all dereference it.
     */
    private PopupWindow popupWindow;
    private RecyclerView mRecyclerView;
    private HistoryAdapter mHistoryAdapter;
    /**
     * The same list object as mApplication.dictate_list; no copy is made here.
     */
    private ArrayList<SemanticBean> list;
    private SemanticBean semanticBean;
    /**
     * One Intent is reused for every dismissal broadcast; its action is lable_name, and each
     * dismissal puts status 1 on it.
     */
    private Intent intent = new Intent("lable_name");
    private CrystalAppliction mApplication;
    private String mUrl;

    /**
     * Calls setupViews while semanticBean is still null; whether the popup is built at this point
     * depends on what EmptyUtils.isNotEmpty returns for null, and openPopWindow calls setupViews
     * again.
     */
    public HistoryPoupopWindow(Context context, CrystalAppliction mApplication, String mUrl) {
        super(context);
        this.context = context;
        this.mApplication = mApplication;
        this.mUrl = mUrl;
        setupViews(context);
    }

    public void setBean(SemanticBean semanticBean) {
        this.semanticBean = semanticBean;
    }

    /**
     * Builds the popup once and on later calls only refreshes it; both paths do nothing unless
     * semanticBean is non-empty.
     */
    private void setupViews(final Context context) {
        if (EmptyUtils.isNotEmpty(semanticBean)) {
            if (popupWindow == null) {
                container = LayoutInflater.from(context).inflate(R.layout.fragment_history, null);
                mRecyclerView = (RecyclerView) container.findViewById(R.id.recycler);
                list = mApplication.dictate_list;
                mHistoryAdapter = new HistoryAdapter(list, context, mApplication, mUrl);
                mHistoryAdapter.setHistoryPoupopWindow(this);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView.setAdapter(mHistoryAdapter);
                // Jumps to the last position so the final entry is visible; with five entries,
                // that is position 4.
                mRecyclerView.scrollToPosition(list.size() - 1);

                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Full width, with a fixed height of 420 converted by SizeUtils.dip2px for this
                // context.
                int height = SizeUtils.dip2px(context, 420);
                popupWindow = new PopupWindow(container, width, height);
                // Focusable, so the popup receives key events such as Back while it is shown.
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undoes the 0.5 dim applied by openPopWindow, then informs receivers of
                        // lable_name broadcasts that the popup closed, with status 1.
                        backgroundAlpha((Activity) context, 1f);
                        intent.putExtra("status", "1");
                        context.sendBroadcast(intent);
                    }
                });
                // 点击其他部分关闭
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 动画
                popupWindow.setAnimationStyle(R.style.topPopupAnimation);
            } else {
                // Re-reads the shared list, notifies the adapter created on the first call, and
                // scrolls to the end again.
                list = mApplication.dictate_list;
                mHistoryAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(list.size() - 1);
            }
        }
    }

    private void initHeadImage(ImageView headImg) {
        if (mApplication.getLoginRes().headIcon != null) {
            String filePath = android.os.Environment.getExternalStorageDirectory() + "/dranero/ShCrystal/image/" + SingleManInfoActivity.cutName(mApplication.getLoginRes().headIcon);
            ImageDownLoader loader = ImageDownLoader.getInstance(context);
            loader.showImageForFormat(context, ImageDownLoader.FORMAT_SRC, headImg, R.drawable.me_icon250, mUrl, filePath, true);
        } else {
            headImg.setImageResource(R.mipmap.user_unline);
        }
    }

    public void openPopWindow(View v) {
        // Requires an earlier setBean call with a non-empty bean, since setupViews only creates
        // popupWindow in that case.
        setupViews(context);
        popupWindow.showAsDropDown(v);
        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // restores it to 1.
        backgroundAlpha((Activity) context, 0.5f);
    }

    /**
     * Not a RecyclerView.ViewHolder; the constructor binds the annotated fields from whatever view
     * it is given.
     */
    public class WeatherHolder {
        @Bind(R.id.close_img)
        ImageView closeImg;
        @Bind(R.id.request_text)
        TextView requestText;
        @Bind(R.id.head_img)
        CircleImageView headImg;
        @Bind(R.id.response_text)
        TextView responseText;
        @Bind(R.id.city_text)
        TextView cityText;
        @Bind(R.id.date_text)
        TextView dateText;
        @Bind(R.id.temper_text)
        TextView temperText;
        @Bind(R.id.detail_text)
        TextView detailText;
        @Bind(R.id.load_more)
        ImageView loadMore;
        @Bind(R.id.future_img)
        ImageView futureImg;
        @Bind(R.id.table_view)
        RecyclerView tableView;
        @Bind(R.id.life_img)
        ImageView lifeImg;
        @Bind(R.id.img1)
        ImageView img1;
        @Bind(R.id.tv1_2)
        TextView tv12;
        @Bind(R.id.img2)
        ImageView img2;
        @Bind(R.id.tv2_2)
        TextView tv22;
        @Bind(R.id.img3)
        ImageView img3;
        @Bind(R.id.tv3_2)
        TextView tv32;
        @Bind(R.id.img4)
        ImageView img4;
        @Bind(R.id.tv4_2)
        TextView tv42;
        @Bind(R.id.img5)
        ImageView img5;
        @Bind(R.id.tv5_2)
        TextView tv52;
        @Bind(R.id.tv6)
        TextView tv6;
        @Bind(R.id.todayin_view)
        LinearLayout todayinView;
        @Bind(R.id.hidd_img)
        ImageView hiddImg;
        @Bind(R.id.curr_time)
        TextView currTime;

        WeatherHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Static, so it can be created without a HistoryPoupopWindow, unlike the other holders here,
     * which are inner classes.
     */
    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.request_text)
        TextView requestText;
        @Bind(R.id.title_tv)
        TextView titletv;
        @Bind(R.id.head_img)
        CircleImageView headImg;
        @Bind(R.id.response_text)
        TextView responseText;
        @Bind(R.id.content_text)
        CollapsibleTextView contentText;
        @Bind(R.id.close_img)
        ImageView close_img;
        @Bind(R.id.curr_time)
        TextView curr_time;

        public StoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner class, so each instance needs an enclosing HistoryPoupopWindow.
     */
    public class BaikeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.request_text)
        TextView requestText;
        @Bind(R.id.head_img)
        CircleImageView headImg;
        @Bind(R.id.response_text)
        TextView responseText;
        @Bind(R.id.close_img)
        ImageView close_img;
        @Bind(R.id.curr_time)
        TextView curr_time;

        public BaikeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class CallPhoneViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.request_text)
        TextView requestText;
        @Bind(R.id.head_img)
        CircleImageView headImg;
        @Bind(R.id.response_text)
        TextView responseText;
        @Bind(R.id.call_recy)
        RecyclerView call_recy;
        @Bind(R.id.close_img)
        ImageView close_img;
        @Bind(R.id.curr_time)
        TextView curr_time;

        public CallPhoneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * dismiss and isShowing both delegate to popupWindow, so the popup must already have been
     * built.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private void initTableRecycler(RecyclerView recycler, List<Day> future_data) {
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(new CommonAdapter<Day>(context,
                R.layout.furture_weather_item, future_data) {
            @Override
            protected void convert(ViewHolder holder, Day day, int position) {
                holder.setText(R.id.date_tv, day.date)
                        .setText(R.id.week_tv, day.week)
                        .setText(R.id.weather_tv, day.weather)
                        .setText(R.id.temperature_tv, day.temperature)
                        .setText(R.id.wind_tv, day.wind);
            }
        });
    }

    /**
     * getAttributes returns the window's layout params; the new alpha only takes effect once they
     * are passed back through setAttributes.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
