package com.norronor.fanli.utils.common;

/**
 * This class has no members.
 */
public class MToolBarUtils
{
}
