package m;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an alert dialog is built from: the builder fills these in and createDialog copies them onto
 * the dialog's controller.
 */
public class f_2 {
    /** The themed context the dialog is built in. */
    public final Context a;
    public final LayoutInflater b;
    /** Title icon. */
    public Drawable c;
    /** Title. */
    public CharSequence d;
    /** A custom title view, which replaces the title and icon. */
    public View e;
    /** Message. */
    public CharSequence f;
    /** Positive button text and listener. */
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    /** Negative button text and listener. */
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    /** Whether back and outside taps may cancel the dialog. */
    public boolean k = true;
    public DialogInterface.OnKeyListener l;
    /** List items, or an adapter for them, and the listener told of a tapped item. */
    public CharSequence[] m;
    public ListAdapter n;
    public DialogInterface.OnClickListener o;
    /** The custom content view. */
    public View p;
    /** Multi-choice and single-choice lists. */
    public boolean r;
    public boolean s;
    /** The item checked at first in a single-choice list; -1 for none. */
    public int t = -1;
    public DialogInterface.OnMultiChoiceClickListener u;

    public f_2(Context context) {
        this.a = context;
        this.b = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CharSequence getTitle() {
        return d;
    }

    public void setTitle(CharSequence title) {
        d = title;
    }

    public CharSequence getMessage() {
        return f;
    }

    public void setMessage(CharSequence message) {
        f = message;
    }

    public boolean getCancelable() {
        return k;
    }

    public void setCancelable(boolean cancelable) {
        k = cancelable;
    }

    public View getView() {
        return p;
    }

    public void setView(View view) {
        p = view;
    }

    public View getCustomView() {
        return p;
    }

    public void setCustomView(View view) {
        p = view;
    }
}
