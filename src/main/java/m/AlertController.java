package m;

import android.content.Context;
import android.util.AttributeSet;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds what an alert dialog shows and lays it out when the dialog is created: the title row, the
 * message, a list or a custom view, and the buttons.
 */
public class AlertController {
    /** The dialog this controller lays out. */
    public final j_2 b;
    /** Title and message. */
    public CharSequence d;
    public CharSequence e;
    /** The list view, the custom view, and whether that view brings its own spacing. */
    public ListView f;
    public View g;
    public boolean h;
    /** Title icon and its view. */
    public Drawable s;
    public ImageView t;
    /** Title and message views, made when the content is installed. */
    public TextView u;
    public TextView v;
    /** A custom title view. */
    public View w;
    /** The list's adapter and its first checked item. */
    public ListAdapter x;
    public int y = -1;
    /** Layouts of the list and its single-choice, multi-choice and plain items. */
    public int A = com.torlano.R.layout.core2_select_dialog;
    public int B = androidx.appcompat.R.layout.select_dialog_multichoice_material;
    public int C = androidx.appcompat.R.layout.select_dialog_singlechoice_material;
    public int D = androidx.appcompat.R.layout.select_dialog_item_material;

    private final CharSequence[] buttonText = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListener = new DialogInterface.OnClickListener[3];

    /** The list view of a list dialog. */
    public static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public AlertController(j_2 dialog) {
        this.b = dialog;
    }

    /** Sets the text and listener of the button that which names (BUTTON_POSITIVE, NEGATIVE, NEUTRAL). */
    public void c(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        int slot = -which - 1;
        if (slot < 0 || slot > 2) {
            throw new IllegalArgumentException("Button does not exist");
        }
        buttonText[slot] = text;
        buttonListener[slot] = listener;
    }

    void installContent() {
        Context context = b.getContext();
        int pad = dp(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(context, 8));

        if (w != null) {
            root.addView(w);
        } else if (d != null || s != null) {
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            t = new ImageView(context);
            if (s != null) {
                t.setImageDrawable(s);
            } else {
                t.setVisibility(View.GONE);
            }
            titleRow.addView(t);
            u = new TextView(context);
            u.setText(d);
            u.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleRow.addView(u);
            root.addView(titleRow);
        }
        if (e != null) {
            ScrollView scroll = new ScrollView(context);
            v = new TextView(context);
            v.setText(e);
            v.setPadding(0, dp(context, 12), 0, dp(context, 12));
            scroll.addView(v);
            root.addView(scroll);
        }
        if (f != null) {
            if (x != null) {
                f.setAdapter(x);
            }
            if (y > -1) {
                f.setItemChecked(y, true);
                f.setSelection(y);
            }
            root.addView(f, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (g != null) {
            if (g.getParent() instanceof ViewGroup) {
                ((ViewGroup) g.getParent()).removeView(g);
            }
            root.addView(g);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // Laid out neutral, negative, positive from left to right, as alert dialogs show them.
        int[] order = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        for (int which : order) {
            int slot = -which - 1;
            if (buttonText[slot] == null) {
                continue;
            }
            Button button = new Button(context);
            button.setId(slot == 0 ? android.R.id.button1 : slot == 1 ? android.R.id.button2 : android.R.id.button3);
            button.setText(buttonText[slot]);
            DialogInterface.OnClickListener listener = buttonListener[slot];
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(b, which);
                }
                // A button always closes the dialog after its listener ran.
                b.dismiss();
            });
            buttons.addView(button);
        }
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        b.setContentView(root);
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
