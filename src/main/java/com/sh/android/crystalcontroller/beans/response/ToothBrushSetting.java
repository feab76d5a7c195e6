/*
 * Holds one user's toothbrush and child settings in public fields. The auto* methods each assign a
 * few fields and return this, so one object can be filled through a chain of calls. The gei*
 * methods read it back for display, turning nulls into defaults and stored strings into numbers or
 * arrays. clone gives a field-by-field copy to edit without touching the original.
 */
package com.sh.android.crystalcontroller.beans.response;

import android.app.Activity;

import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.utils.ZqTool;

/**
 * Implementing Cloneable is what lets super.clone() below succeed.
 */
public class ToothBrushSetting implements Cloneable{
    /**刷牙设置 id*/
    public String toothbrushSettingId;
    /**用户 id*/
    public String userId;
    /**终端设备号*/
    public String terminalId;
    /**宝宝生日*/
    public String birthday;
    /**刷牙模式*/
    public String brushToothModel;
    /**创建时间*/
    public String createTime;
    /**孩子姓名*/
    public String kidName;
    /**用户名称*/
    public String name;
    /**孩子性别*/
    public Integer kidSex;
    /**声音设置大小*/
    public String soundSize;
    /**背景音乐大小*/
    public String bgmSize;
    /**音效大小*/
    public String soundEffectSize;
    /**宝宝年龄*/
    public Integer kidAge;

    public ToothBrushSetting() {
    }

    public ToothBrushSetting(String userId, String toothBrushId) {
        this.userId = userId;
        this.terminalId = toothBrushId;
    }

    /**
     * The placeholder "未设置" means leave that field unchanged. Any sex other than "男" becomes -1,
     * and age must be numeric or new Integer throws NumberFormatException. For example, ("Tom",
     * "女", "5") sets kidName Tom, kidSex -1 and kidAge 5.
     */
    public ToothBrushSetting autoUserset(String name,String sex,String age){
        if(!"未设置".equals(name)){
            this.kidName = name;
        }
        if(!"未设置".equals(sex)){
            this.kidSex = "男".equals(sex)?1:-1;
        }
        if(!"未设置".equals(age)){
            this.kidAge = new Integer(age);
        }
        return this;
    }

    public ToothBrushSetting autoModel(String model){
        this.brushToothModel = model;
        return this;
    }

    /**
     * userId and terminalId are overwritten on every call, while the settings id is copied only
     * when isInit is true; autoName, autoSex and autoBirth follow the same pattern.
     */
    public ToothBrushSetting autoKidName(String name,String userId,String toothbrushSettingId, String terminalId,boolean isInit){
        this.kidName = name;
        this.userId=userId;
        if(isInit){
        	this.toothbrushSettingId = toothbrushSettingId;
        }
        this.terminalId = terminalId;
        return this;
    }
    public ToothBrushSetting autoName(String name,String userId,String toothbrushSettingId, String terminalId,boolean isInit){
        this.name = name;
        this.userId=userId;
        if(isInit){
        	this.toothbrushSettingId = toothbrushSettingId;
        }
        this.terminalId = terminalId;
        return this;
    }

    public ToothBrushSetting autoSex(Integer sex,String userId, String toothbrushSettingId,String terminalId,boolean isInit){
        this.kidSex = sex;
        this.userId=userId;
        if(isInit){
        	this.toothbrushSettingId = toothbrushSettingId;
        }
        this.terminalId = terminalId;
        return this;
    }

    public ToothBrushSetting autoBirth(String birth,String userId, String toothbrushSettingId,String terminalId,boolean isInit){
        this.birthday = birth;
        this.userId=userId;
        if(isInit){
        	this.toothbrushSettingId = toothbrushSettingId;
        }
        this.terminalId = terminalId;
        return this;
    }

    /**
     * Stores the three levels as decimal strings, so 30 becomes "30"; the gei*Size readers parse
     * them back.
     */
    public ToothBrushSetting autoVolume(int soundSize,int bgmSize,int soundEffectSize){
        this.soundSize = soundSize+"";
        this.bgmSize = bgmSize+"";
        this.soundEffectSize = soundEffectSize+"";
        return this;
    }

    /**
     * When kidName is null or empty, it falls back to the nikeName of the circle member found by
     * ZqTool's brush id. The Activity's Application must be a CrystalAppliction, or the cast
     * throws ClassCastException.
     */
    public String geiKidName(Activity context){
        return kidName != null && !kidName.equals("")
                ?kidName
                :((CrystalAppliction)context.getApplication())
                .getCircleMemberById(ZqTool.getZqTool(context).getBrush_id()).nikeName;
    }

    public String geiKidSex(){
        // Only 1 maps to "男"; any other non-null value, including the -1 written by autoUserset,
        // maps to "女".
        return kidSex==null ? "未设置" : (kidSex==1 ? "男" : "女");
    }
    public String geiKidAge(){
        return kidAge==null ? "未设置" : kidAge+"";
    }

    public String[] geiBrushToothModel(){
        // With no stored model it returns {"1","3"}; a stored "2,4" splits into {"2","4"}.
        return brushToothModel==null?new String[]{"1","3"}:brushToothModel.split(",");
    }

    public int geiSoundSize(){
        // Defaults to 50 when unset; a non-numeric stored string throws NumberFormatException, as
        // in the two readers below.
        return soundSize==null?50:Integer.parseInt(soundSize);
    }

    public int geiBgmSize(){
        return bgmSize==null?50:Integer.parseInt(bgmSize);
    }
    /**
     * Reads soundEffectSize, the value autoVolume stores from its third argument.
     */
    public int geiMusicSize(){
        return soundEffectSize==null?50:Integer.parseInt(soundEffectSize);
    }

    @Override
    public ToothBrushSetting clone() {
        ToothBrushSetting o=null;
        try{
            // Object.clone copies field references. Every field is a String or Integer, which Java
            // cannot change in place, so editing the copy's fields leaves the original intact.
            o = (ToothBrushSetting)super.clone();
        }catch(CloneNotSupportedException e){

        }
        // The exception cannot occur because the class implements Cloneable, so o is not null
        // here.
        return o;
    }
}
