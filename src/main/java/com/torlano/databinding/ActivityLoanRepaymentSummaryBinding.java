/*
 * Gives typed handles to the views of activity_loan_repayment_summary, so the code using it needs
 * no findViewById calls of its own. Both inflate overloads build the view tree and hand its root
 * to bind. bind resolves fourteen child views by id and only then calls the private constructor,
 * so an instance exists only when every view was found. The root must be a ConstraintLayout,
 * because bind casts it to that type and getRoot returns it as that type. Once built, the object
 * holds only final references and has no other state or call order.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torlano.R;

/**
 * View binding of R.layout.activity_loan_repayment_summary (ActivityRepaymentSummary),
 * in the form the view binding generator gives.
 */
public final class ActivityLoanRepaymentSummaryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, the method ViewBinding requires; it is the very view
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMakePayment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relLatePaymentFees;

  @NonNull
  public final RelativeLayout relOverdueInterestAmount;

  @NonNull
  public final TextView tvApprovedLimit;

  @NonNull
  public final TextView txtAmountDisbursed;

  @NonNull
  public final TextView txtAmountInterest;

  @NonNull
  public final TextView txtLatePaymentFee;

  @NonNull
  public final TextView txtLoanId;

  @NonNull
  public final TextView txtLoanStatus;

  @NonNull
  public final TextView txtLoanTenure;

  @NonNull
  public final TextView txtOverdueIntersetAmountText;

  @NonNull
  public final TextView txtRepaymentAmount;

  @NonNull
  public final TextView txtRepaymentDate;

  /**
   * Private so that bind is the single way to build an instance, and bind calls it only after each
   * lookup has returned a non-null view.
   */
  private ActivityLoanRepaymentSummaryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMakePayment,
      @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relLatePaymentFees,
      @NonNull RelativeLayout relOverdueInterestAmount,
      @NonNull TextView tvApprovedLimit,
      @NonNull TextView txtAmountDisbursed,
      @NonNull TextView txtAmountInterest,
      @NonNull TextView txtLatePaymentFee,
      @NonNull TextView txtLoanId,
      @NonNull TextView txtLoanStatus,
      @NonNull TextView txtLoanTenure,
      @NonNull TextView txtOverdueIntersetAmountText,
      @NonNull TextView txtRepaymentAmount,
      @NonNull TextView txtRepaymentDate) {
    // References are stored as given, not copied, so text or visibility set through a field
    // changes the live view inside the inflated tree.
    this.rootView = rootView;
    this.btnMakePayment = btnMakePayment;
    this.recyclerView = recyclerView;
    this.relLatePaymentFees = relLatePaymentFees;
    this.relOverdueInterestAmount = relOverdueInterestAmount;
    this.tvApprovedLimit = tvApprovedLimit;
    this.txtAmountDisbursed = txtAmountDisbursed;
    this.txtAmountInterest = txtAmountInterest;
    this.txtLatePaymentFee = txtLatePaymentFee;
    this.txtLoanId = txtLoanId;
    this.txtLoanStatus = txtLoanStatus;
    this.txtLoanTenure = txtLoanTenure;
    this.txtOverdueIntersetAmountText = txtOverdueIntersetAmountText;
    this.txtRepaymentAmount = txtRepaymentAmount;
    this.txtRepaymentDate = txtRepaymentDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build LayoutParams from, so layout_ attributes on
   * the root element are dropped and the root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLoanRepaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanRepaymentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the inflated root; with
    // true it would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_loan_repayment_summary, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanRepaymentSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    // The label and the String local further down are both named missingId; Java keeps labels and
    // variables apart, so the two do not clash.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed; for
      // example, if txtLoanId is absent, the checks before it pass, the views after it are never
      // looked up, and the message names txtLoanId.
      id = R.id.btnMakePayment;
      // The result is cast to the declared type at this assignment, so a view that has the id but
      // another class throws ClassCastException here instead of reaching the null check.
      MaterialButton btnMakePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnMakePayment == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relLatePaymentFees;
      RelativeLayout relLatePaymentFees = ViewBindings.findChildViewById(rootView, id);
      if (relLatePaymentFees == null) {
        break missingId;
      }

      id = R.id.relOverdueInterestAmount;
      RelativeLayout relOverdueInterestAmount = ViewBindings.findChildViewById(rootView, id);
      if (relOverdueInterestAmount == null) {
        break missingId;
      }

      id = R.id.tvApprovedLimit;
      TextView tvApprovedLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedLimit == null) {
        break missingId;
      }

      id = R.id.txtAmountDisbursed;
      TextView txtAmountDisbursed = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountDisbursed == null) {
        break missingId;
      }

      id = R.id.txtAmountInterest;
      TextView txtAmountInterest = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountInterest == null) {
        break missingId;
      }

      id = R.id.txtLatePaymentFee;
      TextView txtLatePaymentFee = ViewBindings.findChildViewById(rootView, id);
      if (txtLatePaymentFee == null) {
        break missingId;
      }

      id = R.id.txtLoanId;
      TextView txtLoanId = ViewBindings.findChildViewById(rootView, id);
      if (txtLoanId == null) {
        break missingId;
      }

      id = R.id.txtLoanStatus;
      TextView txtLoanStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtLoanStatus == null) {
        break missingId;
      }

      id = R.id.txtLoanTenure;
      TextView txtLoanTenure = ViewBindings.findChildViewById(rootView, id);
      if (txtLoanTenure == null) {
        break missingId;
      }

      id = R.id.txtOverdueIntersetAmountText;
      TextView txtOverdueIntersetAmountText = ViewBindings.findChildViewById(rootView, id);
      if (txtOverdueIntersetAmountText == null) {
        break missingId;
      }

      id = R.id.txtRepaymentAmount;
      TextView txtRepaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtRepaymentAmount == null) {
        break missingId;
      }

      id = R.id.txtRepaymentDate;
      TextView txtRepaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRepaymentDate == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new ActivityLoanRepaymentSummaryBinding(
          (ConstraintLayout) rootView,
          btnMakePayment,
          recyclerView,
          relLatePaymentFees,
          relOverdueInterestAmount,
          tvApprovedLimit,
          txtAmountDisbursed,
          txtAmountInterest,
          txtLatePaymentFee,
          txtLoanId,
          txtLoanStatus,
          txtLoanTenure,
          txtOverdueIntersetAmountText,
          txtRepaymentAmount,
          txtRepaymentDate);
    }
    // getResourceName turns the int id into its package:id/name form, so a missing txtLoanId
    // yields a message ending in id/txtLoanId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
