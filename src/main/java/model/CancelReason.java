package model;

/**
 * Payment kit stand-in: a reason the user can give for cancelling the checkout, as the
 * cancellation list shows it.
 */
public class CancelReason {
    public String reason;
    public boolean selected;
}
