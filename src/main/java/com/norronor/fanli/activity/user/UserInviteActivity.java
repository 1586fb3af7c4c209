package com.norronor.fanli.activity.user;

/**
 * Empty class with no members and no superclass.
 */
public class UserInviteActivity {
}
