/*
 * Completes the data binding for R.layout.activity_editwebsite using views only. It maps view ids
 * to array slots, hands the resulting views to the parent constructor, and keeps a dirty flag that
 * the base class's rebind cycle clears. The layout binds no variables or observable fields, so
 * executeBindings has nothing to apply beyond resetting that flag.
 */
package com.generator.lottomillionseuro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.generator.lottomillionseuro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public class ActivityEditwebsiteBindingImpl extends ActivityEditwebsiteBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is absent here because it
        // always holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.age_weight_layout, 3);
        sViewsWithIds.put(R.id.websitetitle, 4);
        sViewsWithIds.put(R.id.websitelink, 5);
        sViewsWithIds.put(R.id.height_sex_layout, 6);
        sViewsWithIds.put(R.id.heighttext, 7);
        sViewsWithIds.put(R.id.websitedescription, 8);
        sViewsWithIds.put(R.id.metric, 9);
        sViewsWithIds.put(R.id.image_layout, 10);
        sViewsWithIds.put(R.id.websiteimage, 11);
        sViewsWithIds.put(R.id.makescreenshot, 12);
        sViewsWithIds.put(R.id.thewebview, 13);
        sViewsWithIds.put(R.id.buttons_layout, 14);
        sViewsWithIds.put(R.id.save_btn, 15);
    }

    public ActivityEditwebsiteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 16 slots: the root in slot 0 plus the 15 mapped ids. The array is built before the
        // private constructor runs, so the constructor's casts can read every slot. For example,
        // R.id.save_btn maps to 15, so bindings[15] becomes saveBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityEditwebsiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (AppBarLayout) bindings[1]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (LinearLayout) bindings[10]
            , (MaterialButton) bindings[12]
            , (LinearLayout) bindings[9]
            , (MaterialButton) bindings[15]
            , (WebView) bindings[13]
            , (Toolbar) bindings[2]
            , (AppCompatEditText) bindings[8]
            , (ImageView) bindings[11]
            , (AppCompatEditText) bindings[5]
            , (AppCompatEditText) bindings[4]
            );
        // Clears the tag the layout uses to mark its root for mapBindings. setRootTag then stores
        // this binding on the root so it can be looked up from the view later.
        this.activityWebsite.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; it replaces that value
        // with a single bit and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this guards mDirtyFlags, which executeBindings and hasPendingBindings also
        // access under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; the method returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so there are no observed fields to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. Field initializers run after the super call, so the constructor's
     * invalidateAll then overwrites this value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
