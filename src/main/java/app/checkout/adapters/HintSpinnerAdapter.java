/*
 * Feeds a spinner whose first entry doubles as a hint. The closed view shows the hint for position
 * 0 and the item text for other positions, while the drop-down lists every item, position 0
 * included, as plain centred text. Both views are built new on each call, and convertView is
 * ignored. Items are cast to CharSequence, so the list must hold text such as strings.
 */
package app.checkout.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.easebuzz.payment.kit.R;

import java.util.ArrayList;

public final class HintSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    public final Context context;
    public final ArrayList items;
    public final String hint;

    public HintSpinnerAdapter(FragmentActivity activity, ArrayList items, String hint) {
        this.items = items;
        this.context = activity;
        this.hint = hint;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setPadding(4, 0, 4, 0);
        // Gravity 3 is Gravity.LEFT; widths and paddings are in pixels and the text size is in sp.
        layout.setGravity(3);
        TextView textView = new TextView(this.context);
        textView.setPadding(4, 6, 0, 6);
        textView.setTextSize(13.0F);
        textView.setWidth(290);
        /*
         * check whether the index is 0, if so this [hint] is applied
         * if not then value is populated
         *
         * */
        if (position == 0)
            textView.setHint(this.hint);
        else
            textView.setText((CharSequence) this.items.get(position));

        textView.setHintTextColor(this.context.getResources().getColor(R.color.pwe_hint_color));
        textView.setTextColor(this.context.getResources().getColor(R.color.pwe_text_color));
        layout.addView(textView);

        return layout;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setPadding(4, 10, 4, 10);
        layout.setGravity(3);
        TextView textView = new TextView(this.context);

        textView.setPadding(5, 4, 5, 4);
        textView.setTextSize(13.0F);
        // Only the "Account Type" spinner keeps its natural width; with any other hint, rows are
        // fixed at 230 pixels. A null hint throws NullPointerException here.
        if (!this.hint.equals("Account Type"))
            textView.setWidth(230);

        // Unlike getView, position 0 shows its own item text here rather than the hint.
        textView.setText((CharSequence) this.items.get(position));
        // Gravity 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setTextColor(this.context.getResources().getColor(R.color.pwe_text_color));
        layout.addView(textView);

        return layout;
    }
}
