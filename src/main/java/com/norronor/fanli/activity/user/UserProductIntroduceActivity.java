package com.norronor.fanli.activity.user;

/**
 * 产品介绍
 */
public class UserProductIntroduceActivity {
}
