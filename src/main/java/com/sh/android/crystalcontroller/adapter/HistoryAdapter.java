/*
 * Shows chat history in a RecyclerView in which each SemanticBean becomes one of six row kinds.
 * getItemViewType picks the kind from boolean flags on the bean, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder fills the kind-specific views, then a shared
 * tail sets the time, the user's head image and the close button. Tapping close broadcasts a
 * status, sends a delete request with the ids from setUserid and setToken behind a progress
 * dialog, and on success removes the entry from the list the caller passed in. When a
 * HistoryPoupopWindow has been set, the tap only dismisses it.
 */
package com.sh.android.crystalcontroller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.ClockRemindActivity;
import com.sh.android.crystalcontroller.activity.SingleManInfoActivity;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.beans.request.DeleteHistoryReq;
import com.sh.android.crystalcontroller.beans.response.DeteHistoryRes;
import com.sh.android.crystalcontroller.dialog.ConnectBleDialog;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.SizeUtils;
import com.sh.android.crystalcontroller.weiget.CircleImageView;
import com.sh.android.crystalcontroller.weiget.CollapsibleTextView;
import com.sh.android.crystalcontroller.weiget.HistoryPoupopWindow;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.sh.android.macgicrubik.beans.AppControlData;
import com.sh.android.macgicrubik.beans.Baike;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.MoreTelephone;
import com.sh.android.macgicrubik.beans.RouteOrPosition;
import com.sh.android.macgicrubik.beans.ScheduleData;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.beans.StoryAnswer;
import com.sh.android.macgicrubik.beans.TelephoneOrSMS;
import com.sh.android.macgicrubik.beans.TodayInfo;
import com.sh.android.macgicrubik.beans.UnknownData;
import com.sh.android.macgicrubik.semantic.beans.Day;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.image.ImageDownLoader;
import com.dranero.general.net.voley.ShVolley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * onBindViewHolder decides the row kind with instanceof on the holder, so each Flag value must
 * stay paired with the holder class onCreateViewHolder creates for it.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  /**
   * Supplies the login result read for every head image, and is the context handed to the delete
   * request.
   */
  private CrystalAppliction mApplication;
  private LayoutInflater mLayoutInflater;
  /**
   * This is the caller's list itself, not a copy, so a successful delete removes entries from it.
   * getItemCount and getItemViewType treat a null list as empty.
   */
  private ArrayList<SemanticBean> list;
  /**
   * Used for inflation, starting activities and sending broadcasts; showDefaultDialog also casts
   * it to Activity.
   */
  private Context mContext;
  /**
   * Image URL passed unchanged to the loader for every row's head image.
   */
  private String mUrl;
  /**
   * One Intent is shared by every close tap, and its status extra is overwritten with "1" before
   * each broadcast.
   */
  private Intent intent = new Intent("lable_name");
  /**
   * Null until setUserid runs. The close handler reads it at tap time, so setting it after binding
   * still reaches the request.
   */
  private String userid; //用户id
  private String token; // 用户token


  public void setUserid(String userid) {
    this.userid = userid;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * 接口，主要用于表示Adapter对应的ViewHolder的类型
   */
  private interface Flag {
    /**
     * These values are the viewType ints returned by getItemViewType and switched on in
     * onCreateViewHolder. The -1 that getItemViewType can return matches none of them.
     */
    int WEATHER = 1;
    int STORY = 2;
    int BAIKE = 3;  //百科

    /**
     * APP_CONTROL uses the same chat_item layout as BAIKE; only the holder class differs.
     */
    int APP_CONTROL = 4;
    int CALL_PHONE = 5;
    int ALARM_CLOCK = 6;
  }

  /**
   * Keeps references to the list and context and creates the inflater once. The user id, token and
   * popup window are supplied later through setters.
   */
  public HistoryAdapter(ArrayList<SemanticBean> list, Context mContext,
      CrystalAppliction mApplication, String mUrl) {
    this.list = list;
    this.mContext = mContext;
    mLayoutInflater = LayoutInflater.from(mContext);
    this.mApplication = mApplication;
    this.mUrl = mUrl;
  }

  /**
   * Each case inflates its layout into parent without attaching it, as RecyclerView expects. The
   * holder constructor binds the views straight away. A viewType outside the six Flag values
   * leaves holder null.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case Flag.WEATHER:
        holder = new WeatherViewHolder(
            mLayoutInflater.inflate(R.layout.weath_item, parent, false));
        break;
      case Flag.STORY:
        holder = new StoryViewHolder(mLayoutInflater.inflate(R.layout.story_item, parent, false));
        break;
      case Flag.ALARM_CLOCK:
        holder = new AlarmViewHolder(
            mLayoutInflater.inflate(R.layout.clock_layout, parent, false));
        break;
      case Flag.BAIKE:
        holder = new BaikeViewHolder(mLayoutInflater.inflate(R.layout.chat_item, parent, false));
        break;
      case Flag.APP_CONTROL:
        holder = new AppControlViewHolder(
            mLayoutInflater.inflate(R.layout.chat_item, parent, false));
        break;
      case Flag.CALL_PHONE:
        holder = new CallPhoneViewHolder(
            mLayoutInflater.inflate(R.layout.phone_item, parent, false));
        break;
    }
    return holder;
  }

  /**
   * The three locals below are filled by whichever branch matches and used after the chain. Every
   * holder has a head image, close button and time view, but under different field names.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ImageView headImg = null;
    ImageView closeImag = null;
    TextView curren_time = null;
    SemanticBean semanticBean = list.get(position);
    if (holder instanceof WeatherViewHolder) {
      WeatherViewHolder weatherViewHolder = (WeatherViewHolder) holder;
      headImg = weatherViewHolder.headImg;
      closeImag = weatherViewHolder.close_img;
      curren_time = weatherViewHolder.curr_time;
      // Captured so the load-more listener can fill the life index texts from it later.
      TodayInfo todayInfo = semanticBean.mWeatherData.todayInfo;
//请求和回复文本
      weatherViewHolder.requestText.setText(semanticBean.mWeatherData.requestText);
      weatherViewHolder.responseText.setText(semanticBean.mWeatherData.responseText);
//根据是否越界进行判断并加载

      if (!semanticBean.mWeatherData.outOfRang) {

        final RecyclerView table_view = weatherViewHolder.tableView;

        final List<Day> future_data = semanticBean.mWeatherData.future;


        // The date text is date_y, a line break, a run of spaces and then the week, so the week
        // sits indented on the second line.
        String date = todayInfo.date_y + "\r\n           " + todayInfo.week;
        // Three lines: the weather, the temperature, and then wind and humidity separated by a
        // space.
        String detailed =
            todayInfo.weather + "\r\n" + todayInfo.temperature + " \r\n" + todayInfo.wind + " "
                + todayInfo.humidity;

        weatherViewHolder.cityText.setText(todayInfo.city);
        // A degree sign is appended to temp, so a temp of 25 shows as 25°.
        weatherViewHolder.temperText.setText(todayInfo.temp + "°");
        weatherViewHolder.dateText.setText(date);
        weatherViewHolder.detailText.setText(detailed);

        weatherViewHolder.today_img.setText(semanticBean.mWeatherData.todayInfo.titleDate);
        // Holders are recycled, so every visibility is reset here to the collapsed state. The
        // summary and load-more stay shown; the forecast table, index block, their title icons and
        // the hide icon are gone. Without this reset, a reused row could open already expanded.
        weatherViewHolder.today_img.setVisibility(View.VISIBLE);
        weatherViewHolder.weather_detail.setVisibility(View.VISIBLE);
        weatherViewHolder.loadMore.setVisibility(View.VISIBLE);
        weatherViewHolder.future_img.setVisibility(View.GONE);
        weatherViewHolder.life_img.setVisibility(View.GONE);
        weatherViewHolder.hidd_img.setVisibility(View.GONE);
        table_view.setVisibility(View.GONE);
        weatherViewHolder.todayinView.setVisibility(View.GONE);

        //未来的天气情况
        weatherViewHolder.loadMore.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // The forecast table opens only when there is at least one future day and the table is
            // still hidden, and its adapter is rebuilt on each such open. With 3 future days only
            // this block runs, because the index block below needs 6 or more.
            if (future_data != null && future_data.size() > 0
                    && table_view.getVisibility() == View.GONE) {
              weatherViewHolder.future_img.setVisibility(View.VISIBLE);
              table_view.setVisibility(View.VISIBLE);
              weatherViewHolder.hidd_img.setVisibility(View.VISIBLE);
              initTableRecycler(weatherViewHolder.tableView, future_data);
            }

            // The life index block opens only when there are 6 or more future days. Both blocks
            // show hidd_img, and a tap while both are already open changes nothing.
            if (future_data != null && future_data.size() >= 6
                    && weatherViewHolder.todayinView.getVisibility() == View.GONE) {
              weatherViewHolder.life_img.setVisibility(View.VISIBLE);
              weatherViewHolder.todayinView.setVisibility(View.VISIBLE);
              weatherViewHolder.hidd_img.setVisibility(View.VISIBLE);
              weatherViewHolder.tv12.setText(todayInfo.comfort_index);
              weatherViewHolder.tv22.setText(todayInfo.uv_index);
              weatherViewHolder.tv32.setText(todayInfo.travel_index);
              weatherViewHolder.tv42.setText(todayInfo.exercise_index);
              weatherViewHolder.tv52.setText(todayInfo.dressing_index);
              weatherViewHolder.tv6.setText(todayInfo.dressing_advice);
            }

          }
        });
        // Collapses both blocks and hides itself. loadMore stays visible, so the row can be
        // expanded again, which rebuilds the table adapter.
        weatherViewHolder.hidd_img.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            weatherViewHolder.future_img.setVisibility(View.GONE);
            weatherViewHolder.life_img.setVisibility(View.GONE);
            weatherViewHolder.hidd_img.setVisibility(View.GONE);
            table_view.setVisibility(View.GONE);
            weatherViewHolder.todayinView.setVisibility(View.GONE);
          }
        });
      } else {
//越界的显示
        weatherViewHolder.today_img.setVisibility(View.GONE);
        // For out-of-range data only the request and response texts remain. The summary,
        // load-more, icons and hide icon are hidden, and no new click listeners are attached.
        weatherViewHolder.weather_detail.setVisibility(View.GONE);
        weatherViewHolder.loadMore.setVisibility(View.GONE);
        weatherViewHolder.future_img.setVisibility(View.GONE);
        weatherViewHolder.life_img.setVisibility(View.GONE);
        weatherViewHolder.hidd_img.setVisibility(View.GONE);
      }

    } else if (holder instanceof StoryViewHolder) {
      StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
      headImg = storyViewHolder.headImg;
      closeImag = storyViewHolder.close_img;
      curren_time = storyViewHolder.curr_time;
      StoryAnswer storyAnswer = semanticBean.mStoryAnswer;

      // Title, request, response and story body all come from mStoryAnswer. setDesc with
      // BufferType.NORMAL hands the body to the collapsible view.
      storyViewHolder.titletv.setText(storyAnswer.title);

      storyViewHolder.requestText.setText(storyAnswer.request);
      storyViewHolder.responseText.setText(storyAnswer.response);
      storyViewHolder.contentText.setDesc(storyAnswer.answer, TextView.BufferType.NORMAL);
    } else if (holder instanceof AlarmViewHolder) {
      AlarmViewHolder storyViewHolder = (AlarmViewHolder) holder;
      headImg = storyViewHolder.headImg;
      // AlarmViewHolder names its close and time views closeImg and currTime, unlike the other
      // holders.
      closeImag = storyViewHolder.closeImg;
      curren_time = storyViewHolder.currTime;
      ScheduleData storyAnswer = semanticBean.mSchedule;

      storyViewHolder.requestText.setText(storyAnswer.request);
      Log.i("zk", storyAnswer.isError + "");
      // On error, the alarm details and the look icon are hidden and the reply comes from reponse.
      // Otherwise a fixed confirmation text is shown above the time, repeat and date.
      if (storyAnswer.isError) {
        storyViewHolder.normal_view.setVisibility(View.GONE);
        storyViewHolder.loogImg.setVisibility(View.GONE);
        storyViewHolder.responseText.setText(storyAnswer.reponse);
      } else {
        //隐藏错误视图，显示闹钟视图
        storyViewHolder.normal_view.setVisibility(View.VISIBLE);
        storyViewHolder.loogImg.setVisibility(View.VISIBLE);

        storyViewHolder.responseText.setText("已为您设定以下闹钟：");
        storyViewHolder.timeTv.setText(storyAnswer.time);
        // An empty repeat is shown as 一次性, meaning a one-time alarm.
        storyViewHolder.weakTv.setText(
            EmptyUtils.isNotEmpty(storyAnswer.repeat) ? storyAnswer.repeat : "一次性");
        storyViewHolder.dateTv.setText(storyAnswer.date);
        // The look icon opens ClockRemindActivity with no extras attached.
        storyViewHolder.loogImg.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            mContext.startActivity(new Intent(mContext, ClockRemindActivity.class));
          }
        });
      }
    } else if (holder instanceof BaikeViewHolder) {
      BaikeViewHolder baikeViewHolder = (BaikeViewHolder) holder;
      headImg = baikeViewHolder.headImg;
      closeImag = baikeViewHolder.close_img;
      curren_time = baikeViewHolder.curr_time;
      // These checks follow the same order getItemViewType uses for BAIKE rows, and each reads
      // request and response text from its own bean.
      if (semanticBean.baike) {
        Baike baike = semanticBean.mBaike;
        baikeViewHolder.requestText.setText(baike.request);
        baikeViewHolder.responseText.setText(baike.answer);
      } else if (semanticBean.unknown) {
        UnknownData baike = semanticBean.mUnknownData;
        baikeViewHolder.requestText.setText(baike.requestText);
        baikeViewHolder.responseText.setText(baike.responseText);
      } else if (semanticBean.routeOrPosition) {
        RouteOrPosition baike = semanticBean.mRouteOrPosition;
        baikeViewHolder.requestText.setText(baike.requestText);
        baikeViewHolder.responseText.setText(baike.responseText);
      }

    } else if (holder instanceof AppControlViewHolder) {
      AppControlViewHolder appControlViewHolder = (AppControlViewHolder) holder;
      headImg = appControlViewHolder.headImg;
      closeImag = appControlViewHolder.close_img;
      curren_time = appControlViewHolder.curr_time;
      AppControlData appControlData = semanticBean.mappControlData;
      appControlViewHolder.requestText.setText(appControlData.requestText);
      appControlViewHolder.responseText.setText(appControlData.responseText);
    } else if (holder instanceof CallPhoneViewHolder) {
      CallPhoneViewHolder callPhoneViewHolder = (CallPhoneViewHolder) holder;
      headImg = callPhoneViewHolder.headImg;
      closeImag = callPhoneViewHolder.close_img;
      curren_time = callPhoneViewHolder.curr_time;
      TelephoneOrSMS telephoneOrSMS = semanticBean.mTelephoneOrSMS;
      callPhoneViewHolder.requestText.setText(telephoneOrSMS.requestText);
      callPhoneViewHolder.responseText.setText(telephoneOrSMS.responseText);
      // With several contacts a nested list is built. Otherwise the adapter is set to null, so a
      // recycled holder does not keep a previous row's contacts.
      if (telephoneOrSMS.isMore) {//是多联系人设置
        final List<MoreTelephone> mMoreTelephonesOrSMSSet = telephoneOrSMS.mMoreTelephonesOrSMSSet;
        // A new layout manager and adapter are created every time this row is bound.
        callPhoneViewHolder.call_recy.setLayoutManager(new LinearLayoutManager(mContext));
        CommonAdapter<MoreTelephone> webViewCommonAdapter = new CommonAdapter<MoreTelephone>(
            mContext, R.layout.call_item, mMoreTelephonesOrSMSSet) {
          @Override
          protected void convert(ViewHolder holder, final MoreTelephone moreTelephone, int position) {
            final String phoneNumber = moreTelephone.morePhone;
            holder.setText(R.id.name_tv, moreTelephone.moreName)
                .setText(R.id.number_tv, moreTelephone.morePhone);
            // The sms flag swaps the action icon for the message icon.
            if (semanticBean.sms) {
              holder.setImageResource(R.id.call_img, R.mipmap.ico_message_pressed);
            }
            holder.setOnClickListener(R.id.call_img, new OnClickListener() {
              @Override
              public void onClick(View v) {//拨打电话或发送短信
                // For SMS, ACTION_VIEW on an smsto: URI opens the messaging app, with sms_body
                // added only when content is non-empty. For calls, ACTION_CALL on a tel: URI
                // places the call directly and needs the CALL_PHONE permission.
                if (semanticBean.sms) {
                  Uri uri = Uri.parse("smsto:" + phoneNumber);
                  Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                  if (EmptyUtils.isNotEmpty(telephoneOrSMS.content)) {
                    sendIntent.putExtra("sms_body", telephoneOrSMS.content);
                  }
                  mContext.startActivity(sendIntent);
                } else {
                  Intent intent = new Intent();
                  intent.setAction(Intent.ACTION_CALL);
                  intent.setData(Uri.parse("tel:" + phoneNumber));
                  mContext.startActivity(intent);
                }
              }
            });
            // Index badges exist for positions 0 to 7 only. From the ninth contact on, index_img
            // is cleared.
            switch (position) {
              case 0:
                holder.setImageResource(R.id.index_img, R.mipmap.ico_1);
                break;
              case 1:
                holder.setImageResource(R.id.index_img, R.mipmap.ico_2);
                break;
              case 2:
                holder.setImageResource(R.id.index_img, R.mipmap.ico_3);
                break;
              case 3:
                holder.setImageResource(R.id.index_img, R.mipmap.ico_4);
                break;
              case 4:
                holder.setImageResource(R.id.index_img, R.mipmap.ico_5);
                break;
              case 5:
                holder.setImageResource(R.id.index_img, R.mipmap.ico_6);
                break;
              case 6:
                holder.setImageResource(R.id.index_img, R.mipmap.ico_7);
                break;
              case 7:
                holder.setImageResource(R.id.index_img, R.mipmap.ico_8);
                break;
              default:
                holder.setImageResource(R.id.index_img, 0);
                break;
            }
          }
        };
        callPhoneViewHolder.call_recy.setAdapter(webViewCommonAdapter);
      } else {
        callPhoneViewHolder.call_recy.setAdapter(null);
      }
    }
    // curTime is the time stored on the bean, not getSystemTime(). The text is empty when
    // EmptyUtils counts the bean as empty.
    curren_time.setText(EmptyUtils.isNotEmpty(semanticBean) ? semanticBean.curTime : "");
    // Every row kind gets the same user icon, whichever holder supplied headImg.
    initHeadImage(headImg);
    // position is captured at bind time. After a delete, notifyDataSetChanged rebinds the rows, so
    // later taps carry updated positions.
    closeImag.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no popup set, the tap deletes: it broadcasts status 1 on the shared intent, wraps
        // the bean id in a one-item list and sends the request. With a popup set, the tap only
        // dismisses the popup and deletes nothing.
        if (EmptyUtils.isEmpty(historyPoupopWindow)) {
          intent.putExtra("status", "1"); // status 状态 1为删除
          mContext.sendBroadcast(intent);
          List<HistoryChatHistory> chatHistorys = new ArrayList<>();
          HistoryChatHistory historyChatHistory = new HistoryChatHistory();
          historyChatHistory.id = semanticBean.id;
          chatHistorys.add(historyChatHistory);
          deleteHistory(new DeleteHistoryReq(userid, token, chatHistorys), position);
        } else {
          historyPoupopWindow.dismiss();
        }

      }
    });
  }

  /**
   * 自定义对话框
   */
  public ConnectBleDialog mConnBleDialog;

  /**
   * mContext must be an Activity because of this cast. Each call dismisses any earlier dialog, then
   * makes a new one and replaces mConnBleDialog. A null title keeps the dialog's own title.
   */
  public void showDefaultDialog(String title) {
    dismissDefaultDialog();
    mConnBleDialog = new ConnectBleDialog((Activity) mContext);
    mConnBleDialog.createConfirmDialog();
    if (title != null) {
      mConnBleDialog.setTitle(title);
    }
    mConnBleDialog.show();
  }

  /**
   * Does nothing when no dialog has been made. The field keeps the dismissed dialog until
   * showDefaultDialog replaces it.
   */
  public void dismissDefaultDialog() {
    if (mConnBleDialog != null) {
      mConnBleDialog.dismiss();
    }
  }

  /**
   * 删除历史记录
   */
  private void deleteHistory(DeleteHistoryReq historyReq, final int index) {
    // The progress dialog is shown before the request, and each of the two callbacks dismisses it
    // before doing anything else.
    showDefaultDialog("正在删除历史记录，请稍后。。。");
    ShCcRequestUtils.deleteHistory(mApplication, historyReq,
        new ShVolley.IVolleyRequestlistener() {
          @Override
          public void okDate(Object date) {
            dismissDefaultDialog();
            // The reply body is parsed as JSON into DeteHistoryRes. A status of 0 means failure
            // and any other value means success; for example, status 1 removes the item at index
            // and redraws the whole list.
            DeteHistoryRes obj = JSON
                .parseObject(((ShBaseBean) date).getBody().toString(), DeteHistoryRes.class);
            if (obj.status == 0) {
              com.sh.android.crystalcontroller.utils.T.showShort(mContext, "历史记录删除失败。");
            } else {
              com.sh.android.crystalcontroller.utils.T.showShort(mContext, "历史记录删除成功。");
              // index is the position captured at bind time. The list is changed in place, so the
              // caller's list loses the entry too.
              list.remove(index);
              notifyDataSetChanged();
            }
          }

          @Override
          public void errDate(int errCode, String errMessage) {
            // A network or server error gets the same failure toast and leaves the list untouched.
            dismissDefaultDialog();
            com.sh.android.crystalcontroller.utils.T.showShort(mContext, "历史记录删除失败。");
          }
        });
  }

  /**
   * Each call sets a new layout manager and adapter, so reopening replaces the old rows rather
   * than adding to them. Every Day fills date, week, weather, temperature and wind in
   * furture_weather_item.
   */
  private void initTableRecycler(RecyclerView recycler, List<Day> future_data) {
    recycler.setLayoutManager(new LinearLayoutManager(mContext));
    CommonAdapter<Day> webViewCommonAdapter =
        new CommonAdapter<Day>(mContext, R.layout.furture_weather_item, future_data) {
          @Override
          protected void convert(ViewHolder holder, Day day, int position) {
            holder.setText(R.id.date_tv, day.date).setText(R.id.week_tv, day.week)
                .setText(R.id.weather_tv, day.weather).setText(R.id.temperature_tv, day.temperature)
                .setText(R.id.wind_tv, day.wind);
          }
        };
    recycler.setAdapter(webViewCommonAdapter);
  }


  /**
   * Set from outside; while it is set, close taps dismiss it instead of deleting.
   */
  private HistoryPoupopWindow historyPoupopWindow;

  public void setHistoryPoupopWindow(HistoryPoupopWindow historyPoupopWindow) {
    this.historyPoupopWindow = historyPoupopWindow;
  }

  @Override
  public int getItemCount() {
    // Zero for a null list, matching the null check in getItemViewType.
    return list == null ? 0 : list.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The flags are tested in a fixed order and the first true one wins. A bean with both weather
    // and storyAnswer set becomes WEATHER, and one with both sms and isSchedule becomes
    // CALL_PHONE. -1 is returned for a null list, a null bean, or a bean with no flag set.
    int type = -1;
    if (list != null) {
      SemanticBean semanticBean = list.get(position);
      if (semanticBean != null) {
        if (semanticBean.weather) {//天气
          type = Flag.WEATHER;
        } else if (semanticBean.storyAnswer) {//故事
          type = Flag.STORY;
        } else if (semanticBean.baike || semanticBean.unknown || semanticBean.routeOrPosition) {
          type = Flag.BAIKE;
        } else if (semanticBean.appControl) {
          type = Flag.APP_CONTROL;
        } else if (semanticBean.telephone || semanticBean.sms) {
          type = Flag.CALL_PHONE;
        } else if (semanticBean.isSchedule) {
          type = Flag.ALARM_CLOCK;
        }
      }
    }
    return type;
  }

  private void setTableData(List<Day> prizeBtainHisBeen, TableLayout tableLayout) {
    // Old rows are removed first, so repeated calls rebuild the table instead of stacking rows.
    // Each Day gives one row of four centred cells: date and week on two lines, then weather,
    // temperature and wind.
    tableLayout.removeAllViews();
    for (int i = 0; i < prizeBtainHisBeen.size(); i++) {
      TableRow tableRow = new TableRow(mContext);
      for (int col = 0; col < 4; col++) {
        Day pbh = prizeBtainHisBeen.get(i);
        String content = "";
        switch (col) {
          case 0:
            content = pbh.date + "\n" + pbh.week;
            break;
          case 1:
            content = pbh.weather;
            break;
          case 2:
            content = pbh.temperature;
            break;
          case 3:
            content = pbh.wind;
            break;
        }
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.parseColor("#ececec"));
        tv.setText(content);
        tv.setBackgroundResource(R.mipmap.pic_frame);
        tv.setGravity(Gravity.CENTER);
        // Each cell is 90 by 50 dp, converted to pixels by SizeUtils, while the row params passed
        // below are 200 by 100 raw pixels.
        TableRow.LayoutParams textLayoutParams = new TableRow.LayoutParams(
            SizeUtils.dip2px(mContext, 90), SizeUtils.dip2px(mContext, 50));
        tableRow.addView(tv, textLayoutParams);
      }
      tableLayout.addView(tableRow, new TableLayout.LayoutParams(200, 100));
    }
  }

  /**
   * Reads getLoginRes() on every call, so each bind shows the icon of whoever is logged in at that
   * moment.
   */
  private void initHeadImage(ImageView headImg) {
    // The cache path is external storage plus "/dranero/ShCrystal/image/" plus cutName of
    // headIcon. The loader gets mUrl with that path. A null headIcon shows the offline
    // placeholder.
    if (mApplication.getLoginRes().headIcon != null) {
      String filePath = Environment.getExternalStorageDirectory()
          + "/dranero/ShCrystal/image/" + SingleManInfoActivity
          .cutName(mApplication.getLoginRes().headIcon);
      ImageDownLoader loader = ImageDownLoader.getInstance(mContext);
      loader.showImageForFormat(mContext, ImageDownLoader.FORMAT_SRC, headImg,
          R.drawable.me_icon250, mUrl, filePath, true);
    } else {
      headImg.setImageResource(R.mipmap.user_unline);
    }
  }

  /**
   * The only static holder here; the other holders are inner classes and carry a reference to the
   * adapter. The fields are package-private because the binder in this package assigns them
   * directly.
   */
  public static class StoryViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.request_text)
    TextView requestText;
    @Bind(R.id.title_tv)
    TextView titletv;
    @Bind(R.id.response_text)
    TextView responseText;
    @Bind(R.id.content_text)
    CollapsibleTextView contentText;
    @Bind(R.id.close_img)
    ImageView close_img;
    @Bind(R.id.curr_time)
    TextView curr_time;

    public StoryViewHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind fills the @Bind fields at construction and throws if the row's layout
      // lacks any of the ids.
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Serves beans with baike, unknown or routeOrPosition set, all on the chat_item layout.
   */
  public class BaikeViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.request_text)
    TextView requestText;
    @Bind(R.id.response_text)
    TextView responseText;
    @Bind(R.id.close_img)
    ImageView close_img;
    @Bind(R.id.curr_time)
    TextView curr_time;

    public BaikeViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * call_recy hosts the nested contact list that onBindViewHolder builds for multi-contact rows.
   */
  public class CallPhoneViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.request_text)
    TextView requestText;
    @Bind(R.id.response_text)
    TextView responseText;
    @Bind(R.id.call_recy)
    RecyclerView call_recy;
    @Bind(R.id.close_img)
    ImageView close_img;
    @Bind(R.id.curr_time)
    TextView curr_time;

    public CallPhoneViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * normal_view groups the alarm details, which onBindViewHolder hides together with loogImg when
   * the schedule has an error.
   */
  public class AlarmViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.close_img)
    ImageView closeImg;
    @Bind(R.id.request_text)
    TextView requestText;

    @Bind(R.id.response_text)
    TextView responseText;

    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.clock_ico)
    ImageView clockIco;
    @Bind(R.id.clock_tv_img)
    ImageView clockTvImg;
    @Bind(R.id.weak_tv)
    TextView weakTv;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.curr_time)
    TextView currTime;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.look_img)
    ImageView loogImg;
    @Bind(R.id.normal_view)
    View normal_view;

    public AlarmViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Has the same five views as BaikeViewHolder on the same chat_item layout; it is a separate
   * class so instanceof can tell the two row kinds apart.
   */
  public class AppControlViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.request_text)
    TextView requestText;
    @Bind(R.id.response_text)
    TextView responseText;
    @Bind(R.id.close_img)
    ImageView close_img;
    @Bind(R.id.curr_time)
    TextView curr_time;

    public AppControlViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }


  public static String getSystemTime() {

    // A new SimpleDateFormat is made on each call because that class is not thread-safe. The
    // result uses the device's default time zone, with three spaces between date and time, as in
    // yyyy-MM-dd   HH:mm.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String str = formatter.format(curDate);
    return str;
  }


  /**
   * today_img is a Button and weather_detail a plain View, matching the casts its binder performs.
   */
  public class WeatherViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.request_text)
    TextView requestText;
    @Bind(R.id.response_text)
    TextView responseText;
    @Bind(R.id.city_text)
    TextView cityText;

    @Bind(R.id.date_text)
    TextView dateText;
    @Bind(R.id.temper_text)
    TextView temperText;
    @Bind(R.id.detail_text)
    TextView detailText;
    @Bind(R.id.load_more)
    ImageView loadMore;

    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.tv1_2)
    TextView tv12;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.tv2_2)
    TextView tv22;
    @Bind(R.id.img3)
    ImageView img3;
    @Bind(R.id.tv3_2)
    TextView tv32;
    @Bind(R.id.img4)
    ImageView img4;
    @Bind(R.id.tv4_2)
    TextView tv42;
    @Bind(R.id.img5)
    ImageView img5;
    @Bind(R.id.tv5_2)
    TextView tv52;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.todayin_view)
    LinearLayout todayinView;
    @Bind(R.id.hidd_img)
    ImageView hidd_img;


    @Bind(R.id.close_img)
    ImageView close_img;
    @Bind(R.id.curr_time)
    TextView curr_time;
    @Bind(R.id.future_img)
    ImageView future_img;
    @Bind(R.id.life_img)
    ImageView life_img;
    @Bind(R.id.table_view)
    RecyclerView tableView;
    @Bind(R.id.weather_datail)
    View weather_detail;

    @Bind(R.id.today_img)
    Button today_img;


    /**
     * Binding in the constructor means every id in weath_item must resolve before the holder is
     * handed to RecyclerView.
     */
    WeatherViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

  }

}
