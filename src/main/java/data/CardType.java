package data;

/**
 * Payment kit stand-in: a card network; imagePath is its icon, relative to the kit's image host.
 */
public class CardType {
    public String imagePath;
}
