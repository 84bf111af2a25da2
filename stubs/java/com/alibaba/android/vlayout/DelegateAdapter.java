/*
 * Stand-in for vlayout's DelegateAdapter (vlayout 1.3.0 is built on the old support library, the
 * app uses androidx): only its nested Adapter, an androidx RecyclerView.Adapter that names its
 * LayoutHelper. The app sets such an adapter on a RecyclerView directly.
 */
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
