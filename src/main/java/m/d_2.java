package m;

import android.view.View;
import android.widget.AdapterView;

/** Tells the list listener of a tapped item; a plain list closes the dialog after it. */
public class d_2 implements AdapterView.OnItemClickListener {
    public final int kind;
    public final f_2 a;
    public final AlertController b;

    public d_2(int kind, f_2 params, AlertController controller) {
        this.kind = kind;
        this.a = params;
        this.b = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        a.o.onClick(b.b, position);
        // A single-choice list stays open so the choice can be changed.
        if (!a.s) {
            b.b.dismiss();
        }
    }
}
