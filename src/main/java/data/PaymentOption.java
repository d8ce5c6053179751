package data;

import model.PaymentOptionItem;

/**
 * Payment kit stand-in: a row of the payment option list, the option that is reported when it is
 * picked.
 */
public class PaymentOption implements PaymentOptionItem {
    public int imageResource;
    public String title;
    public String note;

    public PaymentOption(int imageResource, String title, String note) {
        this.imageResource = imageResource;
        this.title = title;
        this.note = note;
    }
}
