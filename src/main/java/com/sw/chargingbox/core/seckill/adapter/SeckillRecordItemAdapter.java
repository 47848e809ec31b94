/*
 * Renders seckill record items through BaseQuickAdapter with the item_seckill_record layout.
 * convert reads only the item's type code and maps codes 1 to 7 to a fixed icon and a fixed count.
 * Types 1, 3 and 6 show the coin icon, types 2, 4 and 5 the active icon, and type 7 the rush-card
 * icon. Any other type sets neither view, so a recycled row keeps the previous item's icon and
 * count.
 */
package com.sw.chargingbox.core.seckill.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sw.chargingbox.R;
import com.sw.chargingbox.core.seckill.bean.SeckillRecordBean;

public class SeckillRecordItemAdapter extends BaseQuickAdapter<SeckillRecordBean.Item, BaseViewHolder> {

    public SeckillRecordItemAdapter() {
        super(R.layout.item_seckill_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillRecordBean.Item item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvCount = helper.getView(R.id.tv_count);

        // The count shown depends on the type alone. For example, type 6 always shows 488 with the
        // coin icon, whatever else the item holds.
        switch (item.getType()) {
            case 1:
                ivImg.setImageResource(R.mipmap.ic_coin_68px);
                tvCount.setText(String.valueOf(66));
                break;

            case 2:
                ivImg.setImageResource(R.mipmap.ic_active_42px);
                tvCount.setText(String.valueOf(2));
                break;

            case 3:
                ivImg.setImageResource(R.mipmap.ic_coin_68px);
                tvCount.setText(String.valueOf(128));
                break;

            case 4:
                ivImg.setImageResource(R.mipmap.ic_active_42px);
                tvCount.setText(String.valueOf(5));
                break;

            case 5:
                ivImg.setImageResource(R.mipmap.ic_active_42px);
                tvCount.setText(String.valueOf(20));
                break;

            case 6:
                ivImg.setImageResource(R.mipmap.ic_coin_68px);
                tvCount.setText(String.valueOf(488));
                break;

            case 7:
                ivImg.setImageResource(R.mipmap.ic_rush_card_58px);
                tvCount.setText(String.valueOf(1));
                break;

            default:
                break;
        }
    }
}
