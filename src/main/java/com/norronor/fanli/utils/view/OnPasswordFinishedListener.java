/*
 * Callback that receives the finished password as a single string.
 */
package com.norronor.fanli.utils.view;

/** 六位密码输入完成 */
public interface OnPasswordFinishedListener {
    void onFinish(String password);
}
