/*
 * Shows the peach record for a terminal. onCreate binds the views, reads the toothbrushSettingId
 * extra and starts getPeachContent. When that request succeeds, it fills the count text and, if
 * history exists, builds a table with a header row and one row per entry. Only after that success
 * does getAggreContent load the rule text into list, which the header's right button later shows
 * in a dialog. Both requests show the base class progress dialog before the call and dismiss it in
 * both callbacks. A failure only shows a toast, so a failed record fetch never loads the rule
 * text.
 */
package com.sh.android.crystalcontroller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.request.PeanReq;
import com.sh.android.crystalcontroller.beans.response.AgreementBean;
import com.sh.android.crystalcontroller.beans.response.HelpRespon;
import com.sh.android.crystalcontroller.beans.response.PeachBean;
import com.sh.android.crystalcontroller.beans.response.PrizeBtainHisBean;
import com.sh.android.crystalcontroller.dialog.DeviceFirmDialog;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.SizeUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.List;

public class PeachRecordActivity extends BaseActivity {


    @Bind(R.id.head_view)
    HeaderView headView;
    @Bind(R.id.tips_text)
    TextView tipsText;
    @Bind(R.id.table_view)
    TableLayout tableLayout;
    @Bind(R.id.count_tv)
    TextView countTv;


    private String toothId;
    /**
     * Set when the rule dialog is built and reset to null by its close button, which lets a later
     * click build the dialog again.
     */
    private DeviceFirmDialog dialog;
    /**
     * Rule entries from getAggreContent; null until that request succeeds.
     */
    private List<AgreementBean> list;

    private final int WC = -2;
    private final int FP = -1;
    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peach_record);
        ButterKnife.bind(this);

        // Sent as terminalId in the record request; a missing extra leaves it null.
        toothId = getIntent().getStringExtra("toothbrushSettingId");

        /**标题栏右侧按钮：弹出规则说明*/
        headView.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while the dialog field is still set does nothing, so at most one dialog
                // is built at a time.
                if (dialog == null) {
                    View dialog_view = LayoutInflater.from(PeachRecordActivity.this).inflate(R.layout.exchange_layout, null);
                    dialog = new DeviceFirmDialog(PeachRecordActivity.this);
                    dialog_view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    });
                    // If list has not loaded yet, the dialog opens without setting content_text.
                    // Each non-empty entry overwrites the same view, so the last one wins.
                    if (EmptyUtils.isNotEmpty(list)) {
                        for (AgreementBean aggren : list) {
                            if (EmptyUtils.isNotEmpty(aggren)) {
                                ((TextView) dialog_view.findViewById(R.id.content_text)).setText(aggren.getContent());
                            }
                        }
                    }

                    dialog.createDialog(dialog_view);
                    dialog.show();
                }
            }
        });


        getPeachContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the bound header to the inherited headerView field each time the activity comes
        // back to the foreground.
        headerView = headView;
    }

    /**
     * 功能说明 获取协议内容
     */
    private void getAggreContent() {

        HelpRespon helpRespon = new HelpRespon();
        // The help type value is sent as is. This method only fills list and shows nothing on
        // success.
        helpRespon.helptype = "2";
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.getHelpData(getApplication(), helpRespon, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                ShBaseBean baseBean = (ShBaseBean) date;
                // Replaces list with the parsed body. A dialog that is already open is not
                // updated.
                list = JSON.parseArray(baseBean.getBody().toString(), AgreementBean.class);
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                T.showShort(PeachRecordActivity.this, "网络数据获取失败。");

            }
        });
    }

    /**
     * 功能说明  获取蟠桃记录
     */
    private void getPeachContent() {
        PeanReq helpRespon = new PeanReq();
        helpRespon.terminalId = toothId;
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.searchPeach(getApplication(), helpRespon, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                ShBaseBean baseBean = (ShBaseBean) date;
                // A null parse result skips the count and the table, but the rule text is still
                // fetched below.
                PeachBean peachBean = JSON.parseObject(baseBean.getBody().toString(), PeachBean.class);
                if (peachBean != null) {
                    countTv.setText("当前您有" + peachBean.getCurRemaining() + "个蟠桃记录");
                    List<PrizeBtainHisBean> prizeBtainHisBeen = peachBean.getPrizeBtainHis();
                    // With an empty history the tips text stays visible and the table stays
                    // hidden.
                    if (prizeBtainHisBeen.size() > 0) {
                        tipsText.setVisibility(View.GONE);
                        tableLayout.setVisibility(View.VISIBLE);
                        // The header row must be added before the data rows so that it sits on
                        // top.
                        initTableData();
                        setTableData(prizeBtainHisBeen);
                    }
                }
                // Called here so the agreement request starts only after the record request has
                // returned successfully.
                getAggreContent();
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                T.showShort(PeachRecordActivity.this, "网络数据获取失败。");

            }
        });
    }


    /**
     * 功能说明 初始化列表
     */
    private void initTableData() {
        // Stretching all columns shares the row width among the four cells.
        tableLayout.setStretchAllColumns(true);
        TableRow tableRow = new TableRow(this);
        for (int i = 0; i < 4; i++) {
            String str = "";
            // The column order here must match the switch in setTableData.
            switch (i) {
                case 0:
                    str = "日期";
                    break;
                case 1:
                    str = "变化原因";
                    break;
                case 2:
                    str = "数量";
                    break;
                case 3:
                    str = "结存";
                    break;
            }
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundResource(R.mipmap.pic_bg2);
            // Uses 24 px passed through SizeUtils.px2sp, the same size as the data cells.
            tv.setTextSize(SizeUtils.px2sp(this, 24.0F));
            tv.setText(str);
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            tableRow.addView(tv);
        }
        // Header and data rows use the same layout params, 200 by 100.
        tableLayout.addView(tableRow, new TableLayout.LayoutParams(200, 100));
    }

    /**
     * 功能说明 使用 tablelayout 显示蟠桃记录
     */
    private void setTableData(List<PrizeBtainHisBean> prizeBtainHisBeen) {
        for (int i = 0; i < prizeBtainHisBeen.size(); i++) {
            TableRow tableRow = new TableRow(this);
            for (int col = 0; col < 4; col++) {
                String content = "";
                // Entries are read in list order, so rows appear in the order the response lists
                // them.
                PrizeBtainHisBean pbh = prizeBtainHisBeen.get(i);
                switch (col) {
                    case 0:
                        String s1 = pbh.getCreateTime();
                        String s2 = pbh.getCreateTime();
                        String s3 = pbh.getCreateTime();
                        // Joins characters 0–4, 4–6 and 6–8, which gives the first eight
                        // characters with no separator; for example, "201903051230" becomes
                        // "20190305". createTime needs at least eight characters, or substring
                        // throws.
                        content = s1.substring(0, 4) + s2.substring(4, 6) + s3.substring(6, 8);
                        break;
                    case 1:
                        content = pbh.getDescripting();
                        break;
                    case 2:
                        content = String.valueOf(pbh.getPrizeNumber());
                        break;
                    case 3:
                        // A null balance, or the literal text "null", leaves the balance cell
                        // blank.
                        if (pbh.getRemaining() != null && !pbh.getRemaining().equals("null")) {
                            content = String.valueOf(pbh.getRemaining());
                        }
                        break;
                }

                TextView tv = new TextView(this);
                tv.setTextColor(Color.parseColor("#333333"));
                // Data cells use pic_bg1 and the header uses pic_bg2, which sets the header apart
                // visually.
                tv.setBackgroundResource(R.mipmap.pic_bg1);
                tv.setTextSize(SizeUtils.px2sp(this, 24.0F));
                tv.setText(content);
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                tableRow.addView(tv);
            }


            tableLayout.addView(tableRow, new TableLayout.LayoutParams(200, 100));
        }
    }
}
