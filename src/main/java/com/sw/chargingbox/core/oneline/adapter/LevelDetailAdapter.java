/*
 * Lists the stages inside one difficulty level as totalLevel cards, styled like the level grid:
 * passed, current (curLevel-1), or locked with a lock icon. A tap on an unlocked card starts
 * RoadActivity for a result, passing the outer level and the zero-based stage index as extras. A
 * tap on a locked card shows the not-unlocked GameDialog. The hosting context must be a
 * SelectLevelActivity, because both paths cast to it.
 */
package com.sw.chargingbox.core.oneline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sw.chargingbox.R;
import com.sw.chargingbox.core.oneline.RoadActivity;
import com.sw.chargingbox.core.oneline.SelectLevelActivity;
import com.sw.chargingbox.core.oneline.dialog.GameDialog;
import com.sw.chargingbox.util.DialogHelper;

public class LevelDetailAdapter extends RecyclerView.Adapter{
    private Context context;
    private int curLevel;
    private int totalLevel;
    /**
     * level is passed through unchanged as the "level" extra, and it does not affect how items
     * look.
     */
    private int level;

    public LevelDetailAdapter(Context context, int level,int curLevel,int totalLevel){
        this.context = context;
        this.curLevel = curLevel;
        this.totalLevel = totalLevel;
        this.level = level;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new LevelDetailAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level_detail,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        ViewHolder holder = (ViewHolder)viewholder;
        // 0 代表关卡数从 1 开始
        if(position < curLevel -1) {
            holder.itemDifficultyDetail.setBackgroundResource(R.drawable.shape_gray_unselected);
            holder.itemDifficultyDetail.setText(String.format("关卡%d", position+1));
            holder.itemDifficultyDetail.setTextColor(context.getResources().getColor(R.color.gray_888888));
            // Each branch sets the lock icon's visibility, so a recycled holder never keeps a lock
            // icon from a locked card.
            holder.img_suo.setVisibility(View.GONE);
        }
        else if(position == curLevel -1) {
            holder.itemDifficultyDetail.setBackgroundResource(R.drawable.shape_selected);
            holder.itemDifficultyDetail.setText(String.format("关卡%d", position+1));
            holder.itemDifficultyDetail.setTextColor(context.getResources().getColor(R.color.white));
            holder.img_suo.setVisibility(View.GONE);
        }
        else {
            holder.itemDifficultyDetail.setBackgroundResource(R.drawable.shape_gray_unselected);
            holder.itemDifficultyDetail.setText("");
            // Locked cards share the gray background with passed cards; only the lock icon and the
            // empty text set them apart.
            holder.img_suo.setVisibility(View.VISIBLE);
        }



        // The whole item view is clickable, not just the text, so a tap on the lock icon area also
        // counts.
        holder.itemView.setOnClickListener(v -> {
            // The test matches the styling: any position up to and including curLevel-1 is
            // playable.
            if(position <=this. curLevel -1){
                Intent intent = new Intent(context, RoadActivity.class);
                intent.putExtra("level", level);
                // level_detail is zero-based; RoadActivity's result comes back to
                // SelectLevelActivity with request code 1.
                intent.putExtra("level_detail", position);
                ((SelectLevelActivity)context).startActivityForResult(intent,1);
            }else{
                DialogHelper.show(((SelectLevelActivity)context),new GameDialog(GameDialog.TYPE_LEVEL_NOT_ENOUGH, null));
            }
        });

    }

    @Override
    public int getItemCount() {
        // One card per stage, up to totalLevel, whether it is locked or not.
        return totalLevel;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private AppCompatTextView itemDifficultyDetail;
        private ImageView img_suo;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemDifficultyDetail = itemView.findViewById(R.id.itemDifficultyDetail);
            img_suo = itemView.findViewById(R.id.img_suo);
        }
    }
}
