package app.camera;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.activity_ckyc. ActivityCKYC looks the views up itself (and checks the
 * ones it does not keep), then builds this binding from the root and the views it keeps.
 */
public final class CkycActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetCode;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final CheckBox checkboxConfirm;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView txtConsent;

  /** tvTimer and tvResend under the names ResendTimer reads. */
  @NonNull
  public final TextView otpTimer;

  @NonNull
  public final TextView resendOtp;

  public CkycActivityBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btnGetCode,
      @NonNull Button btnVerify,
      @NonNull CheckBox checkboxConfirm,
      @NonNull EditText etOtp,
      @NonNull TextView tvResend,
      @NonNull TextView tvTimer,
      @NonNull TextView txtConsent) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnVerify = btnVerify;
    this.checkboxConfirm = checkboxConfirm;
    this.etOtp = etOtp;
    this.tvResend = tvResend;
    this.tvTimer = tvTimer;
    this.txtConsent = txtConsent;
    this.otpTimer = tvTimer;
    this.resendOtp = tvResend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
