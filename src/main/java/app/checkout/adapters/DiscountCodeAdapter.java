/*
 * Lists discount codes with an apply button per row, reusing rows through a holder in each view's
 * tag. Nothing is wired by the constructor: items, inflater, context, callback, imageLoader and
 * listener must all be set before rows are drawn or tapped. A tap on apply goes through
 * OptionClickListener mode 1, which hides the keyboard and passes the code to listener.
 */
package app.checkout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.DiscountCode;

public final class DiscountCodeAdapter extends ArrayAdapter {
    public ArrayList items;
    public Context context;
    public com.easebuzz.payment.kit.h_2.c listener;
    public LayoutInflater inflater;
    public com.easebuzz.payment.kit.r_2 callback;
    public com.easebuzz.payment.kit.m_2 imageLoader;

    public DiscountCodeAdapter(Context context, int resourceId, List items) {
        super(context, resourceId, items);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        DiscountCodeHolder holder;
        if (view == null) {
            view = inflater.inflate(com.easebuzz.payment.kit.R.layout.pwe_item_discount_code, null, true);
            holder = new DiscountCodeHolder();
            holder.title = view.findViewById(com.easebuzz.payment.kit.R.id.text_discount_title);
            holder.description = view.findViewById(com.easebuzz.payment.kit.R.id.text_discount_description);
            holder.code = view.findViewById(com.easebuzz.payment.kit.R.id.text_discount_code);
            holder.applyButton = (Button) view.findViewById(com.easebuzz.payment.kit.R.id.btn_apply_discount_coupon_code);
            view.setTag(holder);
        } else
            holder = (DiscountCodeHolder) view.getTag();


        TextView title = holder.title;
        Button applyButton = holder.applyButton;

        // Concatenating with an empty string turns a null field into the text null rather than
        // throwing; the code is shown both as the title and in the code view.
        title.setText(""+((DiscountCode)items.get(pos)).code);
        holder.description.setText(""+((DiscountCode)items.get(pos)).description);
        holder.code.setText(""+((DiscountCode)items.get(pos)).code);

        // Only TV devices get the alternate button background; no other branch sets one here.
        if (callback.getPWEDeviceType().equals("TV"))
            applyButton.setBackground(context.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_android_tv_text_button));

        applyButton.setOnClickListener(new OptionClickListener( this , pos, 1));

        return view;
    }
}
