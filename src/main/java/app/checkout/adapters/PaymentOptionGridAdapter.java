/*
 * Displays payment options as grid cells, each with a title, an image fetched from a fixed host
 * joined with the option's imagePath, and a selected highlight. Cells are recycled through a
 * GridOptionHolder kept in the view tag. On each bind the placeholder image is set before the load
 * is handed to the shared imageLoader. The cell background is then chosen by comparing the cell's
 * position with selectedPosition.
 */
package app.checkout.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.easebuzz.payment.kit.R;
import com.easebuzz.payment.kit.m_2;

import java.util.ArrayList;

import data.CheckoutConfig;
import data.GridPaymentOption;

public final class PaymentOptionGridAdapter extends ArrayAdapter {
    public final ArrayList items;
    /**
     * -1 matches no position, so no cell is highlighted until a caller sets this. Cells only pick
     * up a change when they are bound again.
     */
    public int selectedPosition = -1;
    public final Activity activity;
    /**
     * Static, so each new adapter replaces the loader for every instance.
     */
    public static m_2 imageLoader;

    public PaymentOptionGridAdapter(FragmentActivity activity, ArrayList items) {
        super(activity, R.layout.pwe_item_grid_payment_option, items);
        this.items = items;
        this.activity = activity;
        imageLoader = new m_2(activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridOptionHolder holder;
        final Activity activity = this.activity;
        LayoutInflater layoutInflater = activity.getLayoutInflater();

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.pwe_item_grid_payment_option, null, true);
            holder = new GridOptionHolder();
            holder.selectImage = (ImageView) convertView.findViewById(R.id.img_select_image);
            holder.optionText = (TextView) convertView.findViewById(R.id.text_payment_option);
            holder.optionImage = (ImageView) convertView.findViewById(R.id.img_payment_option);
            holder.optionLayout = (LinearLayout) convertView.findViewById(R.id.linear_payment_option);

            convertView.setTag(holder);

        } else {
            holder = (GridOptionHolder) convertView.getTag();
        }

        TextView tvPayOption = holder.optionText;
        LinearLayout linearLayout = holder.optionLayout;
        ImageView imgSelectedPayOpt = holder.selectImage;
        ImageView imgPayOpt = holder.optionImage;

        tvPayOption.setText(((GridPaymentOption) this.items.get(position)).title);

        // The placeholder goes in first so a recycled cell never keeps another option's image. If
        // building the URL or the load fails, the placeholder stays.
        imgPayOpt.setImageResource(CheckoutConfig.paymentOptionPlaceholder);
        try {
            String baseUrl = "https://pay.easebuzz.in" + ((GridPaymentOption) this.items.get(position)).imagePath;
            imageLoader.setImageToImageView(baseUrl, imgPayOpt, CheckoutConfig.paymentOptionPlaceholder);

        } catch (Exception e) {
            // ignore
        }

        // The select image carries its position as a tag and is made visible on every cell,
        // whether selected or not.
        imgSelectedPayOpt.setTag(position);
        imgSelectedPayOpt.setVisibility(View.VISIBLE);

        // Both branches set a background, so a highlighted cell that is recycled for another
        // position gets reset.
        if (position == selectedPosition)
            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.pwe_selected_item_background));
        else
            linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.pwe_custom_card_background));

        return convertView;
    }
}
