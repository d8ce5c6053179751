/*
 * Shared click handler for several adapters: mode picks both the type the held adapter is cast to
 * and what happens, so a mode paired with another adapter type throws ClassCastException. Modes 0
 * to 3 serve the debit ATM, discount code, EmiPlanAdapter and PaymentOptionListAdapter adapters,
 * and any other mode the UPI option adapter; every action except the discount code one runs only
 * when the device type is NORMAL.
 */
package app.checkout.adapters;

import android.view.View;
import android.widget.ArrayAdapter;

import model.DebitAtmOption;
import model.DiscountCode;
import model.PaymentOptionItem;
import model.UpiOption;

public final class OptionClickListener implements View.OnClickListener {
    public final int position;
    public final int mode;
    public final ArrayAdapter adapter;

    public OptionClickListener(ArrayAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // mode tells which adapter type this listener was created for
        switch (mode) {
            case 0:
                // selectedCode is stored first so the requested redraw highlights by code; that
                // redraw happens later, so selectAtmOption paints the tapped view now.
                if (((DebitAtmAdapter) adapter).callback.getPWEDeviceType().equals("NORMAL")) {
                    ((DebitAtmAdapter) adapter).selectedCode = ((DebitAtmOption) ((DebitAtmAdapter) adapter).items.get(position)).code;
                    ((DebitAtmAdapter) adapter).notifyDataSetChanged();
                    ((DebitAtmAdapter) adapter).selectAtmOption(v, position);
                }
                break;
            case 1:
                ((DiscountCodeAdapter) adapter).imageLoader.hideKeyboard(((DiscountCodeAdapter) adapter).getContext(), v);
                ((DiscountCodeAdapter) adapter).listener.applySelectedDiscountCode((DiscountCode) ((DiscountCodeAdapter) adapter).items.get(position), position);
                break;
            case 2:
                if(((EmiPlanAdapter) adapter).kitHelper.getPWEDeviceType().equals("NORMAL"))
                    ((EmiPlanAdapter) adapter).highlightSelectedPlan(v, position);
                break;
            case 3:
                if(((PaymentOptionListAdapter) adapter).kitHelper.getPWEDeviceType().equals("NORMAL"))
                    ((PaymentOptionListAdapter) adapter).clickListener.selectPaymentOption((PaymentOptionItem) ((PaymentOptionListAdapter) adapter).items.get(position), position);
                break;
            default:
                // setSelectedCode already requests a redraw, after which getView calls selectUpi
                // again for the matching cell.
                if(((UpiOptionAdapter) adapter).callback.getPWEDeviceType().equals("NORMAL")) {
                    ((UpiOptionAdapter) adapter).setSelectedCode(((UpiOption) ((UpiOptionAdapter) adapter).items.get(position)).code);
                    ((UpiOptionAdapter) adapter).selectUpi(v, position);
                }
                break;
        }
    }
}
