/*
 * Lets the user turn the wake-up setting on or off. initData reads the stored flag from
 * TwoMonkeyApplication and shows the matching checkmark. Tapping a row changes only mSelectState
 * and the checkmarks. The title bar's save button writes mSelectState back and closes the screen,
 * so leaving any other way keeps the stored value.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;

/**
 * 设置-唤醒设置
 */
public class AwakenSetupActivity extends BasicActivity {
    // 勾选-开启;
    private ImageView mOpenSelected;
    // 勾选-关闭;
    private ImageView mCloseSelected;
    /**
     * Holds the pending choice, where true means the open row is checked. It starts from the
     * stored value and is written back only on save.
     */
    private boolean mSelectState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awakensetup);
        setTitle("唤醒设置");
        setRight("保存");
        initView();
        initData();
    }

    private void initData() {
        mSelectState = ((TwoMonkeyApplication) getApplication()).getAwakenSetup();
        if (mSelectState) {
            mOpenSelected.setVisibility(View.VISIBLE);
            mCloseSelected.setVisibility(View.GONE);
        } else {
            mOpenSelected.setVisibility(View.GONE);
            mCloseSelected.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        findViewById(R.id.rl_awakensetup_open).setOnClickListener(this);
        findViewById(R.id.rl_awakensetup_close).setOnClickListener(this);
        mOpenSelected = (ImageView) findViewById(R.id.iv_awakensetup_open);
        mCloseSelected = (ImageView) findViewById(R.id.iv_awakensetup_close);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class still sees each click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_awakensetup_open:
                mOpenSelected.setVisibility(View.VISIBLE);
                mCloseSelected.setVisibility(View.GONE);
                mSelectState = true;
                break;
            case R.id.rl_awakensetup_close:
                mOpenSelected.setVisibility(View.GONE);
                mCloseSelected.setVisibility(View.VISIBLE);
                mSelectState = false;
                break;
            // Saving is the only step that stores the choice, and the screen then finishes.
            case R.id.home_title_right:// 保存
                ((TwoMonkeyApplication) getApplication()).setAwakenSetup(mSelectState);
                AwakenSetupActivity.this.finish();
                break;
        }
    }
}
