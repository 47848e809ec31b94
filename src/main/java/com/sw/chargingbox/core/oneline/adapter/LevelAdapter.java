/*
 * Renders a grid of difficulty buttons, one per level up to totalLevel, and routes taps on them.
 * curLevel is 1-based: buttons before it look passed, the button at curLevel-1 looks current, and
 * later ones look locked with no label. A tap on a passed or current button hands its zero-based
 * index to the hosting SelectLevelActivity. A tap on a locked one opens the not-unlocked
 * GameDialog. No method here changes curLevel or totalLevel after construction.
 */
package com.sw.chargingbox.core.oneline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.sw.chargingbox.R;
import com.sw.chargingbox.core.oneline.SelectLevelActivity;
import com.sw.chargingbox.core.oneline.dialog.GameDialog;
import com.sw.chargingbox.util.DialogHelper;

public class LevelAdapter extends RecyclerView.Adapter{
    private Context context;
    private int curLevel;
    private int totalLevel;

    /**
     * context must be a SelectLevelActivity, because the click handler casts it to that type.
     */
    public LevelAdapter(Context context, int curLevel,int totalLevel){
        this.context = context;
        this.curLevel = curLevel;
        this.totalLevel = totalLevel;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new LevelAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_level,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        ViewHolder holder = (ViewHolder)viewholder;
        // 0 代表关卡数从 1 开始
        if(position < curLevel -1) {
            holder.itemdifficulty.setBackgroundResource(R.mipmap.game_jibie_no);
            holder.itemdifficulty.setText(String.format("难度%d", position+1));
            holder.itemdifficulty.setTextColor(context.getResources().getColor(R.color.blue_1E80F1));
        }
        else if(position == curLevel -1) {
            holder.itemdifficulty.setBackgroundResource(R.mipmap.game_jibie_on);
            holder.itemdifficulty.setText(String.format("难度%d", position+1));
            holder.itemdifficulty.setTextColor(context.getResources().getColor(R.color.white));
        }
        else {
            holder.itemdifficulty.setBackgroundResource(R.mipmap.game_jibie_suo);
            // The label is cleared because a recycled holder may still show a number from an
            // earlier binding.
            holder.itemdifficulty.setText("");
        }

        // The listener keeps the position it was bound with, so it stays right only while items
        // are not moved without a rebind.
        holder.itemdifficulty.setOnClickListener(v -> {
            if(position <= curLevel -1){
                ((SelectLevelActivity)context).onLevelSelect(position);
            }else{
                // The listener is null, so the dialog's buttons only close it.
                DialogHelper.show(((SelectLevelActivity)context),new GameDialog(GameDialog.TYPE_LEVEL_NOT_ENOUGH, null));
            }
        });

    }

    @Override
    public int getItemCount() {
        return totalLevel;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the default single view type, so onCreateViewHolder needs no branching.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private AppCompatButton itemdifficulty;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemdifficulty = itemView.findViewById(R.id.itemdifficulty);
        }
    }
}
