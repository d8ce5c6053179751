package m;

import android.view.Window;

/** The action bar a toolbar stands in for; b is the window callback told of menu selections. */
public class e0_2 {
    public final Window.Callback b;

    public e0_2(Window.Callback callback) {
        this.b = callback;
    }
}
