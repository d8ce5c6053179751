/*
 * Lists EMI banks, with each row showing the bank name and a logo fetched from a fixed host joined
 * with the bank's logoPath. Rows are recycled through an EmiBankHolder kept in the view tag. On
 * every bind the placeholder image goes in first, and then the URL is handed to the shared
 * imageLoader.
 */
package app.checkout.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easebuzz.payment.kit.R;
import com.easebuzz.payment.kit.m_2;

import java.util.ArrayList;

import data.CheckoutConfig;
import data.EmiBank;

public final class EmiBankAdapter extends ArrayAdapter {
    public final Activity activity;
    public final ArrayList items;
    /**
     * Static, so each new adapter replaces the loader used by every instance.
     */
    public static m_2 imageLoader;

    public EmiBankAdapter(Activity activity, ArrayList items) {
        super(activity, R.layout.pwe_item_emi_bank, items);
        this.activity = activity;
        this.items    = items;
        ArrayList dummy = new ArrayList();
        dummy.addAll(items);
        imageLoader = new m_2(activity);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        EmiBankHolder holder;
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();

        if (convertView == null) {
            // The layout is inflated without a parent, so the root layout params from the XML are
            // not applied.
            convertView = layoutInflater.inflate(R.layout.pwe_item_emi_bank, null, true);
            holder = new EmiBankHolder();
            holder.bankLogo = (ImageView) convertView.findViewById(R.id.image_emi_bank);
            holder.bankName = (TextView) convertView.findViewById(R.id.text_emi_bank_name);
            convertView.setTag(holder);
        } else {
            holder = (EmiBankHolder) convertView.getTag();
        }

        TextView bankNameText = holder.bankName;
        ImageView bankLogo = holder.bankLogo;

        bankNameText.setText(((EmiBank) this.items.get(position)).bankName);

        // Setting the placeholder first stops a recycled row from showing the previous bank's
        // logo. If building the URL or the load call throws, the placeholder stays.
        bankLogo.setImageResource(CheckoutConfig.emiBankPlaceholder);
        try {
            String baseUrl = "https://pay.easebuzz.in" + ((EmiBank) this.items.get(position)).logoPath;
            imageLoader.setImageToImageView(baseUrl, bankLogo, CheckoutConfig.emiBankPlaceholder);

        } catch (Exception e) {
            // ignore
        }
        return convertView;
    }

}
