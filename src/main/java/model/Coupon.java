package model;

/**
 * Payment kit stand-in: a coupon offered at checkout. selected is 0 when not chosen, 1 when
 * chosen.
 */
public class Coupon {
    public int selected;
    public float price;
    public String imageUrl;
    public String brandName;
    public String offerTitle;
}
