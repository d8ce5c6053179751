/*
 * Holds typed references to the legal screen: a back image button and text views for the privacy
 * policy and terms entries, under a ConstraintLayout root. Both inflate overloads delegate to
 * bind, which looks the three views up in order and returns a binding only when all exist. If one
 * is missing it throws a NullPointerException naming that id.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;

/**
 * Views of activity_legal. Written by hand in the form of a generated view binding (AGP does not
 * run here).
 */
public final class ActivityLegalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView txtPrivacyPolicy;

    @NonNull
    public final TextView txtTnc;

    private ActivityLegalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView txtPrivacyPolicy, @NonNull TextView txtTnc) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.txtPrivacyPolicy = txtPrivacyPolicy;
        this.txtTnc = txtTnc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the addView below attaches the root and needs parent
        // to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_legal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLegalBinding bind(@NonNull View rootView) {
        int id;
        // Lookups fall through this labeled block; a null result breaks out with id pointing at
        // the absent view.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.txtPrivacyPolicy;
            TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (txtPrivacyPolicy == null) {
                break missingId;
            }
            id = R.id.txtTnc;
            TextView txtTnc = ViewBindings.findChildViewById(rootView, id);
            if (txtTnc == null) {
                break missingId;
            }
            // Only reached after every lookup succeeds; a root that is not a ConstraintLayout
            // fails the cast with ClassCastException.
            return new ActivityLegalBinding((ConstraintLayout) rootView, btnBack, txtPrivacyPolicy, txtTnc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
