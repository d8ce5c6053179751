package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.checkout.adapters.PaymentOptionListAdapter;
import data.CheckoutConfig;
import data.PaymentOption;
import model.PaymentOptionItem;

/**
 * Stand-in for the payment kit's checkout screen. A payment gateway is a billing service and is
 * not rebuilt: this screen takes the access_key that payin/initiate returned, lists the payment
 * options through the checkout adapters, and answers unpaid. Picking an option hands back a
 * payment_response whose status is "failure"; leaving with back hands back "userCancelled". Only
 * a test's own call to setTestOutcomePaid(true) makes the answer "success". The stand-in makes
 * no call to the kit's server.
 */
public class PWECouponsActivity extends FragmentActivity implements r_2, s_2.a {

    private static boolean testOutcomePaid;

    /** Test hook: the answers that follow are paid when true. No app code calls it. */
    public static void setTestOutcomePaid(boolean paid) {
        testOutcomePaid = paid;
    }

    private String accessKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        CheckoutConfig.deviceType = uiMode == Configuration.UI_MODE_TYPE_TELEVISION ? "TV" : "NORMAL";
        accessKey = getIntent().getStringExtra("access_key");

        if (accessKey == null || accessKey.isEmpty()) {
            answer("failure", "", "Invalid access key");
            return;
        }

        ArrayList<PaymentOption> options = new ArrayList<>();
        int icon = CheckoutConfig.paymentOptionPlaceholder;
        options.add(new PaymentOption(icon, "UPI", "Pay with any UPI app"));
        options.add(new PaymentOption(icon, "Debit Card", "Visa, Mastercard, RuPay"));
        options.add(new PaymentOption(icon, "Credit Card", "Visa, Mastercard, RuPay, Amex"));
        options.add(new PaymentOption(icon, "Net Banking", "All major banks"));
        options.add(new PaymentOption(icon, "Wallet", "Pay from a wallet"));

        PaymentOptionListAdapter adapter = new PaymentOptionListAdapter(this, R.layout.pwe_item_payment_option);
        adapter.items = options;
        adapter.activity = this;
        adapter.kitHelper = this;
        adapter.clickListener = this;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setPadding(16, 16, 16, 16);
        title.setTextSize(16.0F);
        title.setText("Choose a payment option");
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                answer("userCancelled", "", "Payment cancelled");
            }
        });
    }

    @Override
    public String getPWEDeviceType() {
        return CheckoutConfig.deviceType;
    }

    @Override
    public void selectPaymentOption(PaymentOptionItem option, int position) {
        String mode = ((PaymentOption) option).title;
        if (testOutcomePaid) {
            answer("success", mode, "");
        } else {
            answer("failure", mode, "Payment not completed: the payment kit is a stand-in");
        }
    }

    /**
     * Hands the payment_response JSON back to the screen that launched the checkout and closes.
     */
    private void answer(String status, String mode, String errorMessage) {
        JSONObject response = new JSONObject();
        try {
            response.put("status", status);
            response.put("mode", mode);
            response.put("addedon", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            if (!errorMessage.isEmpty()) {
                response.put("error_Message", errorMessage);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent data = new Intent();
        data.putExtra("payment_response", response.toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
