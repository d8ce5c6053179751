/*
 * Holds the views of one selectable bank row for BankListAdapter: the clickable container, bank
 * name, account number (from tvAccountNumber2) and radio button.
 */
package app.ui.adapter

import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlano.R

class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val bankLayout: RelativeLayout = itemView.findViewById(R.id.layoutBankItem)
    val bankNameView: TextView = itemView.findViewById(R.id.tvBankName)
    val accountNumberView: TextView = itemView.findViewById(R.id.tvAccountNumber2)
    val radioSelect: RadioButton = itemView.findViewById(R.id.radioSelect)
}
