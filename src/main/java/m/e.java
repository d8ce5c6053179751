package m;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** Tells the multi-choice listener of a toggled item and whether it is now checked. */
public class e implements AdapterView.OnItemClickListener {
    public final f_2 a;
    public final ListView b;
    public final AlertController c;

    public e(f_2 params, ListView listView, AlertController controller) {
        this.a = params;
        this.b = listView;
        this.c = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        a.u.onClick(c.b, position, b.isItemChecked(position));
    }
}
