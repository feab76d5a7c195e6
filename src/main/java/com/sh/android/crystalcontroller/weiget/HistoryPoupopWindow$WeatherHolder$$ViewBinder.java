/*
 * Binds and releases the twenty-six view fields of a WeatherHolder. bind walks the weather item's
 * layout in a fixed order, finding each required view by resource id in the source and casting it
 * to the type declared on the holder. The first missing id stops the binding with an error that
 * names the field. unbind clears the same fields so the holder no longer references the views. The
 * holder is a plain inner class rather than a list ViewHolder, but binding works on it the same
 * way.
 */
package com.sh.android.crystalcontroller.weiget;

import android.view.View;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class HistoryPoupopWindow$WeatherHolder$$ViewBinder<T extends HistoryPoupopWindow.WeatherHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Unlike the other history holders, this field is closeImg rather than close_img, so the
    // quoted label differs while the id stays the same.
    view = finder.findRequiredView(source, R.id.close_img, "field 'closeImg'");
    target.closeImg = finder.castView(view, R.id.close_img, "field 'closeImg'");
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
    view = finder.findRequiredView(source, R.id.future_img, "field 'futureImg'");
    target.futureImg = finder.castView(view, R.id.future_img, "field 'futureImg'");
    // table_view must be a RecyclerView to match the tableView field the cast targets.
    view = finder.findRequiredView(source, R.id.table_view, "field 'tableView'");
    target.tableView = finder.castView(view, R.id.table_view, "field 'tableView'");
    view = finder.findRequiredView(source, R.id.life_img, "field 'lifeImg'");
    target.lifeImg = finder.castView(view, R.id.life_img, "field 'lifeImg'");
    // Five image and text pairs follow. Each image imgN is paired with the text whose id is tvN_2,
    // and the text's field name drops the underscore; for example, tv3_2 goes into tv32.
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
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
    // tv6 has no image partner, and its id is used unchanged as the field name.
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    // todayin_view is cast to LinearLayout, the type the holder declares for todayinView.
    view = finder.findRequiredView(source, R.id.todayin_view, "field 'todayinView'");
    target.todayinView = finder.castView(view, R.id.todayin_view, "field 'todayinView'");
    view = finder.findRequiredView(source, R.id.hidd_img, "field 'hiddImg'");
    target.hiddImg = finder.castView(view, R.id.hidd_img, "field 'hiddImg'");
    // curr_time becomes the camelCase field currTime here, while the other holders keep curr_time.
    view = finder.findRequiredView(source, R.id.curr_time, "field 'currTime'");
    target.currTime = finder.castView(view, R.id.curr_time, "field 'currTime'");
  }

  /**
   * Clears the fields in the same order bind set them; keep this list and bind matched when
   * editing either.
   */
  @Override public void unbind(T target) {
    target.closeImg = null;
    target.requestText = null;
    target.headImg = null;
    target.responseText = null;
    target.cityText = null;
    target.dateText = null;
    target.temperText = null;
    target.detailText = null;
    target.loadMore = null;
    target.futureImg = null;
    target.tableView = null;
    target.lifeImg = null;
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
    target.hiddImg = null;
    target.currTime = null;
  }
}
