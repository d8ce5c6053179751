package data;

/**
 * Payment kit stand-in: a card saved for the customer, with the CVV typed for it this time.
 */
public class SavedCard {
    public int id;
    public String cardNumber;
    public String cardType;
    public String cvv;
}
