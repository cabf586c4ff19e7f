/*
 * Caches the views of one layout_byj_card row. They are found once, when the holder is made, so
 * binding a recycled row only sets text, images and visibility on these fields and never searches
 * the view tree again. The fields are package-private, so binding code in this package writes to
 * them directly.
 */
package com.callazo.wanka.ui.widget.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callazo.wanka.R;

/**
 * Views of layout_byj_card.
 */
public class ByjCardHolder extends RecyclerView.ViewHolder {
    TextView tvUpperText;
    TextView tvQuotaAmt;
    TextView btnAction;
    View bubbleLayout;
    TextView tvBubble;
    View smallTextView;
    View marketLayout;
    TextView tvMarketLeft;
    TextView tvMarketRight;
    View bottomLayout;
    ImageView ivBottomIcon;
    TextView tvBottomText;

    /**
     * Each lookup returns null if the inflated itemView lacks that id, so itemView must come from
     * the matching card layout.
     */
    public ByjCardHolder(@NonNull View itemView) {
        super(itemView);
        tvUpperText = itemView.findViewById(R.id.tv_upper_text);
        tvQuotaAmt = itemView.findViewById(R.id.tv_quota_amt);
        btnAction = itemView.findViewById(R.id.btn_action);
        bubbleLayout = itemView.findViewById(R.id.ll_bubble);
        tvBubble = itemView.findViewById(R.id.tv_bubble);
        smallTextView = itemView.findViewById(R.id.tv_small_text);
        marketLayout = itemView.findViewById(R.id.ll_market);
        tvMarketLeft = itemView.findViewById(R.id.tv_market_left);
        tvMarketRight = itemView.findViewById(R.id.tv_market_right);
        bottomLayout = itemView.findViewById(R.id.cl_bottom);
        ivBottomIcon = itemView.findViewById(R.id.iv_bottom_icon);
        tvBottomText = itemView.findViewById(R.id.tv_bottom_text);
    }
}
