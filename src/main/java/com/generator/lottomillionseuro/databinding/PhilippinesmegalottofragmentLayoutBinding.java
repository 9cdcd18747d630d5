/*
 * Binds the views of one inflated layout to typed, non-null fields so callers can reach them
 * without repeated ID lookups. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated view to bind. Both paths end in bind, which looks up every
 * required child by ID under the root and builds an instance only when all of them are found.
 * Otherwise bind throws, naming the first ID in its lookup order that was not found. Instances
 * hold references only and have no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.button.MaterialButton;
import com.robinhood.ticker.TickerView;

/**
 * Holds 39 view references: the root, counted once as mainContainer, plus 38 children found by ID,
 * together with a private copy of the root for getRoot. Instances come only from bind, through the
 * private constructor, so every public field is set and non-null once an object exists.
 */
public final class PhilippinesmegalottofragmentLayoutBinding implements ViewBinding {
  /**
   * Same object as mainContainer, because bind passes the root view for both constructor
   * arguments; kept private so getRoot is the way to read it through the ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btngenerate;

  @NonNull
  public final MaterialButton btnhistory;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView lottotitle;

  /**
   * Not looked up by ID; bind casts the root itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final MaterialButton ownnumbers;

  @NonNull
  public final MaterialButton premmiumversion;

  @NonNull
  public final TableLayout tableroot;

  /**
   * Each TickerView field below is filled by an ID lookup in bind with the same name; the declared
   * type is what the lookup result is assigned to, so a view of another type under that ID fails
   * with a ClassCastException in bind.
   */
  @NonNull
  public final TickerView txtmegam;

  @NonNull
  public final TickerView txtmegam1;

  @NonNull
  public final TickerView txtmegam10;

  @NonNull
  public final TickerView txtmegam2;

  @NonNull
  public final TickerView txtmegam3;

  @NonNull
  public final TickerView txtmegam31;

  @NonNull
  public final TickerView txtmegam4;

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
  public final TickerView txtmegam5;

  @NonNull
  public final TickerView txtmegam51;

  @NonNull
  public final TickerView txtmegam52;

  @NonNull
  public final TickerView txtmegam53;

  @NonNull
  public final TickerView txtmegam54;

  @NonNull
  public final TickerView txtmegam55;

  @NonNull
  public final TickerView txtmegam56;

  @NonNull
  public final TickerView txtmegam6;

  @NonNull
  public final TickerView txtmegam7;

  @NonNull
  public final TickerView txtmegam8;

  @NonNull
  public final TickerView txtmegam9;

  @NonNull
  public final TickerView txtmm;

  @NonNull
  public final TickerView txtmm2;

  @NonNull
  public final TickerView txtmm21;

  @NonNull
  public final TickerView txtmm3;

  @NonNull
  public final TickerView txtmm4;

  @NonNull
  public final TickerView txtmm5;

  /**
   * Last required lookup in bind; if this is the only view missing, every earlier lookup has
   * already run before the failure.
   */
  @NonNull
  public final TextView warranty;

  /**
   * Private so that bind is the single way in, which guarantees the non-null rule on every field;
   * the argument order must match the call in bind exactly, since many arguments share the
   * TickerView type and a swap would still compile.
   */
  private PhilippinesmegalottofragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btngenerate, @NonNull MaterialButton btnhistory,
      @NonNull LinearLayout buttons, @NonNull TextView lottotitle,
      @NonNull RelativeLayout mainContainer, @NonNull MaterialButton ownnumbers,
      @NonNull MaterialButton premmiumversion, @NonNull TableLayout tableroot,
      @NonNull TickerView txtmegam, @NonNull TickerView txtmegam1, @NonNull TickerView txtmegam10,
      @NonNull TickerView txtmegam2, @NonNull TickerView txtmegam3, @NonNull TickerView txtmegam31,
      @NonNull TickerView txtmegam4, @NonNull TickerView txtmegam41, @NonNull TickerView txtmegam42,
      @NonNull TickerView txtmegam43, @NonNull TickerView txtmegam44, @NonNull TickerView txtmegam45,
      @NonNull TickerView txtmegam46, @NonNull TickerView txtmegam5, @NonNull TickerView txtmegam51,
      @NonNull TickerView txtmegam52, @NonNull TickerView txtmegam53, @NonNull TickerView txtmegam54,
      @NonNull TickerView txtmegam55, @NonNull TickerView txtmegam56, @NonNull TickerView txtmegam6,
      @NonNull TickerView txtmegam7, @NonNull TickerView txtmegam8, @NonNull TickerView txtmegam9,
      @NonNull TickerView txtmm, @NonNull TickerView txtmm2, @NonNull TickerView txtmm21,
      @NonNull TickerView txtmm3, @NonNull TickerView txtmm4, @NonNull TickerView txtmm5,
      @NonNull TextView warranty) {
    this.rootView = rootView;
    this.btngenerate = btngenerate;
    this.btnhistory = btnhistory;
    this.buttons = buttons;
    this.lottotitle = lottotitle;
    this.mainContainer = mainContainer;
    this.ownnumbers = ownnumbers;
    this.premmiumversion = premmiumversion;
    this.tableroot = tableroot;
    this.txtmegam = txtmegam;
    this.txtmegam1 = txtmegam1;
    this.txtmegam10 = txtmegam10;
    this.txtmegam2 = txtmegam2;
    this.txtmegam3 = txtmegam3;
    this.txtmegam31 = txtmegam31;
    this.txtmegam4 = txtmegam4;
    this.txtmegam41 = txtmegam41;
    this.txtmegam42 = txtmegam42;
    this.txtmegam43 = txtmegam43;
    this.txtmegam44 = txtmegam44;
    this.txtmegam45 = txtmegam45;
    this.txtmegam46 = txtmegam46;
    this.txtmegam5 = txtmegam5;
    this.txtmegam51 = txtmegam51;
    this.txtmegam52 = txtmegam52;
    this.txtmegam53 = txtmegam53;
    this.txtmegam54 = txtmegam54;
    this.txtmegam55 = txtmegam55;
    this.txtmegam56 = txtmegam56;
    this.txtmegam6 = txtmegam6;
    this.txtmegam7 = txtmegam7;
    this.txtmegam8 = txtmegam8;
    this.txtmegam9 = txtmegam9;
    this.txtmm = txtmm;
    this.txtmm2 = txtmm2;
    this.txtmm21 = txtmm21;
    this.txtmm3 = txtmm3;
    this.txtmm4 = txtmm4;
    this.txtmm5 = txtmm5;
    this.warranty = warranty;
  }

  /**
   * Returns the root view the binding was built from, the same object as mainContainer, for
   * callers that add it to a window or fragment.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the layout's root gets no layout
   * params from a parent, so callers must set them or add the view through a method that supplies
   * them.
   */
  @NonNull
  public static PhilippinesmegalottofragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or the addView call throws
   * a NullPointerException after inflation.
   */
  @NonNull
  public static PhilippinesmegalottofragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach, because
    // LayoutInflater returns the parent rather than the new root when it attaches; bind needs the
    // layout's own root to find its children and cast it.
    View root = inflater.inflate(R.layout.philippinesmegalottofragment_layout, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the inflated layout while still
      // placing it in the parent, so both the returned binding and the view tree end up as
      // requested.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout, or the casts for mainContainer and the
   * constructor argument throw a ClassCastException. Lookups search the descendants of rootView,
   * so this works on a view inflated elsewhere as long as it carries every required ID.
   */
  @NonNull
  public static PhilippinesmegalottofragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below while the
    // variable id still holds the ID that failed. The order of the lookups therefore decides which
    // ID is reported when several are missing: the first one in this sequence wins.
    missingId: {
      id = R.id.btngenerate;
      MaterialButton btngenerate = ViewBindings.findChildViewById(rootView, id);
      if (btngenerate == null) {
        break missingId;
      }

      id = R.id.btnhistory;
      MaterialButton btnhistory = ViewBindings.findChildViewById(rootView, id);
      if (btnhistory == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.lottotitle;
      TextView lottotitle = ViewBindings.findChildViewById(rootView, id);
      if (lottotitle == null) {
        break missingId;
      }

      // The root needs no lookup because it is the container itself; this cast is the first place
      // a root of the wrong type fails.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.ownnumbers;
      MaterialButton ownnumbers = ViewBindings.findChildViewById(rootView, id);
      if (ownnumbers == null) {
        break missingId;
      }

      id = R.id.premmiumversion;
      MaterialButton premmiumversion = ViewBindings.findChildViewById(rootView, id);
      if (premmiumversion == null) {
        break missingId;
      }

      id = R.id.tableroot;
      TableLayout tableroot = ViewBindings.findChildViewById(rootView, id);
      if (tableroot == null) {
        break missingId;
      }

      // From here each TickerView lookup follows the same pattern: set id first, then look up,
      // then break on null, so the error message can always name the ID being searched at the
      // moment of failure.
      id = R.id.txtmegam;
      TickerView txtmegam = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam == null) {
        break missingId;
      }

      id = R.id.txtmegam1;
      TickerView txtmegam1 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam1 == null) {
        break missingId;
      }

      id = R.id.txtmegam10;
      TickerView txtmegam10 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam10 == null) {
        break missingId;
      }

      id = R.id.txtmegam2;
      TickerView txtmegam2 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam2 == null) {
        break missingId;
      }

      id = R.id.txtmegam3;
      TickerView txtmegam3 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam3 == null) {
        break missingId;
      }

      id = R.id.txtmegam31;
      TickerView txtmegam31 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam31 == null) {
        break missingId;
      }

      id = R.id.txtmegam4;
      TickerView txtmegam4 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam4 == null) {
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

      id = R.id.txtmegam5;
      TickerView txtmegam5 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam5 == null) {
        break missingId;
      }

      id = R.id.txtmegam51;
      TickerView txtmegam51 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam51 == null) {
        break missingId;
      }

      id = R.id.txtmegam52;
      TickerView txtmegam52 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam52 == null) {
        break missingId;
      }

      id = R.id.txtmegam53;
      TickerView txtmegam53 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam53 == null) {
        break missingId;
      }

      id = R.id.txtmegam54;
      TickerView txtmegam54 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam54 == null) {
        break missingId;
      }

      id = R.id.txtmegam55;
      TickerView txtmegam55 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam55 == null) {
        break missingId;
      }

      id = R.id.txtmegam56;
      TickerView txtmegam56 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam56 == null) {
        break missingId;
      }

      id = R.id.txtmegam6;
      TickerView txtmegam6 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam6 == null) {
        break missingId;
      }

      id = R.id.txtmegam7;
      TickerView txtmegam7 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam7 == null) {
        break missingId;
      }

      id = R.id.txtmegam8;
      TickerView txtmegam8 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam8 == null) {
        break missingId;
      }

      id = R.id.txtmegam9;
      TickerView txtmegam9 = ViewBindings.findChildViewById(rootView, id);
      if (txtmegam9 == null) {
        break missingId;
      }

      // Lookups continue with a second group of TickerView IDs; the same set-id, look-up and
      // null-check rule applies, and a missing one here is reported only if all earlier lookups
      // succeeded.
      id = R.id.txtmm;
      TickerView txtmm = ViewBindings.findChildViewById(rootView, id);
      if (txtmm == null) {
        break missingId;
      }

      id = R.id.txtmm2;
      TickerView txtmm2 = ViewBindings.findChildViewById(rootView, id);
      if (txtmm2 == null) {
        break missingId;
      }

      id = R.id.txtmm21;
      TickerView txtmm21 = ViewBindings.findChildViewById(rootView, id);
      if (txtmm21 == null) {
        break missingId;
      }

      id = R.id.txtmm3;
      TickerView txtmm3 = ViewBindings.findChildViewById(rootView, id);
      if (txtmm3 == null) {
        break missingId;
      }

      id = R.id.txtmm4;
      TickerView txtmm4 = ViewBindings.findChildViewById(rootView, id);
      if (txtmm4 == null) {
        break missingId;
      }

      id = R.id.txtmm5;
      TickerView txtmm5 = ViewBindings.findChildViewById(rootView, id);
      if (txtmm5 == null) {
        break missingId;
      }

      id = R.id.warranty;
      TextView warranty = ViewBindings.findChildViewById(rootView, id);
      if (warranty == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is passed twice, once as the
      // private root and once as mainContainer, which is why getRoot and mainContainer refer to
      // the same view.
      return new PhilippinesmegalottofragmentLayoutBinding((RelativeLayout) rootView, btngenerate,
          btnhistory, buttons, lottotitle, mainContainer, ownnumbers, premmiumversion, tableroot,
          txtmegam, txtmegam1, txtmegam10, txtmegam2, txtmegam3, txtmegam31, txtmegam4, txtmegam41,
          txtmegam42, txtmegam43, txtmegam44, txtmegam45, txtmegam46, txtmegam5, txtmegam51,
          txtmegam52, txtmegam53, txtmegam54, txtmegam55, txtmegam56, txtmegam6, txtmegam7,
          txtmegam8, txtmegam9, txtmm, txtmm2, txtmm21, txtmm3, txtmm4, txtmm5, warranty);
    }
    // Runs only after a break, with id naming the view that was missing. getResourceName turns the
    // integer into a readable package-qualified name, so a missing btnhistory yields a message
    // ending in id/btnhistory rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch other exception types will not stop
    // it; the binding is never partly built, since no instance exists until every lookup has
    // passed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
