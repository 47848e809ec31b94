/*
 * Shows prize-pool entries as an endless carousel. getItemCount reports Integer.MAX_VALUE rows for
 * any non-empty list, and each bind maps the position back onto the list by remainder, so the
 * entries repeat in order without end. Each row loads the entry's image with 4-unit rounded
 * corners and shows its name. A name containing "活跃度" is shown with that word replaced by "电能",
 * and the row's image is set to a local icon.
 */
package com.sw.chargingbox.core.seckill.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sw.chargingbox.R;
import com.sw.chargingbox.core.seckill.bean.SeckillDetailsBean;
import com.sw.chargingbox.util.ImageUtils;

import java.util.List;

public class GiftPoolAdapter extends RecyclerView.Adapter<GiftPoolAdapter.BaseViewHolder> {
    private final List<SeckillDetailsBean.Jackpot> mData;

    public GiftPoolAdapter(List<SeckillDetailsBean.Jackpot> data) {
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_pool, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Wraps the endless position onto the pool: with 3 items, position 7 shows item 1. An
        // empty or missing pool has no rows (getItemCount), so this never divides by zero.
        SeckillDetailsBean.Jackpot jackpot = mData.get(position % mData.size());
        ImageUtils.loadCornersImage(holder.ivImg, jackpot.getImg_url(), 4);
        // Rows whose entry has no name leave tvName untouched, so a recycled view keeps whatever
        // text it showed before.
        if (jackpot != null && !TextUtils.isEmpty(jackpot.getName())) {
            if (jackpot.getName().contains("活跃度")) {
                holder.tvName.setText(jackpot.getName().replace("活跃度", "电能"));
                // This local image is requested after the remote URL image for the same ImageView,
                // so the row is meant to end up showing the icon.
                ImageUtils.loadImg(holder.ivImg, R.mipmap.ic_active_42px);
            } else {
                holder.tvName.setText(jackpot.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null || mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvName;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_gift_pool_item);
            tvName = itemView.findViewById(R.id.tv_gift_pool_item_name);
        }
    }
}
