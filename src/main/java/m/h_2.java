package m;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The adapter of a plain or single-choice list; an item's id is its position. */
public class h_2 extends ArrayAdapter<CharSequence> {
    public h_2(Context context, int layout, int textViewId, CharSequence[] items) {
        super(context, layout, textViewId, items);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
