/*
 * Connects the activity_profile layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up each required view by id in a fixed order, wraps the eight included
 * menu rows in ItemMenuBinding objects, and passes everything to the private constructor. A
 * binding is produced only when every view was found; otherwise bind stops at the first missing id
 * and throws. The fields are final, so a binding keeps referring to the same view objects for its
 * whole life.
 */
package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torlano.R;
import com.torlano.databinding.ItemMenuBinding;

/**
 * View binding of R.layout.activity_profile (ActivityProfile),
 * in the form the view binding generator gives.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Root of the layout the other views were found under; getRoot hands it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of an included row, not a plain view. bind wraps the found row view with
   * ItemMenuBinding.bind, so the row's own child views are reached through this object.
   */
  @NonNull
  public final ItemMenuBinding about;

  @NonNull
  public final ItemMenuBinding bankAccounts;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ItemMenuBinding communicationPref;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final ItemMenuBinding grievancePolicy;

  @NonNull
  public final ItemMenuBinding help;

  @NonNull
  public final ItemMenuBinding legal;

  @NonNull
  public final ItemMenuBinding lendingPartners;

  @NonNull
  public final ItemMenuBinding loanHistory;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userInitials;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  /**
   * Private, so instances come only from bind (directly or through inflate), which has already
   * checked that every argument was found.
   */
  private ActivityProfileBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ItemMenuBinding about,
      @NonNull ItemMenuBinding bankAccounts,
      @NonNull TextView appVersion,
      @NonNull ImageView btnBack,
      @NonNull ItemMenuBinding communicationPref,
      @NonNull TextView deleteAccount,
      @NonNull ItemMenuBinding grievancePolicy,
      @NonNull ItemMenuBinding help,
      @NonNull ItemMenuBinding legal,
      @NonNull ItemMenuBinding lendingPartners,
      @NonNull ItemMenuBinding loanHistory,
      @NonNull TextView userEmail,
      @NonNull TextView userInitials,
      @NonNull TextView userName,
      @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.about = about;
    this.bankAccounts = bankAccounts;
    this.appVersion = appVersion;
    this.btnBack = btnBack;
    this.communicationPref = communicationPref;
    this.deleteAccount = deleteAccount;
    this.grievancePolicy = grievancePolicy;
    this.help = help;
    this.legal = legal;
    this.lendingPartners = lendingPartners;
    this.loanHistory = loanHistory;
    this.userEmail = userEmail;
    this.userInitials = userInitials;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * parent; the caller decides where it goes.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. With true, LayoutInflater would
    // return the parent rather than the layout root, and bind needs the layout root. Passing
    // parent still lets the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing, the root is already added to parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, not only one made by inflate; the view
   * itself must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is a block that breaks out on the first view that is missing,
    // so that the exception names its id.
    int id;
    // id is assigned before every lookup, so at a break it still holds the id that failed, and the
    // code after the block reads it.
    missingId: {
      id = R.id.about;
      View about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }
      // The row is wrapped right after it is found, so any check in ItemMenuBinding.bind runs
      // before the later ids are looked up.
      ItemMenuBinding binding_about = ItemMenuBinding.bind(about);

      id = R.id.bankAccounts;
      View bankAccounts = ViewBindings.findChildViewById(rootView, id);
      if (bankAccounts == null) {
        break missingId;
      }
      ItemMenuBinding binding_bankAccounts = ItemMenuBinding.bind(bankAccounts);

      id = R.id.appVersion;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view with this id but of an unrelated class therefore fails with ClassCastException, not
      // with the missing-view message.
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.communicationPref;
      View communicationPref = ViewBindings.findChildViewById(rootView, id);
      if (communicationPref == null) {
        break missingId;
      }
      ItemMenuBinding binding_communicationPref = ItemMenuBinding.bind(communicationPref);

      id = R.id.deleteAccount;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.grievancePolicy;
      View grievancePolicy = ViewBindings.findChildViewById(rootView, id);
      if (grievancePolicy == null) {
        break missingId;
      }
      ItemMenuBinding binding_grievancePolicy = ItemMenuBinding.bind(grievancePolicy);

      id = R.id.help;
      View help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }
      ItemMenuBinding binding_help = ItemMenuBinding.bind(help);

      id = R.id.legal;
      View legal = ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }
      ItemMenuBinding binding_legal = ItemMenuBinding.bind(legal);

      id = R.id.lendingPartners;
      View lendingPartners = ViewBindings.findChildViewById(rootView, id);
      if (lendingPartners == null) {
        break missingId;
      }
      ItemMenuBinding binding_lendingPartners = ItemMenuBinding.bind(lendingPartners);

      id = R.id.loanHistory;
      View loanHistory = ViewBindings.findChildViewById(rootView, id);
      if (loanHistory == null) {
        break missingId;
      }
      ItemMenuBinding binding_loanHistory = ItemMenuBinding.bind(loanHistory);

      id = R.id.userEmail;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userInitials;
      TextView userInitials = ViewBindings.findChildViewById(rootView, id);
      if (userInitials == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPhone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      // This cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException, even after every lookup has succeeded.
      return new ActivityProfileBinding(
          (ConstraintLayout) rootView,
          binding_about,
          binding_bankAccounts,
          appVersion,
          btnBack,
          binding_communicationPref,
          deleteAccount,
          binding_grievancePolicy,
          binding_help,
          binding_legal,
          binding_lendingPartners,
          binding_loanHistory,
          userEmail,
          userInitials,
          userName,
          userPhone);
    }
    // Example: if the layout lacks appVersion, about and bankAccounts are found and wrapped first.
    // The break then happens with id equal to R.id.appVersion, and getResourceName gives a name of
    // the form package:id/appVersion.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
