package com.mk.laloteria.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mk.laloteria.R

/**
 * Shows each ItemCat as a pair of text lines and reports row taps to the listener by position.
 */
class CategoriaAdapter(
    val dataSet: List<ItemCat>,
    val catname: String,
    val listener: Back
) : RecyclerView.Adapter<CategoriaAdapter.ViewHolder>() {


    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder).
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        val textEsp: TextView = view.findViewById(R.id.textEsp)
        val textEn: TextView = view.findViewById(R.id.textEn)
        val root = view.findViewById<View>(R.id.rootIItem)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.text_row_item, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // Get element from your dataset at this position and replace the
        // contents of the view with that element

        viewHolder.textEsp.text = dataSet[position].esp
        viewHolder.textEn.text = dataSet[position].en
        // The position is captured at bind time; if the list changes without a rebind, the
        // reported index can be stale.
        viewHolder.root.setOnClickListener {
            listener.click(position)
        }
    }

    /**
     * Row count follows dataSet, which is read-only here, so the rows only change with a new
     * adapter.
     */
    override fun getItemCount() = dataSet.size

}
