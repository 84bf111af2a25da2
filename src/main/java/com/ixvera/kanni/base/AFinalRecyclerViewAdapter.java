/*
 * Rows live in one list. appendToList adds, refreshList replaces and clear empties, and each of
 * them calls notifyDataSetChanged, so every change redraws all rows without per-row animations.
 * Subclasses read rows with getItem and report taps through mOnItemClickListener.
 */
package com.ixvera.kanni.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T that subclasses fill through the two abstract hooks.
 */
public abstract class AFinalRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected Activity m_Activity;
    protected Context m_Context;
    protected LayoutInflater m_Inflater;
    protected OnItemClickListener<T> mOnItemClickListener;
    private final List<T> m_List = new ArrayList<>();

    public AFinalRecyclerViewAdapter(Activity activity) {
        m_Activity = activity;
        // The activity is both the context and the inflater's source, so layouts inflate with the
        // activity's theme.
        m_Context = activity;
        m_Inflater = LayoutInflater.from(activity);
    }

    protected abstract BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateCustomerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        onBindCustomerViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return m_List.size();
    }

    public T getItem(int position) {
        return m_List.get(position);
    }

    /**
     * Returns the live list, not a copy; changes made through it appear only after the next
     * notify.
     */
    public List<T> getList() {
        return m_List;
    }

    public void appendToList(List<T> list) {
        // A null list adds nothing but still redraws, so refreshList(null) leaves the view empty.
        if (list != null) {
            m_List.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void refreshList(List<T> list) {
        // The list is cleared first and then appended to; for example, refreshing 3 rows with a
        // list of 2 leaves 2.
        m_List.clear();
        appendToList(list);
    }

    public void clear() {
        m_List.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Implementers must write both methods, even where the adapter only reports clicks.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T model);

        void onItemLongClick(View view, int position, T model);
    }
}
