/*
 * Binds the layout_occurences tree, holding the card, native ad template, occurrence text view,
 * clickable item, table and a single ticker. Both inflate methods funnel into bind. bind finds
 * each required child in a fixed order and either returns a binding holding all six plus the root,
 * or throws, naming the first absent id.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.card.MaterialCardView;
import com.robinhood.ticker.TickerView;

/**
 * This binding holds one TickerView, where the seven-number bindings hold seven, plus the TextView
 * named occurences.
 */
public final class LayoutOccurencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TemplateView nativeTemplate;

  @NonNull
  public final TextView occurences;

  @NonNull
  public final RelativeLayout onClickItem;

  @NonNull
  public final TableLayout tableroot;

  @NonNull
  public final TickerView txtmegam41;

  private LayoutOccurencesBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TemplateView nativeTemplate,
      @NonNull TextView occurences, @NonNull RelativeLayout onClickItem,
      @NonNull TableLayout tableroot, @NonNull TickerView txtmegam41) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.nativeTemplate = nativeTemplate;
    this.occurences = occurences;
    this.onClickItem = onClickItem;
    this.tableroot = tableroot;
    this.txtmegam41 = txtmegam41;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOccurencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOccurencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view. Attachment happens only
    // through addView, when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_occurences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOccurencesBinding bind(@NonNull View rootView) {
    // When the block is left early, this holds the last id assigned. Each lookup sets it first, so
    // the message matches the missing view.
    int id;
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.native_template;
      TemplateView nativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (nativeTemplate == null) {
        break missingId;
      }

      // The occurences TextView is checked third, between native_template and onClickItem. If
      // several views are absent, the error names whichever comes first in this order.
      id = R.id.occurences;
      TextView occurences = ViewBindings.findChildViewById(rootView, id);
      if (occurences == null) {
        break missingId;
      }

      id = R.id.onClickItem;
      RelativeLayout onClickItem = ViewBindings.findChildViewById(rootView, id);
      if (onClickItem == null) {
        break missingId;
      }

      id = R.id.tableroot;
      TableLayout tableroot = ViewBindings.findChildViewById(rootView, id);
      if (tableroot == null) {
        break missingId;
      }

      id = R.id.txtmegam41;
      TickerView txtmegam41 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam41 == null) {
        break missingId;
      }

      // All six children are non-null here. The root is cast to RelativeLayout, which fails with
      // ClassCastException for any other root type.
      return new LayoutOccurencesBinding((RelativeLayout) rootView, cardView, nativeTemplate,
          occurences, onClickItem, tableroot, txtmegam41);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers see the same exception type
    // whichever view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
