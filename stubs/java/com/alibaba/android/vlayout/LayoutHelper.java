/*
 * Stand-in for vlayout's LayoutHelper (vlayout 1.3.0 is built on the old support library, the app
 * uses androidx): the type an adapter names for its block's layout.
 */
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
