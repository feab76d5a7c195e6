/* Stand-in for the speech SDK's parameter names (plain keys for setParameter). */
package com.iflytek.cloud;

/**
 * Parameter names given as plain string keys, which the engines store in a map through
 * setParameter.
 */
public class SpeechConstant {
	public static final String ENGINE_TYPE = "engine_type";
	public static final String TYPE_CLOUD = "cloud";
	public static final String TYPE_LOCAL = "local";
	public static final String VOICE_NAME = "voice_name";
	public static final String SPEED = "speed";
	public static final String PITCH = "pitch";
	public static final String VOLUME = "volume";
	public static final String STREAM_TYPE = "stream_type";
	public static final String KEY_REQUEST_FOCUS = "request_audio_focus";
	public static final String PARAMS = "params";
	public static final String LANGUAGE = "language";
	public static final String ACCENT = "accent";
	public static final String VAD_BOS = "vad_bos";
	public static final String VAD_EOS = "vad_eos";
	public static final String ASR_PTT = "asr_ptt";
	public static final String ASR_AUDIO_PATH = "asr_audio_path";
	public static final String ENGINE_START = "engine_start";
	public static final String IVW_THRESHOLD = "ivw_threshold";
	public static final String IVW_SST = "sst";
	public static final String KEEP_ALIVE = "keep_alive";
}
