/*
 * Gives typed access to the six child views of the swapdroid_progress_bar layout, whose root is a
 * LinearLayout. inflate builds the view tree and hands it to bind. bind resolves each child by ID
 * in a fixed order and returns a binding only when all are found; otherwise it throws with the
 * name of the first missing one. The class stores references and changes none of the views.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.adprogressbarlib.AdCircleProgress;
import com.generator.lottomillionseuro.R;

public final class SwapdroidProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView iv360Icon;

  /**
   * pgbProgress and pgbProgressIcon share the AdCircleProgress type. bind tells them apart only by
   * their IDs, pgb_progress and pgb_progress_icon.
   */
  @NonNull
  public final AdCircleProgress pgbProgress;

  @NonNull
  public final AdCircleProgress pgbProgressIcon;

  @NonNull
  public final RelativeLayout rlFullProgress;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private and positional. pgbProgress and pgbProgressIcon are adjacent same-typed parameters, so
   * swapping them compiles but exchanges the two fields.
   */
  private SwapdroidProgressBarBinding(@NonNull LinearLayout rootView, @NonNull View background,
      @NonNull ImageView iv360Icon, @NonNull AdCircleProgress pgbProgress,
      @NonNull AdCircleProgress pgbProgressIcon, @NonNull RelativeLayout rlFullProgress,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.background = background;
    this.iv360Icon = iv360Icon;
    this.pgbProgress = pgbProgress;
    this.pgbProgressIcon = pgbProgressIcon;
    this.rlFullProgress = rlFullProgress;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwapdroidProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwapdroidProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is this layout's own root, not parent. Attaching happens
    // separately below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.swapdroid_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwapdroidProgressBarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing ends the block and is reported.
    int id;
    missingId: {
      // id is reassigned before every lookup, so the code after the block reports exactly the ID
      // that returned null.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The resource ID iv_360Icon maps to the field iv360Icon. Renaming the ID in the layout
      // changes the R.id constant this line refers to.
      id = R.id.iv_360Icon;
      ImageView iv360Icon = ViewBindings.findChildViewById(rootView, id);
      if (iv360Icon == null) {
        break missingId;
      }

      id = R.id.pgb_progress;
      AdCircleProgress pgbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgbProgress == null) {
        break missingId;
      }

      id = R.id.pgb_progress_icon;
      AdCircleProgress pgbProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (pgbProgressIcon == null) {
        break missingId;
      }

      id = R.id.rl_full_progress;
      RelativeLayout rlFullProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlFullProgress == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new SwapdroidProgressBarBinding((LinearLayout) rootView, background, iv360Icon,
          pgbProgress, pgbProgressIcon, rlFullProgress, tvMessage);
    }
    // Turns the failing ID into its resource name, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
