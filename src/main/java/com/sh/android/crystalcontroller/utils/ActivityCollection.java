/*
 * Keeps a single process-wide list of activities so they can be finished one at a time or all
 * together; the instance is created lazily with double-checked locking.
 */
package com.sh.android.crystalcontroller.utils;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityCollection {
	// 定义日志标签
	private static final String TAG = "ActivityCollection";
	
	private static ActivityCollection collections = null;
	
	public static ActivityCollection getInstance(){
		if(collections==null){
			synchronized (ActivityCollection.class) {
				if(collections==null){
					collections = new ActivityCollection();
				}
			}
		}
		return collections;
	}
	
	private LinkedList<Activity> list = new LinkedList<Activity>();
	
	/**
	 * 将Activity存入到集合中
	 * @param activity
	 */
	public void addActivity(Activity activity){
		list.add(activity);
	}
	
	/**
	 * 销毁指定的Activity
	 * @param activity
	 */
	public void finishActivity(Activity activity){
		activity.finish();
		// remove drops only the first equal entry, so an activity added twice stays listed once.
		list.remove(activity);
	}
	
	/**
	 * 销毁Activity集合全部的Activity
	 */
	public void cleanActivity(){
		for (Activity activity : list) {
			activity.finish();
		}
		// The list is cleared after the loop, because removing entries during the for-each would
		// break the iteration.
		list.clear();
	}
}
