/*
 * Keeps one HomeFloorBean per floorType, sorted ascending by type, and uses each floor's type as
 * its view type. onBindViewHolder rebuilds the floor's LinearLayout from scratch on every bind.
 * Every banner or welfare item view, like performItemClick and performTopItemClick, ends in
 * onModuleClick. That method passes the module's urlType, jumpAddress and judgeLogin to the
 * listener.
 */
package com.callazo.wanka.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callazo.wanka.R;
import com.callazo.wanka.model.NewHomeBean;
import com.callazo.wanka.model.bean.HomeFloorBean;
import com.callazo.wanka.utils.GlideUtils;
import com.callazo.wanka.viewinterface.OnBrackgroundItemClickListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Floors of the home page under the header, in floorType order: 12 the index banner (one image per
 * item), 13 the welfare row (the "top" items, up to four), 15 the bottom text. A floor handed to
 * updateFloor replaces the one of the same type.
 */
public class HomeShopAdapter extends RecyclerView.Adapter<HomeShopAdapter.FloorHolder> {
    private final Activity activity;
    private final OnBrackgroundItemClickListener listener;
    private final List<HomeFloorBean> floors = new ArrayList<>();

    public HomeShopAdapter(Activity activity, OnBrackgroundItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void updateFloor(HomeFloorBean floor) {
        // Searches for a floor of the same type. A match is replaced in place and only that row is
        // rebound.
        for (int i = 0; i < floors.size(); i++) {
            if (floors.get(i).floorType == floor.floorType) {
                floors.set(i, floor);
                notifyItemChanged(i);
                return;
            }
        }
        // Otherwise the insert point is the first floor whose type is not smaller, which keeps the
        // list ascending. Example: with floors of types 12 and 15, a new 13 stops at index 1 and
        // lands between them.
        int at = 0;
        while (at < floors.size() && floors.get(at).floorType < floor.floorType) at++;
        floors.add(at, floor);
        notifyItemInserted(at);
    }

    /**
     * Acts as a tap on welfare item index (0 to 3); nothing when there is no such item.
     */
    public void performTopItemClick(int index) {
        // Looks the floor up by type on each call, so a call made before the welfare floor has
        // arrived does nothing.
        HomeFloorBean floor = findFloor(13);
        if (floor != null && floor.indexWelfare != null && index < floor.indexWelfare.size()) {
            onModuleClick(floor.indexWelfare.get(index));
        }
    }

    /**
     * Acts as a tap on banner item index (0 to 9); nothing when there is no such item.
     */
    public void performItemClick(int index) {
        // Same lookup for the banner floor; the index is checked against the list size only.
        HomeFloorBean floor = findFloor(12);
        if (floor != null && floor.indexBanner != null && index < floor.indexBanner.size()) {
            onModuleClick(floor.indexBanner.get(index));
        }
    }

    private HomeFloorBean findFloor(int floorType) {
        for (HomeFloorBean floor : floors) {
            if (floor.floorType == floorType) return floor;
        }
        return null;
    }

    private void onModuleClick(NewHomeBean.NewHomeBeanData.NewHomeBeanModule module) {
        // urlType is turned into text by string concatenation before it reaches the listener.
        listener.onItemClick("" + module.urlType, module.jumpAddress, module.judgeLogin);
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because floorType is the view type, RecyclerView only reuses a holder for a floor of the
        // same type, although all types inflate one layout.
        return floors.get(position).floorType;
    }

    @NonNull
    @Override
    public FloorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FloorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_floor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FloorHolder holder, int position) {
        HomeFloorBean floor = floors.get(position);
        // A recycled or rebound holder still has the previous bind's children, so they are removed
        // first; otherwise items would pile up.
        holder.items.removeAllViews();
        // Welfare items sit side by side; banner images and the bottom text stack vertically.
        holder.items.setOrientation(floor.floorType == 13 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // Any other floorType, or a banner or welfare floor whose list is null, leaves the row
        // empty after removeAllViews.
        if (floor.floorType == 15) {
            TextView text = newText(floor.homeBottomText, "#999999");
            text.setPadding(0, BannerUtils.dp2px(15), 0, BannerUtils.dp2px(15));
            holder.items.addView(text);
        } else if (floor.floorType == 12 && floor.indexBanner != null) {
            for (NewHomeBean.NewHomeBeanData.NewHomeBeanModule module : floor.indexBanner) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(module.adName);
                GlideUtils.loadImage(activity, module.imgUrl, image);
                image.setOnClickListener(v -> onModuleClick(module));
                // Each banner image spans the full width at a fixed height of 100 dp.
                holder.items.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BannerUtils.dp2px(100)));
            }
        } else if (floor.floorType == 13 && floor.indexWelfare != null) {
            // Stops at four items even if more arrive. Each item gets an equal share of the row
            // through width 0 and weight 1.
            for (int i = 0; i < floor.indexWelfare.size() && i < 4; i++) {
                NewHomeBean.NewHomeBeanData.NewHomeBeanModule module = floor.indexWelfare.get(i);
                // Falls back to adName when title is null.
                TextView text = newText(module.title != null ? module.title : module.adName, "#333333");
                text.setPadding(0, BannerUtils.dp2px(12), 0, BannerUtils.dp2px(12));
                text.setOnClickListener(v -> onModuleClick(module));
                holder.items.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /**
     * Builds a centred 13-unit TextView. Color.parseColor throws on a malformed string, so callers
     * pass fixed "#RRGGBB" literals.
     */
    private TextView newText(String content, String color) {
        TextView text = new TextView(activity);
        text.setText(content);
        text.setTextColor(Color.parseColor(color));
        text.setTextSize(13);
        text.setGravity(android.view.Gravity.CENTER);
        return text;
    }

    static class FloorHolder extends RecyclerView.ViewHolder {
        final LinearLayout items;

        FloorHolder(@NonNull View itemView) {
            super(itemView);
            items = itemView.findViewById(R.id.ll_floor_items);
        }
    }
}
