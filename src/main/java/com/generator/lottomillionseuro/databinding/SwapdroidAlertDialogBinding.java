/*
 * Gives typed access to the eight child views of the swapdroid_alert_dialog layout, whose root is
 * a RelativeLayout. inflate builds the tree from the layout resource and passes it to bind. bind
 * finds each child by ID and either returns a binding with every field set or throws, naming the
 * first absent ID. The instance only stores references; it sets no text, icons or listeners.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.button.MaterialButton;

public final class SwapdroidAlertDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so a view of any class with this ID passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton negativeBtn;

  @NonNull
  public final MaterialButton positiveBtn;

  /**
   * A nested RelativeLayout found by ID, separate from the root held in rootView.
   */
  @NonNull
  public final RelativeLayout relativelayout1;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it. negativeBtn/positiveBtn and message/title are same-typed pairs,
   * so their positions must match the call in bind, or the fields are silently swapped.
   */
  private SwapdroidAlertDialogBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull ImageView cancelIcon, @NonNull ImageView icon, @NonNull TextView message,
      @NonNull MaterialButton negativeBtn, @NonNull MaterialButton positiveBtn,
      @NonNull RelativeLayout relativelayout1, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.cancelIcon = cancelIcon;
    this.icon = icon;
    this.message = message;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.relativelayout1 = relativelayout1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwapdroidAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwapdroidAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root stays the inflated layout rather than parent. parent
    // only supplies layout params, and attaching is left to the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.swapdroid_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwapdroidAlertDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing ends the block and is reported.
    int id;
    missingId: {
      // id changes before each lookup, so after a break it holds the ID that came back null.
      // Checks run in this order, so the earliest absent view in it is the one reported.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancel_icon;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      MaterialButton negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      MaterialButton positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.relativelayout1;
      // A hit on this ID that is not a RelativeLayout throws ClassCastException at this
      // assignment, not the missing-view error.
      RelativeLayout relativelayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayout1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new SwapdroidAlertDialogBinding((RelativeLayout) rootView, background, cancelIcon,
          icon, message, negativeBtn, positiveBtn, relativelayout1, title);
    }
    // Converts the failing ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
