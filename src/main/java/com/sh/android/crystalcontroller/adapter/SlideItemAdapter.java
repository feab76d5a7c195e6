package com.sh.android.crystalcontroller.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.ToothBrushActivity;
import com.sh.android.crystalcontroller.beans.response.CircleMembersBean;
import com.sh.android.crystalcontroller.remote.intefaces.OnRecyclerViewClickListener;

import java.util.ArrayList;

/**
 * Rows of the bound devices. A row is as wide as the list; sliding it left shows its delete
 * button, which is reported to the OnRecyclerViewClickListener. Tapping the row opens the device's
 * ToothBrushActivity with the bean as extra "device".
 */
public class SlideItemAdapter extends RecyclerView.Adapter<TextVH> {
    private final Context mContext;
    private final ArrayList<CircleMembersBean> mDatas;
    private OnRecyclerViewClickListener mOnRecyclerViewClickListener;

    /** imgIp is the image server root; the bean carries no image, so rows show the toothbrush icon. */
    public SlideItemAdapter(Context context, ArrayList<CircleMembersBean> datas, String imgIp) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnRecyclerViewClickListener(OnRecyclerViewClickListener listener) {
        mOnRecyclerViewClickListener = listener;
    }

    @Override
    public TextVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final TextVH holder = new TextVH(LayoutInflater.from(mContext).inflate(R.layout.item_slide_device, parent, false));
        holder.view.getLayoutParams().width = parent.getWidth();
        holder.img_logo.setImageResource(R.drawable.brush);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ToothBrushActivity.class)
                        .putExtra("device", mDatas.get(holder.getAdapterPosition())));
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewClickListener != null) {
                    mOnRecyclerViewClickListener.onClickDelete(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TextVH holder, int position) {
        ((HorizontalScrollView) holder.itemView).scrollTo(0, 0);
        holder.device_name.setText(mDatas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
