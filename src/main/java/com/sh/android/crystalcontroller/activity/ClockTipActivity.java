/*
 * Shows a screen with a header and a recycler list. The header's right icon opens ClockActivity
 * without waiting for a result, and each resume hands the header to the base class's headerView
 * field.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class ClockTipActivity extends BaseActivity {
    @Bind(R.id.head_view)
    HeaderView headView;
    @Bind(R.id.recycler)
    RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_tip);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned on every resume, so the inherited field refers to this screen's header
        // whenever the screen returns to the foreground.
        headerView = headView;
    }

    private void init() {
        headView.setRightIcoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses startActivity rather than startActivityForResult, so nothing reported back
                // from ClockActivity reaches this screen.
                startActivity(new Intent(ClockTipActivity.this, ClockActivity.class));
            }
        });
    }
}
