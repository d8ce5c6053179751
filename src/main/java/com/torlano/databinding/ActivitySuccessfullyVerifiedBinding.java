/*
 * Gives typed handles to the views of activity_successfully_verified. inflate builds the tree, and
 * bind resolves a MaterialButton and three TextViews by id; only then does the private constructor
 * store them with the root. bind throws on the first missing id, so all four fields are non-null
 * in any instance. There is no state beyond these final references.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torlano.R;

/**
 * View binding of R.layout.activity_successfully_verified (ActivityAccountVerified),
 * in the form the view binding generator gives.
 */
public final class ActivitySuccessfullyVerifiedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmAndVerifyBank;

  @NonNull
  public final TextView txtAccountNumber;

  @NonNull
  public final TextView txtBankName;

  @NonNull
  public final TextView txtIFSC;

  private ActivitySuccessfullyVerifiedBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmAndVerifyBank,
      @NonNull TextView txtAccountNumber,
      @NonNull TextView txtBankName,
      @NonNull TextView txtIFSC) {
    // References are kept as given, so setting account or bank text through a field changes the
    // views in the inflated tree directly.
    this.rootView = rootView;
    this.confirmAndVerifyBank = confirmAndVerifyBank;
    this.txtAccountNumber = txtAccountNumber;
    this.txtBankName = txtBankName;
    this.txtIFSC = txtIFSC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessfullyVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuccessfullyVerifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than parent; attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_successfully_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuccessfullyVerifiedBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the failed view; a layout
      // lacking txtBankName stops there, and txtIFSC is not searched.
      id = R.id.confirmAndVerifyBank;
      MaterialButton confirmAndVerifyBank = ViewBindings.findChildViewById(rootView, id);
      if (confirmAndVerifyBank == null) {
        break missingId;
      }

      id = R.id.txtAccountNumber;
      TextView txtAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountNumber == null) {
        break missingId;
      }

      id = R.id.txtBankName;
      TextView txtBankName = ViewBindings.findChildViewById(rootView, id);
      if (txtBankName == null) {
        break missingId;
      }

      id = R.id.txtIFSC;
      TextView txtIFSC = ViewBindings.findChildViewById(rootView, id);
      if (txtIFSC == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivitySuccessfullyVerifiedBinding(
          (ConstraintLayout) rootView,
          confirmAndVerifyBank,
          txtAccountNumber,
          txtBankName,
          txtIFSC);
    }
    // The message is the fixed prefix plus the package:id/name form of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
