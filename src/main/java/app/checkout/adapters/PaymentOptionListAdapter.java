/*
 * Lists payment options, each with an image resource, a title and a note, and binds every recycled
 * row through a ListOptionHolder. The constructor hands no list to ArrayAdapter, so the count and
 * rows come only from the public items field. items and activity must therefore be assigned before
 * the list is shown. Each bind attaches a click listener carrying the row position to the row's
 * root layout.
 */
package app.checkout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.easebuzz.payment.kit.R;
import com.easebuzz.payment.kit.r_2;
import com.easebuzz.payment.kit.s_2;

import java.util.ArrayList;

import data.PaymentOption;

public final class PaymentOptionListAdapter extends ArrayAdapter {
    public ArrayList items;

    public FragmentActivity activity;
    /**
     * This field is shared across binds, so it ends up holding the holder of whichever row getView
     * handled last, not of any particular row.
     */
    public ListOptionHolder currentHolder;
    public s_2.a clickListener;
    public r_2 kitHelper;

    public PaymentOptionListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater vi;
        if (convertView == null) {
            vi = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.pwe_item_payment_option, null);
            this.currentHolder = new ListOptionHolder();

            this.currentHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.linear_root_layout_option);
            this.currentHolder.optionImage = (ImageView) convertView.findViewById(R.id.image_payment_option);
            this.currentHolder.optionText = (TextView) convertView.findViewById(R.id.text_payment_option);
            this.currentHolder.optionNote = (TextView) convertView.findViewById(R.id.text_payment_option_note);

            convertView.setTag(this.currentHolder);

        } else {
            this.currentHolder = (ListOptionHolder) convertView.getTag();
        }

        // imageResource is used as a drawable resource id, so these rows load their image locally
        // rather than through a URL.
        this.currentHolder.optionImage.setImageResource(((PaymentOption) this.items.get(position)).imageResource);
        this.currentHolder.optionText.setText(((PaymentOption) this.items.get(position)).title);
        this.currentHolder.optionNote.setText(((PaymentOption) this.items.get(position)).note);

        this.currentHolder.rootLayout.setOnClickListener(new OptionClickListener(this, position, 3));

        return convertView;
    }
}
