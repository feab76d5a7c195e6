/*
 * Holds the child views of one device row for a RecyclerView. The views are looked up once by
 * their generated R ids when the holder is created, so binding code can set the name, the online
 * and offline labels, the delete label and the logo without searching the row again.
 */
package com.sh.android.crystalcontroller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;

class TextVH extends RecyclerView.ViewHolder {

    TextView device_name;
    TextView device_online;
    TextView device_offline;
    TextView tv_delete;
    ImageView img_logo;
    LinearLayout view;

    /**
     * Each findViewById returns null if the inflated row has no view with that id, and each cast
     * assumes the widget type declared in the field.
     */
    public TextVH(View itemView) {
        super(itemView);

        device_name = (TextView) itemView.findViewById(R.id.device_name);
        device_online = (TextView) itemView.findViewById(R.id.device_online);
        device_offline = (TextView) itemView.findViewById(R.id.device_offline);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        img_logo = (ImageView) itemView.findViewById(R.id.img_logo);
        view = (LinearLayout) itemView.findViewById(R.id.view);
    }
}
