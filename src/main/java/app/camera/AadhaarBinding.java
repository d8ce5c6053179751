package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;

/**
 * View binding of R.layout.activity_loan_steps (LoanStepsActivity), in the form the view binding
 * generator gives.
 *
 * <p>AadhaarVerificationFragment uses the same name for the views of
 * R.layout.fragment_aadhaar_verification: it makes one with {@code AadhaarBinding(0)} (the number
 * is not kept), after looking the views up itself, and sets button to txtName one by one. It reads them back through
 * casts, so they are kept as plain views. Such a binding has none of the step screen's views.
 */
public final class AadhaarBinding implements ViewBinding {
  @Nullable
  private final ConstraintLayout rootView;

  public final FrameLayout fragmentContainer;

  public final ImageView ivBack;

  public final ProgressBar progressStep1;

  public final ProgressBar progressStep2;

  public final ProgressBar progressStep3;

  public final ProgressBar progressStep4;

  public final TextView tvSteps;

  public final TextView tvTitle;

  public View button;

  public View checkBox;

  public View imgProfile;

  public View tvVerifyAadhar;

  public View txtAadharNumber;

  public View txtAddress;

  public View txtName;

  public AadhaarBinding(int kind) {
    this.rootView = null;
    this.fragmentContainer = null;
    this.ivBack = null;
    this.progressStep1 = null;
    this.progressStep2 = null;
    this.progressStep3 = null;
    this.progressStep4 = null;
    this.tvSteps = null;
    this.tvTitle = null;
  }

  private AadhaarBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivBack,
      @NonNull ProgressBar progressStep1,
      @NonNull ProgressBar progressStep2,
      @NonNull ProgressBar progressStep3,
      @NonNull ProgressBar progressStep4,
      @NonNull TextView tvSteps,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
    this.progressStep1 = progressStep1;
    this.progressStep2 = progressStep2;
    this.progressStep3 = progressStep3;
    this.progressStep4 = progressStep4;
    this.tvSteps = tvSteps;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AadhaarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AadhaarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loan_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AadhaarBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressStep1;
      ProgressBar progressStep1 = ViewBindings.findChildViewById(rootView, id);
      if (progressStep1 == null) {
        break missingId;
      }

      id = R.id.progressStep2;
      ProgressBar progressStep2 = ViewBindings.findChildViewById(rootView, id);
      if (progressStep2 == null) {
        break missingId;
      }

      id = R.id.progressStep3;
      ProgressBar progressStep3 = ViewBindings.findChildViewById(rootView, id);
      if (progressStep3 == null) {
        break missingId;
      }

      id = R.id.progressStep4;
      ProgressBar progressStep4 = ViewBindings.findChildViewById(rootView, id);
      if (progressStep4 == null) {
        break missingId;
      }

      id = R.id.tvSteps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AadhaarBinding((ConstraintLayout) rootView, fragmentContainer, ivBack,
          progressStep1, progressStep2, progressStep3, progressStep4, tvSteps, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
