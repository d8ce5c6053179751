/*
 * Holds the index, date, amount and status text views of one payment-schedule row, filled by
 * CompositeListAdapter for view type 0.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlano.R

class PaymentScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val indexView: TextView = itemView.findViewById(R.id.tvIndex)
    val dateView: TextView = itemView.findViewById(R.id.tvDate)
    val amountView: TextView = itemView.findViewById(R.id.tvAmount)
    val statusView: TextView = itemView.findViewById(R.id.tvStatus)
}
