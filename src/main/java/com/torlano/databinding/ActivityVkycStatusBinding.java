/*
 * Binds the views of the activity_vkyc_status layout. Its one required view is the check-status
 * button with id btnCheckStatus, which the binding exposes under the field name secondary. inflate
 * builds the view tree and passes its root to bind. bind finds the button, casts the root to
 * ConstraintLayout and returns the holder. If the button is absent, bind throws a
 * NullPointerException carrying the id's resource name.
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
 * Views of activity_vkyc_status. The check-status button is named secondary because
 * ActionDispatcher (type 26) toggles it under that name. Written by hand in the form of a
 * generated view binding (AGP does not run here).
 */
public final class ActivityVkycStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** Check status: asks for the customer state again. */
    @NonNull
    public final MaterialButton secondary;

    private ActivityVkycStatusBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton secondary) {
        this.rootView = rootView;
        this.secondary = secondary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVkycStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVkycStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_vkyc_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVkycStatusBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id looked up here (btnCheckStatus) differs from the field name, so a rename of
            // either the layout id or the field has to keep this pairing.
            id = R.id.btnCheckStatus;
            MaterialButton secondary = ViewBindings.findChildViewById(rootView, id);
            if (secondary == null) {
                break missingId;
            }
            return new ActivityVkycStatusBinding((ConstraintLayout) rootView, secondary);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
