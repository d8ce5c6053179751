package data;

/**
 * Payment kit stand-in: a bank offering EMI; logoPath is relative to the kit's image host.
 */
public class EmiBank {
    public String bankName;
    public String logoPath;
}
