/*
 * Binds the views of the favoritesactivity_main layout, whose root is a CoordinatorLayout, to
 * typed final fields. The inflate overloads create the tree and pass its root to bind. bind looks
 * up nine children by ID and stops at the first absent one with a NullPointerException naming it.
 * coordinator is the root itself, cast rather than looked up, and the private constructor only
 * stores what bind found.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FavoritesactivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up with R.id.ad_view_container, so the field name and the layout ID differ in form.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView container;

  /**
   * Set by casting the root in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Spinner lottospinner;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout titlelayout;

  @NonNull
  public final TextView titletext;

  /**
   * This is the androidx.appcompat Toolbar, so the layout must declare that class under
   * R.id.toolbar, or the lookup's cast throws a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private FavoritesactivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appbar,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FragmentContainerView container,
      @NonNull CoordinatorLayout coordinator, @NonNull Spinner lottospinner,
      @NonNull RelativeLayout main, @NonNull RelativeLayout titlelayout,
      @NonNull TextView titletext, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbar = appbar;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.coordinator = coordinator;
    this.lottospinner = lottospinner;
    this.main = main;
    this.titlelayout = titlelayout;
    this.titletext = titletext;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesactivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesactivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root reaches bind. A non-null parent still supplies
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.favoritesactivity_main, parent, false);
    // Needs a non-null parent; with attachToParent true and a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesactivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // id tracks the current lookup, so after a break it identifies the missing view for the
      // message below.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup happens here and id keeps its last value. A root that is not a CoordinatorLayout
      // throws a ClassCastException after the first four lookups pass.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.lottospinner;
      Spinner lottospinner = ViewBindings.findChildViewById(rootView, id);
      if (lottospinner == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.titlelayout;
      RelativeLayout titlelayout = ViewBindings.findChildViewById(rootView, id);
      if (titlelayout == null) {
        break missingId;
      }

      id = R.id.titletext;
      TextView titletext = ViewBindings.findChildViewById(rootView, id);
      if (titletext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The arguments must follow the constructor's
      // parameter order.
      return new FavoritesactivityMainBinding((CoordinatorLayout) rootView, adViewContainer, appbar,
          bottomNavigation, container, coordinator, lottospinner, main, titlelayout, titletext,
          toolbar);
    }
    // Reached only through a break. The message carries the resource's full package:type/entry
    // name, for example ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
