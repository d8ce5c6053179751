package m;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The adapter of a multi-choice list: its items in the multi-choice item layout. */
public class c_2 extends ArrayAdapter<CharSequence> {
    public final f_2 a;
    public final ListView b;

    public c_2(f_2 params, Context context, int layout, CharSequence[] items, ListView listView) {
        super(context, layout, android.R.id.text1, items);
        this.a = params;
        this.b = listView;
    }
}
