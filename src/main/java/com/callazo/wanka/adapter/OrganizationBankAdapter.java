/*
 * Shows bound bank cards in a RecyclerView, one item_bank_card row per BindcardBean.DataBean in
 * the given list. onBindViewHolder fills a row from the bean at its position and stores that
 * position as the tag of both the row and its tv_bank_card view. The ViewHolder's click handler
 * reads the tag back and reports the click to the one listener set through setItemClickListener:
 * PRACTISE for tv_bank_card and ITEM for the rest of the row. The list is held by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.callazo.wanka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.callazo.wanka.R;
import com.callazo.wanka.model.bean.BindcardBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OrganizationBankAdapter extends RecyclerView.Adapter<OrganizationBankAdapter.ViewHolder> implements View.OnClickListener{

    private List<BindcardBean.DataBean> dataList;
    private Context context;
    private OnItemClickListener itemClickListener;

    public OrganizationBankAdapter(Context context,List<BindcardBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_card, parent
                , false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bean supplies the name, the description, the image URL, the status text and the
        // card number shown in the row.
        BindcardBean.DataBean cardBean = dataList.get(position);
        holder.tv_account_name.setText(cardBean.getAccountName());
        holder.tv_account_desc.setText(cardBean.getApplication());
        // The same public_bank_bg drawable shows while loading, when the load fails and when the
        // URL is null.
        Glide.with(context).load(cardBean.getCardUrl())
                .placeholder(R.drawable.public_bank_bg)
                .error(R.drawable.public_bank_bg)
                .fallback(R.drawable.public_bank_bg).into(holder.img_bank_card);
        holder.tv_card_status.setText(cardBean.getStatusMsg());
        holder.tv_card_no.setText(maskCardNo(cardBean.getCardNo()));
        // The tags are set again on every bind because recycled holders move to new positions, and
        // onClick unboxes them as int.
        holder.tv_bank_card.setTag(position);
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * The holder registers itself as the click listener of both the row and tv_bank_card, so one
     * handler serves both views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_account_name)
        TextView tv_account_name;
        @BindView(R.id.tv_account_desc)
        TextView tv_account_desc;
        @BindView(R.id.img_bank_card)
        ImageView img_bank_card;
        @BindView(R.id.tv_bank_card)
        ImageView tv_bank_card;
        @BindView(R.id.tv_card_status)
        TextView tv_card_status;
        @BindView(R.id.tv_card_no)
        TextView tv_card_no;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            tv_bank_card.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // v is either itemView or tv_bank_card, and both carry the position set in
            // onBindViewHolder.
            int position = (int)v.getTag();
            // Without a listener a click is only tracked, not reported.
            if(itemClickListener!=null){
                switch (v.getId()){
                    case R.id.tv_bank_card:
                        itemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                        break;
                    default:
                        itemClickListener.onItemClick(v, ViewName.ITEM, position);
                        break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Receives the clicked view, which part of the row was hit and the adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(View convertView, ViewName viewName, int position);
    }

    /**
     * ITEM stands for the whole row and PRACTISE for the tv_bank_card view.
     */
    public enum ViewName{
        ITEM,
        PRACTISE
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only hands the view to click tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * 获取银行卡掩码号
     */
    private String maskCardNo(String cardNo) {
        String maskCardNo = "**** **** **** ";
        // An empty or missing number shows the fixed mask below instead of a real tail.
        if(cardNo != null && !cardNo.isEmpty()){
            // Keeps the last four characters: "6222020200112233" becomes "**** **** **** 2233".
            int startIndex = cardNo.length() - 4;
            int endIndex = cardNo.length();
            maskCardNo += cardNo.substring(startIndex, endIndex);
        }else{
            maskCardNo = "**** **** **** 6666";
        }

        return maskCardNo;
    }
}
