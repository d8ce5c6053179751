/*
 * Gives a typed handle to the single button and the root of activity_technical_issue. inflate
 * builds the tree, and bind finds the button by id, throwing an exception that names that id when
 * it is absent.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;

/**
 * Views of activity_technical_issue. The retry button is named second because RoleDispatcher (type
 * 25) toggles it under that name. Written by hand in the form of a generated view binding (AGP
 * does not run here).
 */
public final class ActivityTechnicalIssueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** Retry: asks for the customer state again. */
    @NonNull
    public final Button second;

    private ActivityTechnicalIssueBinding(@NonNull ConstraintLayout rootView, @NonNull Button second) {
        this.rootView = rootView;
        this.second = second;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTechnicalIssueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTechnicalIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the new root, not parent; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_technical_issue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTechnicalIssueBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup uses R.id.btnRetry while the field is named second, so renaming the field
            // leaves the layout untouched, and an error message would name btnRetry.
            id = R.id.btnRetry;
            Button second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ActivityTechnicalIssueBinding((ConstraintLayout) rootView, second);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
