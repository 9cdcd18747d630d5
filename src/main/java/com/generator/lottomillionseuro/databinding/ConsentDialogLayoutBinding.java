/*
 * Binds the views of the consent_dialog_layout resource to typed final fields, following the same
 * inflate-then-bind path as the other binding in this package. inflate hands the layout's root to
 * bind, which checks nine ids in order and throws a NullPointerException naming the first one
 * absent, so a returned instance always holds all its views. The root must be a FrameLayout, since
 * it is cast and also exposed as layoutCloseDialog.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.generator.lottomillionseuro.R;
import com.google.android.material.button.MaterialButton;

public final class ConsentDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton basicappbutton;

    @NonNull
    public final LinearLayout choosebuttons;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final LinearLayout headertext;

    /**
     * Same object as rootView: bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final FrameLayout layoutCloseDialog;

    @NonNull
    public final CardView layoutMain;

    @NonNull
    public final MaterialButton proversionbutton;

    @NonNull
    public final MaterialButton showadsbutton;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textTitle;

    /**
     * Only bind calls this, with every argument already checked. Three MaterialButton, three
     * LinearLayout and two TextView parameters share types, so their order must match the call in
     * bind.
     */
    private ConsentDialogLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton basicappbutton, @NonNull LinearLayout choosebuttons,
            @NonNull LinearLayout header, @NonNull LinearLayout headertext,
            @NonNull FrameLayout layoutCloseDialog, @NonNull CardView layoutMain,
            @NonNull MaterialButton proversionbutton, @NonNull MaterialButton showadsbutton,
            @NonNull TextView textDesc, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.basicappbutton = basicappbutton;
        this.choosebuttons = choosebuttons;
        this.header = header;
        this.headertext = headertext;
        this.layoutCloseDialog = layoutCloseDialog;
        this.layoutMain = layoutMain;
        this.proversionbutton = proversionbutton;
        this.showadsbutton = showadsbutton;
        this.textDesc = textDesc;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConsentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added by hand, so bind always receives the layout's own
     * root rather than the parent; attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static ConsentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsentDialogLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            id = R.id.basicappbutton;
            MaterialButton basicappbutton = ViewBindings.findChildViewById(rootView, id);
            if (basicappbutton == null) {
                break missingId;
            }

            id = R.id.choosebuttons;
            LinearLayout choosebuttons = ViewBindings.findChildViewById(rootView, id);
            if (choosebuttons == null) {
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

            // A root that is not a FrameLayout fails here with ClassCastException, after the four
            // earlier lookups succeeded.
            FrameLayout layoutCloseDialog = (FrameLayout) rootView;

            // The resource id is layout_main while the field is layoutMain, so the message for
            // this view shows the resource spelling.
            id = R.id.layout_main;
            CardView layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = R.id.proversionbutton;
            MaterialButton proversionbutton = ViewBindings.findChildViewById(rootView, id);
            if (proversionbutton == null) {
                break missingId;
            }

            id = R.id.showadsbutton;
            MaterialButton showadsbutton = ViewBindings.findChildViewById(rootView, id);
            if (showadsbutton == null) {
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

            // The root is cast once more for rootView, so rootView and layoutCloseDialog refer to
            // the same FrameLayout.
            return new ConsentDialogLayoutBinding((FrameLayout) rootView, basicappbutton,
                    choosebuttons, header, headertext, layoutCloseDialog, layoutMain,
                    proversionbutton, showadsbutton, textDesc, textTitle);
        }
        // Example: with header present but headertext absent, id holds R.id.headertext at the
        // break and the message ends with its full resource name; textDesc and textTitle are then
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
