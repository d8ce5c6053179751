/*
 * Binds cancellation reasons to reusable rows with a radio button and a label, keeping the
 * looked-up views in a holder stored as each row's tag, and routes taps on a row or its radio
 * button to CancelReasonClickListener.
 */
package app.checkout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import model.CancelReason;

public final class CancelReasonAdapter extends ArrayAdapter<CancelReason> {
    public com.easebuzz.payment.kit.c_2.d listener;
    public ArrayList<CancelReason> items;
    public FragmentActivity activity;

    public CancelReasonAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        // Counts the public items list, not the base adapter's storage, which the constructor
        // leaves empty, so items must be set before the list is shown.
        return items.size();
    }

    public CancelReasonHolder selectedHolder;

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(com.easebuzz.payment.kit.R.layout.pwe_item_cancellation_reason, null);

            CancelReasonHolder holder = new CancelReasonHolder();
            holder.radio = view.findViewById(com.easebuzz.payment.kit.R.id.rb_cn_reason);
            holder.reasonText = view.findViewById(com.easebuzz.payment.kit.R.id.txt_cn_reason);
            holder.rootLayout = view.findViewById(com.easebuzz.payment.kit.R.id.linear_root_cancellation_resoans);
            view.setTag(holder);
        }

        selectedHolder = (CancelReasonHolder) view.getTag();
        selectedHolder.reasonText.setText(items.get(pos).reason);

        // Both states are set because a recycled row may still show the check of the reason it
        // displayed before.
        if(items.get(pos).selected) {
            selectedHolder.radio.setChecked(true);
        } else {
            selectedHolder.radio.setChecked(false);
        }

        // Listeners are rebuilt on each bind so they capture the row's current pos; mode 0 marks
        // the row body and 1 the radio button.
        selectedHolder.rootLayout.setOnClickListener(
                new CancelReasonClickListener(this, pos, 0));

        selectedHolder.radio.setOnClickListener(
                new CancelReasonClickListener(this, pos, 1));

        return view;
    }
}
