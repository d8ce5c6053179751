/*
 * Binds the views of the fragment_selfie layout: an error text, a consent checkbox and the
 * take-selfie button. bind finds them by id in that order and stops at the first missing one,
 * throwing with its resource name. Otherwise it builds the holder with the root cast to
 * ConstraintLayout. The button is found once and stored in both button and first, so the two
 * fields refer to the same view and anything set through one shows through the other.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;

/**
 * Views of fragment_selfie. The take-selfie button stands under two names: button
 * (ActionClickListener, FaceCaptureResultHandler, SelfieStateObserver) and first (RoleDispatcher,
 * type 17). Written by hand in the form of a generated view binding (AGP does not run here).
 */
public final class FragmentSelfieBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtSelfieError;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final Button button;

    /**
     * Not a second view: bind passes the same Button object that it stores in button.
     */
    @NonNull
    public final Button first;

    private FragmentSelfieBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtSelfieError, @NonNull CheckBox checkBox, @NonNull Button button, @NonNull Button first) {
        this.rootView = rootView;
        this.txtSelfieError = txtSelfieError;
        this.checkBox = checkBox;
        this.button = button;
        this.first = first;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelfieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelfieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_selfie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelfieBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.txtSelfieError;
            TextView txtSelfieError = ViewBindings.findChildViewById(rootView, id);
            if (txtSelfieError == null) {
                break missingId;
            }
            // The checkbox is found under id cbConsent, an id name that fragment_aadhaar also
            // uses; each binding searches only below its own root, so the two layouts do not
            // clash.
            id = R.id.cbConsent;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            // A layout without btnTakeSelfie fails here, leaving both button fields unbound.
            id = R.id.btnTakeSelfie;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            return new FragmentSelfieBinding((ConstraintLayout) rootView, txtSelfieError, checkBox, button, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
