package com.sh.android.macgicrubik.beans;

import java.util.List;

public class AlarmclockReq {

//    operatorids	用户的ID
//    token
//    alarmclocks	闹钟的列表

    public String operatorids;
    public String token;
    public List<Alarmclock> alarmclocks;


}
