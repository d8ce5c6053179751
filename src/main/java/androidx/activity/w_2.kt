/*
 * Subclass of v_2 whose a passes the window's attributes to WindowAttributesUtils.adjust.
 */
package androidx.activity

import android.view.Window
import app.flow.WindowAttributesUtils

public class w_2 : v_2() {
  public override fun a(window: Window): Unit = with(window.attributes) {
    WindowAttributesUtils.adjust(this)
  }
}
