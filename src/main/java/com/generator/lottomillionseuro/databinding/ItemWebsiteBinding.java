/*
 * Binds the item_website layout: a RelativeLayout root with a MaterialCardView, a LinearLayout,
 * two ImageViews and three MerriweatherTextViews, each exposed as a final field. The inflate
 * methods create the view tree and pass it to bind, which resolves the children in a fixed order
 * and builds the instance only when all are present. A missing child ends bind with a
 * NullPointerException naming the first absent id. onClickItem is never searched for: it is the
 * root view itself, so the root and onClickItem fields share one object.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.generator.lottomillionseuro.fonts.MerriweatherTextView;
import com.google.android.material.card.MaterialCardView;

public final class ItemWebsiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout descriptionlayout;

  @NonNull
  public final ImageView editwebsite;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final RelativeLayout onClickItem;

  @NonNull
  public final MerriweatherTextView titleweb;

  @NonNull
  public final MerriweatherTextView webdate;

  @NonNull
  public final MerriweatherTextView webdescription;

  private ItemWebsiteBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout descriptionlayout, @NonNull ImageView editwebsite,
      @NonNull ImageView imageIcon, @NonNull RelativeLayout onClickItem,
      @NonNull MerriweatherTextView titleweb, @NonNull MerriweatherTextView webdate,
      @NonNull MerriweatherTextView webdescription) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.descriptionlayout = descriptionlayout;
    this.editwebsite = editwebsite;
    this.imageIcon = imageIcon;
    this.onClickItem = onClickItem;
    this.titleweb = titleweb;
    this.webdate = webdate;
    this.webdescription = webdescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root, not parent, comes back and reaches bind.
    // Attaching happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_website, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebsiteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cardView field is looked up by R.id.card_view. Here, unlike the other children, the
      // field name and the id name differ.
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.descriptionlayout;
      LinearLayout descriptionlayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionlayout == null) {
        break missingId;
      }

      id = R.id.editwebsite;
      ImageView editwebsite = ViewBindings.findChildViewById(rootView, id);
      if (editwebsite == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // Taken from the root without a lookup, before titleweb is searched. A root of another type
      // therefore throws ClassCastException here, with the three text views still unchecked.
      RelativeLayout onClickItem = (RelativeLayout) rootView;

      id = R.id.titleweb;
      MerriweatherTextView titleweb = ViewBindings.findChildViewById(rootView, id);
      if (titleweb == null) {
        break missingId;
      }

      id = R.id.webdate;
      MerriweatherTextView webdate = ViewBindings.findChildViewById(rootView, id);
      if (webdate == null) {
        break missingId;
      }

      id = R.id.webdescription;
      MerriweatherTextView webdescription = ViewBindings.findChildViewById(rootView, id);
      if (webdescription == null) {
        break missingId;
      }

      // Reached only after all seven lookups found their views. The root is passed for both
      // rootView and onClickItem.
      return new ItemWebsiteBinding((RelativeLayout) rootView, cardView, descriptionlayout,
          editwebsite, imageIcon, onClickItem, titleweb, webdate, webdescription);
    }
    // Example: if titleweb is found but webdate is not, id still equals R.id.webdate here and the
    // message names it. webdescription is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
