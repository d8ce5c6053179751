/*
 * Gives typed handles to the views of activity_splash. inflate builds the tree, and bind finds a
 * LottieAnimationView and a TextView by id before the private constructor stores them with the
 * root. bind throws, naming the first missing id, so an instance always has both views.
 */
package com.torlano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.torlano.R;

/**
 * View binding of R.layout.activity_splash (SplashActivity),
 * in the form the view binding generator gives.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView txtNbfcName;

  private ActivitySplashBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieView,
      @NonNull TextView txtNbfcName) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.txtNbfcName = txtNbfcName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the new root so that bind gets it; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    missingId: {
      // Lookups run in this order and id tracks the current one, so a missing lottieView is
      // reported even if txtNbfcName is missing too.
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.txtNbfcName;
      TextView txtNbfcName = ViewBindings.findChildViewById(rootView, id);
      if (txtNbfcName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, lottieView, txtNbfcName);
    }
    // getResourceName gives the package:id/name form of the failed id, for example one ending in
    // id/txtNbfcName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
