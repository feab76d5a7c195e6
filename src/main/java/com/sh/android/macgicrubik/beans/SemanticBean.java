/*
 * Serializable semantic parse result in which each boolean names a category and sits beside a
 * field of that category's data type. Every flag starts false, with a current time and id
 * alongside.
 */
package com.sh.android.macgicrubik.beans;

import java.io.Serializable;

/**
 * 语义解析返回结果
 */
public class SemanticBean implements Serializable {

    private static final String TAG = "SemanticBean";

    public boolean weather = false;
    public boolean storyAnswer = false;
    public boolean baike = false;
    public boolean telephone = false;
    public boolean sms = false;
    public boolean appControl = false;
    public boolean unknown = false;
    public boolean routeOrPosition = false;
    public boolean isSchedule = false;

    public String curTime;
    public String id;


    public WeatherData mWeatherData;
    public StoryAnswer mStoryAnswer;
    public Baike mBaike;
    public TelephoneOrSMS mTelephoneOrSMS;
    public AppControlData mappControlData;
    public UnknownData mUnknownData;
    public RouteOrPosition mRouteOrPosition;
    public ScheduleData mSchedule;


}
