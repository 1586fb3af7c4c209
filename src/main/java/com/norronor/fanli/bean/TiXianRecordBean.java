/*
 * Holds one withdrawal record on top of the CommBean status fields: id, amount, date, payment
 * cause and state as strings, plus its own next-page flag.
 */
package com.norronor.fanli.bean;

public class TiXianRecordBean extends CommBean{
    /* Id：编号
       amount：申请金额
       date：申请时间
       cause:打款原因
       nextPager：是否有下一页 true：有 false：无
       state：1:待打款2：已打款*/
    private String date,amount,cause,Id;
    /**
     * nextPager is separate from CommBean's nextPage, so setting one leaves the other unchanged,
     * and both start null.
     */
    private Boolean nextPager;

    /**
     * State is text, with "1" meaning waiting for payment and "2" meaning paid; other values are
     * stored too.
     */
    private String State;

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getCause() {
        return cause;
    }

    public String getId() {
        return Id;
    }

    public Boolean getNextPager() {
        return nextPager;
    }

    public String getState() {
        return State;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setNextPager(Boolean nextPager) {
        this.nextPager = nextPager;
    }

    public void setState(String state) {
        State = state;
    }
}
