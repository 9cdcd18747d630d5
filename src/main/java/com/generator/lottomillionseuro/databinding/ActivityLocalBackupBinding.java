/*
 * Holds typed references to the six required child views of R.layout.activity_local_backup,
 * including a FragmentContainerView and a LottieAnimationView, plus the RelativeLayout root.
 * Creation follows one path: inflate inflates the layout without attaching it, adds it to the
 * parent when asked, and calls bind. bind checks each id in turn and either throws
 * NullPointerException naming the first missing view or calls the private constructor.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.generator.lottomillionseuro.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityLocalBackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final FragmentContainerView backupSettingsFragment;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * A child LinearLayout with id R.id.root, distinct from rootView; getRoot returns the outer
   * RelativeLayout, not this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores references; the non-null guarantees come from the checks in bind.
   */
  private ActivityLocalBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appbarlayout,
      @NonNull FragmentContainerView backupSettingsFragment,
      @NonNull LottieAnimationView lottie, @NonNull LinearLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbarlayout = appbarlayout;
    this.backupSettingsFragment = backupSettingsFragment;
    this.lottie = lottie;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent with no attachment, so the root gets no container layout
   * parameters.
   */
  @NonNull
  public static ActivityLocalBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment keeps the returned view as the layout root for bind; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_local_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalBackupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.backup_settings_fragment;
      // Finds only the container view; this lookup neither creates nor returns the fragment it
      // hosts.
      FragmentContainerView backupSettingsFragment = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingsFragment == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // The search runs below rootView, so this local root is the child with id R.id.root, not the
      // view passed in.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of rootView happens only after all six lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new ActivityLocalBackupBinding((RelativeLayout) rootView, adViewContainer, appbarlayout,
          backupSettingsFragment, lottie, root, toolbar);
    }
    // Resolves the failing id to its full resource name, so the message names the first missing
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
