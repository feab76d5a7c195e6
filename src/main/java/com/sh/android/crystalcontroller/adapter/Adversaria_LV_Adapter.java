/*
 * Backs a list of memorandum entries for the current user and machine, read from the local
 * database. The list starts empty and is filled only by refresh. refresh deletes entries whose
 * time has passed, reloads the rest, redraws the list and reports the count to the hosting
 * activity. Layout and view ids are resolved by name through Unity3dOperation.
 */
package com.sh.android.crystalcontroller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sh.android.crystalcontroller.activity.AdversariaActivity;
import com.sh.android.crystalcontroller.activity.Unity3dOperation;
import com.sh.android.crystalcontroller.beans.response.Memorandum;
import com.sh.android.crystalcontroller.db.CrystalcontorllerDao;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.dranero.general.utils.ShTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Adversaria_LV_Adapter extends BaseAdapter {

    private List<Memorandum> beans = new ArrayList<Memorandum>();
    private Context mContext;
    private CrystalcontorllerDao mDb;
    private AdversariaActivity mActivity;

    public Adversaria_LV_Adapter(Context context) {
        super();
        mContext = context;
        mDb = CrystalcontorllerDao.getInstance(mContext);
        // The context must be an AdversariaActivity; any other Context makes this cast throw
        // ClassCastException.
        mActivity = (AdversariaActivity) mContext;
    }

    public void refresh() {
        String time = getTime();
        // 删除已过期的记录
        mDb.deleteInvalidMem(ZqTool.getZqTool(mContext).getUserId(), ZqTool.getZqTool(mContext).getMachineId(), time);
        beans = mDb.queryAllMem(ZqTool.getZqTool(mContext).getUserId(), ZqTool.getZqTool(mContext).getMachineId());

        notifyDataSetChanged();

        // The activity is given the count of the reloaded list so its title matches what is shown.
        mActivity.showTitle(beans.size());
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String getTime() {
        // The current time is formatted to the minute, and "00" is appended as seconds to give
        // yyyyMMddHHmmss, which is then converted from local time to Greenwich time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String currentTime = formatter.format(curDate);
        return ShTimeUtils.localTimeToGreenwich(currentTime + "00");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, getLa("adv_lv_adapter_page"), null);
            mHolder.mContent = (TextView) convertView.findViewById(getId("adv_lv_content"));
            mHolder.mdate = (TextView) convertView.findViewById(getId("adv_lv_date"));
            mHolder.mBox = (CheckBox) convertView.findViewById(getId("adv_lv_box"));
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        Memorandum bean = beans.get(position);
        mHolder.mContent.setText(bean.content);
        mHolder.mdate.setText(bean.getDateString());
        // The checkbox is checked for entries whose isNew is false.
        mHolder.mBox.setChecked(!bean.isNew);

        bean.isDeleted = 1;
        return convertView;
    }

    class ViewHolder {
        TextView mContent;
        TextView mdate;
        CheckBox mBox;
    }

    // 获取ID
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
