/*
 * Declares typed view references for R.layout.activity_editwebsite on top of the data binding base
 * class, together with the static factories that create it. Each inflate and bind overload ends in
 * a ViewDataBinding helper that receives this layout id. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The class is abstract, so a concrete
 * subclass supplies the views through the protected constructor.
 */
package com.generator.lottomillionseuro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.generator.lottomillionseuro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityEditwebsiteBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityWebsite;

  @NonNull
  public final LinearLayout ageWeightLayout;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout heightSexLayout;

  @NonNull
  public final AppCompatTextView heighttext;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final MaterialButton makescreenshot;

  @NonNull
  public final LinearLayout metric;

  @NonNull
  public final MaterialButton saveBtn;

  /**
   * Like every field here, it is final and assigned once in the constructor, so it refers to the
   * view that existed when the binding was made.
   */
  @NonNull
  public final WebView thewebview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatEditText websitedescription;

  @NonNull
  public final ImageView websiteimage;

  @NonNull
  public final AppCompatEditText websitelink;

  @NonNull
  public final AppCompatEditText websitetitle;

  /**
   * _localFieldCount is the number of observable fields the base class tracks for change
   * callbacks; it goes straight to super before the views are stored.
   */
  protected ActivityEditwebsiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityWebsite, LinearLayout ageWeightLayout, AppBarLayout appbarlayout,
      LinearLayout buttonsLayout, LinearLayout heightSexLayout, AppCompatTextView heighttext,
      LinearLayout imageLayout, MaterialButton makescreenshot, LinearLayout metric,
      MaterialButton saveBtn, WebView thewebview, Toolbar toolbar,
      AppCompatEditText websitedescription, ImageView websiteimage,
      AppCompatEditText websitelink, AppCompatEditText websitetitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityWebsite = activityWebsite;
    this.ageWeightLayout = ageWeightLayout;
    this.appbarlayout = appbarlayout;
    this.buttonsLayout = buttonsLayout;
    this.heightSexLayout = heightSexLayout;
    this.heighttext = heighttext;
    this.imageLayout = imageLayout;
    this.makescreenshot = makescreenshot;
    this.metric = metric;
    this.saveBtn = saveBtn;
    this.thewebview = thewebview;
    this.toolbar = toolbar;
    this.websitedescription = websitedescription;
    this.websiteimage = websiteimage;
    this.websitelink = websitelink;
    this.websitetitle = websitetitle;
  }

  /**
   * Supplies the default component so callers never handle one; a true attachToRoot adds the
   * inflated view to root.
   */
  @NonNull
  public static ActivityEditwebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditwebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil, which chooses the binding class
    // registered for this layout id; the explicit type argument fixes the return type.
    return ViewDataBinding.<ActivityEditwebsiteBinding>inflateInternal(inflater, R.layout.activity_editwebsite, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static ActivityEditwebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditwebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditwebsiteBinding>inflateInternal(inflater, R.layout.activity_editwebsite, null, false, component);
  }

  public static ActivityEditwebsiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditwebsiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind receives the layout id to choose the binding, and the cast
    // assumes the view was inflated from R.layout.activity_editwebsite.
    return (ActivityEditwebsiteBinding)bind(component, view, R.layout.activity_editwebsite);
  }
}
