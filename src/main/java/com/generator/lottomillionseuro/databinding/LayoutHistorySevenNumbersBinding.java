/*
 * Wraps the inflated layout_history_seven_numbers tree in an object whose final fields hold its
 * card, native ad template, clickable item, table and seven ticker views. Callers either inflate
 * the layout through one of the inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which looks up each required child in a fixed order and then either builds
 * the binding or throws.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.card.MaterialCardView;
import com.robinhood.ticker.TickerView;

public final class LayoutHistorySevenNumbersBinding implements ViewBinding {
  /**
   * This is the root of the tree, returned by getRoot. bind casts the passed view to
   * RelativeLayout, so it is a RelativeLayout whenever a binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TemplateView nativeTemplate;

  @NonNull
  public final RelativeLayout onClickItem;

  @NonNull
  public final TableLayout tableroot;

  /**
   * There are seven tickers, txtmegam41 through txtmegam47, each found by its matching id in bind.
   * All are non-null once the binding is constructed, because bind throws before construction if
   * any lookup fails.
   */
  @NonNull
  public final TickerView txtmegam41;

  @NonNull
  public final TickerView txtmegam42;

  @NonNull
  public final TickerView txtmegam43;

  @NonNull
  public final TickerView txtmegam44;

  @NonNull
  public final TickerView txtmegam45;

  @NonNull
  public final TickerView txtmegam46;

  @NonNull
  public final TickerView txtmegam47;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked.
   */
  private LayoutHistorySevenNumbersBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TemplateView nativeTemplate,
      @NonNull RelativeLayout onClickItem, @NonNull TableLayout tableroot,
      @NonNull TickerView txtmegam41, @NonNull TickerView txtmegam42, @NonNull TickerView txtmegam43,
      @NonNull TickerView txtmegam44, @NonNull TickerView txtmegam45,
      @NonNull TickerView txtmegam46, @NonNull TickerView txtmegam47) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.nativeTemplate = nativeTemplate;
    this.onClickItem = onClickItem;
    this.tableroot = tableroot;
    this.txtmegam41 = txtmegam41;
    this.txtmegam42 = txtmegam42;
    this.txtmegam43 = txtmegam43;
    this.txtmegam44 = txtmegam44;
    this.txtmegam45 = txtmegam45;
    this.txtmegam46 = txtmegam46;
    this.txtmegam47 = txtmegam47;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistorySevenNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistorySevenNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, and the view is added by addView only when asked. A
    // non-null parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.layout_history_seven_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistorySevenNumbersBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each search, so when the
    // labelled block is left early the error path reports exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.card_view;
      // findChildViewById searches the root's descendants for the id. A null result means the
      // layout lacks that view.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.native_template;
      TemplateView nativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (nativeTemplate == null) {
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

      id = R.id.txtmegam42;
      TickerView txtmegam42 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam42 == null) {
        break missingId;
      }

      id = R.id.txtmegam43;
      TickerView txtmegam43 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam43 == null) {
        break missingId;
      }

      id = R.id.txtmegam44;
      TickerView txtmegam44 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam44 == null) {
        break missingId;
      }

      id = R.id.txtmegam45;
      TickerView txtmegam45 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam45 == null) {
        break missingId;
      }

      id = R.id.txtmegam46;
      TickerView txtmegam46 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam46 == null) {
        break missingId;
      }

      id = R.id.txtmegam47;
      TickerView txtmegam47 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam47 == null) {
        break missingId;
      }

      // Control reaches this line only when all eleven lookups succeeded. The cast to
      // RelativeLayout throws ClassCastException if the root is some other type.
      return new LayoutHistorySevenNumbersBinding((RelativeLayout) rootView, cardView,
          nativeTemplate, onClickItem, tableroot, txtmegam41, txtmegam42, txtmegam43, txtmegam44,
          txtmegam45, txtmegam46, txtmegam47);
    }
    // For example, if the layout has no txtmegam44, the lookups from card_view to txtmegam43
    // succeed and id is still R.id.txtmegam44 at the break. getResourceName then turns that id
    // into the full resource name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
