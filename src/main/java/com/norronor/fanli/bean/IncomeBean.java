/*
 * Holds one income or invite record, with the user name, order state, id, date, invite code and
 * invite count all as strings, plus the CommBean status fields.
 */
package com.norronor.fanli.bean;

/**
 * 我的收益
 */

public class IncomeBean extends CommBean{
    /*
    * Name：用户姓名
    * State：状态 1：等待付款，2：等待收货，3：确认收货
    * id:编号
    * Date:时间
    * IniteCode：邀请码
    * num:邀请人数
    * */
    private String Name,State,id,Date,IniteCode,num;

    public void setIniteCode(String initeCode) {
        IniteCode = initeCode;
    }

    public String getIniteCode() {
        return IniteCode;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    /**
     * State is text; for example, "2" means waiting for receipt in the notes above, but nothing
     * checks that it falls between 1 and 3.
     */
    public void setState(String state) {
        State = state;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getState() {
        return State;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return Date;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
