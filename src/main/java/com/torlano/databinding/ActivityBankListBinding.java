/*
 * Holds typed references to the bank list screen: two buttons and a RecyclerView under a
 * ConstraintLayout root. Both inflate overloads delegate to bind, which resolves the three views
 * in order and returns a binding only when all exist, so its public fields can be used without
 * null checks. A missing view ends in a NullPointerException naming its id.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torlano.R;

/**
 * View binding of R.layout.activity_bank_list (ActivityBankList),
 * in the form the view binding generator gives.
 */
public final class ActivityBankListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddNewBank;

  @NonNull
  public final MaterialButton confirmAndVerifyBank;

  /**
   * Only the view is bound here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityBankListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddNewBank,
      @NonNull MaterialButton confirmAndVerifyBank,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAddNewBank = btnAddNewBank;
    this.confirmAndVerifyBank = confirmAndVerifyBank;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the root's layout params come from parent; the explicit addView
    // attaches it and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankListBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    missingId: {
      id = R.id.btnAddNewBank;
      MaterialButton btnAddNewBank = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewBank == null) {
        break missingId;
      }

      id = R.id.confirmAndVerifyBank;
      MaterialButton confirmAndVerifyBank = ViewBindings.findChildViewById(rootView, id);
      if (confirmAndVerifyBank == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Built once all three lookups succeed; the cast to ConstraintLayout throws
      // ClassCastException for a root of another type.
      return new ActivityBankListBinding(
          (ConstraintLayout) rootView,
          btnAddNewBank,
          confirmAndVerifyBank,
          recyclerView);
    }
    // id names whichever lookup broke out, for example R.id.recyclerView if both buttons were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
