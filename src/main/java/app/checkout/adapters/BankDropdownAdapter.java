/*
 * Renders a bank list for a spinner in which row 0 acts as a hint. The closed spinner view is
 * built fresh in code on every call, while drop-down rows reuse an inflated layout and show the
 * hint in the hint colour at position 0 and each bank's name elsewhere. The constructor does not
 * set the public items, activity and hint fields, so callers must assign them before the adapter
 * is used. getCount and getView read the items field, but getDropDownView reads rows through
 * getItem, which uses the list given to the constructor.
 */
package app.checkout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.easebuzz.payment.kit.R;

import java.util.ArrayList;
import java.util.List;

import data.Bank;

public final class BankDropdownAdapter extends ArrayAdapter {
    public ArrayList items;
    public FragmentActivity activity;
    public String hint;

    public BankDropdownAdapter(Context context, int textViewUsd, List items) {
        super(context, textViewUsd, items);
    }

    @Override
    public int getCount() {
        // The count comes from the items field rather than from ArrayAdapter's own list, so an
        // unassigned items throws here.
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setPadding(4, 0, 4, 0);
        // Gravity value 3 is Gravity.LEFT; paddings are in pixels and the text size is in sp.
        layout.setGravity(3);
        TextView textView = new TextView(this.activity);
        textView.setPadding(4, 6, 0, 6);
        textView.setTextSize(13.0F);
        /*
         * check whether the index is 0, if so this [hint] is applied
         * if not then value is populated
         *
         * */
        if (position == 0)
            textView.setHint(this.hint);
        else
            textView.setText(((Bank) this.items.get(position)).bankName);

        textView.setHintTextColor(this.activity.getResources().getColor(R.color.pwe_hint_color));
        textView.setTextColor(this.activity.getResources().getColor(R.color.pwe_text_color));
        layout.addView(textView);

        return layout;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Context context = this.activity;

        View customView = convertView;

        // A recycled view is reused as it is, so its colour and text must be rewritten below on
        // every bind with a non-null item.
        if (customView == null) {
            customView = LayoutInflater.from(this.getContext()).inflate(R.layout.pwe_custom_spinner_item, parent, false);
        }

        TextView textView = (TextView) customView.findViewById(R.id.text_bank_name);

        Object item = this.getItem(position);

        if (item != null) {
            Bank bank = (Bank) item;
            String text = bank.bankName;

            if (position == 0) {
                // Row 0 returns early so the hint colour set here is not replaced by the normal
                // text colour that every other row gets.
                textView.setGravity(3);
                textView.setTextColor(context.getResources().getColor(R.color.pwe_hint_color));
                textView.setText((CharSequence) this.hint);
                return customView;
            } else
                textView.setTextColor(context.getResources().getColor(R.color.pwe_text_color));

            textView.setText((CharSequence) text);
        }

        return customView;
    }
}
