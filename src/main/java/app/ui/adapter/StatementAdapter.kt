/*
 * Lists loan statements as cards, with an optional loading footer row after them. Callers fill
 * items and switch hasLoadingFooter themselves, so they must call a notify method after changing
 * either. Each card formats its amount, date and status chip, and its taps go to an
 * ActionClickListener that gets this adapter and the card's content.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.aadhaar.ActionClickListener
import app.callbacks.StatementResultHandler
import com.torlano.R
import com.torlano.models.LoanContent
import java.text.SimpleDateFormat
import java.util.Locale

class StatementAdapter(val onItemClick: StatementResultHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<LoanContent>()
    var hasLoadingFooter = false

    // View type 0 is a loan card, 1 the loading footer
    override fun getItemViewType(position: Int): Int {
        // The footer sits at index items.size, one past the last loan. With 3 loans and the footer
        // on, the count is 4 and position 3 gets type 1.
        return if (position == items.size && hasLoadingFooter) 1
        else 0
    }

    override fun getItemCount(): Int = items.size + if (hasLoadingFooter) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_statement_card, parent, false)
            LoanViewHolder(this, view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading, parent, false)
            UserScopeCallback(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows are not bound, so only loan cards are filled.
        if (getItemViewType(position) == 0) {
            val loanHolder = holder as LoanViewHolder
            val content = items[position]
            // Despite its name, context is the card's root view. Its own context fetches the chip
            // drawables, and it receives the click listener.
            val context = loanHolder.itemView
            loanHolder.amountView.text = content.principalLoanAmount.toString()
            // Parses disbursalDate's string as year-month-day and shows it as day-month-year. A
            // string in another form makes parse throw.
            loanHolder.disbursedDateView.text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .parse(content.disbursalDate.toString())
                .let { SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(it) }
            loanHolder.loanIdView.text = content.loanAccountNumber
            loanHolder.statusView.run {
                text = content.loanStatus
                // Unknown statuses share the green chip with CLOSED.
                background = when (content.loanStatus) {
                    "OVERDUE" -> context.context.getDrawable(R.drawable.red_chip)
                    "ACTIVE" -> context.context.getDrawable(R.drawable.orange_chip)
                    "CLOSED" -> context.context.getDrawable(R.drawable.green_chip)
                    else -> context.context.getDrawable(R.drawable.green_chip)
                }
            }
            context.setOnClickListener(ActionClickListener(2, loanHolder.owner, content))
        }
    }
}
