/*
 * Lists bank options by name and highlights the one whose code equals selectedCode. Selection
 * lives in two places: selectedCode, matched in getView on each bind, and selectedView, the last
 * row selectAtmOption painted, which it un-highlights before painting a new one. getCount is not
 * overridden, so the row count comes from the list passed to the constructor while row content is
 * read from items, and the two must line up.
 */
package app.checkout.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import model.CheckoutConfig;
import model.DebitAtmOption;

public final class DebitAtmAdapter extends ArrayAdapter {
    public String selectedCode;
    public FragmentActivity activity;
    public View selectedView;
    public com.easebuzz.payment.kit.m_2 imageLoader;
    public ArrayList items;
    public ArrayList secondaryItems;
    public com.easebuzz.payment.kit.f_2.f listener;
    public com.easebuzz.payment.kit.r_2 callback;

    public DebitAtmAdapter(Context context, int resourceId, List items) {
        super(context, resourceId, items);
    }
    /**
     * findViewById also matches the view itself, so v may be the inflated row or its
     * linear_debit_atm_root view, which is what getView passes.
     */
    public void resetAtmOption(View v) {
        imageLoader.setImageToImageView("", (ImageView) v.findViewById(com.easebuzz.payment.kit.R.id.img_debit_atm_pin), CheckoutConfig.atmPinImage);
        LinearLayout root = (LinearLayout) v.findViewById(com.easebuzz.payment.kit.R.id.linear_debit_atm_root);
        root.setBackground(activity.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_custom_card_background));
    }
    public void selectAtmOption(View v, int pos) {
        // The listener is told before the highlight moves, and since getView calls this for the
        // matching row, it is called again each time that row is bound.
        listener.selectDebitAtmOption((DebitAtmOption) items.get(pos),pos);
        if(selectedView!=null)
            resetAtmOption(selectedView);
        imageLoader.setImageToImageView("", (ImageView) v.findViewById(com.easebuzz.payment.kit.R.id.img_debit_atm_pin), CheckoutConfig.atmPinSelectedImage);
        LinearLayout root = (LinearLayout) v.findViewById(com.easebuzz.payment.kit.R.id.linear_debit_atm_root);
        root.setBackground(activity.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_selected_item_background));
        selectedView = v;
    }

    @Override
    public View getView(int pos,View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        DebitAtmHolder holder;

        if(view==null) {
            // With a null parent the attach flag has no effect, so the row is returned unattached.
            view = inflater.inflate(com.easebuzz.payment.kit.R.layout.pwe_item_debit_atm, null, true);
            holder = new DebitAtmHolder();
            ImageView imageView = (ImageView) view.findViewById(com.easebuzz.payment.kit.R.id.img_debit_atm_pin);
            holder.bankName = (TextView) view.findViewById(com.easebuzz.payment.kit.R.id.text_debit_atm_pin_bank);
            holder.rootLayout = (LinearLayout) view.findViewById(com.easebuzz.payment.kit.R.id.linear_debit_atm_root);
            view.setTag(holder);
        } else {
            holder = (DebitAtmHolder) view.getTag();
        }

        TextView bankName = holder.bankName;
        View rootLayout = holder.rootLayout;

        bankName.setText(((DebitAtmOption) items.get(pos)).bankName);

        rootLayout.setOnClickListener(new OptionClickListener(this, pos, 0));

        // TextUtils.equals treats two nulls as equal, so with no selectedCode an option whose code
        // is null is highlighted.
        if(TextUtils.equals(((DebitAtmOption) items.get(pos)).code, selectedCode)) {
            selectAtmOption(rootLayout, pos);
        } else {
            resetAtmOption(rootLayout);
        }
        return view;
    }
}
