/*
 * Requests the contact list with an empty HelpBean, parses the reply body as a JSON array of
 * ContactUsBean, and shows one text row per entry. A progress dialog covers the request and is
 * dismissed on either outcome.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.HelpBean;
import com.sh.android.crystalcontroller.beans.response.ContactUsBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们: the contact entries the server lists, one "name：value" row each.
 */
public class ContactUsActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		setTitle("联系我们");
		// Declared final so the anonymous callback can set the adapter once the reply arrives.
		final ListView list = (ListView) findViewById(R.id.contact_list);
		showDefaultDialog("正在获取数据，请稍后。。。");
		ShCcRequestUtils.contactUsList(getApplication(), new HelpBean(), new ShVolley.IVolleyRequestlistener() {
			@Override
			public void okDate(Object date) {
				dismissDefaultDialog();
				List<String> rows = new ArrayList<String>();
				for (ContactUsBean bean : JSON.parseArray(((ShBaseBean) date).getBody().toString(), ContactUsBean.class)) {
					// A full-width colon joins the two parts, so name A and value B give the row
					// "A：B".
					rows.add(bean.name + "：" + bean.value);
				}
				// The adapter is built once from the finished rows; an empty array gives an empty
				// list.
				list.setAdapter(new ArrayAdapter<String>(ContactUsActivity.this, android.R.layout.simple_list_item_1, rows));
			}

			@Override
			public void errDate(int errCode, String errMessage) {
				dismissDefaultDialog();
				showToast("数据获取失败,请重试.");
			}
		});
	}
}
