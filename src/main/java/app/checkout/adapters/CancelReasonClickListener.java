/*
 * Click handler tied to one cancellation-reason row, holding the adapter, the row's position and a
 * mode telling whether it sits on the row body or on its radio button.
 */
package app.checkout.adapters;

import android.view.View;

public final class CancelReasonClickListener implements View.OnClickListener {
    public final int position;
    public final int mode;
    public final CancelReasonAdapter adapter;

    public CancelReasonClickListener(CancelReasonAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // mode 0 is the row layout, any other mode the radio button
        switch (mode) {
            case 0:
                // The item is read from the adapter's live items list at click time, so position
                // must still be a valid index when the tap arrives.
                if (!adapter.items.get(position).selected)
                    adapter.listener.selectReason(adapter.items.get(position), true, position);
                else
                    adapter.listener.selectReason(adapter.items.get(position), true, position);
                break;
            default:
                if (!adapter.items.get(position).selected)
                    adapter.listener.selectReason(adapter.items.get(position), true, position);
                else
                    adapter.listener.selectReason(adapter.items.get(position), true, position);
                break;
        }
    }
}
