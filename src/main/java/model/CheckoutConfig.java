package model;

/**
 * Payment kit stand-in: the checkout's shared settings, read by the checkout adapters. The image
 * fields are drawable ids shown while, or instead of, an icon from the kit's server; the defaults
 * are framework drawables. data.CheckoutConfig is the same settings under the name some adapters
 * import.
 */
public class CheckoutConfig {
    public static int placeholderImage = android.R.drawable.ic_menu_gallery;
    public static int couponPlaceholderImage = android.R.drawable.ic_menu_gallery;
    public static int emiBankPlaceholder = android.R.drawable.ic_menu_gallery;
    public static int paymentOptionPlaceholder = android.R.drawable.ic_menu_gallery;
    public static int cardTypePlaceholder = android.R.drawable.ic_menu_gallery;
    public static int atmPinImage = android.R.drawable.radiobutton_off_background;
    public static int atmPinSelectedImage = android.R.drawable.radiobutton_on_background;
    public static int upiCheckImage = android.R.drawable.checkbox_on_background;
    /** Total price of the coupons chosen so far, and the most they may add up to. */
    public static double selectedCouponAmount;
    public static double maxCouponAmount;
    /** "NORMAL" or "TV", set by the checkout screen from the device's UI mode. */
    public static String deviceType = "NORMAL";
}
