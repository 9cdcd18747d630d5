/*
 * Binds the activity_ownnumbers layout, whose root is a CoordinatorLayout, and exposes its
 * toolbar, app bar, list, buttons and containers as final fields. inflate loads the layout and
 * passes its root to bind. bind finds each child by id and stops at the first missing one with a
 * NullPointerException naming it. Otherwise it builds the binding through the private constructor.
 * The root field and getRoot both return the inflated root view.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityOwnnumbersBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to CoordinatorLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout buttonnstats;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final MaterialButton printbutton;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Not looked up by id: bind assigns the cast rootView, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final MaterialButton statsbutton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind after every lookup has succeeded; root and rootView receive the same
   * view.
   */
  private ActivityOwnnumbersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout buttonnstats, @NonNull FloatingActionButton fab,
      @NonNull MaterialButton printbutton, @NonNull RecyclerView recyclerview,
      @NonNull CoordinatorLayout root, @NonNull MaterialButton statsbutton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appbar = appbar;
    this.buttonnstats = buttonnstats;
    this.fab = fab;
    this.printbutton = printbutton;
    this.recyclerview = recyclerview;
    this.root = root;
    this.statsbutton = statsbutton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOwnnumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwnnumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which bind needs. An
    // attach at this point would return the parent instead.
    View root = inflater.inflate(R.layout.activity_ownnumbers, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOwnnumbersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // id is updated before every search, so after a break it identifies the first missing view in
    // this order.
    missingId: {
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

      id = R.id.buttonnstats;
      LinearLayout buttonnstats = ViewBindings.findChildViewById(rootView, id);
      if (buttonnstats == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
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

      // No lookup and no break here. A root that is not a CoordinatorLayout throws
      // ClassCastException rather than the missing-view exception.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.statsbutton;
      MaterialButton statsbutton = ViewBindings.findChildViewById(rootView, id);
      if (statsbutton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The same rootView fills both the root and the rootView arguments.
      return new ActivityOwnnumbersBinding((CoordinatorLayout) rootView, adViewContainer, appbar,
          buttonnstats, fab, printbutton, recyclerview, root, statsbutton, toolbar);
    }
    // Reached only via a break; the numeric id becomes its full resource name for the message,
    // e.g. com.generator.lottomillionseuro:id/toolbar if only the toolbar was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
