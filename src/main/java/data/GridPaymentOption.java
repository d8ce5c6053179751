package data;

/**
 * Payment kit stand-in: a payment option grid cell; imagePath is relative to the kit's image host.
 */
public class GridPaymentOption {
    public String title;
    public String imagePath;
}
