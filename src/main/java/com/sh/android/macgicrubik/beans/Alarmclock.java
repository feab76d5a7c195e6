package com.sh.android.macgicrubik.beans;

public class Alarmclock {

//        id		闹钟的ID
//        acinnerid		闹钟的唯一ID（设备传过来的，唯一的表示）用于区分更新哪一条闹钟
//        isopen		1-开、2-关，用于闹钟开启关闭
//        actime		闹钟响起的时间
//        repeat		周一到周日 0-6，0周一，星期重复，
//        ringtones		铃声名称
//        timezone		暂时 用不到
//        content		闹钟的内容

    public String id;
    public String acinnerid;
    public Integer isopen;
    public String actime;
    public String repeat;
    public String ringtones;
    public String timezone;
    public String content;
}
