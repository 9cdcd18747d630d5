/*
 * Gives typed access to the views of occurences_dialog_layout, whose root is a FrameLayout. The
 * inflate overloads inflate that layout without attaching it and pass its root to bind. bind finds
 * each required child by id, in field order, and builds the binding through the private
 * constructor. If it cannot find an id, it throws a NullPointerException naming the first one
 * missing.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.button.MaterialButton;

public final class OccurencesDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton basicappbutton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout headertext;

  /**
   * Not looked up by id: bind stores the root itself here, so layoutCloseDialog and getRoot() are
   * one object.
   */
  @NonNull
  public final FrameLayout layoutCloseDialog;

  @NonNull
  public final CardView layoutMain;

  @NonNull
  public final LinearLayout recycler;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  private OccurencesDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton basicappbutton, @NonNull LinearLayout header,
      @NonNull LinearLayout headertext, @NonNull FrameLayout layoutCloseDialog,
      @NonNull CardView layoutMain, @NonNull LinearLayout recycler,
      @NonNull RecyclerView recyclerview, @NonNull TextView textDesc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.basicappbutton = basicappbutton;
    this.header = header;
    this.headertext = headertext;
    this.layoutCloseDialog = layoutCloseDialog;
    this.layoutMain = layoutMain;
    this.recycler = recycler;
    this.recyclerview = recyclerview;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OccurencesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OccurencesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's own root, not parent. A parent,
    // when given, only supplies layout params, and with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.occurences_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OccurencesDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.basicappbutton;
      MaterialButton basicappbutton = ViewBindings.findChildViewById(rootView, id);
      if (basicappbutton == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headertext;
      LinearLayout headertext = ViewBindings.findChildViewById(rootView, id);
      if (headertext == null) {
        break missingId;
      }

      // The cast of the root runs only after three lookups succeed. A root that is not a
      // FrameLayout throws ClassCastException here, not a missing-id error.
      FrameLayout layoutCloseDialog = (FrameLayout) rootView;

      // The field is named layoutMain, but the id looked up is layout_main, so a missing view is
      // reported under layout_main.
      id = R.id.layout_main;
      CardView layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.recycler;
      LinearLayout recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.textDesc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor. header, headertext and recycler share the
      // LinearLayout type, so swapping them would compile but bind views to the wrong fields.
      return new OccurencesDialogLayoutBinding((FrameLayout) rootView, basicappbutton, header,
          headertext, layoutCloseDialog, layoutMain, recycler, recyclerview, textDesc, textTitle);
    }
    // id still holds the id whose lookup failed, for example R.id.recyclerview when the list view
    // is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
