/*
 * Shows two linked grids: a bottom row of command categories and a five-column grid of the
 * selected category's commands. Both backing lists start with one blank placeholder so each grid
 * has an item before data arrives. getCommandData replaces the categories with the server
 * response, fills the command grid from the first category and resets both layout managers.
 * Clicking a category restyles the buttons and swaps in its commands. Clicking a command passes
 * its value to the listener given through setmOnRecyclerViewClickListener.
 */
package com.sh.android.crystalcontroller.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.beans.response.CommandListBean;
import com.sh.android.crystalcontroller.beans.response.CommandResponse;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.remote.intefaces.OnRecyclerViewClickListener;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.MultiItemTypeAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 更多界面Fragment
 */
public class MoreFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private RecyclerView bottom_recycler;
    private CommonAdapter<CommandListBean> adapter;
    private CommonAdapter<CommandResponse> bottom_adapter;
    /**
     * This is the same list instance the top adapter holds, so it is always changed in place and
     * never reassigned.
     */
    private List<CommandListBean> list=new ArrayList<>();
    private List<CommandResponse> bottom_data=new ArrayList<>();
    private String img_ip;


    /**
     * 平台点击控件总监听器
     */
    private OnRecyclerViewClickListener mOnRecyclerViewClickListener;

    public void setmOnRecyclerViewClickListener(OnRecyclerViewClickListener mOnRecyclerViewClickListener) {
        this.mOnRecyclerViewClickListener = mOnRecyclerViewClickListener;
    }

    public MoreFragment() {
        super(R.layout.more_frag);
    }

    @Override
    protected void doOnCreateView(Bundle savedInstanceState) {
        StringBuilder builder=new StringBuilder(((CrystalAppliction)getActivity().getApplication()).getmRequestRootUrl());
        img_ip=builder.delete(builder.lastIndexOf(":"),builder.length()).toString();

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mRecyclerView = (RecyclerView) findView(R.id.recycler);
        //占位数据
        list.add(new CommandListBean("", "", "",""));
        adapter = new CommonAdapter<CommandListBean>(context, R.layout.more_item, list) {
            /*数据处理*/
            @Override
            protected void convert(ViewHolder holder, CommandListBean moreMessageBean, int position) {
                holder.setText(R.id.name, moreMessageBean.titile);

               ImageView ico_img= (ImageView) holder.getView(R.id.ico);
                // A null or blank imageUrl skips loading, so the placeholder item shows only its
                // empty title.
                if(moreMessageBean.imageUrl!=null&&moreMessageBean.imageUrl.trim().length()>0){
                    Glide.with(context).load(img_ip+"/"+moreMessageBean.imageUrl).into(ico_img);
                }

            }

        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks are ignored until a listener is set. The listener receives the clicked
                // command's value.
                if (EmptyUtils.isNotEmpty(mOnRecyclerViewClickListener)) {
                    mOnRecyclerViewClickListener.onClickOrder(view, position,list.get(position).value);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));

        mRecyclerView.setAdapter(adapter);



        bottom_recycler = (RecyclerView) findView(R.id.botton_recycler);
        //占位数据
        CommandResponse commandResponse=new CommandResponse("","","",null);
        bottom_data.add(commandResponse);
        bottom_adapter = new CommonAdapter<CommandResponse>(context, R.layout.bottom_command_item, bottom_data) {
            /*数据处理*/
            @Override
            protected void convert(ViewHolder holder, CommandResponse commandResponse, int position) {

                // While flag is true, the first category is drawn in the selected colours,
                // matching the command grid, which starts with the first category's commands.
                if(flag&&position==0){
                    holder.setBackgroundColor(R.id.command_name, Color.parseColor("#60000000")).setTextColor(R.id.command_name,Color.parseColor("#e65c33"));
                }else{
                    holder.setBackgroundColor(R.id.command_name, Color.parseColor("#727579")).setTextColor(R.id.command_name,Color.parseColor("#fff2f7"));
                }
                holder.setText(R.id.command_name,commandResponse.titile);
            }

        };

        // The span count equals the number of categories so they all sit in one row. It is set
        // again after the data loads.
        bottom_recycler.setLayoutManager(new GridLayoutManager(context, bottom_data.size()));
        bottom_adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The clicked item is styled through its own view and the others through
                // getChildAt(i). This assumes child index equals adapter position, which holds
                // while every category is attached in order in that single row.
                for(int i=0;i<bottom_data.size();i++){
                    if(i==position){
                        Button btn= (Button) view.findViewById(R.id.command_name);
                        btn.setBackgroundColor(Color.parseColor("#60000000"));
                        btn.setTextColor(Color.parseColor("#e65c33"));
                    }else{
                        View temp_view= bottom_recycler.getChildAt(i);
                        Button  temp_btn= (Button) temp_view.findViewById(R.id.command_name);
                        temp_btn.setBackgroundColor(Color.parseColor("#727579"));
                        temp_btn.setTextColor(Color.parseColor("#fff2f7"));

                    }
                }
                // The list is cleared and refilled in place because the adapter keeps a reference
                // to it. A category with no commands gets a blank placeholder so the grid is never
                // empty.
                list.clear();
                List<CommandListBean>  commandList=bottom_data.get(position).commandList;
                if(commandList!=null&&commandList.size()>0){
                    for (CommandListBean commandListBean:commandList){
                        list.add(commandListBean);
                    }
                }else{
                    list.add(new CommandListBean("", "", "",""));
                }

                // A fresh grid layout manager is installed before notifying, so the top grid is
                // laid out anew for the new items.
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        bottom_recycler.setAdapter(bottom_adapter);

        //获取网络数据
        getCommandData();

    }


    private boolean flag=true;
    /**
     * 查询指令集信息
     */
    private void getCommandData() {
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.getCommandList(getActivity().getApplication(),
                new ShVolley.IVolleyRequestlistener() {
                    @Override
                    public void okDate(Object date) {
                        dismissDefaultDialog();
                        // The body is parsed as an array of categories. A null or empty result
                        // leaves both placeholder lists in place, but the layout managers are
                        // still reset below.
                        List<CommandResponse> data= JSON.parseArray(((ShBaseBean)date).getBody().toString(),CommandResponse.class);
                        if(data!=null&&data.size()>0){
                            bottom_data.clear();
                            for(CommandResponse commandResponse:data){
                                bottom_data.add(commandResponse);
                            }
                            List<CommandListBean>  commandList=data.get(0).commandList;
                            // If the first category has no commands, the top list keeps its
                            // previous contents, which is the placeholder on the first load.
                            if(commandList!=null&&commandList.size()>0){
                                list.clear();
                                for (CommandListBean commandListBean:commandList){
                                    list.add(commandListBean);
                                }
                            }
                        }
                        /*填充数据*/
                        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                        adapter.notifyDataSetChanged();

                        // Recomputed from the new category count. For three categories, the bottom
                        // row gets three equal columns.
                        bottom_recycler.setLayoutManager(new GridLayoutManager(context, bottom_data.size()));
                        bottom_adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void errDate(int errCode, String errMessage) {
                        dismissDefaultDialog();
                        T.showShort(context,"网络数据获取失败。");
                    }
                });


    }
}
