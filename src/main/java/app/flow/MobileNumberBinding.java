package app.flow;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_pan_verification. PanVerificationFragment looks the views up
 * itself and builds it from the root, the verify button, the consent box and the PAN field.
 *
 * <p>The same name is also used as a plain holder of four values (first to fourth): the transport
 * event store (androidx.camera.lifecycle.d_2) makes one with the no-argument constructor and fills
 * it field by field, and ServiceModuleFactory takes one as the options of its transport backend.
 * Such a holder has no views: getRoot() and the view fields are null for it.
 */
public final class MobileNumberBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button button;

  public final CheckBox checkBox;

  public final EditText editText;

  public Object first;

  public Object second;

  public Object third;

  public Object fourth;

  public MobileNumberBinding() {
    this.rootView = null;
    this.button = null;
    this.checkBox = null;
    this.editText = null;
  }

  public MobileNumberBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button button,
      @NonNull CheckBox checkBox,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.editText = editText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
