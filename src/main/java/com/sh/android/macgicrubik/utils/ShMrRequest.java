/*
 * Static request helpers, one per server call. Each builds an endpoint URL and hands it, with the
 * request bean and listener, to SdkShVolley.loadDefaultJsonMessage, which reports back through the
 * listener. getRootUrl uses the fixed Confing.HTTP_ROOT_URL. Every other method reads a root held
 * by TwoMonkeyApplication, so the Application passed in must be that class or the cast throws
 * ClassCastException.
 */
package com.sh.android.macgicrubik.utils;

import android.app.Application;

import com.sh.android.baseconfig.Confing;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.AlarmclockReq;
import com.sh.android.macgicrubik.beans.GetServerUrl;
import com.sh.android.macgicrubik.beans.SaveChatHistory;
import com.sh.android.macgicrubik.beans.SoundServerParm;
import com.sh.android.macgicrubik.beans.WeatherInfo;
import com.sh.android.macgicrubik.beans.solrsearch.QuerySolr;
import com.dranero.general.net.voley.SdkShVolley;
import com.dranero.general.net.voley.ShVolley;

public class ShMrRequest {
	/**
	 * 查询服务器根路径
	 * @param application
	 * @param object
	 * @param listener
	 */
	public static void getRootUrl(Application application, 
			GetServerUrl object,
			ShVolley.IVolleyRequestlistener listener) {
		// The only call built on a fixed configured root and without the application cast, so it
		// does not depend on any root stored in TwoMonkeyApplication.
		String getRootUrl = Confing.HTTP_ROOT_URL + "/DDR/serverdistribution/getServerHost.do";
		SdkShVolley.loadDefaultJsonMessage(application, getRootUrl, object, listener);
	}
	
	/**
	 * solor知识库检测
	 * @param application
	 * @param object
	 * @param listener
	 */
	public static void querySolrResult(Application application, 
			QuerySolr object,
			ShVolley.IVolleyRequestlistener listener) {
		// Uses the solr root from the application. queryWeatherResult, saveChatHistory and
		// saveAlarmClock use the request root, and getSoundServer uses the semantic root.
		String getRootUrl = ((TwoMonkeyApplication)application).getmSolorRootUrl() + "/SolrServer/qa/query";
		SdkShVolley.loadDefaultJsonMessage(application, getRootUrl, object, listener);
	}
	
	/**
	 * 天气
	 * @param application
	 * @param object
	 * @param listener
	 */
	public static void queryWeatherResult(Application application, 
			WeatherInfo object,
			ShVolley.IVolleyRequestlistener listener) {
		String getRootUrl = ((TwoMonkeyApplication)application).getmRequestRootUrl() + "/app-restful-api/weather/weather.do";
		SdkShVolley.loadDefaultJsonMessage(application, getRootUrl, object, listener);
	}
	
	/**
	 * 保存聊天记录
	 * @param application
	 * @param object
	 * @param listener
	 */
	public static void saveChatHistory(Application application, 
			SaveChatHistory object,
			ShVolley.IVolleyRequestlistener listener) {
		String getRootUrl = ((TwoMonkeyApplication)application).getmRequestRootUrl() + "/app-restful-api/chathistory/save.do";
		SdkShVolley.loadDefaultJsonMessage(application, getRootUrl, object, listener);
	}
	/**
	 * 获取语音
	 * @param application
	 * @param object
	 * @param listener
	 */
	public static void getSoundServer(Application application, 
			SoundServerParm object,
			ShVolley.IVolleyRequestlistener listener) {
		// Sound queries go to the semantic root, not the request root.
		String getRootUrl = ((TwoMonkeyApplication)application).getmSemanticRootUrl() + "/SoundServer/sound/query";
		SdkShVolley.loadDefaultJsonMessage(application, getRootUrl, object, listener);
	}
	
	/**
	 * 保存闹钟
	 * @param application
	 * @param object
	 * @param listener
	 */
	public static void saveAlarmClock(Application application, 
			AlarmclockReq object,
			ShVolley.IVolleyRequestlistener listener) {
		String getRootUrl = ((TwoMonkeyApplication)application).getmRequestRootUrl() + "/app-restful-api/alarmclock/save.do";
		SdkShVolley.loadDefaultJsonMessage(application, getRootUrl, object, listener);
	}
}
