/*
 * Passes the enabled flag to its parent and overrides b() to do nothing.
 */
package app.callbacks;

import androidx.activity.c0_2;

public final class BackPressedCallback extends c0_2 {
    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void b() {
        // Intentionally left empty.
    }
}
