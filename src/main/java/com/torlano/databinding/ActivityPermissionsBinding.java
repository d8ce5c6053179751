/*
 * Gives typed handles to the views of activity_permissions. inflate builds the tree, bind finds
 * four child views by id, and once all are present the private constructor stores them with the
 * root. A missing id makes bind throw instead of returning, so every field is non-null in any
 * instance. The object holds only final references and needs no call order beyond building it
 * through inflate or bind.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.torlano.R;

/**
 * View binding of R.layout.activity_permissions (PermissionActivity),
 * in the form the view binding generator gives.
 */
public final class ActivityPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAllowAccess;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckBox checkboxConfirm;

  @NonNull
  public final RecyclerView rvPermissions;

  /**
   * Private so that bind, which has checked each view, is the only path to an instance.
   */
  private ActivityPermissionsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAllowAccess,
      @NonNull ImageView btnBack,
      @NonNull CheckBox checkboxConfirm,
      @NonNull RecyclerView rvPermissions) {
    this.rootView = rootView;
    this.btnAllowAccess = btnAllowAccess;
    this.btnBack = btnBack;
    this.checkboxConfirm = checkboxConfirm;
    this.rvPermissions = rvPermissions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the inflated root;
    // parent, which must be non-null when attachToParent is true, is used only for LayoutParams
    // and addView.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    missingId: {
      // id is set before each lookup so that on a break it names the view that failed; if
      // checkboxConfirm is missing, btnAllowAccess and btnBack were found, and rvPermissions is
      // never searched.
      id = R.id.btnAllowAccess;
      MaterialButton btnAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAccess == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.checkboxConfirm;
      CheckBox checkboxConfirm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConfirm == null) {
        break missingId;
      }

      id = R.id.rvPermissions;
      RecyclerView rvPermissions = ViewBindings.findChildViewById(rootView, id);
      if (rvPermissions == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPermissionsBinding(
          (ConstraintLayout) rootView,
          btnAllowAccess,
          btnBack,
          checkboxConfirm,
          rvPermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
