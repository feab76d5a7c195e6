/*
 * Wires the largest history row into a HistoryAdapter.WeatherViewHolder. This covers the weather
 * card's city, date, temperature and detail texts, and five icon-and-text pairs plus a sixth text.
 * It also covers the expand and hide icons, the forecast RecyclerView, and the block the index
 * texts sit in. bind resolves each id against source and casts it to the field's type, and unbind
 * nulls every one of those fields so the holder keeps no view references.
 */
package com.sh.android.crystalcontroller.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sh.android.crystalcontroller.R;

/**
 * The bound on T lets this one binder serve WeatherViewHolder or any subclass of it.
 */
public class HistoryAdapter$WeatherViewHolder$$ViewBinder<T extends HistoryAdapter.WeatherViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A lookup that finds no view throws with the quoted field text. Every id here must therefore
    // be present in the weath_item layout the adapter inflates; none is optional.
    view = finder.findRequiredView(source, R.id.request_text, "field 'requestText'");
    target.requestText = finder.castView(view, R.id.request_text, "field 'requestText'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.response_text, "field 'responseText'");
    target.responseText = finder.castView(view, R.id.response_text, "field 'responseText'");
    view = finder.findRequiredView(source, R.id.city_text, "field 'cityText'");
    target.cityText = finder.castView(view, R.id.city_text, "field 'cityText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.date_text, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.temper_text, "field 'temperText'");
    target.temperText = finder.castView(view, R.id.temper_text, "field 'temperText'");
    view = finder.findRequiredView(source, R.id.detail_text, "field 'detailText'");
    target.detailText = finder.castView(view, R.id.detail_text, "field 'detailText'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMore = finder.castView(view, R.id.load_more, "field 'loadMore'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    // The id tv1_2 maps to the field tv12. tv2_2 through tv5_2 follow the same pattern, each
    // paired with the ImageView img1 through img5 bound just before it.
    view = finder.findRequiredView(source, R.id.tv1_2, "field 'tv12'");
    target.tv12 = finder.castView(view, R.id.tv1_2, "field 'tv12'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.tv2_2, "field 'tv22'");
    target.tv22 = finder.castView(view, R.id.tv2_2, "field 'tv22'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.tv3_2, "field 'tv32'");
    target.tv32 = finder.castView(view, R.id.tv3_2, "field 'tv32'");
    view = finder.findRequiredView(source, R.id.img4, "field 'img4'");
    target.img4 = finder.castView(view, R.id.img4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.tv4_2, "field 'tv42'");
    target.tv42 = finder.castView(view, R.id.tv4_2, "field 'tv42'");
    view = finder.findRequiredView(source, R.id.img5, "field 'img5'");
    target.img5 = finder.castView(view, R.id.img5, "field 'img5'");
    view = finder.findRequiredView(source, R.id.tv5_2, "field 'tv52'");
    target.tv52 = finder.castView(view, R.id.tv5_2, "field 'tv52'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    // todayin_view becomes a LinearLayout, the container the adapter shows or hides as one unit
    // for the index texts.
    view = finder.findRequiredView(source, R.id.todayin_view, "field 'todayinView'");
    target.todayinView = finder.castView(view, R.id.todayin_view, "field 'todayinView'");
    view = finder.findRequiredView(source, R.id.hidd_img, "field 'hidd_img'");
    target.hidd_img = finder.castView(view, R.id.hidd_img, "field 'hidd_img'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
    target.close_img = finder.castView(view, R.id.close_img, "field 'close_img'");
    view = finder.findRequiredView(source, R.id.curr_time, "field 'curr_time'");
    target.curr_time = finder.castView(view, R.id.curr_time, "field 'curr_time'");
    view = finder.findRequiredView(source, R.id.future_img, "field 'future_img'");
    target.future_img = finder.castView(view, R.id.future_img, "field 'future_img'");
    view = finder.findRequiredView(source, R.id.life_img, "field 'life_img'");
    target.life_img = finder.castView(view, R.id.life_img, "field 'life_img'");
    // table_view is cast to RecyclerView. The adapter gives it a layout manager and forecast
    // adapter only when the load-more icon is tapped.
    view = finder.findRequiredView(source, R.id.table_view, "field 'tableView'");
    target.tableView = finder.castView(view, R.id.table_view, "field 'tableView'");
    // The id is spelled weather_datail while the field is weather_detail. Because the field is a
    // plain View, no castView is needed.
    view = finder.findRequiredView(source, R.id.weather_datail, "field 'weather_detail'");
    target.weather_detail = view;
    // today_img is declared as a Button, so castView casts to Button, and the adapter sets text on
    // it.
    view = finder.findRequiredView(source, R.id.today_img, "field 'today_img'");
    target.today_img = finder.castView(view, R.id.today_img, "field 'today_img'");
  }

  @Override public void unbind(T target) {
    // Each field resolved in bind is set to null, matching the order there.
    target.requestText = null;
    target.headImg = null;
    target.responseText = null;
    target.cityText = null;
    target.dateText = null;
    target.temperText = null;
    target.detailText = null;
    target.loadMore = null;
    target.img1 = null;
    target.tv12 = null;
    target.img2 = null;
    target.tv22 = null;
    target.img3 = null;
    target.tv32 = null;
    target.img4 = null;
    target.tv42 = null;
    target.img5 = null;
    target.tv52 = null;
    target.tv6 = null;
    target.todayinView = null;
    target.hidd_img = null;
    target.close_img = null;
    target.curr_time = null;
    target.future_img = null;
    target.life_img = null;
    target.tableView = null;
    target.weather_detail = null;
    target.today_img = null;
  }
}
