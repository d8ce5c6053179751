/*
 * Gives typed handles to the views of activity_pdf. inflate builds the tree and passes its root to
 * bind, which looks up five child views by id and only then calls the private constructor. bind
 * throws a NullPointerException naming the first id it cannot find, so callers never see a partly
 * filled object. getRoot returns the ConstraintLayout root that bind cast, and the object has no
 * other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;

/**
 * Views of activity_pdf. Written by hand in the form of a generated view binding (AGP does not run
 * here).
 */
public final class ActivityPdfBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView txtHeader;

    @NonNull
    public final ImageButton btnOpenExternal;

    @NonNull
    public final RecyclerView pageList;

    @NonNull
    public final TextView txtMessage;

    /**
     * Private so that every instance comes from bind, with all five views already checked
     * non-null.
     */
    private ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView txtHeader, @NonNull ImageButton btnOpenExternal, @NonNull RecyclerView pageList, @NonNull TextView txtMessage) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.txtHeader = txtHeader;
        this.btnOpenExternal = btnOpenExternal;
        this.pageList = pageList;
        this.txtMessage = txtMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the new root, not parent, so bind searches the
        // right tree; parent only lends LayoutParams here.
        View root = inflater.inflate(R.layout.activity_pdf, parent, false);
        // attachToParent with a null parent fails at addView, so a caller asking to attach must
        // pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPdfBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup and the block is left at the first null, so after it
        // id names the missing view; if pageList is absent, txtMessage is never looked up.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.txtHeader;
            TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtHeader == null) {
                break missingId;
            }
            id = R.id.btnOpenExternal;
            ImageButton btnOpenExternal = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenExternal == null) {
                break missingId;
            }
            id = R.id.pageList;
            RecyclerView pageList = ViewBindings.findChildViewById(rootView, id);
            if (pageList == null) {
                break missingId;
            }
            id = R.id.txtMessage;
            TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root of activity_pdf is not a
            // ConstraintLayout.
            return new ActivityPdfBinding((ConstraintLayout) rootView, btnBack, txtHeader, btnOpenExternal, pageList, txtMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
