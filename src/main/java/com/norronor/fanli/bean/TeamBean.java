/*
 * Holds one team member row on top of the CommBean status fields. The row has name, grade,
 * recommend count, id, date, contribution, image URL and invite code as strings, plus two flags.
 */
package com.norronor.fanli.bean;

/**
 * Name：姓名
 * Grade：会员等级
 * TuiJianNum：推荐人数
 * Id：编号
 * Date：日期
 * GongXian：贡献
 */

public class TeamBean extends CommBean{
    /**
     * All text fields start null, and GongXian and TuiJianNum are strings, so any totals need
     * parsing first.
     */
    private String Name,Grade,TuiJianNum,Id,Date,GongXian,imgUrl,initeCode;

    /**
     * Primitive booleans default to false, so both flags read false until they are set to true.
     */
    private boolean isTuiJian,TiaoZuanActivity;//用于判断是谁的下级；是否参与跳转活动 true是 false不是

    public String getIniteCode() {
        return initeCode;
    }

    public void setIniteCode(String initeCode) {
        this.initeCode = initeCode;
    }

    public boolean isTiaoZuanActivity() {
        return TiaoZuanActivity;
    }

    public void setTiaoZuanActivity(boolean tiaoZuanActivity) {
        TiaoZuanActivity = tiaoZuanActivity;
    }

    /**
     * These accessors use the names setTuiJian and isTuiJian for the isTuiJian field.
     */
    public void setTuiJian(boolean tuiJian) {
        isTuiJian = tuiJian;
    }

    public boolean isTuiJian() {
        return isTuiJian;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setGongXian(String gongXian) {
        GongXian = gongXian;
    }

    public String getGongXian() {
        return GongXian;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDate() {
        return Date;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTuiJianNum() {
        return TuiJianNum;
    }

    public String getGrade() {
        return Grade;
    }

    public String getName() {
        return Name;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public void setTuiJianNum(String tuiJianNum) {
        TuiJianNum = tuiJianNum;
    }

    public String getId() {
        return Id;
    }

    /**
     * Only calls up to Object's version, so logs show the class name and hash rather than the
     * member data.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
