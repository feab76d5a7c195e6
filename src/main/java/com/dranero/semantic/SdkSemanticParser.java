package com.dranero.semantic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranero.semantic.beans.keda.KdDatetime;
import com.dranero.semantic.beans.keda.KdDigital;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.slots.KdSlotsApp;
import com.dranero.semantic.beans.slots.KdSlotsMap;
import com.dranero.semantic.beans.slots.KdSlotsMessage;
import com.dranero.semantic.beans.slots.KdSlotsMusic;
import com.dranero.semantic.beans.slots.KdSlotsSchedule;
import com.dranero.semantic.beans.slots.KdSlotsSmartTV;
import com.dranero.semantic.beans.slots.KdSlotsTVControl;
import com.dranero.semantic.beans.slots.KdSlotsTelephone;
import com.dranero.semantic.beans.slots.KdSlotsVideo;
import com.dranero.semantic.beans.slots.KdSlotsWeather;
import com.dranero.semantic.beans.us.SHSemanticResult;
import com.dranero.semantic.beans.us.SHSemanticResult.SemanticResultType;
import com.dranero.semantic.beans.us.SHVoiceCommand;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.wltea.analyzer.cfg.Configuration;

/**
 * Turns an understanding result of the speech service into an SHSemanticResult: one of the app's
 * own voice commands (listed in the asset COMMANDS), or the understanding itself with its slots
 * typed for its service.
 */
public class SdkSemanticParser {

	/**
	 * One command a line: context, service type, option ("-" for none) and the phrases, split by
	 * "|". Context "-" applies to any utterance; a service name only to the answer that follows a
	 * result of that service.
	 */
	private static final String COMMANDS = "semantic/commands.txt";

	private static final Map<String, Class<?>> SLOTS = new HashMap<String, Class<?>>();

	static {
		SLOTS.put("app", KdSlotsApp.class);
		SLOTS.put("map", KdSlotsMap.class);
		SLOTS.put("message", KdSlotsMessage.class);
		SLOTS.put("music", KdSlotsMusic.class);
		SLOTS.put("schedule", KdSlotsSchedule.class);
		SLOTS.put("tv_smartHome", KdSlotsSmartTV.class);
		SLOTS.put("tvControl", KdSlotsTVControl.class);
		SLOTS.put("telephone", KdSlotsTelephone.class);
		SLOTS.put("video", KdSlotsVideo.class);
		SLOTS.put("weather", KdSlotsWeather.class);
	}

	/** The choice by number that answers a list of contacts: "第二个", "第3个", or only "3". */
	private static final Pattern SELECT = Pattern.compile("第([0-9]+|[一二三四五六七八九十])个|^([0-9]+)\\D*$");
	private static final String CHINESE_DIGITS = "一二三四五六七八九十";

	private static volatile List<String[]> sCommands = new ArrayList<String[]>();

	public static void initSemanticEngine(Configuration configuration) {
		List<String[]> commands = new ArrayList<String[]>();
		try {
			InputStream in = configuration.getInputStream(COMMANDS);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.trim().split("\\s+");
				if (fields.length == 4 && !fields[0].startsWith("#")) {
					commands.add(fields);
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sCommands = commands;
	}

	/**
	 * @param last  the previous result, when this utterance may answer it
	 * @param json  the understanding result
	 * @param names device names that the utterance may name (remote control)
	 * @param funcs the service type of each name
	 */
	public static SHSemanticResult parse(KdUnderstand last, String json, String[] names, Integer[] funcs) {
		KdUnderstand understand = JSON.parseObject(json, KdUnderstand.class);
		typeSlots(understand);
		String text = understand.getText() == null ? "" : understand.getText();

		if (last != null) {
			SHVoiceCommand answer = answer(last, text);
			if (answer != null) {
				return new SHSemanticResult(SemanticResultType.Command, last, answer);
			}
		}
		for (int i = 0; i < names.length; i++) {
			if (text.contains(names[i])) {
				String option = text.contains("关") ? "close" : "open";
				return new SHSemanticResult(SemanticResultType.Command, understand,
						new SHVoiceCommand(text, funcs[i], option, names[i]));
			}
		}
		String[] command = match("-", text);
		if (command != null) {
			return new SHSemanticResult(SemanticResultType.Command, understand, toCommand(command, text, null));
		}
		SemanticResultType type = understand.getService() == null ? SemanticResultType.Unknown
				: SemanticResultType.Understand;
		return new SHSemanticResult(type, understand, null);
	}

	/** The utterance as the answer to last: a yes or no, or a choice by number from a list. */
	private static SHVoiceCommand answer(KdUnderstand last, String text) {
		String[] command = match(last.getService(), text);
		if (command != null) {
			return toCommand(command, text, null);
		}
		Matcher m = SELECT.matcher(text);
		if (m.find()) {
			int serviceType = "telephone".equals(last.getService()) ? 60001
					: "message".equals(last.getService()) ? 60002 : 0;
			if (serviceType != 0) {
				String n = m.group(1) != null ? m.group(1) : m.group(2);
				int chinese = CHINESE_DIGITS.indexOf(n);
				return new SHVoiceCommand(text, serviceType, "select", chinese < 0 ? n : String.valueOf(chinese + 1));
			}
		}
		return null;
	}

	/** The command of context whose phrase the text contains; the longest phrase wins. */
	private static String[] match(String context, String text) {
		String[] found = null;
		int length = 0;
		for (String[] command : sCommands) {
			if (command[0].equals(context)) {
				for (String phrase : command[3].split("\\|")) {
					if (phrase.length() > length && text.contains(phrase)) {
						found = command;
						length = phrase.length();
					}
				}
			}
		}
		return found;
	}

	private static SHVoiceCommand toCommand(String[] command, String text, String target) {
		String option = "-".equals(command[2]) ? null : command[2];
		return new SHVoiceCommand(text, Integer.parseInt(command[1]), option, target);
	}

	/**
	 * Replaces the raw slots with the bean of the service, with dates as yyyyMMdd and times as
	 * HHmmss, the form the handlers read.
	 */
	private static void typeSlots(KdUnderstand understand) {
		Class<?> type = SLOTS.get(understand.getService());
		if (type == null || understand.getSemantic() == null
				|| !(understand.getSemantic().getSlots() instanceof JSONObject)) {
			return;
		}
		Object slots = ((JSONObject) understand.getSemantic().getSlots()).toJavaObject(type);
		if (slots instanceof KdSlotsSchedule) {
			compact(((KdSlotsSchedule) slots).getDatetime());
		} else if (slots instanceof KdSlotsWeather) {
			compact(((KdSlotsWeather) slots).getDatetime());
		} else if (slots instanceof KdSlotsTVControl) {
			KdSlotsTVControl tv = (KdSlotsTVControl) slots;
			tv.setLight(digital(tv.getLight()));
			tv.setVolume(digital(tv.getVolume()));
		}
		understand.getSemantic().setSlots(slots);
	}

	private static void compact(KdDatetime datetime) {
		if (datetime != null) {
			datetime.setDate(datetime.getDate() == null ? null : datetime.getDate().replace("-", ""));
			datetime.setTime(datetime.getTime() == null ? null : datetime.getTime().replace(":", ""));
		}
	}

	/** A "+" or "-" stays a String; a number with its direction becomes a KdDigital. */
	private static Object digital(Object value) {
		return value instanceof JSONObject ? ((JSONObject) value).toJavaObject(KdDigital.class) : value;
	}
}
