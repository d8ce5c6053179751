package m;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDialog;

/** An alert dialog: its controller a0 holds the title, message, list, custom view and buttons. */
public class j_2 extends AppCompatDialog {
    public final AlertController a0;

    public j_2(Context context, int themeResId) {
        super(context, e(context, themeResId));
        this.a0 = new AlertController(this);
    }

    /**
     * Resolves the theme of a dialog: an explicit theme id (one with a package byte) is kept, any
     * other value gives the context theme's alertDialogTheme.
     */
    public static int e(Context context, int themeResId) {
        if (((themeResId >>> 24) & 0xff) >= 1) {
            return themeResId;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a0.installContent();
    }
}
