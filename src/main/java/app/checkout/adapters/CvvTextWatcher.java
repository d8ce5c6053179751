/*
 * Keeps the CVV typed in a saved-card row in step with the card list. After every edit it stores
 * the text on the SavedCard at its position and reports that card to the adapter's cardListener.
 * Once the field holds text, it hides the card error.
 */
package app.checkout.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import data.SavedCard;

/*
* This listener manages CVV value of every card
* */


public final class CvvTextWatcher implements TextWatcher {

    public final SavedCardAdapter adapter;
    public final int position;

    public CvvTextWatcher(SavedCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        ((SavedCard) adapter.items.get(position)).cvv = s.toString();
        adapter.cardListener.updateCVV((SavedCard) adapter.items.get(position), position);

        // An emptied field leaves any error that is showing as it is.
        if (!s.toString().isEmpty())
            adapter.showCardError(adapter.selectedView, "", false);
    }
}
