/*
 * Gives typed access to the views of the activity_webview layout, whose root is a RelativeLayout.
 * An inflate method builds the tree and calls bind. bind looks up four children by id in order and
 * throws on the first one that is missing. The fifth reference, webviewsnakbar, is the root
 * itself, so it and getRoot() return the same object.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview01;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout webviewsnakbar;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull ProgressBar progressBar1,
      @NonNull Toolbar toolbar, @NonNull WebView webview01,
      @NonNull RelativeLayout webviewsnakbar) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.progressBar1 = progressBar1;
    this.toolbar = toolbar;
    this.webview01 = webview01;
    this.webviewsnakbar = webviewsnakbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only provides layout params. The view is attached below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Because id is reassigned before each lookup, a break leaves it on the first view not found,
    // and the message below names that view.
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview01;
      WebView webview01 = ViewBindings.findChildViewById(rootView, id);
      if (webview01 == null) {
        break missingId;
      }

      // There is no lookup and no null check, so this step can never be missing. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout webviewsnakbar = (RelativeLayout) rootView;

      return new ActivityWebviewBinding((RelativeLayout) rootView, appbarlayout, progressBar1,
          toolbar, webview01, webviewsnakbar);
    }
    // getResourceName gives the package:type/name form of the id. For example, the message ends in
    // id/webview01 when the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
