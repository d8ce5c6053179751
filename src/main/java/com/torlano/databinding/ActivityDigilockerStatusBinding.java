/*
 * Holds typed references to the DigiLocker status screen: an image, two text views and one button
 * under a ConstraintLayout root. Either inflate overload ends in bind, which finds the four views
 * in order and returns a binding only if all are present. A missing view makes bind throw a
 * NullPointerException naming the absent id.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;

/**
 * Views of activity_digilocker_status. The continue button is named X because ActionDispatcher
 * (type 27) toggles it under that name. Written by hand in the form of a generated view binding
 * (AGP does not run here).
 */
public final class ActivityDigilockerStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgStatus;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView txtStatus;

    /** Continue: confirms the DigiLocker return to the server. */
    @NonNull
    public final Button X;

    private ActivityDigilockerStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgStatus, @NonNull TextView textTitle, @NonNull TextView txtStatus, @NonNull Button X) {
        this.rootView = rootView;
        this.imgStatus = imgStatus;
        this.textTitle = textTitle;
        this.txtStatus = txtStatus;
        this.X = X;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDigilockerStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDigilockerStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False here means the root takes parent's layout params but is not added; the addView
        // below attaches it when asked and requires a non-null parent then.
        View root = inflater.inflate(R.layout.activity_digilocker_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDigilockerStatusBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block: each missing view breaks out with id set to the one that failed, and
        // leaving the block this way leads to the throw.
        missingId: {
            id = R.id.imgStatus;
            ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }
            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            id = R.id.txtStatus;
            TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }
            // The field X is filled from the view with id btnContinue, so an error message shows
            // btnContinue rather than the field name.
            id = R.id.btnContinue;
            Button X = ViewBindings.findChildViewById(rootView, id);
            if (X == null) {
                break missingId;
            }
            // The cast runs after all lookups pass; a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new ActivityDigilockerStatusBinding((ConstraintLayout) rootView, imgStatus, textTitle, txtStatus, X);
        }
        // For example, if txtStatus is absent the message carries the resource name of
        // R.id.txtStatus.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
