/*
 * Builds the personal settings page: an avatar header, rows that each open their own activity, an
 * awaken on/off label and a version label. onCreate keeps the hosting activity as mContext and
 * starts the update query. onCreateView inflates and binds the views. onStart re-reads the login
 * result from the application, loads the avatar and refreshes the awaken label. The update
 * callback writes to mNewVersion and mNewMark, which onCreateView binds, so it relies on the
 * response arriving after the view exists.
 */
package com.sh.android.crystalcontroller.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.AwakenSetupActivity;
import com.sh.android.crystalcontroller.activity.ContactUsActivity;
import com.sh.android.crystalcontroller.activity.FeedbackActivity;
import com.sh.android.crystalcontroller.activity.HelpExplainActivity;
import com.sh.android.crystalcontroller.activity.SingleManInfoActivity;
import com.sh.android.crystalcontroller.activity.VersionUpgradeActivity;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicFragment;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.UIUtils;
import com.sh.android.crystalcontroller.weiget.CircleImageView;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.beans.Update;
import com.dranero.general.net.image.ImageDownLoader;
import com.dranero.general.net.voley.ShVolley;

public class MeFragment extends BasicFragment implements View.OnClickListener {

    private View view;
    private RelativeLayout mLayout,mLayout2,mLayout3,mLayout4,mLayout5;
    private Context mContext;
    private CircleImageView mView;
    private LoginRes mLoginRes;
    private TextView mNewVersion,mIsWakeup;
    private ImageView mNewMark;
    /**
     * Stays null until an update response body has been parsed.
     */
    private Update update=null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the hosting activity; checkVersion later casts it back to Activity to reach
        // the application.
        this.mContext=getActivity();
        //检查版本更新
        checkVersion();
    }

    @Override
    public void onStart() {
        super.onStart();
        //获得头像
        mLoginRes=((CrystalAppliction)getActivity().getApplication()).getLoginRes();
        dealHeadImage();
        initData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.me_fragment,container,false);
        initView();
        return view;
    }

    /*
    * 初始化view
    * */
    private void initView() {
        mView= (CircleImageView) view.findViewById(R.id.me_head_image);
        mLayout= (RelativeLayout) view.findViewById(R.id.me_wake_up);
        mLayout2= (RelativeLayout) view.findViewById(R.id.me_version_up);
        mLayout3= (RelativeLayout) view.findViewById(R.id.me_help_explain);
        mLayout4= (RelativeLayout) view.findViewById(R.id.me_suggest_back);
        mLayout5= (RelativeLayout) view.findViewById(R.id.me_contact_us);
        mNewVersion= (TextView) view.findViewById(R.id.me_cv_version);//版本号
        mNewMark= (ImageView) view.findViewById(R.id.me_cv_new);//新+图标
        mIsWakeup= (TextView) view.findViewById(R.id.me_is_wakeup);//是否唤醒

        mLayout.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
        mLayout5.setOnClickListener(this);
        view.findViewById(R.id.me_head_layout).setOnClickListener(this);

    }

    private void initData() {
        // The awaken flag comes from the application each time, so the label reflects its value
        // whenever the page starts.
        boolean wakenupState=((TwoMonkeyApplication)getActivity().getApplication()).getAwakenSetup();
        Log.d("my", "initData: -->"+wakenupState);
        if (wakenupState) {
            mIsWakeup.setText("开启");
        }else{
            mIsWakeup.setText("关闭");
        }
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to exactly one activity. Clicks from any other id fall through and do
        // nothing.
        switch (v.getId()){
            case R.id.me_head_layout:
                Intent intent1=new Intent(mContext,SingleManInfoActivity.class);
                startActivity(intent1);
                break;
            case R.id.me_wake_up:
                Intent intent2=new Intent(mContext,AwakenSetupActivity.class);
                startActivity(intent2);
                break;
            case R.id.me_version_up:
                Intent intent3=new Intent(mContext,VersionUpgradeActivity.class);
                startActivity(intent3);
                break;
            case R.id.me_help_explain:
                Intent intent4=new Intent(mContext,HelpExplainActivity.class);
                startActivity(intent4);
                break;
            case R.id.me_suggest_back:
                Intent intent5=new Intent(mContext,FeedbackActivity.class);
                startActivity(intent5);
                break;
            case R.id.me_contact_us:
                Intent intent6=new Intent(mContext,ContactUsActivity.class);
                startActivity(intent6);
                break;

        }
    }


    /**
    * 处理头像
    * */
    private void dealHeadImage() {
        // With a headIcon, the image is loaded through ImageDownLoader. It uses a local file under
        // external storage named by SingleManInfoActivity.cutName, and the default icon as
        // placeholder. Without one, the default icon is set directly.
        if (this.mLoginRes.headIcon!=null) {
            String filePath= Environment.getExternalStorageDirectory()+
                    "/dranero/ShCrystal/image/"+ SingleManInfoActivity.cutName(mLoginRes.headIcon);
            ImageDownLoader downLoader=ImageDownLoader.getInstance(mContext);
            downLoader.showImageForFormat(mContext, ImageDownLoader.FORMAT_SRC, mView, R.drawable.me_icon250,
                    getURL(mLoginRes.headIcon),filePath,true);
        } else{
            mView.setImageResource(R.drawable.me_icon250);

        }

    }

    private String getURL(String URL) {
        String aa=((CrystalAppliction)getActivity().getApplication()).getmRequestRootUrl();
        String bb=aa+URL;
        String url=bb.replace(":8080","");
        return url.toString();
    }


    /*
    * 查询是否有更新版本
    * */
    private void checkVersion() {
        try {
            // versionCode is the number compared with the server's version. versionName is only
            // parsed for display.
            final int currentVersion= this.mContext.getPackageManager().getPackageInfo(UIUtils.getPackageName(), 0).versionCode;
            final String versionName = this.mContext.getPackageManager().getPackageInfo(UIUtils.getPackageName(), 0).versionName;
            ShCcRequestUtils.queryUpdate(((Activity) this.mContext).getApplication(), currentVersion, new ShVolley.IVolleyRequestlistener() {
                @Override
                public void okDate(Object date) {
                    if (((ShBaseBean)date).getBody()!=null) {
                        update=JSON.parseObject(((ShBaseBean)date).getBody().toString(),Update.class);
                        // A newer version is shown only when the server version exceeds the
                        // installed code and ShCcBaseSP.getIsDownload is true; otherwise the
                        // installed name is shown.
                        if (update!=null&&update.getVersion()>currentVersion&&ShCcBaseSP.getIsDownload(mContext)) {
                            mNewVersion.setVisibility(View.VISIBLE);
                            String vertionName=update.getVersionName();
                            // Takes the text between the second underscore and the last one. For
                            // "app_x_1.2_y", start=5 and end=9, so the label reads "V1.2".
                            int end = vertionName.lastIndexOf("_");
                            int start = vertionName.indexOf("_", vertionName.indexOf("_") + 1);
                            mNewVersion.setText("V"+vertionName.substring(start + 1, end));
                            mNewMark.setVisibility(View.VISIBLE);
                        } else{
                            int end = versionName.lastIndexOf("_");
                            // Here start is the first underscore at or after the string's
                            // midpoint. For "ab_cd_1.0_r" (length 11), start=5 and end=9, which
                            // gives "V1.0".
                            int start = versionName.indexOf("_", versionName.length() / 2);
                            mNewVersion.setText("V"+versionName.substring(start + 1, end));
                            mNewMark.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void errDate(int errCode, String errMessage) {
                    // On failure only a toast appears; the version label and new mark keep their
                    // layout state.
                    Toast.makeText(mContext, "数据请求失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (PackageManager.NameNotFoundException e1) {
            // If the package lookup fails, no update request is sent.
            e1.printStackTrace();
        }
    }
}
