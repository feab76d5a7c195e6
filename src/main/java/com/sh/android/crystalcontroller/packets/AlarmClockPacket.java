/*
 * Handles the "AC" command: decodeArgs fills replyResult from the JSON body, and respond starts
 * AlarmClockService with the given context without sending a reply packet.
 */
package com.sh.android.crystalcontroller.packets;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.beans.response.AlarmTips;
import com.sh.android.crystalcontroller.services.AlarmClockService;

public class AlarmClockPacket extends Packet {
    public static final String CMD = "AC";
    public String id;
    public AlarmTips replyResult;

    @Override
    protected void decodeArgs(Object object) {
        Log.i("zk", "decodeArgs");
        if(object != null) {
            // Parses the body's string form as AlarmTips. A null body leaves replyResult as it was
            // on this shared factory instance.
            replyResult = JSON.parseObject(object.toString(), AlarmTips.class);
        }
    }

    @Override
    public Packet respond(Context sav) {
        Log.i("zk", "respond");
        // 创建Intent对象
        try {
            Intent serivce_intent = new Intent(sav, AlarmClockService.class);
            // 启动闹钟服务
            sav.startService(serivce_intent);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Packet.respond returns null, so no reply goes out. A failure to start the service is
        // only printed.
        return super.respond(sav);
    }

}
