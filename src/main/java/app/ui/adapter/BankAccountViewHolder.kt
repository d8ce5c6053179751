/*
 * Holds the bank-name and account-number text views of one bank-account row, looked up once when
 * the holder is built.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlano.R

class BankAccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val bankNameView: TextView = view.findViewById(R.id.tvBankName)
    val accountNumberView: TextView = view.findViewById(R.id.tvAccountNumber)
}
