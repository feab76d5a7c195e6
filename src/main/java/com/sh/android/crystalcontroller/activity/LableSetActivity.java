/*
 * Lets the user type a label on the nickname-editing layout. The header's right button returns the
 * text to the caller as an activity result. The clear icon empties the field.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class LableSetActivity extends BaseActivity {

    @Bind(R.id.head_view)
    HeaderView headView;
    @Bind(R.id.nick_edit)
    EditText nickEdit;
    @Bind(R.id.iv_clean)
    ImageView ivClean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name_set);
        // Must run after setContentView so the bound views exist before the header and edit field
        // are used below.
        ButterKnife.bind(this);
        nickEdit.setHint("");
        headView.setMidText("修改标签");
        headView.setRightText("确定");
        headView.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // Whatever text is in the field, including an empty string, is returned under
                // "lable_name" with result code 202. No check is made on it.
                mIntent.putExtra("lable_name", nickEdit.getText().toString());
                // 设置结果，并进行传送
                setResult(202, mIntent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the bound header to the inherited headerView field on every resume. By then
        // ButterKnife.bind in onCreate has run, so headView is set.
        headerView = headView;
    }

    @OnClick(R.id.iv_clean)
    public void onClick() {
        nickEdit.setText("");
    }

}
