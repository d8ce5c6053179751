/*
 * Holds typed references to the loan agreement screen: an agreement text, a code entry field, a
 * timer and a resend text, and two buttons, under a ConstraintLayout root. Both inflate overloads
 * end in bind, which finds the six views in order and builds the binding only when all are
 * present. Three fields carry names that differ from their layout ids, so an error from bind names
 * the id, not the field.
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
 * Views of activity_loan_aggrement, under the names that LoanAgreementCallback,
 * LoanAgreementClickListener, ResendTimer and RoleDispatcher use. Written by hand in the form of a
 * generated view binding (AGP does not run here).
 */
public final class ActivityLoanAggrementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtViewAgreement;

    @NonNull
    public final EditText etOtp;

    /**
     * Filled from the view with id tvTimer.
     */
    @NonNull
    public final TextView otpTimer;

    /**
     * Filled from the view with id tvResend.
     */
    @NonNull
    public final TextView resendOtp;

    @NonNull
    public final Button btnGetCode;

    /** Sign agreement: submits the e-sign code. */
    @NonNull
    public final Button actionButton;

    private ActivityLoanAggrementBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtViewAgreement, @NonNull EditText etOtp, @NonNull TextView otpTimer, @NonNull TextView resendOtp, @NonNull Button btnGetCode, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.txtViewAgreement = txtViewAgreement;
        this.etOtp = etOtp;
        this.otpTimer = otpTimer;
        this.resendOtp = resendOtp;
        this.btnGetCode = btnGetCode;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoanAggrementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoanAggrementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; attaching happens in the addView below, which
        // throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_loan_aggrement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoanAggrementBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id left at the failed view's id, skipping the return.
        missingId: {
            id = R.id.txtViewAgreement;
            TextView txtViewAgreement = ViewBindings.findChildViewById(rootView, id);
            if (txtViewAgreement == null) {
                break missingId;
            }
            id = R.id.etOtp;
            EditText etOtp = ViewBindings.findChildViewById(rootView, id);
            if (etOtp == null) {
                break missingId;
            }
            id = R.id.tvTimer;
            TextView otpTimer = ViewBindings.findChildViewById(rootView, id);
            if (otpTimer == null) {
                break missingId;
            }
            id = R.id.tvResend;
            TextView resendOtp = ViewBindings.findChildViewById(rootView, id);
            if (resendOtp == null) {
                break missingId;
            }
            id = R.id.btnGetCode;
            Button btnGetCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetCode == null) {
                break missingId;
            }
            // actionButton comes from btnSign, the last lookup, so if only it is missing the
            // message names btnSign.
            id = R.id.btnSign;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
            return new ActivityLoanAggrementBinding((ConstraintLayout) rootView, txtViewAgreement, etOtp, otpTimer, resendOtp, btnGetCode, actionButton);
        }
        // For example, a layout without tvTimer reports the resource name of R.id.tvTimer rather
        // than otpTimer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
