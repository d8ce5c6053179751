package model;

/**
 * Payment kit stand-in: a payment option the user picks from the option list. The list rows are
 * data.PaymentOption, which is this type.
 */
public interface PaymentOptionItem {
}
