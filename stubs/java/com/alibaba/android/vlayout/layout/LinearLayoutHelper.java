/*
 * Stand-in for vlayout's LinearLayoutHelper (vlayout 1.3.0 is built on the old support library,
 * the app uses androidx): a block laid out as a list; the RecyclerView's own LayoutManager places
 * the rows.
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
