package model;

/**
 * Payment kit stand-in: a bank whose debit card can pay with its ATM PIN.
 */
public class DebitAtmOption {
    public String bankName;
    public String code;
}
