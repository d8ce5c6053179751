package model;

/**
 * Payment kit stand-in: a payment option tile; iconPath is relative to the kit's image host.
 */
public class PaymentOptionGridItem {
    public String title;
    public String iconPath;
}
