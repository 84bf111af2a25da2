/*
 * Stand-in for Android-PickerView's OptionsPickerView (the library is not served): a bottom dialog
 * with up to three linked lists (level 2 follows the pick in level 1, level 3 the picks in 1 and 2)
 * and a confirm button that reports the three picked positions. Items show their
 * getPickerViewText() when they have one, else toString().
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * Builds a bottom dialog of three side-by-side tappable ListViews instead of Android-PickerView's
 * scrolling wheels, and all three columns show even when a level has no data. Each Column adapter
 * holds its level's items and picked index; a tap stores the index, zeroes the later levels and
 * calls refresh, which takes level 2 from options2Items.get(o1) and level 3 from
 * options3Items.get(o1).get(o2), or an empty list when an index is out of range (o1 = 4 with three
 * level-2 lists gives an empty column). setPicker resets every pick to 0. Confirm dismisses, then
 * reports the three picks; cancel only dismisses.
 */
public class OptionsPickerView {
    private final Context context;
    private final Dialog dialog;
    private final int textColorCenter;
    private final int contentTextSize;
    private final Column[] columns = new Column[3];
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
        int pad = dp(12);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text("取消", Color.GRAY);
        TextView title = text(titleText, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text("确定", 0xFF057DFF);
        cancel.setPadding(pad, pad, pad, pad);
        confirm.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm);

        LinearLayout lists = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            ListView listView = new ListView(context);
            listView.setDivider(new ColorDrawable(dividerColor));
            listView.setDividerHeight(1);
            columns[i] = new Column(i);
            listView.setAdapter(columns[i]);
            listView.setOnItemClickListener(columns[i]);
            columns[i].listView = listView;
            lists.addView(listView, new LinearLayout.LayoutParams(0, dp(220), 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(lists);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onOptionsSelect(columns[0].picked, columns[1].picked, columns[2].picked, v);
        });
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        for (Column column : columns) {
            column.picked = 0;
        }
        refresh();
    }

    public void show() {
        dialog.show();
    }

    /** Fills each list from the picks before it (empty where a level has nothing there). */
    private void refresh() {
        columns[0].items = options1Items;
        int o1 = columns[0].picked;
        columns[1].items = options2Items != null && o1 < options2Items.size()
                ? options2Items.get(o1) : Collections.emptyList();
        int o2 = columns[1].picked;
        columns[2].items = options3Items != null && o1 < options3Items.size()
                && o2 < options3Items.get(o1).size()
                ? options3Items.get(o1).get(o2) : Collections.emptyList();
        for (Column column : columns) {
            column.notifyDataSetChanged();
        }
    }

    private TextView text(String s, int color) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    private int dp(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static String label(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    private class Column extends BaseAdapter implements android.widget.AdapterView.OnItemClickListener {
        final int level;
        List<?> items = Collections.emptyList();
        int picked;
        ListView listView;

        Column(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(context);
            view.setText(label(items.get(position)));
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, dp(8), 0, dp(8));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            view.setTextColor(position == picked ? textColorCenter : Color.LTGRAY);
            return view;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            picked = position;
            // a new pick resets the levels after it
            for (int i = level + 1; i < 3; i++) {
                columns[i].picked = 0;
                columns[i].listView.setSelection(0);
            }
            refresh();
        }
    }
}
