/*
 * Binds the six views of the fragment_aadhaar layout: the continue button, the consent checkbox,
 * the Aadhaar number and captcha input fields, and the two captcha images. inflate builds the
 * layout and hands its root to bind. bind looks up each view by id in a fixed order and builds the
 * holder only once all six are found. The first view not found stops the lookups and is named in
 * the exception, so a layout lacking both etCaptchaInput and ivCaptchaCode reports etCaptchaInput.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torlano.R;

/**
 * View binding of R.layout.fragment_aadhaar (AadhaarOtpFragment),
 * in the form the view binding generator gives.
 */
public final class FragmentAadhaarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final CheckBox cbConsent;

  @NonNull
  public final EditText etAadharNumber;

  @NonNull
  public final EditText etCaptchaInput;

  @NonNull
  public final ImageView ivCaptchaCode;

  @NonNull
  public final ImageView ivCaptchaRefresh;

  /**
   * Private, so instances come only from bind, where every field has already been checked as
   * non-null.
   */
  private FragmentAadhaarBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue,
      @NonNull CheckBox cbConsent,
      @NonNull EditText etAadharNumber,
      @NonNull EditText etCaptchaInput,
      @NonNull ImageView ivCaptchaCode,
      @NonNull ImageView ivCaptchaRefresh) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbConsent = cbConsent;
    this.etAadharNumber = etAadharNumber;
    this.etCaptchaInput = etCaptchaInput;
    this.ivCaptchaCode = ivCaptchaCode;
    this.ivCaptchaRefresh = ivCaptchaRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAadhaarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are not turned into
    // layout params until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAadhaarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_aadhaar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAadhaarBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id names exactly the view that
      // failed.
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbConsent;
      CheckBox cbConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbConsent == null) {
        break missingId;
      }

      id = R.id.etAadharNumber;
      EditText etAadharNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAadharNumber == null) {
        break missingId;
      }

      id = R.id.etCaptchaInput;
      EditText etCaptchaInput = ViewBindings.findChildViewById(rootView, id);
      if (etCaptchaInput == null) {
        break missingId;
      }

      id = R.id.ivCaptchaCode;
      ImageView ivCaptchaCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptchaCode == null) {
        break missingId;
      }

      id = R.id.ivCaptchaRefresh;
      ImageView ivCaptchaRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptchaRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException here even when all six views exist.
      return new FragmentAadhaarBinding(
          (ConstraintLayout) rootView,
          btnContinue,
          cbConsent,
          etAadharNumber,
          etCaptchaInput,
          ivCaptchaCode,
          ivCaptchaRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces when bind is called rather than later, at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
