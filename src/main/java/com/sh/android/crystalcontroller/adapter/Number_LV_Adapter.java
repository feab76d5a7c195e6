/*
 * Lists phone entries as rows showing a name, a number and a 1-based serial. When an entry has the
 * same name as the entry before it, its name is hidden, so several numbers of one contact appear
 * under a single name. This works only when entries with equal names are next to each other in the
 * list. Layout and view ids are resolved by name through Unity3dOperation.
 */
package com.sh.android.crystalcontroller.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.android.crystalcontroller.activity.Unity3dOperation;
import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;

import java.util.List;

public class Number_LV_Adapter extends BaseAdapter {

    private Context mContext;
    private List<SEPhoneInfo> phoneInfos;

    public Number_LV_Adapter(Context context, List<SEPhoneInfo> infos) {
        this.mContext = context;
        // The caller's list is stored as given, not copied.
        phoneInfos = infos;
    }

    @Override
    public int getCount() {
        return phoneInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return phoneInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getNumber returns the full number, unlike the shortened text shown in the row.
     */
    public String getNumber(int i) {
        return phoneInfos.get(i).getNumber();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, getLa("item_number_select"), null);
            mHolder.mName = (TextView) convertView.findViewById(getId("ims_name"));
            mHolder.mNumber = (TextView) convertView.findViewById(getId("ims_number"));
            mHolder.mSerial = (TextView) convertView.findViewById(getId("ims_serial"));
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        boolean flag = false;
        SEPhoneInfo getPhoneInfo = phoneInfos.get(position);
        // The first row has no previous entry, so its name is always shown.
        int before = position - 1;
        if (before >= 0) {
            SEPhoneInfo beforPrePhoneInfo = phoneInfos.get(before);
            if (getPhoneInfo.getName().equals(beforPrePhoneInfo.getName()))
                flag = true;
        }
        // Visibility is set in both branches because a recycled row may still be GONE from an
        // earlier position.
        if (flag) {
            mHolder.mName.setVisibility(View.GONE);
        } else {
            mHolder.mName.setVisibility(View.VISIBLE);
        }
        String name = getPhoneInfo.getName();
        // Names longer than four characters are cut to four plus "...", so "Alexander" is shown as
        // "Alex...".
        if (name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }
        mHolder.mName.setText(name);
        // setFlags replaces the paint's whole flag set with the underline flag.
        mHolder.mNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        String number = getPhoneInfo.getNumber();
        // Numbers longer than twelve characters are cut to twelve plus "...", so "0123456789012"
        // is shown as "012345678901...".
        if (number.length() > 12) {
            number = number.substring(0, 12) + "...";
        }
        mHolder.mNumber.setText(number);
        // The serial is the position plus one, so the first row shows 1.
        mHolder.mSerial.setText((position + 1) + "");
        return convertView;
    }

    class ViewHolder {
        TextView mName;
        TextView mNumber;
        TextView mSerial;
    }

    public int getUnityId(String name, String className) {
        return Unity3dOperation.unityId(mContext, name, className);
    }

    public int getId(String name) {
        return getUnityId(name, "id");
    }

    public int getLa(String name) {
        return getUnityId(name, "layout");
    }
}
