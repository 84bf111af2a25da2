/*
 * Shows a single-choice list of FeedBackBean amount options as a vlayout DelegateAdapter section.
 * setDatas replaces the list and singleChoose records the selected position, and each call redraws
 * every row. onBindViewHolder marks only the row at lastClickPosition as selected and gives it the
 * llyt_on background, while all other rows get llyt_no. A tap only reports the position and list
 * through OnClick; the highlight moves only when singleChoose is called.
 */
package com.ixvera.kanni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.bean.FeedBackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends
        DelegateAdapter.Adapter<FeedBackAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FeedBackBean> mList =new ArrayList<>();
    private LayoutHelper mLayoutHelper;
    /**
     * Starts at 0, so the first row is highlighted until singleChoose is called.
     */
    private int lastClickPosition;

    public FeedBackAdapter(Context context, LayoutHelper mLayoutHelper) {
        mContext = context;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(context);
        }
        this.mLayoutHelper = mLayoutHelper;
    }

    public void setDatas(List<FeedBackBean> list) {
        // The caller's list is stored by reference; passing null makes getItemCount return 0.
        mList = list;
        notifyDataSetChanged();
    }

    public void singleChoose(int position) {
        lastClickPosition = position;
        notifyDataSetChanged();
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_feedback_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // With a null or empty list the holder is left unbound.
        if (mList != null && !mList.isEmpty()) {
            //根据标记判断设置背景与否
            if (position == lastClickPosition) {
                holder.tv_feedback.setSelected(true);
            } else {
                holder.tv_feedback.setSelected(false);
            }
            // The background follows the selected state set just above, so exactly the row at
            // lastClickPosition shows llyt_on.
            if (holder.tv_feedback.isSelected()){
              holder.tv_feedback.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.llyt_on)) ;
            }else {
                holder.tv_feedback.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.llyt_no)) ;
            }
            // The text joins the amount and the bonus, e.g. money 10 and add_money 2 give "10元（2".
            holder.textView.setText(mList.get(position).getMoney() + "元（" + mList.get(position).getAdd_money());
            holder.tv_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does not change the selected state, so this reapplies the background
                    // the row already has before reporting the tap.
                    if (holder.tv_feedback.isSelected()){
                        holder.tv_feedback.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.llyt_on)) ;
                    }else {
                        holder.tv_feedback.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.llyt_no)) ;
                    }
                    // onClick is called without a null check, so setOnClick must be called before
                    // any row can be tapped.
                    onClick.onItemClick(position,mList);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Receives the tapped position and the whole current list.
     */
    public interface OnClick {
        void onItemClick(int position, List<FeedBackBean> datas);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return null;
    }

    /**
     * Static holder whose two fields are filled by the generated MyViewHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_money)
        TextView textView;

        @BindView(R.id.llyt_ten)
        LinearLayout tv_feedback;

        public MyViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
