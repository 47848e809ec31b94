/*
 * Shows products as a RecyclerView list and lets the user pick one of them. Each row shows the
 * product's name and image. Tapping a row stores that product in prod and rebinds every row.
 * During binding, the row whose pid matches prod gets the chosen background and every other row
 * gets the plain one. The caller reads the chosen product back through getProd.
 */
package com.sw.chargingbox.core.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sw.chargingbox.R;
import com.sw.chargingbox.core.product.bean.ProductBean;
import com.sw.chargingbox.listener.OnFastClickListener;
import com.sw.chargingbox.util.ImageUtils;

import java.util.List;

public class ChoiceWelfareItemAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<ProductBean> dataList;

    /**
     * Stays null until a row is tapped, so getProd returns null when nothing is chosen.
     */
    private ProductBean prod = null;

    public ChoiceWelfareItemAdapter(Context context, List<ProductBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceWelfareItemAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_welfare_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the list is null or empty or the position is out of range, which
        // leaves the row's views untouched.
        if (dataList != null && dataList.size() > 0 && position < dataList.size()) {
            ProductBean productBean = dataList.get(position);
            ((ViewHolder) holder).tvName.setText(productBean.getName());
            ImageUtils.loadImgByUrl(((ViewHolder) holder).ivPicture, productBean.getImg());
            ((ViewHolder) holder).ivPicture.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).layout.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    prod = productBean;
                    // Rebinds the whole list rather than one item, so the row that held the
                    // previous choice switches back to the plain background.
                    notifyDataSetChanged();
                }
            });
            // Matches by pid rather than by object, so every row whose product has the chosen pid
            // is highlighted.
            if(prod != null && prod.getPid() == productBean.getPid()){
                ((ViewHolder) holder).ivPicture.setBackgroundResource(R.mipmap.bg_welfare_item_choice);
            }else{
                ((ViewHolder) holder).ivPicture.setBackgroundResource(R.mipmap.bg_exchange_record_product);

            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called for it.
        return dataList == null ? 0 : dataList.size();
    }

    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPicture;

        private TextView tvName;
        private ConstraintLayout layout;

        public ViewHolder(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.iv_picture);
            tvName = view.findViewById(R.id.tv_name);
            layout = view.findViewById(R.id.cl_root);
        }
    }

    public ProductBean getProd() {
        return prod;
    }
}
