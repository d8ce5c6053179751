/*
 * Gives typed handles to the views of activity_otp. inflate builds the tree, and bind finds nine
 * child views by id in a fixed order; only if all are present does it pass them to the private
 * constructor. The constructor copies two of those references into extra alias fields, so the
 * object has more public fields than lookups. A missing id ends bind with a NullPointerException
 * naming that id, and the object otherwise holds only final references.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;

/**
 * View binding of R.layout.activity_otp (OTPActivity), in the form the view binding generator
 * gives. The callers name the verify button verifyButton, submitButton and actionButton, and the
 * resend control resendOtp and resendButton; each set is one view.
 */
public final class ActivityOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  /**
   * otpInput1 to otpInput4 are four separate EditText views, each with its own id and its own
   * lookup in bind.
   */
  @NonNull
  public final EditText otpInput1;

  @NonNull
  public final EditText otpInput2;

  @NonNull
  public final EditText otpInput3;

  @NonNull
  public final EditText otpInput4;

  @NonNull
  public final TextView otpSubtitle;

  @NonNull
  public final TextView otpTimer;

  @NonNull
  public final TextView resendOtp;

  @NonNull
  public final TextView resendButton;

  @NonNull
  public final Button verifyButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button actionButton;

  private ActivityOtpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull EditText otpInput1, @NonNull EditText otpInput2, @NonNull EditText otpInput3,
      @NonNull EditText otpInput4, @NonNull TextView otpSubtitle, @NonNull TextView otpTimer,
      @NonNull TextView resendOtp, @NonNull Button verifyButton) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.otpInput1 = otpInput1;
    this.otpInput2 = otpInput2;
    this.otpInput3 = otpInput3;
    this.otpInput4 = otpInput4;
    this.otpSubtitle = otpSubtitle;
    this.otpTimer = otpTimer;
    this.resendOtp = resendOtp;
    // resendButton gets the resendOtp reference itself, so it is a TextView like resendOtp and has
    // no lookup of its own.
    this.resendButton = resendOtp;
    this.verifyButton = verifyButton;
    // submitButton and actionButton share verifyButton's reference, so a click listener set
    // through any of the three replaces one set through another.
    this.submitButton = verifyButton;
    this.actionButton = verifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of parent, so bind
    // receives the right view; parent must be non-null if attachToParent is true, since addView is
    // called on it unchecked.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and breaks out at the first null, so the code after the block
    // names the view that failed; a layout lacking otpInput3 stops there, and otpInput4 onward are
    // not searched.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.otpInput1;
      // The generic result is cast at this assignment, so a view with this id that is not an
      // EditText throws ClassCastException rather than failing the null check.
      EditText otpInput1 = ViewBindings.findChildViewById(rootView, id);
      if (otpInput1 == null) {
        break missingId;
      }

      id = R.id.otpInput2;
      EditText otpInput2 = ViewBindings.findChildViewById(rootView, id);
      if (otpInput2 == null) {
        break missingId;
      }

      id = R.id.otpInput3;
      EditText otpInput3 = ViewBindings.findChildViewById(rootView, id);
      if (otpInput3 == null) {
        break missingId;
      }

      id = R.id.otpInput4;
      EditText otpInput4 = ViewBindings.findChildViewById(rootView, id);
      if (otpInput4 == null) {
        break missingId;
      }

      id = R.id.otpSubtitle;
      TextView otpSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (otpSubtitle == null) {
        break missingId;
      }

      id = R.id.otpTimer;
      TextView otpTimer = ViewBindings.findChildViewById(rootView, id);
      if (otpTimer == null) {
        break missingId;
      }

      id = R.id.resendOtp;
      TextView resendOtp = ViewBindings.findChildViewById(rootView, id);
      if (resendOtp == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      return new ActivityOtpBinding((ConstraintLayout) rootView, btnBack, otpInput1, otpInput2,
          otpInput3, otpInput4, otpSubtitle, otpTimer, resendOtp, verifyButton);
    }
    // getResourceName gives the package:id/name form of the failed id, which concat appends to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
