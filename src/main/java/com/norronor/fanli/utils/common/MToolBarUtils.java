/*
 * Declares MToolBarUtils, a class with no fields or methods.
 */
package com.norronor.fanli.utils.common;

public class MToolBarUtils
{
}
