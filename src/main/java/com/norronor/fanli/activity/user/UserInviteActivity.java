package com.norronor.fanli.activity.user;

import com.norronor.fanli.activity.commactivity.IniviteActivity;

/**
 * 邀请好友：个人中心宫格按 User+名字+Activity 打开的邀请页，即 IniviteActivity。
 */
public class UserInviteActivity extends IniviteActivity {
}
