/*
 * Holds a typed reference to the final disbursal screen's single button under a ConstraintLayout
 * root. Both inflate overloads lead to bind, which finds that one view and either returns the
 * binding or throws a NullPointerException naming the missing id.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torlano.R;

/**
 * Views of activity_final_disbursal. The check-status button is named first because RoleDispatcher
 * (type 22) toggles it under that name. Written by hand in the form of a generated view binding
 * (AGP does not run here).
 */
public final class ActivityFinalDisbursalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** Check status: asks for the customer state again. */
    @NonNull
    public final MaterialButton first;

    private ActivityFinalDisbursalBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton first) {
        this.rootView = rootView;
        this.first = first;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFinalDisbursalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFinalDisbursalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent only for layout params; addView attaches it and throws
        // when attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.activity_final_disbursal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFinalDisbursalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The field first is taken from the view with id btnCheckStatus, so errors name
            // btnCheckStatus, not first.
            id = R.id.btnCheckStatus;
            MaterialButton first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }
            // With one lookup, this is reached whenever btnCheckStatus exists; the root must be a
            // ConstraintLayout or the cast throws.
            return new ActivityFinalDisbursalBinding((ConstraintLayout) rootView, first);
        }
        // Only reached when the single lookup fails, so id is always R.id.btnCheckStatus here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
