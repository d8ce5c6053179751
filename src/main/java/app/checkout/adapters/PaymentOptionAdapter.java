/*
 * Shows payment options in a grid, each cell a title, an icon loaded from a fixed host plus the
 * option's iconPath, and a check image. The cell at selectedPosition gets the selected background
 * and all others the plain card one; no click handling is attached here. The constructor stores
 * the list and activity and creates its own image loader, so the adapter can draw once built.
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
import model.PaymentOptionGridItem;

public final class PaymentOptionAdapter extends ArrayAdapter {
    public final ArrayList items;
    public final Activity activity;
    public final com.easebuzz.payment.kit.m_2 imageLoader;
    /**
     * -1 matches no position, since positions start at 0, so no cell is highlighted until this is
     * set.
     */
    public int selectedPosition = -1;


    public PaymentOptionAdapter(FragmentActivity activity, ArrayList items) {
        super(activity, com.easebuzz.payment.kit.R.layout.pwe_item_grid_payment_option , items);
        this.activity = activity;
        this.items = items;
        imageLoader = new com.easebuzz.payment.kit.m_2(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        PaymentOptionHolder holder;

        if(view == null) {
            view = inflater.inflate(com.easebuzz.payment.kit.R.layout.pwe_item_grid_payment_option, null, true);
            holder = new PaymentOptionHolder();

            holder.selectImage = (ImageView) view.findViewById(com.easebuzz.payment.kit.R.id.img_select_image);
            holder.titleText = (TextView) view.findViewById(com.easebuzz.payment.kit.R.id.text_payment_option);
            holder.optionImage = (ImageView) view.findViewById(com.easebuzz.payment.kit.R.id.img_payment_option);
            holder.rootLayout = (LinearLayout) view.findViewById(com.easebuzz.payment.kit.R.id.linear_payment_option);

            view.setTag(holder);
        }
        else {
            holder = (PaymentOptionHolder) view.getTag();
        }

        TextView titleText = holder.titleText;
        View rootLayout = holder.rootLayout;
        ImageView selectImage = holder.selectImage;

        titleText.setText(((PaymentOptionGridItem) items.get(position)).title);

        ImageView optionImage = holder.optionImage;
        int placeholderImage = CheckoutConfig.placeholderImage;
        // Resetting to the placeholder first means a recycled cell starts from it rather than the
        // icon of the option it last showed.
        optionImage.setImageResource(placeholderImage);

        try {
            String baseUrl = "https://pay.easebuzz.in";
            String iconUrl = ((PaymentOptionGridItem) items.get(position)).iconPath;
            // A null iconPath does not throw here; it becomes the text null after the host, and
            // any exception from building or loading the URL is dropped so the cell still binds.
            iconUrl = baseUrl + iconUrl;

            imageLoader.setImageToImageView(iconUrl, optionImage, placeholderImage);
        } catch (Exception e) {
            // do nothing
        }

        selectImage.setTag(position);
        selectImage.setVisibility(View.VISIBLE);


        // Setting the background both ways means a recycled cell loses a highlight from its
        // earlier position.
        if(position == selectedPosition) {
            rootLayout.setBackground(activity.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_selected_item_background));
        } else {
            rootLayout.setBackground(activity.getResources().getDrawable(com.easebuzz.payment.kit.R.drawable.pwe_custom_card_background));
        }
        return view;
    }
}
