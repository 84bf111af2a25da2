/*
 * Stand-in for com.zengyu's PopupWindowList (not served): the app only declares a field of this
 * type and never uses it.
 */
package com.zengyu.popupwindowlist;

public class PopupWindowList {
}
