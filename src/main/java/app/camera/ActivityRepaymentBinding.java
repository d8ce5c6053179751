/*
 * Binds the activity_repayment layout. inflate builds the view tree and passes its root to bind,
 * which finds the nine required child views by id in a fixed order and hands them to the private
 * constructor. None of them is an included layout, so each view is stored exactly as found. If a
 * view is absent, bind stops at the first one missing and throws an exception naming its resource.
 */
package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torlano.R;

/**
 * View binding of R.layout.activity_repayment (ActivityRepayment),
 * in the form the view binding generator gives.
 */
public final class ActivityRepaymentBinding implements ViewBinding {
  /**
   * Root the nine views were found under; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialButton, so the view with this id must be a MaterialButton or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnMakePayment;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvDaysRemaining;

  @NonNull
  public final TextView tvPaymentSchedule;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView txtDueDate;

  @NonNull
  public final TextView txtOverdueText;

  @NonNull
  public final TextView txtRepaymentAmount;

  @NonNull
  public final TextView txtTotalOutstanding;

  /**
   * Private, so only bind creates instances, and it does so after every lookup has succeeded.
   */
  private ActivityRepaymentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMakePayment,
      @NonNull ImageView ivProfile,
      @NonNull TextView tvDaysRemaining,
      @NonNull TextView tvPaymentSchedule,
      @NonNull TextView tvUserName,
      @NonNull TextView txtDueDate,
      @NonNull TextView txtOverdueText,
      @NonNull TextView txtRepaymentAmount,
      @NonNull TextView txtTotalOutstanding) {
    this.rootView = rootView;
    this.btnMakePayment = btnMakePayment;
    this.ivProfile = ivProfile;
    this.tvDaysRemaining = tvDaysRemaining;
    this.tvPaymentSchedule = tvPaymentSchedule;
    this.tvUserName = tvUserName;
    this.txtDueDate = txtDueDate;
    this.txtOverdueText = txtOverdueText;
    this.txtRepaymentAmount = txtRepaymentAmount;
    this.txtTotalOutstanding = txtTotalOutstanding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, is returned and can be
    // passed to bind. The parent is still used to resolve the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_repayment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point, so a missing view leaves it in parent when bind
    // throws.
    return bind(root);
  }

  @NonNull
  public static ActivityRepaymentBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    // Each id is stored before its lookup, so on a break id names the view that was not found.
    missingId: {
      id = R.id.btnMakePayment;
      // The cast to the declared type happens on assignment. A view with this id but of another
      // class throws ClassCastException instead of reaching the missing-view path.
      MaterialButton btnMakePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnMakePayment == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tvDaysRemaining;
      TextView tvDaysRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysRemaining == null) {
        break missingId;
      }

      id = R.id.tvPaymentSchedule;
      TextView tvPaymentSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentSchedule == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.txtDueDate;
      TextView txtDueDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDueDate == null) {
        break missingId;
      }

      id = R.id.txtOverdueText;
      TextView txtOverdueText = ViewBindings.findChildViewById(rootView, id);
      if (txtOverdueText == null) {
        break missingId;
      }

      id = R.id.txtRepaymentAmount;
      TextView txtRepaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtRepaymentAmount == null) {
        break missingId;
      }

      id = R.id.txtTotalOutstanding;
      TextView txtTotalOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalOutstanding == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups pass; a root of another
      // type throws ClassCastException here.
      return new ActivityRepaymentBinding(
          (ConstraintLayout) rootView,
          btnMakePayment,
          ivProfile,
          tvDaysRemaining,
          tvPaymentSchedule,
          tvUserName,
          txtDueDate,
          txtOverdueText,
          txtRepaymentAmount,
          txtTotalOutstanding);
    }
    // Example: if txtDueDate is missing, the five views before it are found, the break leaves id
    // equal to R.id.txtDueDate, and the name reads package:id/txtDueDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field can be produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
