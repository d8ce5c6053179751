/*
 * Binds the activity_loan_selecter layout. inflate builds the view tree and hands its root to
 * bind, which finds the fifteen required child views by id in a fixed order and passes them to the
 * private constructor. No included layouts are involved, so each view is kept as found. When a
 * view is absent, bind stops at the first missing one and throws with its resource name; a binding
 * is returned only when all fifteen are present.
 */
package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torlano.R;

/**
 * View binding of R.layout.activity_loan_selecter (ActivityLoanSelecter),
 * in the form the view binding generator gives.
 */
public final class LoanSelecterBinding implements ViewBinding {
  /**
   * Root the fifteen views were found under; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the view with this id must be a TextView or a subclass; a Button
   * qualifies because Button extends TextView.
   */
  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final CheckBox cbConsent;

  /**
   * Must be a MaterialButton or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton confirmAndVerifyBank;

  @NonNull
  public final TextView emiLabel;

  /**
   * Must be a LinearLayout or a subclass; its children are not bound here and are reached through
   * this view.
   */
  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView txtApprovedAmount;

  @NonNull
  public final TextView txtDisAmount;

  @NonNull
  public final TextView txtKFA;

  @NonNull
  public final TextView txtPaymentMode;

  @NonNull
  public final TextView txtRepaymentDate;

  @NonNull
  public final TextView txtRepaymentDateText;

  @NonNull
  public final TextView txtRepaypaymentText;

  @NonNull
  public final TextView txtSansionLetter;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private LoanSelecterBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView btnExpand,
      @NonNull CheckBox cbConsent,
      @NonNull MaterialButton confirmAndVerifyBank,
      @NonNull TextView emiLabel,
      @NonNull LinearLayout expandableLayout,
      @NonNull TextView tvAmount,
      @NonNull TextView tvDuration,
      @NonNull TextView txtApprovedAmount,
      @NonNull TextView txtDisAmount,
      @NonNull TextView txtKFA,
      @NonNull TextView txtPaymentMode,
      @NonNull TextView txtRepaymentDate,
      @NonNull TextView txtRepaymentDateText,
      @NonNull TextView txtRepaypaymentText,
      @NonNull TextView txtSansionLetter) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.cbConsent = cbConsent;
    this.confirmAndVerifyBank = confirmAndVerifyBank;
    this.emiLabel = emiLabel;
    this.expandableLayout = expandableLayout;
    this.tvAmount = tvAmount;
    this.tvDuration = tvDuration;
    this.txtApprovedAmount = txtApprovedAmount;
    this.txtDisAmount = txtDisAmount;
    this.txtKFA = txtKFA;
    this.txtPaymentMode = txtPaymentMode;
    this.txtRepaymentDate = txtRepaymentDate;
    this.txtRepaymentDateText = txtRepaymentDateText;
    this.txtRepaypaymentText = txtRepaypaymentText;
    this.txtSansionLetter = txtSansionLetter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanSelecterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanSelecterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root for bind rather than the parent.
    // The parent still supplies layout params for the root's attributes.
    View root = inflater.inflate(R.layout.activity_loan_selecter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    // The root is attached before bind runs, so a missing view leaves it in parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all fifteen ids; the view itself must be a
   * ConstraintLayout.
   */
  @NonNull
  public static LoanSelecterBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    // id is set before every lookup, so after a break it names the view that failed, and the code
    // after the block reads it.
    missingId: {
      id = R.id.btnExpand;
      // The result is cast to the declared type on assignment. A view with this id but of an
      // unrelated class throws ClassCastException rather than reaching the missing-view path.
      TextView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.cbConsent;
      CheckBox cbConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbConsent == null) {
        break missingId;
      }

      id = R.id.confirmAndVerifyBank;
      MaterialButton confirmAndVerifyBank = ViewBindings.findChildViewById(rootView, id);
      if (confirmAndVerifyBank == null) {
        break missingId;
      }

      id = R.id.emiLabel;
      TextView emiLabel = ViewBindings.findChildViewById(rootView, id);
      if (emiLabel == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      // Lookups run in declaration order, so a layout missing both expandableLayout and tvAmount
      // reports expandableLayout.
      LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.txtApprovedAmount;
      TextView txtApprovedAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtApprovedAmount == null) {
        break missingId;
      }

      id = R.id.txtDisAmount;
      TextView txtDisAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtDisAmount == null) {
        break missingId;
      }

      id = R.id.txtKFA;
      TextView txtKFA = ViewBindings.findChildViewById(rootView, id);
      if (txtKFA == null) {
        break missingId;
      }

      id = R.id.txtPaymentMode;
      TextView txtPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMode == null) {
        break missingId;
      }

      id = R.id.txtRepaymentDate;
      TextView txtRepaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRepaymentDate == null) {
        break missingId;
      }

      id = R.id.txtRepaymentDateText;
      TextView txtRepaymentDateText = ViewBindings.findChildViewById(rootView, id);
      if (txtRepaymentDateText == null) {
        break missingId;
      }

      id = R.id.txtRepaypaymentText;
      TextView txtRepaypaymentText = ViewBindings.findChildViewById(rootView, id);
      if (txtRepaypaymentText == null) {
        break missingId;
      }

      id = R.id.txtSansionLetter;
      TextView txtSansionLetter = ViewBindings.findChildViewById(rootView, id);
      if (txtSansionLetter == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass; any other root type
      // throws ClassCastException here.
      return new LoanSelecterBinding(
          (ConstraintLayout) rootView,
          btnExpand,
          cbConsent,
          confirmAndVerifyBank,
          emiLabel,
          expandableLayout,
          tvAmount,
          tvDuration,
          txtApprovedAmount,
          txtDisAmount,
          txtKFA,
          txtPaymentMode,
          txtRepaymentDate,
          txtRepaymentDateText,
          txtRepaypaymentText,
          txtSansionLetter);
    }
    // Example: if txtKFA is missing, the nine views before it are found, the break leaves id equal
    // to R.id.txtKFA, and getResourceName gives package:id/txtKFA.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never get a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
