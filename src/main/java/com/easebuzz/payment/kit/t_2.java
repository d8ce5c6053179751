package com.easebuzz.payment.kit;

import data.SavedCard;

/**
 * Payment kit stand-in: the saved card step of the checkout, which hears the card picked, its CVV,
 * and cards removed.
 */
public final class t_2 {
    public interface b {
        void selectCard(SavedCard card, int position);

        void updateCVV(SavedCard card, int position);

        void deleteCard(SavedCard card, int position);

        void updateDefaultCardSelectionFlag(boolean selected);
    }
}
