/*
 * Caches the views of one layout_wk_card row, found once when the holder is made, so binding a
 * recycled row only changes these fields. The card has several areas: an unavailable cover, the
 * content, an alternate bottom row, bottom info, an operation banner, a button row, a bill row and
 * an overdue block. Binding code in this package shows, hides and fills them through the
 * package-private fields.
 */
package com.callazo.wanka.ui.widget.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callazo.wanka.R;

/**
 * Views of layout_wk_card.
 */
public class WkCardHolder extends RecyclerView.ViewHolder {
    View unavailableView;
    View contentLayout;
    TextView tvUpperText;
    TextView tvQuotaAmt;
    TextView tvOverdueDays;
    View altBottomLayout;
    View bottomInfoLayout;
    TextView tvBottomText;
    ImageView ivBottomIcon;
    ImageView ivBottomImage;
    View operationLayout;
    TextView tvOperationTitle;
    TextView tvOperationSubTitle;
    TextView tvOperationJumpText;
    ImageView ivOperationIcon;
    TextView btnAction;
    TextView btnSmall;
    View buttonLayout;
    View billLayout;
    TextView tvBillLeft;
    TextView tvBillRight;
    TextView tvBillOverdueDays;
    View overdueDaysView;
    View overdueLayout;
    TextView tvOverdueText1;
    TextView tvOverdueText2;
    TextView tvOverdueText3;

    /**
     * All lookups run here only. A field is null when the inflated itemView has no view with that
     * id, so itemView must be built from the matching layout.
     */
    public WkCardHolder(@NonNull View itemView) {
        super(itemView);
        unavailableView = itemView.findViewById(R.id.view_unavailable);
        contentLayout = itemView.findViewById(R.id.ll_content);
        tvUpperText = itemView.findViewById(R.id.tv_upper_text);
        tvQuotaAmt = itemView.findViewById(R.id.tv_quota_amt);
        tvOverdueDays = itemView.findViewById(R.id.tv_overdue_days);
        altBottomLayout = itemView.findViewById(R.id.ll_alt_bottom);
        bottomInfoLayout = itemView.findViewById(R.id.ll_bottom_info);
        tvBottomText = itemView.findViewById(R.id.tv_bottom_text);
        ivBottomIcon = itemView.findViewById(R.id.iv_bottom_icon);
        ivBottomImage = itemView.findViewById(R.id.iv_bottom_image);
        operationLayout = itemView.findViewById(R.id.ll_operation);
        tvOperationTitle = itemView.findViewById(R.id.tv_operation_title);
        tvOperationSubTitle = itemView.findViewById(R.id.tv_operation_sub_title);
        tvOperationJumpText = itemView.findViewById(R.id.tv_operation_jump_text);
        ivOperationIcon = itemView.findViewById(R.id.iv_operation_icon);
        btnAction = itemView.findViewById(R.id.btn_action);
        btnSmall = itemView.findViewById(R.id.btn_small);
        buttonLayout = itemView.findViewById(R.id.ll_button);
        billLayout = itemView.findViewById(R.id.ll_bill);
        tvBillLeft = itemView.findViewById(R.id.tv_bill_left);
        tvBillRight = itemView.findViewById(R.id.tv_bill_right);
        tvBillOverdueDays = itemView.findViewById(R.id.tv_bill_overdue_days);
        // The field named for overdue days holds the view with id view_overdue_dot.
        overdueDaysView = itemView.findViewById(R.id.view_overdue_dot);
        overdueLayout = itemView.findViewById(R.id.ll_overdue);
        tvOverdueText1 = itemView.findViewById(R.id.tv_overdue_text1);
        tvOverdueText2 = itemView.findViewById(R.id.tv_overdue_text2);
        // The third overdue text is found by id tv_overdue_text, with no digit, unlike the first
        // two.
        tvOverdueText3 = itemView.findViewById(R.id.tv_overdue_text);
    }
}
