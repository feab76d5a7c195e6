/*
 * Shows an agreement text fetched from the server. onCreate binds the views, then requests help
 * data of type "1" behind a progress dialog. The reply's description goes into the title view and
 * its content into the content view.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.response.AgreementBean;
import com.sh.android.crystalcontroller.beans.response.HelpRespon;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.List;

public class AgreementActivity extends BaseActivity{

    @Bind(R.id.head_view)
    HeaderView headView;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.content_text)
    TextView contentText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        //获取帮助内容数据，设置标题和内容
        HelpRespon helpRespon = new HelpRespon();
        helpRespon.helptype = "1";
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        // Both callbacks dismiss the progress dialog before doing anything else.
        ShCcRequestUtils.getHelpData(getApplication(), helpRespon, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                ShBaseBean shb = (ShBaseBean) date;
                Log.i("zk",shb.getBody().toString());
                List<AgreementBean> datas = JSON.parseArray(shb.getBody().toString(),AgreementBean.class);
                // Each entry overwrites both views, so with several entries the last one's text
                // stays; an empty array leaves the views unchanged.
                for (AgreementBean respons:datas) {
                    titleText.setText(respons.getDescription());
                    contentText.setText(respons.getContent());
                }
            }
            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                // On failure the views are left as they were, and only a short toast is shown.
                T.showShort(AgreementActivity.this,"网络数据获取失败。");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the inherited headerView at this screen's header each time the activity resumes.
        this.headerView = headView;
    }
}
