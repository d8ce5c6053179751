/*
 * Holds typed references to the amount disbursal screen's button and three text views, found under
 * a ConstraintLayout root. Both inflate overloads funnel into bind, which can also be called on a
 * root inflated elsewhere. bind resolves every view before building the object, so once an
 * instance exists each public field is non-null; otherwise it throws a NullPointerException that
 * names the first id it failed to find.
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
 * View binding of R.layout.activity_amount_disbursal (ActivityAccountDisbursal),
 * in the form the view binding generator gives.
 */
public final class ActivityAmountDisbursalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOkay;

  @NonNull
  public final TextView txtBankAccount;

  @NonNull
  public final TextView txtLoanAmount;

  @NonNull
  public final TextView txtRepaymentDate;

  private ActivityAmountDisbursalBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOkay,
      @NonNull TextView txtBankAccount,
      @NonNull TextView txtLoanAmount,
      @NonNull TextView txtRepaymentDate) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.txtBankAccount = txtBankAccount;
    this.txtLoanAmount = txtLoanAmount;
    this.txtRepaymentDate = txtRepaymentDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmountDisbursalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmountDisbursalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so its layout params apply to the root; the addView below does the
    // attaching, and it throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_amount_disbursal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmountDisbursalBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    missingId: {
      id = R.id.btnOkay;
      MaterialButton btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.txtBankAccount;
      TextView txtBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtBankAccount == null) {
        break missingId;
      }

      id = R.id.txtLoanAmount;
      TextView txtLoanAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtLoanAmount == null) {
        break missingId;
      }

      id = R.id.txtRepaymentDate;
      TextView txtRepaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRepaymentDate == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a
      // ConstraintLayout ends in ClassCastException, not the missing-view message.
      return new ActivityAmountDisbursalBinding(
          (ConstraintLayout) rootView,
          btnOkay,
          txtBankAccount,
          txtLoanAmount,
          txtRepaymentDate);
    }
    // id still holds the lookup that broke out, for example R.id.txtLoanAmount when the first two
    // views were found; getResourceName turns it into a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
