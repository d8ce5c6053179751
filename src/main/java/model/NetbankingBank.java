package model;

/**
 * Payment kit stand-in: a net banking bank; logoPath is relative to the kit's image host.
 */
public class NetbankingBank {
    public String name;
    public String logoPath;
}
