/*
 * Requests the voice-command help for the parent id passed in the "parentid" extra while a loading
 * dialog is shown. Either result closes the dialog; a failure also shows a toast and closes the
 * screen.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.HelpBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

public class VoiceOrderDescriptionActivity extends BasicActivity {
    private TextView mTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voiceorderdescription);
        setTitle("语音指令库");
        mTextView = (TextView) findViewById(R.id.vod_content);

        String parentid = getIntent().getStringExtra("parentid");
        showDefaultDialog("正在获取数据，请稍后。。。");
        requestData(parentid);
    }

    private void requestData(String parentid) {
        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(parentid), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                // A successful response only closes the loading dialog; its body is not read here.
                dismissDefaultDialog();
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                showToast("数据获取失败,请重试.");
                finish();
            }
        });
    }
}
