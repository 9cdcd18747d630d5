/*
 * Holds typed references to the eleven views looked up by id in the history_activity layout, under
 * a CoordinatorLayout root, including a Toolbar, a RecyclerView, a BottomNavigationView and two
 * MaterialButtons. inflate inflates the layout and passes it to bind, and bind can also be called
 * on a tree that was inflated elsewhere. bind checks the ids in a fixed order and throws for the
 * first one that is missing; otherwise it builds the binding through the private constructor.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

public final class HistoryActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout buttonnstats;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialButton printbutton;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout relativeroot;

  @NonNull
  public final MaterialButton statsbutton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the references as given, relying on bind to have found every one of them.
   */
  private HistoryActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appbarlayout,
      @NonNull BottomNavigationView bottomNavigation, @NonNull LinearLayout buttonnstats,
      @NonNull MaterialDivider divider, @NonNull MaterialButton printbutton,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout relativeroot,
      @NonNull MaterialButton statsbutton, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbarlayout = appbarlayout;
    this.bottomNavigation = bottomNavigation;
    this.buttonnstats = buttonnstats;
    this.divider = divider;
    this.printbutton = printbutton;
    this.recyclerview = recyclerview;
    this.relativeroot = relativeroot;
    this.statsbutton = statsbutton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only supplies layout params and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.history_activity, parent, false);
    // Passing true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      // Searches the views below rootView; a view found under this id that is not a FrameLayout
      // fails with ClassCastException on assignment.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.buttonnstats;
      LinearLayout buttonnstats = ViewBindings.findChildViewById(rootView, id);
      if (buttonnstats == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.printbutton;
      MaterialButton printbutton = ViewBindings.findChildViewById(rootView, id);
      if (printbutton == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.relativeroot;
      RelativeLayout relativeroot = ViewBindings.findChildViewById(rootView, id);
      if (relativeroot == null) {
        break missingId;
      }

      id = R.id.statsbutton;
      MaterialButton statsbutton = ViewBindings.findChildViewById(rootView, id);
      if (statsbutton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new HistoryActivityBinding((CoordinatorLayout) rootView, adViewContainer, appbarlayout,
          bottomNavigation, buttonnstats, divider, printbutton, recyclerview, relativeroot,
          statsbutton, title, toolbar);
    }
    // id holds the id of the missing view, because the break happens right after that id is
    // assigned and looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
