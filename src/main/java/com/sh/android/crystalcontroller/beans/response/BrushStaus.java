package com.sh.android.crystalcontroller.beans.response;

/**
 * The fields keep the capitalized names Message and TypeId, unlike the other beans here.
 */
public class BrushStaus {
    private MessageBean Message;
    private int TypeId;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int TypeId) {
        this.TypeId = TypeId;
    }
}
