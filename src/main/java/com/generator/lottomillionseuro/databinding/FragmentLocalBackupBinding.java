/*
 * Binds the fragment_local_backup layout, whose root is a LinearLayout, to typed fields for its
 * two buttons and its scroll view. bind looks up the three children in order and throws a
 * NullPointerException naming the first one missing; otherwise the private constructor stores
 * them.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentLocalBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonExport;

  @NonNull
  public final MaterialButton buttonImport;

  /**
   * Required like the buttons; it is the last lookup in bind.
   */
  @NonNull
  public final ScrollView scrollView2;

  private FragmentLocalBackupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonExport, @NonNull MaterialButton buttonImport,
      @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.buttonExport = buttonExport;
    this.buttonImport = buttonImport;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind always receives the layout root and not parent.
    View root = inflater.inflate(R.layout.fragment_local_backup, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalBackupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.button_export;
      MaterialButton buttonExport = ViewBindings.findChildViewById(rootView, id);
      if (buttonExport == null) {
        break missingId;
      }

      id = R.id.button_import;
      MaterialButton buttonImport = ViewBindings.findChildViewById(rootView, id);
      if (buttonImport == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // This cast is the only check that the root is a LinearLayout. A different root type throws
      // a ClassCastException only after all three lookups have succeeded.
      return new FragmentLocalBackupBinding((LinearLayout) rootView, buttonExport, buttonImport,
          scrollView2);
    }
    // Reached only through a break, with id set to the lookup that returned null. The message ends
    // with that view's full name, such as :id/button_import.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
