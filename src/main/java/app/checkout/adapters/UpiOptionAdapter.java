/*
 * Shows UPI apps in a grid and tracks one choice in two ways: selectedUpiCode, the code getView
 * compares on each bind, and selectedView, the cell selectUpi last highlighted. A tap reaches
 * OptionClickListener's default mode, which stores the code through setSelectedCode and calls
 * selectUpi on the tapped cell; the requested redraw then calls selectUpi again for the matching
 * cell, so upiListener hears of a selection more than once. upiListener is the one collaborator
 * not passed to the constructor and must be set before any cell is selected or matched.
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

import java.util.ArrayList;

import model.CheckoutConfig;
import model.UpiOption;

public final class UpiOptionAdapter extends ArrayAdapter {
    public final ArrayList items;
    public final Activity activity;
    public final com.easebuzz.payment.kit.m_2 imageLoader;
    public final com.easebuzz.payment.kit.r_2 callback;
    public String selectedUpiCode = "";
    public View selectedView;
    public com.easebuzz.payment.kit.w_2.c upiListener;

    public UpiOptionAdapter(FragmentActivity activity, ArrayList items, com.easebuzz.payment.kit.r_2 callback) {
        super(activity, com.easebuzz.payment.kit.R.layout.pwe_item_grid_upi_option, items);
        this.activity = activity;
        this.items = items;
        imageLoader = new com.easebuzz.payment.kit.m_2(activity);
        this.callback = callback;
    }

    public void selectUpi(View v, int pos) {
        upiListener.selectUPIOption((UpiOption) items.get(pos), pos);
        // Un-highlights the cell painted last time before painting v and remembering it.
        if (selectedView != null)
            selectedView.setBackground(activity.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_custom_card_background));
        v.setBackground(activity.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_selected_item_background));
        selectedView = v;
    }

    public void setSelectedCode(String code) {
        selectedUpiCode = code;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        UpiOptionHolder holder;
        if(view==null) {
            view = inflater.inflate(com.easebuzz.payment.kit.R.layout.pwe_item_grid_upi_option, null, true);
            holder = new UpiOptionHolder();
            holder.rootLayout = (LinearLayout) view.findViewById(com.easebuzz.payment.kit.R.id.linear_upi_option_root);
            holder.selectImage = (ImageView) view.findViewById(com.easebuzz.payment.kit.R.id.img_select_upi);
            holder.optionImage = (ImageView) view.findViewById(com.easebuzz.payment.kit.R.id.img_upi_option);
            holder.nameText = (TextView) view.findViewById(com.easebuzz.payment.kit.R.id.text_upi_option_display_name);
            view.setTag(holder);
        } else {
            holder = (UpiOptionHolder) view.getTag();
        }
        ImageView selectImage = holder.selectImage;
        ImageView optionImage = holder.optionImage;
        View rootLayout = holder.rootLayout;
        TextView nameText = holder.nameText;

        int placeholderImage = CheckoutConfig.placeholderImage;

        selectImage.setImageResource(CheckoutConfig.upiCheckImage);
        // The check image is always hidden here; selection shows only through the cell background.
        selectImage.setVisibility(View.INVISIBLE);
        optionImage.setImageResource(placeholderImage);

        try {
            // Any exception while building the URL or starting the load is dropped so the cell
            // still binds.
            String iconUrl = "https://pay.easebuzz.in" + ((UpiOption) items.get(pos)).iconPath;
            imageLoader.setImageToImageView(iconUrl, optionImage, placeholderImage);
        } catch (Exception e) {
            // do nothing
        }

        // INVISIBLE keeps the name's space in the layout, so cells line up whether or not a name
        // is shown.
        if(((UpiOption) items.get(pos)).showName) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(((UpiOption) items.get(pos)).displayName);
        } else {
            nameText.setVisibility(View.INVISIBLE);
        }

        // equals is called on the option's code, so an option with a null code throws
        // NullPointerException here.
        if(((UpiOption) items.get(pos)).code.equals(selectedUpiCode)){
            selectUpi(rootLayout, pos);
        } else {
            rootLayout.setBackground(activity.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_custom_card_background));
        }

        // Mode 4 lands in OptionClickListener's default branch.
        rootLayout.setOnClickListener(new OptionClickListener(this, pos, 4));

        return view;
    }
}
