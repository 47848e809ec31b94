/*
 * Shows product size options as tappable text chips in a RecyclerView and keeps track of one
 * selected option. The selection begins as the bean passed to the constructor and changes when a
 * chip is tapped. When each row is bound, its id is compared with the selection to pick the
 * highlighted or the plain style, and getProd returns the current choice. A tap rebinds every row
 * and then forwards the view and position to the optional listener.
 */
package com.sw.chargingbox.core.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sw.chargingbox.R;
import com.sw.chargingbox.core.product.bean.ProductSizeBean;

import java.util.ArrayList;

public class SizeAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ProductSizeBean> dataList;
    /**
     * Null means no chip is highlighted; it can be set from the constructor or by a tap.
     */
    private ProductSizeBean prod=null;

    private ItemOnClickListener mItemOnClickListener;


    public SizeAdapter(Context context, ArrayList<ProductSizeBean> list, ProductSizeBean prod) {
        this.context = context;
        this.dataList = list;
        this.prod=prod;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_size_type, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            if (position < dataList.size()) {
                ProductSizeBean bean=dataList.get(position);
                ViewHolder viewHolder=(ViewHolder)holder;

                // This renames the bean inside the shared list, not just the label, so the bean
                // itself reads "图片同款" from the first bind on.
                if(TextUtils.equals(bean.getName(),"price")){
                    bean.setName("图片同款");
                }
                viewHolder.tvType.setText(bean.getName());

                // prod is updated before the listener runs, so a listener calling getProd already
                // sees the tapped bean.
                viewHolder.tvType.setOnClickListener(v -> {
                    prod=dataList.get(position);
                    notifyDataSetChanged();
                    if (mItemOnClickListener != null)
                        mItemOnClickListener.onClick(v, position);
                });




                // The match is by id rather than by reference, so a preselected bean from another
                // source still highlights the list entry with the same id.
                if(prod!=null&&prod.getId()==dataList.get(position).getId()){
                    viewHolder.tvType.setBackgroundResource(R.drawable.shape_white_blue_1dp_radius_2dp);
                    viewHolder.tvType.setTextColor(context.getResources().getColor(R.color.blue_1E80F1));
                }else {
                    viewHolder.tvType.setBackgroundResource(R.drawable.shape_f9f9f9_radius_8dp);
                    viewHolder.tvType.setTextColor(context.getResources().getColor(R.color.black));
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


    public ProductSizeBean getProd() {
        return prod;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType;


        public ViewHolder(View view) {
            super(view);
            tvType=view.findViewById(R.id.tv_type);

        }
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    //item点击事件
    public interface ItemOnClickListener {
        void onClick(View view, int position);
    }
}
