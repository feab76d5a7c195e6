/*
 * Provides a multi-purpose dialog on OtherDialog: each constructor inflates a different layout by
 * name, fills it from its arguments, registers click handlers, then passes the view to
 * createDialog or dealDialog. Simple confirm/cancel layouts send their buttons to onClick, which
 * calls the overridable ok() or no() hook and then dismisses. The phone-message constructor drives
 * a call or SMS through RublikSemanticService and, on dismiss, reports whether the user acted. The
 * getters and setters touch views that only some constructors create, so which calls are valid
 * depends on the constructor used.
 */
package com.sh.android.crystalcontroller.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.Unity3dOperation;
import com.sh.android.crystalcontroller.adapter.Number_LV_Adapter;
import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.macgicrubik.map.CommonModel;
import com.sh.android.macgicrubik.unity3d.UnityPhoneMessage;
import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;

public class MyDialog extends OtherDialog implements View.OnClickListener{
    private TextView title, body;
    private TextView ok, no;
    private EditText mNum;
    CheckBox mSelect, mOk;
    /**
     * Starts at 0 in the phone-message dialog and becomes 1 once a call or message is sent; the
     * dismiss listener reads it.
     */
    public int isDeal;
    /**
     * Every other constructor chains here, so all of them share the theme resolved by name through
     * Unity3dOperation.unityId.
     */
    public MyDialog(Context context) {
        super(context, Unity3dOperation.unityId(context, "Wifi_Dialog_", "style"));
    }

    public MyDialog(Context context, View view) {
        this(context);
        createDialog(view);
    }

    TextView mDate, mContent;
    /**
     * Alarm dialog: the date and the content share one text view, separated by a newline.
     */
    public MyDialog(Context context, String date, String content) {
        this(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(getLa("alarm_dialog_page"), null);
        mContent = (TextView) view.findViewById(getId("ad_content"));
        mContent.setText(date + "\n" + content);
        view.findViewById(getId("ad_btn")).setOnClickListener(this);
        dealDialog(view);
    }

    /**
     * Puts the new entry above the existing text with a dashed separator, so the newest alarm
     * comes first. Example: text "08:00\nA" plus addContent("B", "09:00") becomes
     * "09:00\nB\n----…\n08:00\nA". mContent is set only by the alarm constructor and is null
     * otherwise.
     */
    public void addContent(String txt, String date) {
        mContent.setText(date + "\n" +
                txt + "\n" +
                "------------------------------------------------------\n" +
                mContent.getText());
    }

    /**
     * Command editor: only the value 1 checks a box. getNum, getSelect and getOk read the edited
     * values back.
     */
    public MyDialog(Context context, String name, String num, int select, int ok) {
        this(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(getLa("select_command_page"), null);
        TextView mName = (TextView) view.findViewById(getId("scp_name"));
        mName.setText(name);
        mNum = (EditText) view.findViewById(getId("scp_edit"));
        mNum.setText(num);
        mSelect = (CheckBox) view.findViewById(getId("scp_select"));
        mSelect.setChecked(select == 1);
        mOk = (CheckBox) view.findViewById(getId("scp_ok"));
        mOk.setChecked(ok == 1);
        view.findViewById(getId("scp_yes")).setOnClickListener(this);
        view.findViewById(getId("scp_no")).setOnClickListener(this);
        createDialog(view);
    }

    /**
     * Uses the activity held by cm as the context for inflating.
     */
    public MyDialog(CommonModel cm, int code, int num) {
        this(cm.activity);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(getLa("select_map_address"), null);
        dealDialog(view);
    }

    public MyDialog(final RublikSemanticService context, final UnityPhoneMessage upm) {
        this(context);
        // Reset here so the dismiss listener reports a plain close unless a confirm or a list tap
        // sets it to 1.
        isDeal = 0;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(getLa("select_phone_message"), null);
        LinearLayout layout1 = (LinearLayout) view.findViewById(getId("spm_phone"));
        LinearLayout layout2 = (LinearLayout) view.findViewById(getId("spm_number"));
        LinearLayout layout3 = (LinearLayout) view.findViewById(getId("spm_message"));
        // All three sections start hidden. The branches below reveal one of them, or none when
        // phoneInfos is empty or type is neither 1 nor 2.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        ImageView title = (ImageView) view.findViewById(getId("spm_title"));
        // type 1: 打电话, type 2: 发短信
        if(upm.type == 1) {
            title.setImageResource(getDr("spm3_tp"));
            if(upm.phoneInfos.size() == 1) {
                layout1.setVisibility(View.VISIBLE);
                view.findViewById(getId("spm_confirm")).setVisibility(View.VISIBLE);
                SEPhoneInfo info = upm.phoneInfos.get(0);
                TextView name = (TextView) view.findViewById(getId("spmp_name"));
                TextView num = (TextView) view.findViewById(getId("spmp_num"));
                if(info.getName() != null) {
                    name.setVisibility(View.VISIBLE);
                    name.setText(info.getName());
                } else {
                    name.setVisibility(View.GONE);
                }
                if(info.getNumber() != null) {
                    num.setVisibility(View.VISIBLE);
                    // setFlags replaces all paint flags with underline alone.
                    num.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    num.setText(info.getNumber());
                } else {
                    num.setVisibility(View.GONE);
                }
            } else if(upm.phoneInfos.size() > 1) {
                layout2.setVisibility(View.VISIBLE);
                // The list takes the place of the confirm button, because tapping a row performs
                // the call at once.
                view.findViewById(getId("spm_confirm")).setVisibility(View.GONE);
                view.findViewById(getId("spmn_content")).setVisibility(View.GONE);
                ListView select = (ListView) view.findViewById(getId("spmn_select"));
                Number_LV_Adapter adapter = new Number_LV_Adapter(context, upm.phoneInfos);
                select.setAdapter(adapter);
                select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        context.callTelephone(upm.phoneInfos.get(position).getNumber());
                        isDeal = 1;
                        dismiss();
                    }
                });
            }
        } else if(upm.type == 2) {
            title.setImageResource(getDr("spm3_mg"));
            if(upm.phoneInfos.size() == 1) {
                layout3.setVisibility(View.VISIBLE);
                view.findViewById(getId("spm_confirm")).setVisibility(View.VISIBLE);
                SEPhoneInfo info = upm.phoneInfos.get(0);
                TextView num = (TextView) view.findViewById(getId("spmm_num"));
                TextView content = (TextView) view.findViewById(getId("spmm_content"));
                if(info.getNumber() != null) {
                    num.setVisibility(View.VISIBLE);
                    num.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    num.setText(info.getNumber());
                } else {
                    num.setVisibility(View.GONE);
                }
                if(upm.content != null) {
                    content.setText(upm.content);
                } else {
                    // The placeholder is only displayed; sendMessage still receives upm.content as
                    // it is, null included.
                    content.setText("【内容为空】");
                }
            } else if(upm.phoneInfos.size() > 1) {
                layout2.setVisibility(View.VISIBLE);
                view.findViewById(getId("spm_confirm")).setVisibility(View.GONE);
                TextView content = (TextView) view.findViewById(getId("spmn_content"));
                if(upm.content != null) {
                    content.setText(upm.content);
                } else {
                    content.setText("【内容为空】");
                }
                content.setVisibility(View.VISIBLE);
                ListView select = (ListView) view.findViewById(getId("spmn_select"));
                Number_LV_Adapter adapter = new Number_LV_Adapter(context, upm.phoneInfos);
                select.setAdapter(adapter);
                select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        context.sendMessage(upm.phoneInfos.get(position).getNumber(), upm.content);
                        isDeal = 1;
                        dismiss();
                    }
                });
            }
        }
        view.findViewById(getId("spm_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm always acts on the first contact. It is made visible only in the single-contact
        // branches and hidden in the list branches.
        view.findViewById(getId("spm_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upm.type == 1) {
                    context.callTelephone(upm.phoneInfos.get(0).getNumber());
                }
                if(upm.type == 2) {
                    context.sendMessage(upm.phoneInfos.get(0).getNumber(), upm.content);
                }
                isDeal = 1;
                dismiss();
            }
        });
        // Every way of closing reports to the service: batchedAction(1) when nothing was done,
        // batchedAction(3) after a call or message, then disDialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isDeal == 0) {
                    context.batchedAction(1, null);
                } else if (isDeal == 1) {
                    context.batchedAction(3, null);
                }
                context.disDialog();
            }
        });
        dealDialog(view);
    }

    public interface DlgCallBack {
        void action(int code);
    }
    /**
     * Two-button prompt that passes 1 for confirm and -1 for cancel to cb; neither button
     * dismisses the dialog here.
     */
    public MyDialog(Context context, final DlgCallBack cb) {
        this(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(getLa("dialog_brush_data"), null);
        view.findViewById(getId("dbd_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.action(1);
            }
        });
        view.findViewById(getId("dbd_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.action(-1);
            }
        });
        createDialog(view);
    }

    /**
     * Returns null unless the command-editor constructor ran.
     */
    public String getNum() {
        return mNum != null ? mNum.getText().toString() : null;
    }

    /**
     * Returns 1 only when the box exists and is checked, otherwise 0.
     */
    public int getSelect() {
        return mSelect != null && mSelect.isChecked() ? 1 : 0;
    }

    public int getOk() {
        return mOk != null && mOk.isChecked() ? 1 : 0;
    }


    /**
     * type picks one of six layouts, 0 to 5; any other value inflates nothing and never calls
     * createDialog. Types 0 to 2 assign title, body, ok and no. Type 3 assigns only title, type 4
     * title and body, and type 5 none of them.
     */
    public MyDialog(Context context, int type) {
        this(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        switch (type) {
            case 0:
                View view = mInflater.inflate(getLa("dialog_hint_page"), null);
                title = (TextView) view.findViewById(getId("dialog_txt_title"));
                body = (TextView) view.findViewById(getId("dialog_txt_body"));
                ok = (TextView) view.findViewById(getId("dialog_btn_ok"));
                no = (TextView) view.findViewById(getId("dialog_btn_no"));
                ok.setOnClickListener(this);
                no.setOnClickListener(this);
                createDialog(view);
                break;
            case 1:
                View view2 = mInflater.inflate(getLa("dialog_two_page"), null);
                title = (TextView) view2.findViewById(getId("dialog_txt_title_two"));
                body = (TextView) view2.findViewById(getId("dialog_txt_body_two"));
                ok = (TextView) view2.findViewById(getId("dialog_btn_ok_two"));
                no = (TextView) view2.findViewById(getId("dialog_btn_no_two"));
                ok.setOnClickListener(this);
                no.setOnClickListener(this);
                createDialog(view2);
                break;
            case 2:
                View view3 = mInflater.inflate(getLa("dialog_three_page3"), null);
                title = (TextView) view3.findViewById(getId("dialog_txt_title_three"));
                body = (TextView) view3.findViewById(getId("dialog_txt_body_three"));
                ok = (TextView) view3.findViewById(getId("dialog_btn_ok_three"));
                no = (TextView) view3.findViewById(getId("dialog_btn_no_three"));
                ok.setOnClickListener(this);
                no.setOnClickListener(this);
                createDialog(view3);
                break;
            case 3:
                View view4 = mInflater.inflate(getLa("dialog_four_page3"), null);
                title = (TextView) view4.findViewById(getId("dialog_txt_title_four"));
                view4.findViewById(getId("dialog_btn_ok_four")).setOnClickListener(this);
                view4.findViewById(getId("dialog_btn_no_four")).setOnClickListener(this);
                createDialog(view4);
                break;
            case 4:
                View view5 = mInflater.inflate(getLa("dialog_five_page"), null);
                view5.findViewById(getId("dialog_btn_ok_five")).setOnClickListener(this);
                title = (TextView) view5.findViewById(getId("dialog_txt_title_five"));
                body = (TextView) view5.findViewById(getId("dialog_btn_ok_four"));
                createDialog(view5);
                break;
            case 5:
                View view6 = mInflater.inflate(getLa("dialog_six_page2"), null);
                view6.findViewById(getId("dialog_btn_ok_six")).setOnClickListener(this);
                createDialog(view6);
                break;
        }
    }

    /**
     * Throws NullPointerException when the chosen layout did not assign body; setTitle, setOK and
     * setNO behave the same way for their fields.
     */
    public void setBody(String text) {
        body.setText(text);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOK(String text) {
        ok.setText(text);
    }

    public void setNO(String text) {
        no.setText(text);
    }

    /**
     * Ids of the confirm-style buttons, resolved by name once on first use.
     */
    private int[] arrayClick;
    /**
     * Returns 0 when the clicked id is one of the confirm buttons and 1 for any other id; the
     * scp_no button, for example, gives 1.
     */
    private int dealClick(View v) {
        int result = 0;
        if(arrayClick == null) {
            arrayClick = new int[] {getId("scp_yes"), getId("ad_btn"), getId("dialog_btn_ok_six"),
                    getId("dialog_btn_ok_five"), getId("dialog_btn_ok_four"), getId("dialog_btn_ok_three"),
                    getId("dialog_btn_ok_two"), getId("dialog_btn_ok")};
        }
        int id = v.getId();
        for (int j = 0; j < arrayClick.length; j++) {
            if(id == arrayClick[j]) {
                return result;
            }
        }
        result = 1;
        return result;
    }
    /**
     * Confirm buttons run ok() and cancel buttons run no(), each before dismiss, so the hook runs
     * before the dialog closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*Yes*/
            case 0:
            case R.id.ad_btn:
            case R.id.dialog_btn_ok_four:
            case R.id.dialog_btn_ok_five:
            case R.id.dialog_btn_ok:
            case R.id.dialog_btn_ok_six:
            case R.id.dialog_btn_ok_three:
            case R.id.dialog_btn_ok_two:
            case R.id.scp_yes:
                ok();
                dismiss();
                break;
            /*No*/
            case 1:
            case R.id.dialog_btn_no:
            case R.id.dialog_btn_no_two:
            case R.id.dialog_btn_no_three:
            case R.id.dialog_btn_no_four:
            case R.id.scp_no:
                no();
                dismiss();
                break;
        }
    }
    /**
     * Empty hooks for a subclass or anonymous override to fill in; with neither overridden, a
     * click only closes the dialog.
     */
    public void ok() {}
    public void no() {}
}
