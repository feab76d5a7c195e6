/*
 * Robolectric tests for the help pages and the feedback form, each run as a user logged in through
 * MeTest. tap and the explicit StandIns.run(MeTest.REPLY) calls give each opened screen time to
 * receive the server's reply before its views are read. Help texts are compared as concatenated
 * labels or as the HTML handed to the detail WebView. Feedback results are checked against the
 * list the server keeps, from StandIns.server().feedbacks().
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sh.android.crystalcontroller.activity.FaqActivity;
import com.sh.android.crystalcontroller.activity.FeedbackActivity;
import com.sh.android.crystalcontroller.activity.HelpDetailActivity;
import com.sh.android.crystalcontroller.activity.HelpExplainActivity;
import com.sh.android.crystalcontroller.activity.VolumHelpActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help pages with their entries from the server, and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view and opens the screen the tap starts, once its reply is in. */
	private static Activity tap(Activity a, int id) throws Exception {
		// nextStarted(0) means the screen must have been started by the click itself; the reply
		// run comes after opening so that the new screen's own request is answered.
		a.findViewById(id).performClick();
		Activity next = StandIns.open(StandIns.nextStarted(0));
		StandIns.run(MeTest.REPLY);
		return next;
	}

	private static String page(Activity detail) {
		// The detail screen shows its entry as HTML passed to loadDataWithBaseURL; this reads the
		// data of the last such call.
		return shadowOf((WebView) detail.findViewById(R.id.faq_web)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void helpSectionsShowTheServersEntries() throws Exception {
		MeTest.login(MeTest.account().getString("mobile"));
		Activity help = Robolectric.buildActivity(HelpExplainActivity.class).setup().get();
		StandIns.run(MeTest.REPLY);
		// The three section labels are joined and compared in one assertion.
		assertEquals("语音指令常见问题使用说明", text(help, R.id.volum_tv) + text(help, R.id.problem_tv) + text(help, R.id.use_tv));

		Activity use = tap(help, R.id.hle_shuoming);
		assertEquals("使用须知牙刷使用说明APP使用说明", text(use, R.id.user_instru_yinxiang) + text(use, R.id.user_instru_brush) + text(use, R.id.user_instru_app));
		Activity detail = tap(use, R.id.instruction_brush);
		assertEquals("牙刷使用说明", text(detail, R.id.home_title_txt));
		assertEquals("<p>每天早晚各刷一次牙，每次刷满两分钟即可获得蟠桃。</p>", page(detail));

		Activity faq = tap(help, R.id.hle_wenti);
		assertEquals("APP问题语音指令问题机器人问题", text(faq, R.id.faq_app) + text(faq, R.id.faq_order) + text(faq, R.id.faq_robot));
		assertEquals("<p>牙刷无法连接时请打开手机蓝牙，并让牙刷靠近手机。</p>", page(tap(faq, R.id.robot_tv)));

		Activity voice = tap(help, R.id.hle_yuyin);
		ListView list = voice.findViewById(R.id.list_order);
		assertEquals("语音指令", text(voice, R.id.order_title));
		assertEquals(3, list.getAdapter().getCount());
		// Taps the second of the three voice-command categories.
		shadowOf(list).performItemClick(1);
		Activity commands = StandIns.open(StandIns.nextStarted(0));
		StandIns.run(MeTest.REPLY);
		list = commands.findViewById(R.id.list_detail_order);
		assertEquals("设闹钟", text(commands, R.id.order_detail_order));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void helpDetailShowsItsTopicAndOpensVolumHelp() throws Exception {
		MeTest.login(MeTest.account().getString("mobile"));
		Activity detail = Robolectric.buildActivity(HelpDetailActivity.class).setup().get();
		StandIns.run(MeTest.REPLY);
		assertEquals("语音指令", text(detail, R.id.content_tv));
		RecyclerView rows = detail.findViewById(R.id.recycler);
		// Measuring and laying out at 480 by 800 makes the RecyclerView create its rows; without
		// it getChildAt gives null.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);
		assertEquals(2, rows.getAdapter().getItemCount());
		rows.getChildAt(1).performClick();
		Intent next = StandIns.nextStarted(0);
		assertEquals(VolumHelpActivity.class.getName(), next.getComponent().getClassName());
		Activity volum = StandIns.open(next);
		StandIns.run(MeTest.REPLY);
		assertEquals("使用说明", text(volum, R.id.home_title_txt));
		assertEquals("使用说明", text(volum, R.id.content_tv));
		assertEquals(3, ((RecyclerView) volum.findViewById(R.id.recycler)).getAdapter().getItemCount());
	}

	@Test
	public void helpTopicTheServerLacksClosesTheScreen() throws Exception {
		MeTest.login(MeTest.account().getString("mobile"));
		// The topic id 999 has no entry on the server, so the screen shows the failure toast and
		// finishes.
		Intent intent = new Intent().putExtra("menberid", "999").putExtra("device_name", "帮助");
		Activity detail = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
		StandIns.run(MeTest.REPLY);
		assertEquals("数据获取失败,请重试.", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void feedbackIsSentAndKeptByTheServer() throws Exception {
		JSONObject user = MeTest.account();
		MeTest.login(user.getString("mobile"));
		Activity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		StandIns.run(MeTest.REPLY);
		Activity faq = tap(form, R.id.feed_common_trouble);
		assertEquals(FaqActivity.class, faq.getClass());
		assertEquals("机器人问题", text(faq, R.id.faq_robot));

		((EditText) form.findViewById(R.id.feed_num_input)).setText("13912345678");
		((EditText) form.findViewById(R.id.feed_edit_content)).setText("牙刷连不上" + user.getString("userId"));
		form.findViewById(R.id.feed_confrim_btn).performClick();
		StandIns.run(MeTest.REPLY);
		assertEquals("数据提交成功.", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// The newest kept feedback must be this one; a feedback added by another test in between
		// would break the check.
		List<JSONObject> kept = StandIns.server().feedbacks();
		JSONObject last = kept.get(kept.size() - 1);
		assertEquals("牙刷连不上" + user.getString("userId"), last.getString("contents"));
		assertEquals(user.getString("userId"), last.getString("userId"));
		assertEquals("13912345678", last.getString("contactDetails"));
		assertEquals("1", last.getString("contactType"));
	}

	@Test
	public void emptyOrMisaddressedFeedbackIsRefused() throws Exception {
		MeTest.login(MeTest.account().getString("mobile"));
		int before = StandIns.server().feedbacks().size();
		Activity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) form.findViewById(R.id.feed_num_input)).setText("13912345678");
		form.findViewById(R.id.feed_confrim_btn).performClick();
		assertEquals("建议内容不能为空.", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.feed_num_input)).setText("1391234");
		((EditText) form.findViewById(R.id.feed_edit_content)).setText("你好");
		form.findViewById(R.id.feed_confrim_btn).performClick();
		assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
		StandIns.run(MeTest.REPLY);
		assertEquals(before, StandIns.server().feedbacks().size());
	}
}
