/*
 * Sets the FAQ answer layout and title; it also has a helper that requests help details for a
 * parent id and, on failure, shows a toast and closes the screen.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.HelpBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

public class FaqAnswerActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqanswer);
        setTitle("常见问题");
    }

    /**
     * Does not open the wait dialog itself; on success it only dismisses that dialog and leaves
     * the response unread.
     */
    private void requestData(String parentid) {

        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(parentid), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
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
