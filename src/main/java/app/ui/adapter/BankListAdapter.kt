/*
 * Shows bank details as single-choice rows, each with a name, a masked account number and a radio
 * button. The choice lives only in selectedIndex, and tapping a row stores its position and
 * redraws every row so the old choice clears.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlano.R
import com.torlano.models.BankDetails
import com.torlano.utils.AppUtils

class BankListAdapter(val bankList: List<BankDetails>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the chosen row, where -1 means none, so no row matches and all rows start
     * unselected.
     */
    var selectedIndex = -1

    override fun getItemCount(): Int = bankList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bank_item, parent, false)
        return BankViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bankHolder = holder as BankViewHolder
        val bankLayout = bankHolder.bankLayout
        bankHolder.bankNameView.text = bankList[position].bankName ?: ""
        bankHolder.accountNumberView.text = AppUtils.maskAccountNumber(bankList[position].accountNumber ?: "")
        bankHolder.radioSelect.isChecked = selectedIndex == position

        if (selectedIndex == position) bankLayout.setBackgroundResource(R.drawable.orange_bg)
        else bankLayout.setBackgroundResource(R.drawable.bank_unselected_border)

        // Tapping a row makes it the selected bank
        bankLayout.setOnClickListener {
            // position is captured when the row is bound, so the stored index is the one this row
            // had at that time.
            selectedIndex = position
            notifyDataSetChanged()
        }
    }

}
