/*
 * Holds typed references to the loan rejection screen: a contact text view and a close button
 * under a ConstraintLayout root. Both inflate overloads lead to bind, which finds the two views
 * and returns a binding only if both exist, otherwise throwing a NullPointerException naming the
 * missing id.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;

/**
 * Views of activity_loan_rejection. Written by hand in the form of a generated view binding (AGP
 * does not run here).
 */
public final class ActivityLoanRejectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtContactUs;

    @NonNull
    public final Button btnClose;

    private ActivityLoanRejectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtContactUs, @NonNull Button btnClose) {
        this.rootView = rootView;
        this.txtContactUs = txtContactUs;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoanRejectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoanRejectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here; addView attaches the root and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_loan_rejection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoanRejectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.txtContactUs;
            TextView txtContactUs = ViewBindings.findChildViewById(rootView, id);
            if (txtContactUs == null) {
                break missingId;
            }
            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            // Reached once both views are found; a root that is not a ConstraintLayout throws
            // ClassCastException at the cast.
            return new ActivityLoanRejectionBinding((ConstraintLayout) rootView, txtContactUs, btnClose);
        }
        // id is R.id.txtContactUs if the first lookup failed, else R.id.btnClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
