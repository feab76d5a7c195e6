/*
 * Part of the speech SDK stand-in: understanding by a small rule table. Words in the text pick one
 * service the app handles and fill its slots:
 * {"rc":0,"text":..,"service":..,"operation":..,"semantic":{"slots":{..}},"answer":{"type":"T","text":..},"device":..};
 * anything else is not understood: {"rc":4,"text":..}. Dates are yyyyMMdd (weather today: CURRENT_DAY),
 * times HHmmss, an unnamed weather city CURRENT_CITY.
 */
package com.iflytek.cloud;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Works offline, checking keyword lists in a fixed order, whereas the speech service understands
 * text on its servers. The first branch whose words occur wins, so 打开音乐 ("open music") becomes
 * music playback here, not an app launch.
 */
final class Semantics {
	private static final String NUM = "(\\d{1,2}|[零一二两三四五六七八九十]{1,3})";
	private static final Pattern TIME = Pattern.compile("(早上|上午|中午|下午|晚上)?" + NUM + "点(半|" + NUM + "分?)?");
	private static final Pattern CHANNEL = Pattern.compile(NUM + "(频道|台)");
	private static final Pattern PHONE = Pattern.compile("\\d{3,}");
	private static final String[] DAYS = {"今天", "明天", "后天"};

	private Semantics() {
	}

	static String understand(String text) {
		String t = text.replaceAll("[\\s，。！？、,.!?]", "");
		int day = has(t, "后天") ? 2 : has(t, "明天") ? 1 : 0;
		JSONObject result = new JSONObject();
		JSONObject slots = new JSONObject();
		String service = null;
		String operation = null;
		String direction = direction(strip(t, "音量", "声音", "亮度"));
		Matcher channel = CHANNEL.matcher(t);
		if (has(t, "音量", "声音", "亮度") && direction != null) {
			service = "tvControl";
			operation = "SET";
			slots.put(has(t, "亮度") ? "light" : "volume", direction);
		} else if (has(t, "频道", "电视") && channel.find()) {
			service = "tv_smartHome";
			operation = "SET";
			result.put("device", "tv");
			slots.put("attr", "频道");
			slots.put("attrType", "Integer");
			slots.put("attrValue", String.valueOf(number(channel.group(1))));
		} else if (has(t, "打电话", "拨打", "呼叫", "打给")) {
			service = "telephone";
			operation = "CALL";
			person(slots, strip(t, "打电话", "拨打", "呼叫", "打给", "给", "帮我", "请", "我要", "我想", "一个", "一下", "电话"));
		} else if (has(t, "短信", "信息")) {
			service = "message";
			operation = "SEND";
			int say = t.indexOf("说");
			if (say >= 0) {
				put(slots, "content", t.substring(say + 1));
			}
			person(slots, strip(say >= 0 ? t.substring(0, say) : t, "发短信", "发信息", "发一条", "发个", "短信", "信息", "给", "帮我", "请", "我要", "我想", "发"));
		} else if (has(t, "提醒", "闹钟", "叫我")) {
			service = "schedule";
			operation = "CREATE";
			schedule(t, day, slots);
		} else if (has(t, "天气", "下雨", "下雪", "气温", "温度")) {
			service = "weather";
			operation = "QUERY";
			JSONObject datetime = new JSONObject();
			datetime.put("date", day == 0 ? "CURRENT_DAY" : format("yyyyMMdd", date(day)));
			datetime.put("dateOrig", DAYS[day]);
			String city = strip(t, "今天", "明天", "后天", "天气", "预报", "怎么样", "如何", "会不会", "会", "下雨", "下雪", "气温", "温度",
					"多少", "度", "吗", "的", "现在", "最近", "查一下", "查询", "帮我", "告诉我", "我想知道");
			slots.put("datetime", datetime);
			slots.put("location", new JSONObject().fluentPut("city", city.isEmpty() ? "CURRENT_CITY" : city));
		} else if (has(t, "几点", "时间", "几号", "日期", "星期几", "礼拜几", "周几")) {
			service = "datetime";
			operation = "ANSWER";
			Calendar c = date(day);
			String answer = has(t, "几点", "时间") ? "现在是" + format("H点m分", c)
					: DAYS[day] + "是" + format("yyyy年M月d日", c) + " 星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
			result.put("answer", new JSONObject().fluentPut("type", "T").fluentPut("text", answer));
		} else if (has(t, "导航", "怎么走", "怎么去", "路线", "在哪", "位置")) {
			service = "map";
			operation = has(t, "导航", "怎么走", "怎么去", "路线") ? "ROUTE" : "POSITION";
			String place = strip(t, "导航到", "导航去", "导航", "怎么走", "怎么去", "路线", "在哪里", "在哪儿", "在哪", "位置", "帮我", "我要", "我想", "的")
					.replaceFirst("^[去到]", "");
			if (!place.isEmpty()) {
				slots.put("endLoc", new JSONObject().fluentPut("poi", place));
			}
		} else if (has(t, "故事")) {
			service = "story";
			operation = "PLAY";
		} else if (has(t, "歌", "音乐", "唱", "我想听", "我要听")) {
			service = "music";
			operation = "PLAY";
			int of = t.indexOf("的歌");
			if (of > 0) {
				put(slots, "artist", strip(t.substring(0, of), "我想听", "我要听", "给我", "来一首", "放一首", "播放", "听", "放"));
			} else {
				put(slots, "song", strip(t, "我想听", "我要听", "给我", "来一首", "放一首", "唱一首", "播放", "听", "唱", "一首", "歌曲", "歌", "音乐", "一下", "吧"));
			}
		} else if (has(t, "视频", "电影", "电视剧", "动画", "我想看", "我要看")) {
			service = "video";
			operation = "PLAY";
			put(slots, "keywords", strip(t, "我想看", "我要看", "给我", "播放", "放", "看", "一部", "一集", "的", "视频", "电影", "电视剧", "动画片", "动画", "一下", "吧"));
		} else if (has(t, "怎么做", "菜谱", "做法")) {
			service = "cookbook";
			operation = "QUERY";
		} else if (has(t, "打开", "启动", "关闭", "退出")) {
			service = "app";
			operation = has(t, "打开", "启动") ? "LAUNCH" : "EXIT";
			put(slots, "name", strip(t, "打开", "启动", "关闭", "退出", "帮我", "请", "一下"));
		}
		result.put("text", text);
		if (service == null) {
			result.put("rc", 4);
		} else {
			result.put("rc", 0);
			result.put("service", service);
			result.put("operation", operation);
			JSONObject semantic = new JSONObject();
			if (!slots.isEmpty()) {
				semantic.put("slots", slots);
			}
			result.put("semantic", semantic);
		}
		return result.toJSONString();
	}

	/** Slots of a reminder: datetime (from "[period]N点[半|M分]" and the day word), content, repeat. */
	private static void schedule(String t, int day, JSONObject slots) {
		String rest = t;
		Matcher m = TIME.matcher(t);
		if (m.find()) {
			String period = m.group(1);
			int hour = number(m.group(2));
			if (("下午".equals(period) || "晚上".equals(period)) && hour < 12 || "中午".equals(period) && hour < 11) {
				hour += 12;
			}
			Calendar c = date(day);
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, m.group(3) == null ? 0 : "半".equals(m.group(3)) ? 30 : number(m.group(4)));
			c.set(Calendar.SECOND, 0);
			boolean dayNamed = has(t, DAYS);
			if (!dayNamed && c.before(Calendar.getInstance())) {
				c.add(Calendar.DATE, 1);
			}
			JSONObject datetime = new JSONObject();
			datetime.put("date", format("yyyyMMdd", c));
			datetime.put("time", format("HHmmss", c));
			datetime.put("timeOrig", m.group());
			if (dayNamed) {
				datetime.put("dateOrig", DAYS[day]);
			}
			slots.put("datetime", datetime);
			rest = t.replace(m.group(), "");
		}
		if (has(t, "每天", "工作日", "周末")) {
			slots.put("repeat", has(t, "每天") ? "EVERYDAY" : has(t, "工作日") ? "WORKDAY" : "WEEKEND");
		}
		String content = strip(rest, "提醒我", "提醒", "叫我", "设置", "设定", "定一个", "定个", "闹钟", "每天", "工作日", "周末",
				"今天", "明天", "后天", "早上", "上午", "中午", "下午", "晚上", "帮我", "请", "一个", "的");
		put(slots, "content", content.isEmpty() && has(t, "闹钟") ? "闹钟" : content);
	}

	private static void person(JSONObject slots, String who) {
		Matcher phone = PHONE.matcher(who);
		if (phone.find()) {
			slots.put("code", phone.group());
		} else {
			put(slots, "name", who);
		}
	}

	private static String direction(String rest) {
		return has(rest, "大", "高", "加", "亮", "增", "响") ? "+" : has(rest, "小", "低", "减", "暗", "降", "轻") ? "-" : null;
	}

	/** "12", "八", "十二", "二十三", "两" */
	private static int number(String s) {
		if (Character.isDigit(s.charAt(0))) {
			return Integer.parseInt(s);
		}
		int value = 0;
		int digit = 0;
		for (char ch : s.toCharArray()) {
			if (ch == '十') {
				value += (digit == 0 ? 1 : digit) * 10;
				digit = 0;
			} else {
				digit = ch == '两' ? 2 : "零一二三四五六七八九".indexOf(ch);
			}
		}
		return value + digit;
	}

	private static Calendar date(int day) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);
		return c;
	}

	private static String format(String pattern, Calendar c) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
	}

	private static boolean has(String t, String... words) {
		for (String w : words) {
			if (t.contains(w)) {
				return true;
			}
		}
		return false;
	}

	private static String strip(String t, String... words) {
		for (String w : words) {
			t = t.replace(w, "");
		}
		return t;
	}

	private static void put(JSONObject slots, String key, String value) {
		if (!value.isEmpty()) {
			slots.put(key, value);
		}
	}
}
