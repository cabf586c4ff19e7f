/*
 * Supplies share-platform rows to an adapter-based list view. The names come from the
 * share_plat_name_mov string array and the icons from a fixed three-entry drawable array, matched
 * by index. When showAllItems is false, the last entry is hidden by reporting one item fewer.
 * getView reuses the holder that a recycled row stores in its tag, so the views are looked up only
 * when a row is first inflated.
 */
package com.callazo.wanka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.wanka.R;

public class ShareAdapter extends BaseAdapter {
    Context context;
    boolean showAllItems;//是否显示所有的条目
    int itemCount;//条目总数
    String[] platformNames;//平台名字数组
    int[] platformIcons;

    public ShareAdapter(Context context, boolean showAllItems) {
        this.context = context;
        this.showAllItems = showAllItems;
        itemCount = 3;
        // The array needs at least as many entries as getCount reports, because getItem and
        // getView index it directly.
        platformNames = context.getResources().getStringArray(R.array.share_plat_name_mov);
        platformIcons = new int[]{
                R.drawable.ic_share_wechat_h,
                R.drawable.ic_share_wechatmements_h,
                R.drawable.ic_share_message_h,};
    }

    @Override
    public int getCount() {
        // With itemCount 3, this reports 3 rows, or 2 rows when showAllItems is false, which drops
        // the third icon and name.
        return showAllItems ? itemCount : itemCount - 1;
    }

    @Override
    public Object getItem(int position) {
        return platformNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored on the row so that a later call with this convertView skips the
            // view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvShareIcon.setImageResource(platformIcons[position]);
        viewHolder.tvShareName.setText(platformNames[position]);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_share_icon)
        ImageView tvShareIcon;
        @BindView(R.id.tv_share_name)
        TextView tvShareName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
