/*
 * Binds the views of the activity_video_kyc layout. inflate builds the view tree and hands its
 * root to bind, which finds the single start button by id and wraps it with the root in an
 * immutable holder. bind casts the root to ConstraintLayout, so the layout's root element must be
 * one. If the button is absent, bind throws a NullPointerException that names the missing id.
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
 * Views of activity_video_kyc. Written by hand in the form of a generated view binding (AGP does
 * not run here).
 */
public final class ActivityVideoKycBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnStartVkyc;

    private ActivityVideoKycBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStartVkyc) {
        this.rootView = rootView;
        this.btnStartVkyc = btnStartVkyc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoKycBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoKycBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when a parent is given, so the parent only supplies
        // layout params; the view is attached by hand below.
        View root = inflater.inflate(R.layout.activity_video_kyc, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoKycBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnStartVkyc;
            Button btnStartVkyc = ViewBindings.findChildViewById(rootView, id);
            if (btnStartVkyc == null) {
                break missingId;
            }
            return new ActivityVideoKycBinding((ConstraintLayout) rootView, btnStartVkyc);
        }
        // Reached only through the break, with id still holding the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
