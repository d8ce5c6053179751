/*
 * Holds the personal details screen's views in typed fields but does no lookup of its own. The
 * constructor stores whatever views it is given, and getRoot returns the root passed in. It has no
 * inflate or bind, so nothing in this class checks that a view exists, has the right type, or
 * belongs to the same tree as the root.
 */
package app.camera;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_personal_details. PersonalDetailsFragment looks the views up
 * itself (and checks the ones it does not keep), then builds this binding from the root and the
 * views it keeps.
 */
public final class ActivityRepaymentSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmitApplication;

  @NonNull
  public final Button btnVerifyEmail;

  @NonNull
  public final CheckBox checkboxConfirm;

  @NonNull
  public final CheckBox checkboxSecondConfirm;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etReferenceMobile;

  @NonNull
  public final EditText etReferenceName;

  @NonNull
  public final Spinner spinnerIncomeRange;

  @NonNull
  public final Spinner spinnerIncomeType;

  @NonNull
  public final Spinner spinnerLoanPurpose;

  @NonNull
  public final Spinner spinnerMaritalStatus;

  @NonNull
  public final Spinner spinnerRelationWithReference;

  @NonNull
  public final Spinner spinnerRelationWithReferenceTwo;

  public ActivityRepaymentSummaryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmitApplication,
      @NonNull Button btnVerifyEmail,
      @NonNull CheckBox checkboxConfirm,
      @NonNull CheckBox checkboxSecondConfirm,
      @NonNull EditText etEmail,
      @NonNull EditText etReferenceMobile,
      @NonNull EditText etReferenceName,
      @NonNull Spinner spinnerIncomeRange,
      @NonNull Spinner spinnerIncomeType,
      @NonNull Spinner spinnerLoanPurpose,
      @NonNull Spinner spinnerMaritalStatus,
      @NonNull Spinner spinnerRelationWithReference,
      @NonNull Spinner spinnerRelationWithReferenceTwo) {
    this.rootView = rootView;
    this.btnSubmitApplication = btnSubmitApplication;
    this.btnVerifyEmail = btnVerifyEmail;
    this.checkboxConfirm = checkboxConfirm;
    this.checkboxSecondConfirm = checkboxSecondConfirm;
    this.etEmail = etEmail;
    this.etReferenceMobile = etReferenceMobile;
    this.etReferenceName = etReferenceName;
    this.spinnerIncomeRange = spinnerIncomeRange;
    this.spinnerIncomeType = spinnerIncomeType;
    this.spinnerLoanPurpose = spinnerLoanPurpose;
    this.spinnerMaritalStatus = spinnerMaritalStatus;
    this.spinnerRelationWithReference = spinnerRelationWithReference;
    this.spinnerRelationWithReferenceTwo = spinnerRelationWithReferenceTwo;
  }

  /**
   * Returns the constructor's root unchanged. Nothing ties it to the other fields, so they share
   * its tree only if the caller took them from it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
