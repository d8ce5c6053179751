package data;

/**
 * Payment kit stand-in: a bank in a bank drop-down.
 */
public class Bank {
    public String bankName;
}
