/*
 * Gives typed access to the add_item_input layout: a RelativeLayout root holding a TextView, an
 * AutoCompleteTextView and a TextInputLayout. inflate builds the tree, and bind finds the three
 * children by id, throwing for the first one that is missing.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.textfield.TextInputLayout;

public final class AddItemInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AutoCompleteTextView input;

  @NonNull
  public final TextInputLayout textinput;

  private AddItemInputBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull AutoCompleteTextView input, @NonNull TextInputLayout textinput) {
    this.rootView = rootView;
    this.description = description;
    this.input = input;
    this.textinput = textinput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree that is not attached to any parent, so the caller adds getRoot() where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the parent, if given, only shapes layout params. An
    // attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.add_item_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddItemInputBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run description, input, textinput, in that order. The id set just before a failed
    // lookup is the one reported after the block.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.input;
      AutoCompleteTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.textinput;
      TextInputLayout textinput = ViewBindings.findChildViewById(rootView, id);
      if (textinput == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires a RelativeLayout root.
      return new AddItemInputBinding((RelativeLayout) rootView, description, input, textinput);
    }
    // For example, a missing input yields a message ending in the resource name for R.id.input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
