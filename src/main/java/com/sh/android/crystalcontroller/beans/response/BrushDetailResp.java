package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

/**
 * The whole reply envelope of the brushing detail call, read for its body list.
 */
public class BrushDetailResp {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }
}
