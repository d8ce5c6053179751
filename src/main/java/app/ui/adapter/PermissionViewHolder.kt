/*
 * Holds the title and description text views of one permission row, filled by CompositeListAdapter
 * for view type 1.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlano.R

class PermissionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.tvPermissionTitle)
    val descriptionView: TextView = view.findViewById(R.id.tvPermissionDesc)
}
