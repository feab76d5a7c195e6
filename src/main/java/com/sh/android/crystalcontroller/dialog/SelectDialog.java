/*
 * Builds full-width, bottom-anchored dialogs on top of BaseDialog: a two-entry wheel for sex,
 * three wheels for a date, and a confirm/cancel exit prompt. Each builder inflates its own layout
 * into the shared view field and wires its buttons. It then sets the width, gravity and animation
 * fields inherited from BaseDialog, calls createDialog(view) and returns this for chaining. The
 * pickers write the chosen value straight into the caller's TextView, while a rejected date or an
 * exit confirmation goes back through CallBack.
 */
package com.sh.android.crystalcontroller.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.wheelview.StrericWheelAdapter;
import com.sh.android.crystalcontroller.weiget.wheelview.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SelectDialog extends BaseDialog {

    /**
     * Holds the layout inflated by the most recent builder; each builder replaces it before
     * passing it to createDialog.
     */
    private View view = null;
    private LayoutInflater mInflater;

    public SelectDialog(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    public SelectDialog sexSelect(final TextView text) {
        final String[] sex = {"男", "女"};
        // DEF_VISIBLE_ITEMS is static, so every WheelView user shares it; each builder sets its
        // own count (3 here, 5 for the date wheels) before inflating its layout.
        WheelView.DEF_VISIBLE_ITEMS = 3;
        view = mInflater.inflate(R.layout.dialog_select_sex, null);
        final WheelView mWheelView = (WheelView) view.findViewById(R.id.dss_wheel);
        mWheelView.setAdapter(new StrericWheelAdapter(sex));
        view.findViewById(R.id.dss_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dss_save).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // Saves the label under the wheel at the moment of the tap, replacing whatever the
                // TextView held.
                text.setText(mWheelView.getCurrentItemValue());
                dismiss();
            }
        });

        // Preselects from the current text: empty text or text equal to the first label gives
        // index 0, and any other text gives index 1.
        if (!TextUtils.isEmpty(text.getText()) && !"男".equals(text.getText())) {
            mWheelView.setCurrentItem(1);
        } else {
            mWheelView.setCurrentItem(0);
        }

        // The same three inherited values are set in every builder before createDialog(view): full
        // width, bottom gravity and the picker animation style.
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        showPosition = Gravity.BOTTOM;
        anim = R.style.unit_picker_style;
        createDialog(view);
        return this;
    }

    public SelectDialog ageSelect(final TextView text, final CallBack cb) {
        // Index i holds the base year minus i, so the wheel lists 96 years newest first and index
        // 0, selected below, is the latest.
        final String[] year = new String[96];
        for (int i = 0; i < year.length; i++) {
            year[i] = (2016 - i) + "";
        }
        final String[] month = new String[12];
        for (int i = 0; i < month.length; i++) {
            // Zero-pads to two digits to match the MM and dd patterns used on save: i = 0 gives
            // "01", i = 8 gives "09", i = 9 gives "10".
            if (i < 9) {
                month[i] = "0" + (i + 1);
            } else {
                month[i] = (i + 1) + "";
            }
        }
        // All 31 days are offered for every month; impossible combinations are caught on save, not
        // prevented by the wheels.
        final String[] day = new String[31];
        for (int i = 0; i < day.length; i++) {
            if (i < 9) {
                day[i] = "0" + (i + 1);
            } else {
                day[i] = (i + 1) + "";
            }
        }
        WheelView.DEF_VISIBLE_ITEMS = 5;
        view = mInflater.inflate(R.layout.dialog_select_age, null);
        final WheelView mViewYear = (WheelView) view.findViewById(R.id.dsa_wheel_year);
        mViewYear.setAdapter(new StrericWheelAdapter(year));
        mViewYear.setCurrentItem(0);
        final WheelView mViewMonth = (WheelView) view.findViewById(R.id.dsa_wheel_month);
        mViewMonth.setAdapter(new StrericWheelAdapter(month));
        mViewMonth.setCurrentItem(0);
        final WheelView mViewDay = (WheelView) view.findViewById(R.id.dsa_wheel_day);
        mViewDay.setAdapter(new StrericWheelAdapter(day));
        mViewDay.setCurrentItem(0);
        view.findViewById(R.id.dsa_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dsa_save).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // Joins the labels in the yyyy-MM-dd order the parser below expects, with the
                // padding keeping month and day at two digits.
                String str = mViewYear.getCurrentItemValue() + "-" + mViewMonth.getCurrentItemValue() + "-" + mViewDay.getCurrentItemValue();
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Non-lenient parsing rejects dates that do not exist, such as day 31 of month
                    // 04 or day 29 of month 02 in a non-leap year, instead of rolling them into
                    // the next month.
                    sdf.setLenient(false);
                    sdf.parse(str);
                    // The text is set and the dialog closed only after parsing succeeds; the
                    // callback is not called on success.
                    text.setText(str);
                    dismiss();
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On an impossible date the dialog stays open and the caller gets code -1 with
                    // a message asking for a new choice.
                    cb.callBack(-1, "没有这个日期,请重新选择!");
                }
            }
        });

        width = ViewGroup.LayoutParams.MATCH_PARENT;
        showPosition = Gravity.BOTTOM;
        anim = R.style.unit_picker_style;
        createDialog(view);
        return this;
    }

    public SelectDialog exitDialog(final CallBack cb) {
        view = mInflater.inflate(R.layout.dialog_account_exit, null);
        view.findViewById(R.id.exit_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports code 0 with a null message; cancel only dismisses
                // and sends nothing.
                dismiss();
                cb.callBack(0, null);
            }
        });
        view.findViewById(R.id.exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        width = ViewGroup.LayoutParams.MATCH_PARENT;
        showPosition = Gravity.BOTTOM;
        anim = R.style.unit_picker_style;
        createDialog(view);
        return this;
    }

    /**
     * Result channel for the builders: ageSelect sends -1 on an impossible date, and exitDialog
     * sends 0 on confirm.
     */
    public interface CallBack {
        void callBack(int code, String message);
    }
}
