/*
 * Lists the found-back accounts as rows with a round head image and a name. The row whose item is
 * the very object held in selectedAccount gets the blue-bordered background. Each bind installs a
 * click listener that makes its row's item the selection and refreshes every row, so the old
 * highlight goes away.
 */
package com.sw.chargingbox.core.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.strategyapp.core.user.entity.FindBackAccountBean
import com.sw.chargingbox.R
import com.sw.chargingbox.util.ImageUtils

/** The accounts found back; a tap selects one row, which selectedAccount then holds. */
class FindBackListAdapter(
    private val context: Context,
    private val list: ArrayList<FindBackAccountBean.Item>?
) : RecyclerView.Adapter<FindBackListAdapter.ViewHolder>() {

    /**
     * Null until the first tap. Matched by identity (===), so an equal but different item object
     * is not highlighted.
     */
    var selectedAccount: FindBackAccountBean.Item? = null
        private set

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivHead: ImageView = view.findViewById(R.id.iv_head)
        val tvName: TextView = view.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_back, parent, false))

    /**
     * A null list counts as empty, so onBindViewHolder and its !! are never reached for it.
     */
    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list!![position]
        ImageUtils.loadRound(holder.ivHead, item.imgUrl)
        holder.tvName.text = item.name
        holder.itemView.setBackgroundResource(
            if (item === selectedAccount) R.drawable.shape_white_blue_1dp_radius_2dp else R.drawable.shape_f9f9f9_radius_8dp
        )
        holder.itemView.setOnClickListener {
            selectedAccount = item
            notifyDataSetChanged()
        }
    }
}
