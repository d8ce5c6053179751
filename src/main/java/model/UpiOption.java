package model;

/**
 * Payment kit stand-in: a UPI app or handle the user can pay with; iconPath is relative to the
 * kit's image host.
 */
public class UpiOption {
    public String code;
    public String displayName;
    public boolean showName;
    public String iconPath;
}
