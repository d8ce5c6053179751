package model;

/**
 * Payment kit stand-in: a discount code the user can apply at checkout.
 */
public class DiscountCode {
    public String code;
    public String description;
}
