/*
 * Feeds a ListView with one row per BeanCollection, showing its sum, columns, rows and
 * difficulties as text. The constructor keeps the caller's list rather than a copy. It also adds a
 * placeholder entry when that list is empty, so the list always shows at least one row. Rows reuse
 * views through a tag-held ViewHolder.
 */
package com.sw.chargingbox.core.oneline.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sw.chargingbox.R;
import com.sw.chargingbox.core.oneline.game.bean.BeanCollection;

import java.util.List;

public class Adapter_Yibi_Collection extends BaseAdapter {

    private List<BeanCollection> collections;


    public Adapter_Yibi_Collection(List<BeanCollection> collections) {
        this.collections = collections;
        // The placeholder is added to the caller's own list object, so the caller sees it too.
        if (collections.size() == 0) {
            collections.add(new BeanCollection(0, 0, 0));
        }
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing a null parent means the row root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yibi_collection, null);
            viewHolder = new ViewHolder();
            viewHolder.columns = convertView.findViewById(R.id.columns);
            viewHolder.rows = convertView.findViewById(R.id.rows);
            viewHolder.difficulties = convertView.findViewById(R.id.difficulties);
            viewHolder.passedSum = convertView.findViewById(R.id.passedSum);
            // The holder is stored in the tag so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each value is turned into a String before setText, so it is shown as text and not read
        // as a resource id.
        viewHolder.passedSum.setText(collections.get(position).getSum() + "");
        viewHolder.columns.setText(collections.get(position).getColumns() + "");
        viewHolder.rows.setText(collections.get(position).getRows() + "");
        viewHolder.difficulties.setText(collections.get(position).getDifficulties() + "");


        return convertView;

    }

    class ViewHolder {
        TextView columns;
        TextView rows;
        TextView difficulties;
        TextView passedSum;

    }
}
