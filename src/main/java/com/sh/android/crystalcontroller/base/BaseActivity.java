/*
 * FragmentActivity base that subclasses extend for shared setup. On creation it registers with the
 * default EventBus, measures the screen, derives an image host from the application's request root
 * URL and builds a HistoryPoupopWindow for speech results. While a subclass has set headerView and
 * the activity is not paused, each posted SemanticBean is appended to the application's
 * dictate_list and shown in that popup. It also wraps resource lookups through Unity3dOperation,
 * manages a single confirmation dialog, wires a title bar and formats dates.
 */
package com.sh.android.crystalcontroller.base;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.Unity3dOperation;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.dialog.ConnectBleDialog;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.sh.android.crystalcontroller.weiget.HistoryPoupopWindow;
import com.sh.android.macgicrubik.beans.SemanticBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * Title:BaseActivity
 * </p>
 * <p>
 * Description:底层的activity,所有自定义的Activity都需要继承于此,提供基础的启动方式及一些通用的特殊方法,
 * </p>
 * 
 */

@SuppressLint("InlinedApi")
public class BaseActivity extends FragmentActivity {

    /**
     * Screen width and height in pixels, filled in onCreate from the default display.
     */
    protected int width;
    protected int height;

    /**
     * Uses the runtime subclass's simple name, so each subclass gets its own tag.
     */
    protected String TAG = getClass().getSimpleName();

    protected ConnectBleDialog mConnBleDialog;
    protected String img_ip;

    protected CrystalAppliction mApplication;
    /**
     * 听写获取保存Header variable
     */
    protected HeaderView headerView;

    private EventBus mEventBus;

    /**
     * Looks up a view by the name of an id resource instead of an R constant, resolving it through
     * getUnityId.
     */
    public View findViewById(String name) {
        return findViewById(getUnityId(name, "id"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the static HomeActivity flag whenever any subclass comes to the foreground.
        HomeActivity.isCurrent = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onEvent requires a non-empty headerView. Clearing it here stops the popup from opening
        // until a subclass assigns a header again.
        headerView = null;
    }

    // ///////////////////////////////////////// Activity跳转方式 /////////////////////////////////

    /**
     * 子类共用的生命周期方法在这里实现
     * 
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventBus = EventBus.getDefault();
        // Paired with the unregister call in onDestroy. EventBus accepts the registration because
        // this class declares the @Subscribe method onEvent.
        mEventBus.register(this);
        
        WindowManager manager = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        
        StringBuilder s = new StringBuilder(((CrystalAppliction) getApplication()).getmRequestRootUrl());
        int index = s.lastIndexOf(":");
        s.delete(index, s.length());
        img_ip = s.toString();
        mApplication = (CrystalAppliction) getApplication();

        // Needs a stored login result, because headIcon is read from getLoginRes() while the
        // activity is being created.
        historyPoupopWindow = new HistoryPoupopWindow(this, mApplication,
                getURL(mApplication.getLoginRes().headIcon));

    }

    protected String getURL(String url) {
        // Plain concatenation with the root URL with no separator inserted, so the path must carry
        // its own leading slash if one is needed.
        return ((CrystalAppliction) getApplication()).getmRequestRootUrl() + url;
    }

    public enum ViewSwitchType {
        FromTopToBottom, FromBottomToTop, FromNotMove

    };

    protected ViewSwitchType mViewSwitchType = ViewSwitchType.FromBottomToTop;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

    }

    @Override
    public void finish() {
        super.finish();

    }

    public void finishWithOverridePendingTransition() {
        finish();
    }

    // //////////////////////////////////////////////////////////////////////////////

    protected void showDefaultDialog(String title) {

        // Each call dismisses any earlier dialog, then creates a new one and replaces the reference.
        dismissDefaultDialog();
        mConnBleDialog = new ConnectBleDialog(this);
        mConnBleDialog.createConfirmDialog();
        // A null title keeps the dialog's default title.
        if (title != null) {
            mConnBleDialog.setTitle(title);
        }
        mConnBleDialog.show();
    }

    protected void dismissDefaultDialog() {
        // The reference is kept after dismissing, so a later call, such as the one in onDestroy,
        // dismisses the same dialog again.
        if (mConnBleDialog != null) {
            mConnBleDialog.dismiss();
        }

    }

    /** 显示Toast */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Get userId.
     * 
     * @return the userId of current user.
     */
    protected String getMySelfId() {
        return ((CrystalAppliction) getApplication()).getLoginRes().userId;
    }

    /**
     * 获得Unity中xml文件中资源的id
     * 
     * @param name
     *            xml文件名
     * @param type
     *            资源类型
     * @return
     */
    public int getUnityId(String name, String type) {
        // Every name-based lookup below passes through here, naming the resource type as a string
        // such as "id", "string", "drawable" or "layout".
        return Unity3dOperation.unityId(this, name, type);
    }

    /**
     * 获得ID
     **/
    public int getId(String name) {
        return getUnityId(name, "id");
    }

    /**
     * 获得字符
     * */
    public int getSt(String name) {
        return getUnityId(name, "string");
    }

    /**
     * 获得drawable
     */
    public int getDr(String name) {
        return getUnityId(name, "drawable");
    }

    /**
     * 获得layout
     */
    public int getLa(String name) {
        return getUnityId(name, "layout");
    }

    /**
     * 获得Image
     */
    public Drawable getImage(String name) {
        Drawable drawable = getResources().getDrawable(getUnityId(name, "drawable"));
        // Sets the bounds to the drawable's minimum size, so callers receive a drawable that is
        // already sized.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 获得用户ID
     * */
    public String getUserId_2() {
        return ((CrystalAppliction) getApplication()).getLoginRes().userId;
    }

    /***
     * 获得用户token;
     * 
     * */
    public String getToken() {
        return ((CrystalAppliction) getApplication()).getLoginRes().token;
    }

    // 听写识别框
    private HistoryPoupopWindow historyPoupopWindow;

    /**
     * 得到语音识别返回结果，显示在屏幕上
     * 
     * @param bean
     */
    @Subscribe
    public void onEvent(SemanticBean bean) {
        // No thread mode is given, so this runs on the posting thread. The shared history is
        // capped at 50 entries: at size 50 the oldest is removed before the bean is added, keeping
        // it at 50; below that the bean is simply appended. The list lives on the application
        // object, so the history carries across activities.
        if (EmptyUtils.isNotEmpty(bean) && EmptyUtils.isNotEmpty(headerView)) {
            if (mApplication.dictate_list.size() > 49) {
                mApplication.dictate_list.remove(0);
                mApplication.dictate_list.add(bean);
            } else {
                mApplication.dictate_list.add(bean);
            }
            historyPoupopWindow.setBean(bean);
            historyPoupopWindow.openPopWindow(headerView);
        }
    }

    /**
     * 将我们写的xml文件修饰一下，使它在edittext中有焦点的情况下有着不同的状态
     **/
    protected StateListDrawable getSelectorDrawable(int press, int unpress, Context context) {
        StateListDrawable mStateListDrawable = new StateListDrawable();
        // Both state sets require the view to be unfocused. StateListDrawable uses the first
        // matching set: pressed shows press, unpressed shows unpress, and a focused view matches
        // neither entry.
        mStateListDrawable.addState(new int[] { -android.R.attr.state_focused,
                android.R.attr.state_pressed }, context.getResources().getDrawable(press));
        mStateListDrawable.addState(new int[] { -android.R.attr.state_focused,
                -android.R.attr.state_pressed }, context.getResources().getDrawable(unpress));
        return mStateListDrawable;
    }

    @Override
    protected void onDestroy() {
        dismissDefaultDialog();
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so the bus stops delivering
        // events to a destroyed activity.
        mEventBus.unregister(this);
    }

    /***
     * 为标题赋值
     */
    public void setTitle(String txt) {
        // Requires the current layout to contain home_title_txt and home_title_back. Setting a
        // title also makes the back view finish the activity.
        TextView title = (TextView) findViewById(R.id.home_title_txt);
        title.setText(txt);
        addBack();
    }

    /***
     * 在 Activity添加返回函数
     */
    private void addBack() {
        findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /***
     * 获得当前时间
     * 
     * @return
     */
    protected String getDate() {
        // Today as eight digits (year, month, day) in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date();
        return formatter.format(curDate);
    }

    /**
     * 获得后一天时间
     * 
     * @return
     */
    public static String getSpecifiedDayAfter() {

        Date dNow = new Date(); // 当前时间

        Date dBefore = new Date();

        Calendar calendar = Calendar.getInstance(); // 得到日历

        calendar.setTime(dNow);// 把当前时间赋给日历

        // Calendar.add rolls over month and year, so the last day of a month yields the first day
        // of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1); // 设置为后1天

        dBefore = calendar.getTime(); // 得到后一天的时间

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd"); // 设置时间格式

        String defaultStartDate = sdf.format(dBefore); // 格式化后一天
        return defaultStartDate;

    }

    /***
     * 获得当前时分秒时间
     * 
     * @return
     */
    protected String getTimeHMS() {
        // Fourteen digits: the date followed by the 24-hour hour, minute and second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date();
        return formatter.format(curDate);
    }

    /**
    * 判断蓝牙是否打开
    **/
    public boolean isBluetoothEnable() {
    	// getDefaultAdapter returns null on a device without Bluetooth, so this method requires an
    	// adapter to be present.
    	BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
    	
    	return blueAdapter.isEnabled();
   }
}
