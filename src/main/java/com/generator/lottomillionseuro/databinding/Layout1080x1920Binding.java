/*
 * Wraps the views of the layout_1080x1920 layout in one object whose fields give typed access to
 * each view. Callers either inflate the layout through one of the two inflate methods or pass an
 * existing view tree to bind. Both paths end in bind, which looks up each required child by id and
 * passes them all to the private constructor. If any child is missing, no binding is returned and
 * the exception names the missing id. The fields are final, so a binding always refers to the view
 * tree it was built from.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.robinhood.ticker.TickerView;

/**
 * Holds references to views that already exist and never creates or changes them. A new binding is
 * needed for each new inflation of the layout.
 */
public final class Layout1080x1920Binding implements ViewBinding {
  /**
   * Returned by getRoot. In bind it is the same object as mainContainer, so the two fields point
   * to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final Button btngenerate;

  @NonNull
  public final Spinner lottospinner;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView textView;

  /**
   * The TickerView fields follow one pattern: each is filled from the child with the matching id,
   * and bind checks it for null before the constructor runs.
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
   * Only bind calls this constructor, after every argument has been found non-null. The
   * constructor only assigns fields, so it does no checking of its own. The argument order must
   * match the field list and the call in bind, because adjacent TickerView parameters share one
   * type and a swap would still compile.
   */
  private Layout1080x1920Binding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull Button btngenerate,
      @NonNull Spinner lottospinner, @NonNull RelativeLayout mainContainer,
      @NonNull TextView textView, @NonNull TickerView txtmegam, @NonNull TickerView txtmegam1,
      @NonNull TickerView txtmegam10, @NonNull TickerView txtmegam2,
      @NonNull TickerView txtmegam3, @NonNull TickerView txtmegam31,
      @NonNull TickerView txtmegam4, @NonNull TickerView txtmegam41,
      @NonNull TickerView txtmegam42, @NonNull TickerView txtmegam43,
      @NonNull TickerView txtmegam44, @NonNull TickerView txtmegam45,
      @NonNull TickerView txtmegam46, @NonNull TickerView txtmegam5,
      @NonNull TickerView txtmegam51, @NonNull TickerView txtmegam52,
      @NonNull TickerView txtmegam53, @NonNull TickerView txtmegam54,
      @NonNull TickerView txtmegam55, @NonNull TickerView txtmegam56,
      @NonNull TickerView txtmegam6, @NonNull TickerView txtmegam7,
      @NonNull TickerView txtmegam8, @NonNull TickerView txtmegam9, @NonNull TickerView txtmm,
      @NonNull TickerView txtmm2, @NonNull TickerView txtmm21, @NonNull TickerView txtmm3,
      @NonNull TickerView txtmm4, @NonNull TickerView txtmm5) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.btngenerate = btngenerate;
    this.lottospinner = lottospinner;
    this.mainContainer = mainContainer;
    this.textView = textView;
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
  }

  /**
   * Gives the top view of the layout, as the ViewBinding interface requires. Host code usually
   * passes it to setContentView or returns it from a fragment's view-creation method.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so root-level layout parameters in the XML get no parent to resolve
   * against. The root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static Layout1080x1920Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly. If it is null, the call fails with a NullPointerException before bind is reached.
   */
  @NonNull
  public static Layout1080x1920Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false while still passing the parent lets the inflater build layout
    // parameters suited to the parent without attaching the view. The attachment is then done
    // explicitly below, so inflate always returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_1080x1920, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is checked and wrapped the same way as a tree passed straight to
    // bind.
    return bind(root);
  }

  /**
   * Can also wrap a view tree inflated elsewhere, as long as it came from this layout. The root
   * must be a RelativeLayout, or the casts below throw a ClassCastException.
   */
  @NonNull
  public static Layout1080x1920Binding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id whose view was not
    // found. The error message after the block relies on this.
    int id;
    // Each lookup that returns null breaks out of this labeled block. Later lookups are then
    // skipped, so only the first missing view is reported. Example: if the button is absent, id is
    // left at R.id.btngenerate and none of the TickerViews are looked up.
    missingId: {
      id = R.id.bottomNavigationView;
      // The lookup searches below rootView for a view with this id and gives null when there is
      // none. The null check right after it is what turns a layout mismatch into the error at the
      // end.
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.btngenerate;
      Button btngenerate = ViewBindings.findChildViewById(rootView, id);
      if (btngenerate == null) {
        break missingId;
      }

      id = R.id.lottospinner;
      Spinner lottospinner = ViewBindings.findChildViewById(rootView, id);
      if (lottospinner == null) {
        break missingId;
      }

      // The main container is the root view itself.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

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

      // Reached only when every lookup returned a view. The root is cast again here, as it was for
      // mainContainer, so both constructor arguments are the same object.
      return new Layout1080x1920Binding((RelativeLayout) rootView, bottomNavigationView,
          btngenerate, lottospinner, mainContainer, textView, txtmegam, txtmegam1, txtmegam10,
          txtmegam2, txtmegam3, txtmegam31, txtmegam4, txtmegam41, txtmegam42, txtmegam43,
          txtmegam44, txtmegam45, txtmegam46, txtmegam5, txtmegam51, txtmegam52, txtmegam53,
          txtmegam54, txtmegam55, txtmegam56, txtmegam6, txtmegam7, txtmegam8, txtmegam9, txtmm,
          txtmm2, txtmm21, txtmm3, txtmm4, txtmm5);
    }
    // getResourceName gives the full name of the resource in the form package:type/entry. Example:
    // for the button the message ends in id/btngenerate, which points to the view that was not
    // found in the XML.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a checked exception, is what callers of bind and inflate
    // receive. Nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
