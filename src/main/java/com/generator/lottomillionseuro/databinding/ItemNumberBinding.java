/*
 * Wraps the item_number layout, a RelativeLayout root holding one TextView, numberTextView. Both
 * inflate methods end in bind, which looks that child up and throws a NullPointerException naming
 * its id if it is absent. A returned instance therefore always has both references set.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;

public final class ItemNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView numberTextView;

  private ItemNumberBinding(@NonNull RelativeLayout rootView, @NonNull TextView numberTextView) {
    this.rootView = rootView;
    this.numberTextView = numberTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block; the id constant is used directly in
    // both the lookup and the error message.
    TextView numberTextView = ViewBindings.findChildViewById(rootView, R.id.numberTextView);
    if (numberTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.numberTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout's top view is not a RelativeLayout.
    return new ItemNumberBinding((RelativeLayout) rootView, numberTextView);
  }
}
