/*
 * Shows the instruction-details layout under a fixed title and has no other logic.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;

public class InstructionsDetailsActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructiondetails);
        setTitle("使用说明详情");
    }
}
