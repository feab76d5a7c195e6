/*
 * Fixed lines the assistant speaks. Some are single strings, and the rest are arrays of
 * alternatives that getRoundStr picks from at random.
 */
package com.sh.android.macgicrubik.semantic;

import java.util.Random;

/**
 * Lines the assistant speaks for its own animations (magic wand, somersault, chat prompts).
 */
public class VoiceMessageStatic {

	public static final String SOMERSAULT_CLOUD_OUT = "看我一个筋斗云，去也！";
	public static final String SOMERSAULT_CLOUD_IN = "我回来啦！";
	public static final String CRITICAL = "眨眨眼，魔术棒亮起来啦！";
	public static final String VELLUS = "呼，吹一口仙气，变！";
	public static final String GREAT_NEWS_LARGE = "大，大，大！魔术棒变大啦！";
	public static final String GREAT_NEWS_LESS = "小，小，小！魔术棒变小啦！";

	public static final String[] HOOPS = { "啦啦啦，我是快乐的小魔法师！", "小星星，亮晶晶，我来为你唱首歌。" };
	public static final String[] SOMERSAULT_FLIP = { "看我翻个身！", "翻过来，转过去，真好玩！" };
	public static final String[] SPEAK = { "你说，我在听呢。", "请说吧。" };
	public static final String[] LISTEN = { "我在听，请讲。", "嗯，你接着说。" };
	public static final String[] GREAT_NEWS = { "变变变，魔术开始啦！", "看好了，我要变魔术啦！" };

	/**
	 * One generator is shared by all calls, and java.util.Random is safe to use across threads.
	 */
	private static final Random RANDOM = new Random();

	/** One of the lines, picked at random. */
	public static String getRoundStr(String[] lines) {
		// nextInt(length) returns 0 to length - 1, so a two-line array gives either line with
		// equal odds. An empty array throws IllegalArgumentException.
		return lines[RANDOM.nextInt(lines.length)];
	}
}
