/*
 * Binds one of three row kinds into a RecyclerView, chosen once by the constructor's viewType for
 * the whole list rather than per row. onCreateViewHolder and onBindViewHolder switch on the same
 * value, so each holder cast in binding matches the holder that was created. items must hold the
 * class that this type expects.
 */
package app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlano.R
import com.torlano.models.BankDetailInnerResponse
import com.torlano.models.PaymentItem
import com.torlano.models.PermissionItem

/**
 * Shared adapter: type 0 shows a payment schedule, type 1 permissions,
 * any other type bank accounts.
 */
class CompositeListAdapter(
    val viewType: Int,
    val items: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // RecyclerView's viewType parameter is ignored and this.viewType picks the layout, so any
        // value other than 0 or 1 falls to bank accounts.
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payment_schedule, parent, false)
                PaymentScheduleViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_permission, parent, false)
                PermissionViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bank_accounts, parent, false)
                BankAccountViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // A null element is accepted here: the index text becomes the string "null", date
                // and amount are cleared, and the status view is left untouched.
                val item = items[position] as PaymentItem?
                with(holder as PaymentScheduleViewHolder) {
                    indexView.text = item?.index.toString()
                    dateView.text = item?.date
                    amountView.text = item?.amount
                    item?.let {
                        // Paid rows get white text on the paid background, and unpaid rows get
                        // dark grey text on the due background.
                        if (it.isPaid) {
                            statusView.run {
                                text = "Paid"
                                setBackgroundResource(R.drawable.bg_status_paid)
                                setTextColor(Color.WHITE)
                            }
                        } else {
                            statusView.run {
                                text = "Due"
                                setBackgroundResource(R.drawable.bg_status_due)
                                setTextColor(Color.parseColor("#333333"))
                            }
                        }
                    }
                }
            }
            1 -> {
                // This is a non-null cast, so a null or any other type in items throws here.
                val item = items[position] as PermissionItem
                with(holder as PermissionViewHolder) {
                    titleView.text = item.title
                    descriptionView.text = item.description
                }
            }
            else -> {
                val item = items[position] as BankDetailInnerResponse
                with(holder as BankAccountViewHolder) {
                    // takeIf turns an empty string into null, so both null and "" show N/A.
                    bankNameView.text = item.bankName?.takeIf { it.isNotEmpty() } ?: "N/A"
                    accountNumberView.text =
                        item.maskedAccountNumber?.takeIf { it.isNotEmpty() } ?: "N/A"
                }
            }
        }
    }
}
