/*
 * Shows friends sorted by letter, with a letter header above the first friend of each letter. For
 * each row, the bind step reads the row's letter from the stored list and looks up the first index
 * whose upper-cased letter matches. It shows the header only when that index is the row itself.
 * The name shown is the remark when one is set, and the nickname otherwise.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.bean.FriendBean;
import com.ixvera.kanni.bean.MailListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MailListAdapter extends BaseQuickAdapter<FriendBean.DataBean, BaseViewHolder> {

    private List<FriendBean.DataBean> mailListBeans;

    public MailListAdapter(int layoutResId, List<FriendBean.DataBean> data) {
        super(layoutResId, data);
        // The letter lookups index this list by layout position, so it must be the list the base
        // adapter shows, in the same order.
        this.mailListBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean.DataBean mailListBean) {

        int position = helper.getLayoutPosition();
        TextView tvTag = helper.getView(R.id.tv_tag);
        CircleImageView ivHeader = helper.getView(R.id.riv_header);
        TextView tvName = helper.getView(R.id.tv_name);
        RelativeLayout rlRootview = helper.getView(R.id.rl_rootview);
        Button btnDelete = helper.getView(R.id.btnDelete);
        char section = getSectionForPosition(position);

        // Example: letters A, A, B give headers at positions 0 and 2. At position 1 the first A is
        // found at 0, so the tag is hidden. A result of -1 never equals a position, so no header
        // shows.
        if (position == getPositionForSection(section)) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(mailListBean.getSortLetters());
        } else {
            tvTag.setVisibility(View.GONE);
        }

        if (mailListBean.getRemarks().isEmpty()) {
            tvName.setText(mailListBean.getUser_nickname());
        } else {
            tvName.setText(mailListBean.getRemarks());
        }
        Glide.with(getContext()).load(mailListBean.getHead_img()).into(ivHeader);


    }

    /**
     * 根据列表的当前位置获取分类的首字母的Char ascii值
     * 获取该item的首位的  ascii值
     */
    public char getSectionForPosition(int position) {
        // Every sort string must be non-empty, since charAt(0) throws on an empty one.
        return mailListBeans.get(position).getSortLetters().charAt(0);
    }


    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(char section) {
        // The scan is linear, so each bind costs up to the list length, and the first match wins.
        for (int i = 0; i < mailListBeans.size(); i++) {
            if (mailListBeans.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    ContactAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position, List<MailListBean> mailListBeans);
    }

    public void setOnItemClickListener(ContactAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
