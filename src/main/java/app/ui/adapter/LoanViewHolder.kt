/*
 * Holds the views of one loan card in StatementAdapter, plus the owning adapter, which is passed
 * to the card's ActionClickListener when the card is bound.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlano.R

class LoanViewHolder(
    val owner: StatementAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val amountView: TextView = itemView.findViewById(R.id.loanAmount)
    val disbursedDateView: TextView = itemView.findViewById(R.id.disbursedDate)
    val loanIdView: TextView = itemView.findViewById(R.id.loanId)
    val statusView: TextView = itemView.findViewById(R.id.loanStatus)
}
