/*
 * Gives typed handles to the views of activity_mobile_number. inflate builds the tree and passes
 * its root to bind, which finds four child views by id and wraps them with the root. bind throws
 * as soon as one id is missing, so no instance is ever half filled. Besides the four looked-up
 * views, the object exposes extra fields that the constructor fills from one of them; it keeps no
 * other state.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;
import com.torlano.utils.NoSuggestionsEditText;

/**
 * View binding of R.layout.activity_mobile_number (MobileNumberActivity), in the form the view
 * binding generator gives. The callers name the number field three ways (mobileNumberInput,
 * editText, input); all three are that one view.
 */
public final class ActivityMobileNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView mobileTitle;

  @NonNull
  public final NoSuggestionsEditText mobileNumberInput;

  @NonNull
  public final NoSuggestionsEditText editText;

  @NonNull
  public final NoSuggestionsEditText input;

  private ActivityMobileNumberBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CheckBox checkBox, @NonNull TextView mobileTitle,
      @NonNull NoSuggestionsEditText mobileNumberInput) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.mobileTitle = mobileTitle;
    this.mobileNumberInput = mobileNumberInput;
    // editText and input receive the mobileNumberInput reference itself, so there is no R.id
    // lookup behind them, and an == comparison among the three is true.
    this.editText = mobileNumberInput;
    this.input = mobileNumberInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than parent, which is what bind
    // needs. parent only supplies LayoutParams, and it must be non-null when attachToParent is
    // true because addView is called on it.
    View root = inflater.inflate(R.layout.activity_mobile_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileNumberBinding bind(@NonNull View rootView) {
    int id;
    // The block ends early through break at the first null lookup, leaving id set to the view that
    // failed; for example, a layout without checkBox stops after button, and the message names
    // checkBox.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.mobileTitle;
      TextView mobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileTitle == null) {
        break missingId;
      }

      id = R.id.mobileNumberInput;
      NoSuggestionsEditText mobileNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMobileNumberBinding((ConstraintLayout) rootView, button, checkBox,
          mobileTitle, mobileNumberInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
