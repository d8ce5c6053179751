/*
 * Handles taps on a saved-card row: mode 0 selects the tapped card, and any other mode asks the
 * adapter's cardListener to delete it. A selection tap records a user interaction first. The card
 * is then selected only when the device type reads "NORMAL" and the tapped position differs from
 * the shared selectedIndex, so tapping the card that is already selected does nothing.
 */
package app.checkout.adapters;

import android.view.View;

import data.SavedCard;

public final class SavedCardClickListener implements View.OnClickListener {

    public final SavedCardAdapter adapter;
    public final int position, mode;

    public SavedCardClickListener(SavedCardAdapter adapter, int position, int mode) {

        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // mode 0 selects the card, any other mode deletes it
        switch (mode) {
            case 0:
                SavedCardAdapter adapter1        = adapter;
                adapter1.sessionHelper.onUserInteraction(adapter1.activity);
                int position1                           = position;

                if (adapter1.kitHelper.getPWEDeviceType().equals("NORMAL")) {
                    if (adapter.selectedIndex != position1) {
                        // The card's id is stored as the default and the list is redrawn before
                        // the flag is cleared and the card is selected.
                        adapter.setDefaultCardId(((SavedCard) adapter.items.get(position1)).id);
                        adapter.cardListener.updateDefaultCardSelectionFlag(false);
                        adapter.selectCard(v, position1);
                    }
                }
                break;

            default:
                adapter.cardListener.deleteCard((SavedCard) adapter.items.get(position), position);
                break;
        }
    }
}
