/*
 * Turns the loan summary layout into one object holding typed references to its payment-schedule
 * card, its list and thirteen text views. Both inflate forms end in bind, which looks each view up
 * by id beneath the given root in a fixed order and builds the object only when all fifteen are
 * found. The first missing id is turned into its resource name and thrown in a
 * NullPointerException. The references are final and are set once, in the private constructor.
 */
package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.torlano.R;

/**
 * View binding of R.layout.activity_loan_summary (ActivityLoanSummary),
 * in the form the view binding generator gives.
 */
public final class ActivityLoanSummaryBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; every other field is a view found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the layout declares another view type under this id, the assignment in bind throws a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MaterialCardView cardPaymentSchedule;

  /**
   * This binding attaches no adapter or layout manager; the screen supplies them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvApprovedLimit;

  @NonNull
  public final TextView txtDisbursalAmount;

  @NonNull
  public final TextView txtInterest;

  @NonNull
  public final TextView txtInterestAmount;

  @NonNull
  public final TextView txtKFA;

  @NonNull
  public final TextView txtPrincipalAmount;

  @NonNull
  public final TextView txtProcessingFees;

  @NonNull
  public final TextView txtRepayment;

  @NonNull
  public final TextView txtRepaymentAmount;

  @NonNull
  public final TextView txtRepaymentDate;

  /**
   * Keep the name as spelled, because it matches the id R.id.txtSansionLetter that bind looks up.
   */
  @NonNull
  public final TextView txtSansionLetter;

  @NonNull
  public final TextView txtTenure;

  @NonNull
  public final TextView txtTransferToBankAmount;

  private ActivityLoanSummaryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardPaymentSchedule,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView tvApprovedLimit,
      @NonNull TextView txtDisbursalAmount,
      @NonNull TextView txtInterest,
      @NonNull TextView txtInterestAmount,
      @NonNull TextView txtKFA,
      @NonNull TextView txtPrincipalAmount,
      @NonNull TextView txtProcessingFees,
      @NonNull TextView txtRepayment,
      @NonNull TextView txtRepaymentAmount,
      @NonNull TextView txtRepaymentDate,
      @NonNull TextView txtSansionLetter,
      @NonNull TextView txtTenure,
      @NonNull TextView txtTransferToBankAmount) {
    this.rootView = rootView;
    this.cardPaymentSchedule = cardPaymentSchedule;
    this.recyclerView = recyclerView;
    this.tvApprovedLimit = tvApprovedLimit;
    this.txtDisbursalAmount = txtDisbursalAmount;
    this.txtInterest = txtInterest;
    this.txtInterestAmount = txtInterestAmount;
    this.txtKFA = txtKFA;
    this.txtPrincipalAmount = txtPrincipalAmount;
    this.txtProcessingFees = txtProcessingFees;
    this.txtRepayment = txtRepayment;
    this.txtRepaymentAmount = txtRepaymentAmount;
    this.txtRepaymentDate = txtRepaymentDate;
    this.txtSansionLetter = txtSansionLetter;
    this.txtTenure = txtTenure;
    this.txtTransferToBankAmount = txtTransferToBankAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is neither attached nor given a container's layout
    // params; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, the root is added after inflation, which needs a non-null
    // parent; bind then runs on the root, not on the parent.
    View root = inflater.inflate(R.layout.activity_loan_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    // Lookups run in field order, and only the first missing id is reported. For example, with
    // txtInterest and txtTenure both absent, id holds R.id.txtInterest at the break, so the
    // message names that one.
    missingId: {
      id = R.id.cardPaymentSchedule;
      MaterialCardView cardPaymentSchedule = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentSchedule == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvApprovedLimit;
      TextView tvApprovedLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedLimit == null) {
        break missingId;
      }

      id = R.id.txtDisbursalAmount;
      TextView txtDisbursalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtDisbursalAmount == null) {
        break missingId;
      }

      id = R.id.txtInterest;
      TextView txtInterest = ViewBindings.findChildViewById(rootView, id);
      if (txtInterest == null) {
        break missingId;
      }

      id = R.id.txtInterestAmount;
      TextView txtInterestAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtInterestAmount == null) {
        break missingId;
      }

      id = R.id.txtKFA;
      TextView txtKFA = ViewBindings.findChildViewById(rootView, id);
      if (txtKFA == null) {
        break missingId;
      }

      id = R.id.txtPrincipalAmount;
      TextView txtPrincipalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPrincipalAmount == null) {
        break missingId;
      }

      id = R.id.txtProcessingFees;
      TextView txtProcessingFees = ViewBindings.findChildViewById(rootView, id);
      if (txtProcessingFees == null) {
        break missingId;
      }

      id = R.id.txtRepayment;
      TextView txtRepayment = ViewBindings.findChildViewById(rootView, id);
      if (txtRepayment == null) {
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

      id = R.id.txtSansionLetter;
      TextView txtSansionLetter = ViewBindings.findChildViewById(rootView, id);
      if (txtSansionLetter == null) {
        break missingId;
      }

      id = R.id.txtTenure;
      TextView txtTenure = ViewBindings.findChildViewById(rootView, id);
      if (txtTenure == null) {
        break missingId;
      }

      id = R.id.txtTransferToBankAmount;
      TextView txtTransferToBankAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTransferToBankAmount == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new ActivityLoanSummaryBinding(
          (ConstraintLayout) rootView,
          cardPaymentSchedule,
          recyclerView,
          tvApprovedLimit,
          txtDisbursalAmount,
          txtInterest,
          txtInterestAmount,
          txtKFA,
          txtPrincipalAmount,
          txtProcessingFees,
          txtRepayment,
          txtRepaymentAmount,
          txtRepaymentDate,
          txtSansionLetter,
          txtTenure,
          txtTransferToBankAmount);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into a
    // package:type/entry name for the message, and throws its own exception if the resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
