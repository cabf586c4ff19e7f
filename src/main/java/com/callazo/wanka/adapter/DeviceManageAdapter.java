/*
 * Holds its own list of device beans. setData replaces the list wholesale, and removeItem drops
 * one row with an animation. Binding reads name and login time from the bean at the bound
 * position. The long-press handler looks up the holder's position only at press time, so the
 * position it reports still matches the list after earlier removals.
 */
package com.callazo.wanka.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callazo.wanka.R;
import com.callazo.wanka.model.bean.DeviceInfoListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the device management list: device name and last login time. A long press reports the
 * row's position and device uuid to the listener.
 */
public class DeviceManageAdapter extends RecyclerView.Adapter<DeviceManageAdapter.ViewHolder> {

    public interface OnLongItemClickListener {
        void onLongItemClick(int position, String uuid);
    }

    private final List<DeviceInfoListBean.DataBean> data = new ArrayList<>();
    private OnLongItemClickListener onLongItemClickListener;

    public void setData(List<DeviceInfoListBean.DataBean> list) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // never reach the rows. A null list throws at addAll.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The position must lie in 0..size-1. Rows after it shift up one index without being
        // rebound, which is why the long-press handler does not rely on the bound position.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnLongItemClickListener(OnLongItemClickListener listener) {
        this.onLongItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceInfoListBean.DataBean device = data.get(position);
        holder.name.setText(device.getDeviceName());
        holder.time.setText(device.getLoginTime());
        holder.itemView.setOnLongClickListener(v -> {
            // Reads the current adapter position rather than the one captured at bind time.
            // NO_POSITION means the row is being removed or is not laid out, so the press is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (onLongItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onLongItemClickListener.onLongItemClick(pos, data.get(pos).getUuid());
            }
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            time = itemView.findViewById(R.id.tv_login_time);
        }
    }
}
