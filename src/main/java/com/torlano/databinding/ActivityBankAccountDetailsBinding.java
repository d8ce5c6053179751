/*
 * Holds typed references to the bank account details screen: a button, a checkbox, an
 * auto-complete field and three edit texts, under a ConstraintLayout root. Either inflate overload
 * ends in bind, which callers can also use on a root they inflated themselves. bind looks the six
 * views up in a fixed order and builds the object only when all are present, so the public fields
 * are never null afterwards. The first absent id is reported in a NullPointerException instead.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torlano.R;

/**
 * View binding of R.layout.activity_bank_account_details (ActivityBankAccountDetails),
 * in the form the view binding generator gives.
 */
public final class ActivityBankAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSendOTP;

  @NonNull
  public final CheckBox checkboxConfirm;

  @NonNull
  public final AutoCompleteTextView etAccountHolderBank;

  @NonNull
  public final EditText etAccountNumber;

  /**
   * Exposed separately from etAccountNumber; this class does not compare the text of the two
   * fields, so any such check is left to the caller.
   */
  @NonNull
  public final EditText etConfirmAccountNumber;

  @NonNull
  public final EditText etIFSC;

  private ActivityBankAccountDetailsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSendOTP,
      @NonNull CheckBox checkboxConfirm,
      @NonNull AutoCompleteTextView etAccountHolderBank,
      @NonNull EditText etAccountNumber,
      @NonNull EditText etConfirmAccountNumber,
      @NonNull EditText etIFSC) {
    this.rootView = rootView;
    this.btnSendOTP = btnSendOTP;
    this.checkboxConfirm = checkboxConfirm;
    this.etAccountHolderBank = etAccountHolderBank;
    this.etAccountNumber = etAccountNumber;
    this.etConfirmAccountNumber = etConfirmAccountNumber;
    this.etIFSC = etIFSC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the root take the parent's layout params without being added;
    // the addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_bank_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankAccountDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    missingId: {
      // Lookups go in field order, so with several views missing the message names the earliest,
      // for example btnSendOTP before checkboxConfirm.
      id = R.id.btnSendOTP;
      MaterialButton btnSendOTP = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOTP == null) {
        break missingId;
      }

      id = R.id.checkboxConfirm;
      CheckBox checkboxConfirm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConfirm == null) {
        break missingId;
      }

      id = R.id.etAccountHolderBank;
      AutoCompleteTextView etAccountHolderBank = ViewBindings.findChildViewById(rootView, id);
      if (etAccountHolderBank == null) {
        break missingId;
      }

      id = R.id.etAccountNumber;
      EditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.etConfirmAccountNumber;
      EditText etConfirmAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmAccountNumber == null) {
        break missingId;
      }

      id = R.id.etIFSC;
      EditText etIFSC = ViewBindings.findChildViewById(rootView, id);
      if (etIFSC == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityBankAccountDetailsBinding(
          (ConstraintLayout) rootView,
          btnSendOTP,
          checkboxConfirm,
          etAccountHolderBank,
          etAccountNumber,
          etConfirmAccountNumber,
          etIFSC);
    }
    // Uses the id of the lookup that failed, for example R.id.etIFSC when only the last view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
