/*
 * Holds typed references to the help screen: a back image button and two text views under a
 * ConstraintLayout root. Both inflate overloads end in bind, which resolves the three views in
 * order and builds the binding only when each is present, so no public field is null afterwards. A
 * missing view throws a NullPointerException that names its id.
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
 * Views of activity_help. Written by hand in the form of a generated view binding (AGP does not
 * run here).
 */
public final class ActivityHelpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView txtFaq;

    @NonNull
    public final TextView txtContactUs;

    private ActivityHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView txtFaq, @NonNull TextView txtContactUs) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.txtFaq = txtFaq;
        this.txtContactUs = txtContactUs;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so parent only supplies layout params; the following
        // addView does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id set, skipping the return and
        // landing on the throw.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.txtFaq;
            TextView txtFaq = ViewBindings.findChildViewById(rootView, id);
            if (txtFaq == null) {
                break missingId;
            }
            id = R.id.txtContactUs;
            TextView txtContactUs = ViewBindings.findChildViewById(rootView, id);
            if (txtContactUs == null) {
                break missingId;
            }
            // All three views were found; the cast needs the root to be a ConstraintLayout and
            // throws ClassCastException otherwise.
            return new ActivityHelpBinding((ConstraintLayout) rootView, btnBack, txtFaq, txtContactUs);
        }
        // For example, a layout lacking txtFaq reports R.id.txtFaq, since btnBack was checked
        // first and found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
