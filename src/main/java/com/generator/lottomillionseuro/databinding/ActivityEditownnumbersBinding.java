/*
 * Holds direct references to the views of R.layout.activity_editownnumbers, so callers avoid
 * repeated findViewById calls. Both inflate overloads inflate the layout and pass the new view to
 * bind. bind looks up each required child by id and throws NullPointerException naming the first
 * one it cannot find; otherwise it builds the instance through the private constructor. The root
 * must be a RelativeLayout and is stored twice, as the value getRoot returns and as
 * activityWebsite. Every field is final and set once, so the references match the view tree
 * present when bind ran.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.robinhood.ticker.TickerView;

/**
 * Instances come only from bind, since the constructor is private, so every public field has
 * passed a null check before a caller sees it.
 */
public final class ActivityEditownnumbersBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is the value getRoot returns and the same object as
   * activityWebsite.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for a
   * child view.
   */
  @NonNull
  public final RelativeLayout activityWebsite;

  @NonNull
  public final MaterialButton addnumbers;

  @NonNull
  public final LinearLayout ageWeightLayout;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView editdate;

  /**
   * The eight TickerView fields are each found by their own id. bind checks them in the order
   * eight, five, four, one, seven, six, three, two, so when several are missing the error names
   * the earliest one in that order.
   */
  @NonNull
  public final TickerView numbereight;

  @NonNull
  public final TickerView numberfive;

  @NonNull
  public final TickerView numberfour;

  @NonNull
  public final TickerView numberone;

  @NonNull
  public final TickerView numberseven;

  @NonNull
  public final TickerView numbersix;

  @NonNull
  public final TickerView numberthree;

  @NonNull
  public final TickerView numbertwo;

  @NonNull
  public final RelativeLayout onClickItem;

  @NonNull
  public final MaterialButton savebutton;

  @NonNull
  public final TableLayout tableroot;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores references and performs no lookups or null checks of its own; bind has already
   * verified every argument.
   */
  private ActivityEditownnumbersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityWebsite, @NonNull MaterialButton addnumbers,
      @NonNull LinearLayout ageWeightLayout, @NonNull AppBarLayout appbarlayout,
      @NonNull LinearLayout buttons, @NonNull LinearLayout buttonsLayout,
      @NonNull CardView cardView, @NonNull TextView editdate, @NonNull TickerView numbereight,
      @NonNull TickerView numberfive, @NonNull TickerView numberfour, @NonNull TickerView numberone,
      @NonNull TickerView numberseven, @NonNull TickerView numbersix,
      @NonNull TickerView numberthree, @NonNull TickerView numbertwo,
      @NonNull RelativeLayout onClickItem, @NonNull MaterialButton savebutton,
      @NonNull TableLayout tableroot, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityWebsite = activityWebsite;
    this.addnumbers = addnumbers;
    this.ageWeightLayout = ageWeightLayout;
    this.appbarlayout = appbarlayout;
    this.buttons = buttons;
    this.buttonsLayout = buttonsLayout;
    this.cardView = cardView;
    this.editdate = editdate;
    this.numbereight = numbereight;
    this.numberfive = numberfive;
    this.numberfour = numberfour;
    this.numberone = numberone;
    this.numberseven = numberseven;
    this.numbersix = numbersix;
    this.numberthree = numberthree;
    this.numbertwo = numbertwo;
    this.onClickItem = onClickItem;
    this.savebutton = savebutton;
    this.tableroot = tableroot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityEditownnumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditownnumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent, which is the view bind needs; the parent, when given, still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_editownnumbers, parent, false);
    if (attachToParent) {
      // The view is added by hand here, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditownnumbersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the id that failed.
    missingId: {
      // The root itself is cast instead of searched for, so a root of another type throws
      // ClassCastException before any lookup runs.
      RelativeLayout activityWebsite = (RelativeLayout) rootView;

      id = R.id.addnumbers;
      // The search covers views below rootView. The result is cast to the declared type by
      // inference, so a view of the wrong class carrying this id fails at this assignment.
      MaterialButton addnumbers = ViewBindings.findChildViewById(rootView, id);
      if (addnumbers == null) {
        break missingId;
      }

      id = R.id.age_weight_layout;
      LinearLayout ageWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageWeightLayout == null) {
        break missingId;
      }

      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.editdate;
      TextView editdate = ViewBindings.findChildViewById(rootView, id);
      if (editdate == null) {
        break missingId;
      }

      id = R.id.numbereight;
      TickerView numbereight = ViewBindings.findChildViewById(rootView, id);
      if (numbereight == null) {
        break missingId;
      }

      id = R.id.numberfive;
      TickerView numberfive = ViewBindings.findChildViewById(rootView, id);
      if (numberfive == null) {
        break missingId;
      }

      id = R.id.numberfour;
      TickerView numberfour = ViewBindings.findChildViewById(rootView, id);
      if (numberfour == null) {
        break missingId;
      }

      id = R.id.numberone;
      TickerView numberone = ViewBindings.findChildViewById(rootView, id);
      if (numberone == null) {
        break missingId;
      }

      id = R.id.numberseven;
      TickerView numberseven = ViewBindings.findChildViewById(rootView, id);
      if (numberseven == null) {
        break missingId;
      }

      id = R.id.numbersix;
      TickerView numbersix = ViewBindings.findChildViewById(rootView, id);
      if (numbersix == null) {
        break missingId;
      }

      id = R.id.numberthree;
      TickerView numberthree = ViewBindings.findChildViewById(rootView, id);
      if (numberthree == null) {
        break missingId;
      }

      id = R.id.numbertwo;
      TickerView numbertwo = ViewBindings.findChildViewById(rootView, id);
      if (numbertwo == null) {
        break missingId;
      }

      id = R.id.onClickItem;
      RelativeLayout onClickItem = ViewBindings.findChildViewById(rootView, id);
      if (onClickItem == null) {
        break missingId;
      }

      id = R.id.savebutton;
      MaterialButton savebutton = ViewBindings.findChildViewById(rootView, id);
      if (savebutton == null) {
        break missingId;
      }

      id = R.id.tableroot;
      TableLayout tableroot = ViewBindings.findChildViewById(rootView, id);
      if (tableroot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups above returned a view.
      return new ActivityEditownnumbersBinding((RelativeLayout) rootView, activityWebsite,
          addnumbers, ageWeightLayout, appbarlayout, buttons, buttonsLayout, cardView, editdate,
          numbereight, numberfive, numberfour, numberone, numberseven, numbersix, numberthree,
          numbertwo, onClickItem, savebutton, tableroot, toolbar);
    }
    // Turns the numeric id into its full resource name in package:type/entry form; for example, a
    // missing savebutton is reported with an entry of savebutton and a type of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
