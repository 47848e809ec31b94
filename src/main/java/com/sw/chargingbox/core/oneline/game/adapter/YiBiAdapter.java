/*
 * Draws the cells of a rows-by-columns board for a one-stroke puzzle from a BeanRoad. The road
 * list holds the cell indices that can be walked, and its first entry is the start cell. The start
 * cell gets head, body and tail images; other cells get a plain gray body. Cells not in the road
 * become transparent and are tagged "forbidden" so code that reads view tags can tell them apart.
 */
package com.sw.chargingbox.core.oneline.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sw.chargingbox.R;
import com.sw.chargingbox.core.oneline.game.bean.BeanRoad;
import com.sw.chargingbox.core.oneline.game.util.ValueUtil;

import java.util.List;

public class YiBiAdapter extends BaseAdapter {
    private final List<Integer> road;
    private final int size;
    private final int startPosition;

    public YiBiAdapter(BeanRoad beanRoad) {
        road = beanRoad.getRoadList();
        // When ValueUtil reports the road list empty, the grid has no cells and getView is never
        // asked for.
        if (ValueUtil.isListEmpty(road)) {
            size = 0;
            startPosition = 0;
        } else {
            // Example: 4 rows by 5 columns gives cells 0 to 19, numbered row by row.
            size = beanRoad.getRows() * beanRoad.getColumns();
            startPosition = road.get(0);
        }
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        // The item is just the cell index; the road itself holds all per-cell state.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yibi, parent, false);
            // The inner parentyibi view is returned in place of the inflated root, so a recycled
            // convertView is that inner view, and the later lookups search inside it.
            convertView = convertView.findViewById(R.id.parentyibi);
        }
        // startPosition is road.get(0), so the start cell is always on the road and never turns
        // transparent below.
        if (startPosition == position) {
            View baseyibi = convertView.findViewById(R.id.baseyibi);
            View rightyibi = convertView.findViewById(R.id.rightyibi);
            View leftyibi = convertView.findViewById(R.id.leftyibi);
            baseyibi.setBackgroundResource(R.mipmap.game_body4);
            rightyibi.setBackgroundResource(R.mipmap.game_head4);
            leftyibi.setBackgroundResource(R.mipmap.game_tail3);

        } else {
            // A recycled convertView may still show another position's start or forbidden look.
            convertView.findViewById(R.id.baseyibi).setBackgroundResource(R.drawable.shape_gray_unselected);
            convertView.findViewById(R.id.rightyibi).setBackground(null);
            convertView.findViewById(R.id.leftyibi).setBackground(null);
        }
        //不能通过的地图格
        boolean onRoad = false;
        // A linear scan of the road for each cell. The loop keeps going after a match, which does
        // not change the result.
        for (Integer cell : road) {
            if (cell == position) {
                onRoad = true;
            }
        }
        //是否达到不能通过地图核心代码
        if (!onRoad) {
            // The tag is the only marker of a blocked cell; the else branch clears it so a
            // recycled view does not stay marked.
            convertView.setTag("forbidden");
            View baseyibi = convertView.findViewById(R.id.baseyibi);
            // This overrides the gray or start background set above, and leaves the side images as
            // set there.
            baseyibi.setBackgroundResource(R.color.colortransparency);
        } else {
            convertView.setTag(null);
        }
        return convertView;
    }

}
