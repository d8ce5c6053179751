package data;

/**
 * Payment kit stand-in: the checkout settings of model.CheckoutConfig, under the name the EMI,
 * grid, saved card and focus code import. Its static fields are model.CheckoutConfig's.
 */
public class CheckoutConfig extends model.CheckoutConfig {
}
