/*
 * Lets the user choose the weekdays something repeats on. The seven tick images are the only
 * selection state, and a day counts as selected while its image is VISIBLE. init turns the
 * "repeat_name" extra ("EVERYDAY", comma-separated W codes, or empty) into visible ticks, and
 * tapping a day row toggles its tick. The header's left button turns the ticks back into a string
 * through getRepeatData and returns it under "lable_name" with result code 201.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class RepeatASetActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate. getRepeatData maps mondayImg,
     * twoImg, wendImg, fourImg, fridayImg, suntaryImg and sundayImg to W1 through W7 in that
     * order.
     */
    @Bind(R.id.head_view)
    HeaderView headView;
    @Bind(R.id.sunday_img)
    ImageView sundayImg;
    @Bind(R.id.monday_img)
    ImageView mondayImg;
    @Bind(R.id.two_img)
    ImageView twoImg;
    @Bind(R.id.wend_img)
    ImageView wendImg;
    @Bind(R.id.four_img)
    ImageView fourImg;
    @Bind(R.id.friday_img)
    ImageView fridayImg;
    @Bind(R.id.suntary_img)
    ImageView suntaryImg;
    private String repeat_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_aset);
        // Must run before init, which reads every bound field.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        repeat_str = getIntent().getStringExtra("repeat_name");
        if (EmptyUtils.isNotEmpty(repeat_str)) {
            // Exact match: "EVERYDAY" ticks all seven days.
            if (repeat_str.equals("EVERYDAY")) {
                //每天输出
                setAllVisible(View.VISIBLE);
            } else if (repeat_str.equals("W1,W2,W3,W4,W5")) {
                //工作日重复
                mondayImg.setVisibility(View.VISIBLE);
                twoImg.setVisibility(View.VISIBLE);
                wendImg.setVisibility(View.VISIBLE);
                fourImg.setVisibility(View.VISIBLE);
                fridayImg.setVisibility(View.VISIBLE);
            } else {
                // Any other string is matched by digit with contains; for example, "W2,W6" ticks
                // twoImg and suntaryImg. All ticks are hidden first, so only the listed days stay
                // on.
                if (repeat_str.length() > 0) {
                    //循环重复
                    setAllVisible(View.GONE);
                    if (repeat_str.contains("1")) {
                        mondayImg.setVisibility(View.VISIBLE);
                    }
                    if (repeat_str.contains("2")) {
                        twoImg.setVisibility(View.VISIBLE);
                    }
                    if (repeat_str.contains("3")) {
                        wendImg.setVisibility(View.VISIBLE);
                    }
                    if (repeat_str.contains("4")) {
                        fourImg.setVisibility(View.VISIBLE);
                    }
                    if (repeat_str.contains("5")) {
                        fridayImg.setVisibility(View.VISIBLE);
                    }
                    if (repeat_str.contains("6")) {
                        suntaryImg.setVisibility(View.VISIBLE);
                    }
                    if (repeat_str.contains("7")) {
                        sundayImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            //单次
            setAllVisible(View.GONE);
        }
        // The result is sent only from this button, so leaving any other way returns no selection.
        headView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent();
                mIntent.putExtra("lable_name", getRepeatData());
                // The caller must check for result code 201 to read "lable_name".
                setResult(201, mIntent);
                finish();
            }
        });
    }

    /**
     * Applies one visibility value to all seven ticks.
     */
    private void setAllVisible(int visible) {
        mondayImg.setVisibility(visible);
        twoImg.setVisibility(visible);
        wendImg.setVisibility(visible);
        fourImg.setVisibility(visible);
        fridayImg.setVisibility(visible);
        suntaryImg.setVisibility(visible);
        sundayImg.setVisibility(visible);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives the base class this screen's header each time the screen resumes.
        headerView = headView;
    }

    /**
     * Each day row toggles its own tick; tues_view, thues_view and staur_view map to twoImg,
     * fourImg and suntaryImg.
     */
    @OnClick({R.id.sunday_view, R.id.mon_view, R.id.tues_view, R.id.wend_view, R.id.thues_view, R.id.frid_view, R.id.staur_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sunday_view:
                setImageVisivible(sundayImg);
                break;
            case R.id.mon_view:
                setImageVisivible(mondayImg);
                break;
            case R.id.tues_view:
                setImageVisivible(twoImg);
                break;
            case R.id.wend_view:
                setImageVisivible(wendImg);
                break;
            case R.id.thues_view:
                setImageVisivible(fourImg);
                break;
            case R.id.frid_view:
                setImageVisivible(fridayImg);
                break;
            case R.id.staur_view:
                setImageVisivible(suntaryImg);
                break;
        }
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, turns into VISIBLE; VISIBLE turns into
     * GONE.
     */
    private void setImageVisivible(ImageView img) {
        if (img.getVisibility() == View.VISIBLE) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the codes in the fixed order W1 to W7, each followed by a comma, then drops the last
     * comma. For example, Monday, W3 and Sunday ticked give "W1,W3,W7,", which becomes "W1,W3,W7";
     * with no day ticked the result is "".
     */
    private String getRepeatData() {
        StringBuilder repeat_str = new StringBuilder("");
        if (mondayImg.getVisibility() == View.VISIBLE) {
            repeat_str.append("W1,");
        }
        if (twoImg.getVisibility() == View.VISIBLE) {
            repeat_str.append("W2,");
        }
        if (wendImg.getVisibility() == View.VISIBLE) {
            repeat_str.append("W3,");
        }
        if (fourImg.getVisibility() == View.VISIBLE) {
            repeat_str.append("W4,");
        }
        if (fridayImg.getVisibility() == View.VISIBLE) {
            repeat_str.append("W5,");
        }
        if (suntaryImg.getVisibility() == View.VISIBLE) {
            repeat_str.append("W6,");
        }
        if (sundayImg.getVisibility() == View.VISIBLE) {
            repeat_str.append("W7,");
        }
        // With nothing ticked, lastIndexOf returns -1 and deleteCharAt(-1) would throw, so the
        // empty case skips the removal.
        if (repeat_str.toString().trim().length() > 0) {
            repeat_str.deleteCharAt(repeat_str.lastIndexOf(","));
        }
        String repeat_time;
        // Only all seven days collapse to "EVERYDAY"; Monday to Friday stays "W1,W2,W3,W4,W5",
        // which init recognises as its own case.
        if (repeat_str.toString().equals("W1,W2,W3,W4,W5,W6,W7")) {
            repeat_time = "EVERYDAY";
        } else {
            repeat_time = repeat_str.toString();
        }
        return repeat_time;
    }
}
