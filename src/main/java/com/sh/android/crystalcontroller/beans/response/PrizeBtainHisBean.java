/*
 * Describes one prize history entry: IDs, begin and creation dates, mode and type codes, a state
 * code, a quantity and the text for the state. Every field has a plain getter and setter with no
 * checks, so codes are kept exactly as received.
 */
package com.sh.android.crystalcontroller.beans.response;

public class PrizeBtainHisBean {
    /**
     * 状态对应的文字
     */
    private String descripting;
    /**
     * remaining is a boxed Integer and can be null, unlike the int fields operating and
     * prizeNumber, which read 0 when unset.
     */
    private Integer remaining;

    /**
     * 奖品生效日期
     */
    private String beginTime;

    /**
     * 创建日期
     */
    private String createTime;

    /**
     * 有时是提示语,例如：刷牙时间，5分钟。
     */
    private String desc;

    /**
     * 奖品状态(0:已过期无效的、1:已领取生效的、2:待支付有效的、3:已兑换生效的、4:已抽奖生效的)
     */
    private int operating;

    /**
     * 奖品历史ID
     */
    private String prizeHisId;

    /**
     * 奖品ID
     */
    private String prizeId;

    /**
     * 奖品模型(0:充值特权、2:刷牙特权)
     */
    private String prizeMode;

    /**
     * 奖品数量
     */
    private int prizeNumber;

    /**
     * 奖品类型(0:兑税券奖品、1:抽奖券奖品、2:公益类奖品、3:实物类奖品)
     */
    private String prizeType;

    /**
     * 机器ID
     */
    private String terminalId;

    public String getDescripting() {
        return descripting;
    }

    public void setDescripting(String descripting) {
        this.descripting = descripting;
    }

    public Integer getRemaining() {
        return remaining;
    }

    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }

    /**
     * beginTime and createTime are Strings that are never parsed here.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the raw state code; the field comment lists 0 to 4, and nothing here rejects other
     * values.
     */
    public int getOperating() {
        return operating;
    }

    public void setOperating(int operating) {
        this.operating = operating;
    }

    public String getPrizeHisId() {
        return prizeHisId;
    }

    public void setPrizeHisId(String prizeHisId) {
        this.prizeHisId = prizeHisId;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    /**
     * prizeMode is a String although its documented values are digits, so compare it with "2", not
     * 2.
     */
    public String getPrizeMode() {
        return prizeMode;
    }

    public void setPrizeMode(String prizeMode) {
        this.prizeMode = prizeMode;
    }

    public int getPrizeNumber() {
        return prizeNumber;
    }

    public void setPrizeNumber(int prizeNumber) {
        this.prizeNumber = prizeNumber;
    }

    /**
     * prizeType is also a String, so its documented codes must be matched as text.
     */
    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    /**
     * terminalId is stored as given, with no format check.
     */
    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
