/*
 * Shows coupons with a price in a list and lets the user select several as long as their combined
 * price stays within a limit. toggleCoupon reads the limit and the already-selected amount from
 * CheckoutConfig, flips the tapped coupon's selected flag, reports the change to listener and
 * redraws, while getView paints each row from that flag. Row count comes from the public items
 * field, and activity, imageLoader and listener must also be set before rows are drawn or tapped.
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

import java.util.ArrayList;
import java.util.List;

import model.CheckoutConfig;
import model.Coupon;

public final class CouponAdapter extends ArrayAdapter {
    /**
     * Scratch values recomputed on every toggleCoupon call; they carry nothing between calls.
     */
    public double currentTotal;
    public double maxTotal;
    public double baseTotal;
    public ArrayList items;
    public com.easebuzz.payment.kit.m_2 imageLoader;
    public FragmentActivity activity;
    public com.easebuzz.payment.kit.e.a listener;
    public com.easebuzz.payment.kit.r_2 hostCallback;
    public CouponHolder currentHolder;

    public CouponAdapter(Context context, int resourceId, List items) {
        super(context, resourceId, items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void toggleCoupon(int pos) {
        maxTotal = CheckoutConfig.maxCouponAmount;
        baseTotal = CheckoutConfig.selectedCouponAmount;
        // The sum is computed before the branch but only checked when selecting; for example a
        // limit of 500 with 300 already selected lets a coupon priced 150 through (450) and
        // rejects one priced 250 (550) with a toast.
        currentTotal = baseTotal + ((Coupon) items.get(pos)).price;
        if(((Coupon) items.get(pos)).selected == 0) {
            if(currentTotal <=maxTotal) {
                ((Coupon) items.get(pos)).selected = 1;
                this.listener.selectedCouponPrice(((Coupon) items.get(pos)), true, pos);
            } else {
                this.imageLoader.showPweToast("Sorry ! you can not select more coupons");
            }
        } else {
            ((Coupon) items.get(pos)).selected = 0;
            this.listener.selectedCouponPrice(((Coupon) items.get(pos)), false, pos);
        }

        // Redraw so getView repaints the selected background from the updated flag.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        if(view==null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(com.easebuzz.payment.kit.R.layout.pwe_item_coupon, null);

            CouponHolder holder = new CouponHolder();
            holder.couponImage = (ImageView) view.findViewById(com.easebuzz.payment.kit.R.id.img_coupon);
            holder.brandName = (TextView) view.findViewById(com.easebuzz.payment.kit.R.id.text_coupons_brand_name);
            holder.offerTitle = (TextView) view.findViewById(com.easebuzz.payment.kit.R.id.text_coupons_offer_title);
            holder.price = (TextView) view.findViewById(com.easebuzz.payment.kit.R.id.text_coupon_price);
            holder.couponView = (TextView) view.findViewById(com.easebuzz.payment.kit.R.id.text_coupon_view);
            holder.dataHolder = (LinearLayout) view.findViewById(com.easebuzz.payment.kit.R.id.linear_coupon_data_holder);
            view.setTag(holder);
        }

        currentHolder = (CouponHolder) view.getTag();

        imageLoader.setImageToImageView(((Coupon) items.get(pos)).imageUrl,
                currentHolder.couponImage,
                CheckoutConfig.couponPlaceholderImage);

        currentHolder.brandName.setText(((Coupon) items.get(pos)).brandName);
        currentHolder.offerTitle.setText(((Coupon) items.get(pos)).offerTitle);

        Float originalFormat = ((Coupon) items.get(pos)).price;
        // Going through the Float's text keeps the short decimal form, since widening a float such
        // as 0.1f directly gives 0.10000000149011612.
        Double f = Double.parseDouble(new Float(originalFormat).toString());

        // Rounds to at most two decimals and drops trailing zeros, so 100.0 shows as 100 and
        // 49.999 as 50.
        String offerPrice = new java.text.DecimalFormat("##.##").format(f);
        offerPrice = " " + offerPrice;
        currentHolder.price.setText(activity.getResources().getString(com.easebuzz.payment.kit.R.string.rupees) + offerPrice);

        if(((Coupon) items.get(pos)).selected == 1) {
            currentHolder.dataHolder.setBackground(activity.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_selected_item_background));
        } else {
            currentHolder.dataHolder.setBackground(activity.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_custom_card_background));
        }

        currentHolder.dataHolder.setOnClickListener(new CouponClickListener(this, pos, 0));
        currentHolder.couponView.setOnClickListener(new CouponClickListener(this, pos, 1));

        return view;
    }
}
