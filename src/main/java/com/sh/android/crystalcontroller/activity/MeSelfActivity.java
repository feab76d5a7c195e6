/*
 * Profile hub that shows the logged-in user's head image and opens a sub-screen for each row
 * tapped. The image comes from the LoginRes held by the application. It is reloaded in onStart, so
 * a LoginRes replaced while another screen was on top is picked up on return. Each row maps to
 * exactly one target activity in onClick.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.weiget.CircleImageView;
import com.dranero.general.net.image.ImageDownLoader;

public class MeSelfActivity extends BasicActivity {

    private RelativeLayout mLayout;
    private RelativeLayout mLayout2;
    private RelativeLayout mLayout4;
    private LoginRes mLoginRes;
    private CircleImageView mView;
    private RelativeLayout mLayout3;
    private RelativeLayout mLayout5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meself);
        initView();
        initData();
    }

    private void initView() {
        mView = (CircleImageView) findViewById(R.id.me_head_image);
        mLayout = (RelativeLayout) findViewById(R.id.me_wake_up);
        mLayout2 = (RelativeLayout) findViewById(R.id.me_version_up);
        mLayout3 = (RelativeLayout) findViewById(R.id.me_help_explain);
        mLayout4 = (RelativeLayout) findViewById(R.id.me_suggest_back);
        mLayout5 = (RelativeLayout) findViewById(R.id.me_contact_us);
        mLayout.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
        mLayout5.setOnClickListener(this);
        findViewById(R.id.me_head_layout).setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start rather than once in onCreate, so the image follows the application's
        // current login data.
        mLoginRes = ((CrystalAppliction) getApplication()).getLoginRes();
        dealHeadImage();
    }


    private void dealHeadImage() {
        // With no headIcon the default image is set directly. Otherwise the image is requested
        // from the server URL and cached under the local path shown here.
        if (mLoginRes.headIcon != null) {
            // The local file name is what SingleManInfoActivity.cutName returns for the icon path,
            // placed under the app's image folder on external storage.
            String filePath = Environment.getExternalStorageDirectory() + "/dranero/ShCrystal/image/" +
                    SingleManInfoActivity.cutName(mLoginRes.headIcon);
            ImageDownLoader loader = ImageDownLoader.getInstance(this);
            // me_icon250 is passed as the default image, the same one used when headIcon is null.
            loader.showImageForFormat(this, ImageDownLoader.FORMAT_SRC, mView, R.drawable.me_icon250, getURL(mLoginRes.headIcon), filePath, true);
        } else {
            mView.setImageResource(R.drawable.me_icon250);
        }
    }

    private String getURL(String url) {
        // Plain concatenation with no separator added: a root R and an icon path p give R followed
        // by p, so any separating slash must already be in one of them.
        return ((CrystalAppliction) getApplication()).getmRequestRootUrl() + url;
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the row is matched by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.me_head_layout:
                // intent is declared in this first case and reused by the later cases, since a
                // switch shares one scope. Moving or removing this case breaks the others'
                // assignments.
                Intent intent = new Intent(this, SingleManInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.me_wake_up:
                intent = new Intent(this, AwakenSetupActivity.class);
                startActivity(intent);
                break;
            case R.id.me_version_up:
                intent = new Intent(this, VersionUpgradeActivity.class);
                startActivity(intent);
                break;
            case R.id.me_help_explain:
                intent = new Intent(this, HelpExplainActivity.class);
                startActivity(intent);
                break;
            case R.id.me_suggest_back:
                intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.me_contact_us:
                intent = new Intent(this, ContactUsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
