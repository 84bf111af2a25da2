/*
 * Feeds a ListView with group member entries ordered by sort letter. Each row shows an avatar, a
 * nickname and a check-box image for the entry's checked flag, and the first row of each letter
 * group also shows a letter header. getView reuses row views through a ViewHolder kept as the
 * view's tag. It decides the header by comparing the row's position with the first position of its
 * letter, found by getPositionForSection. Row taps go to the registered listener together with the
 * whole current list.
 */
package com.ixvera.kanni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.bean.GroupManagementBean;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
	OnItemClickListener onItemClickListener;
	private Context mContext;
	/**
	 * Must be non-null before the list view asks for a count, because getCount calls size on it.
	 */
	private List<GroupManagementBean> list = null;

	public ContactAdapter(Context mContext, List<GroupManagementBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 *
	 * @param list
	 */
	public void updateListView(List<GroupManagementBean> list) {
		this.list = list;
		// Makes the list view call getCount and getView again against the new list.
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		GroupManagementBean mContent = list.get(position);
		if (view == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout params of the row layout's root element are
			// not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_sort_item, null);
			holder.tvTitle = view.findViewById(R.id.title);
			holder.tvLetter = view.findViewById(R.id.catalog);
			holder.img_icon = view.findViewById(R.id.img_icon);
			holder.ll_roorview = view.findViewById(R.id.ll_roorview);
			holder.iv_checkbox = view.findViewById(R.id.iv_checkbox);
			// The holder stored as the tag lets a recycled view skip the findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}


		// 根据position获取分类的首字母的Char ascii值
		char section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// Reached only on the first row with this letter. For letters A, A, B, rows 0 and 2
			// show a header and row 1 does not.
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(mContent.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		if (list.get(position).isChecked()) {
			holder.iv_checkbox.setImageResource(R.mipmap.checkbox_checked);
		} else {
			holder.iv_checkbox.setImageResource(R.mipmap.checkbox_unselect);
		}
		ImageUtils.getPic(list.get(position).getUser_info().getHead_img(), holder.img_icon, mContext, R.mipmap.ic_default_pic);
		holder.tvTitle.setText(list.get(position).getUser_info().getUser_nickname());
		holder.ll_roorview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// Passes the adapter's own list and the position, so the listener sees the
					// same entries the rows are drawn from.
					onItemClickListener.onClick(position, list);

				}
			}
		});
		return view;

	}


	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		ImageView img_icon;
		RelativeLayout ll_roorview;
		ImageView iv_checkbox;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public char getSectionForPosition(int position) {
		// Takes the first character exactly as stored, with no case change. An empty sort string
		// throws here.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(char section) {
		// A linear scan on every call, so each getView may make a full pass over the list. Only
		// the scanned entries are upper-cased before the comparison, so a lowercase section
		// character never matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// Returned when no entry's upper-cased first letter equals the section. -1 never equals a
		// position, so no header is shown.
		return -1;
	}

	public interface OnItemClickListener {
		void onClick(int position, List<GroupManagementBean> list);
	}


	/**
	 * Only one listener is kept. A later call replaces it, and null turns off row taps.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
