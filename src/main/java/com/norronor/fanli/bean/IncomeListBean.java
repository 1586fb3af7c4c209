/*
 * Income summary row held in four public strings, with no constructor logic.
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

public class IncomeListBean implements Serializable {

    public String type,selfIncome,selfableIncome,selfOrderNum;
}
