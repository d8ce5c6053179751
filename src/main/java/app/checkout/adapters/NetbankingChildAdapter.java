/*
 * Supplies bank rows with a name and logo to an adapter view, building the closed view and the
 * drop-down view with the same method. Row count, item value and content come from the public
 * items field rather than the base adapter's storage, so items, activity and imageLoader must be
 * set first. getItem returns the bank's name and getItemId its position.
 */
package app.checkout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import model.CheckoutConfig;
import model.NetbankingBank;

public final class NetbankingChildAdapter extends ArrayAdapter {
    public FragmentActivity activity;
    public ArrayList<NetbankingBank> items;
    public com.easebuzz.payment.kit.m_2 imageLoader;

    public NetbankingChildAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos).name;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        return buildChildView(view, pos);
    }

    @Override
    public View getDropDownView(int pos, View view, ViewGroup parent) {
        return buildChildView(view, pos);
    }

    public View buildChildView(View view, int pos) {

        NetbankingChildHolder holder;

        // Inflates only when no recycled view arrives; otherwise the holder from the tag is
        // reused.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(com.easebuzz.payment.kit.R.layout.item_netbanking_child, null);

            holder = new NetbankingChildHolder();
            holder.bankName = view.findViewById(com.easebuzz.payment.kit.R.id.netbaning_bank_name);
            holder.bankLogo = view.findViewById(com.easebuzz.payment.kit.R.id.netbaning_bank_logo);
            view.setTag(holder);
        } else {
            holder = (NetbankingChildHolder) view.getTag();
        }

        holder.bankName.setText(this.items.get(pos).name);

        // the first entry is the search item
        if (pos == 0) {
            // Row 0 takes the platform search icon and never loads a logo URL.
            imageLoader.setImageToImageView("", holder.bankLogo, android.R.drawable.ic_menu_search);
        } else {
            // logoPath is appended to the fixed host with no separator added, so it must start
            // with a slash to form a valid path.
            String baseUrl = "https://pay.easebuzz.in";
            String path = this.items.get(pos).logoPath;
            imageLoader.setImageToImageView(baseUrl + path, holder.bankLogo, CheckoutConfig.placeholderImage);
        }

        return view;
    }
}
