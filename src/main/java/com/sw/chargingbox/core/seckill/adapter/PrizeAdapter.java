/*
 * Lists prize skins and lets the user pick one that has not been exchanged yet. Each row loads the
 * product image and a status icon chosen by getStatus, where true means already got. Tapping a got
 * item only shows a toast; tapping any other item makes it the selection and rebinds all rows. On
 * bind, the row whose id matches the selection shows the select mark instead of the status icon,
 * and getProd hands that choice to the caller.
 */
package com.sw.chargingbox.core.seckill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.silas.toast.ToastUtil;
import com.sw.chargingbox.R;
import com.sw.chargingbox.core.seckill.bean.SeckillRecordBean;
import com.sw.chargingbox.listener.OnFastClickListener;
import com.sw.chargingbox.util.ImageUtils;

import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SeckillRecordBean.Item> dataList;

    /**
     * Null until the first valid tap, so at first no row is marked. It is only ever set to an item
     * whose status is false.
     */
    private SeckillRecordBean.Item prod;

    public PrizeAdapter(Context context, List<SeckillRecordBean.Item> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_draw_prize, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            if (position < dataList.size()) {
                SeckillRecordBean.Item bean = dataList.get(position);
                ViewHolder viewHolder = (ViewHolder) holder;
                ImageUtils.loadImgByUrl(viewHolder.ivContent, bean.getProductImg());

                if (bean.getStatus()) {
                    viewHolder.ivStatus.setImageResource(R.mipmap.ic_draw_prize_got);
                } else {
                    viewHolder.ivStatus.setImageResource(R.mipmap.ic_draw_prize_can_get);
                }

                // A new listener is attached on every bind, so a recycled view always acts on the
                // bean of its current position. OnFastClickListener routes the click to
                // onViewClick.
                viewHolder.layout.setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (bean.getStatus()) {
                            ToastUtil.show("已兑换过该皮肤");
                        } else {
                            // notifyDataSetChanged rebinds every row, so the earlier selection
                            // loses its mark and this one gains it in a single pass.
                            prod = bean;
                            notifyDataSetChanged();
                        }
                    }
                });

                // Hiding the status icon here and showing it in the else branch keeps recycled
                // rows consistent, since both views are reset on every bind.
                if (prod != null && prod.getId() == bean.getId()) {

                    viewHolder.ivSelect.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setVisibility(View.GONE);
                } else {
                    viewHolder.ivSelect.setVisibility(View.GONE);
                    viewHolder.ivStatus.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    public SeckillRecordBean.Item getProd() {
        return prod;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivContent, ivSelect, ivStatus;
        private ConstraintLayout layout;


        public ViewHolder(View view) {
            super(view);
            ivContent = view.findViewById(R.id.iv_content);
            ivSelect = view.findViewById(R.id.iv_select);
            ivStatus = view.findViewById(R.id.iv_status);
            layout = view.findViewById(R.id.cl_main);
        }
    }
}
