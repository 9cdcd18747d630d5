// The app's own missing classes (no file held them), written from their callers: the alert dialog Dialogs.kt builds.
package com.generator.lottomillionseuro.progressbar

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

import com.generator.lottomillionseuro.databinding.SwapdroidAlertDialogBinding

/**
 * Each animation carries the window animation style that build copies into the dialog's window.
 * POP uses the platform's standard dialog animation.
 */
enum class SwapdroidAnimation(val windowAnimations: Int) { POP(android.R.style.Animation_Dialog) }

/**
 * Each icon option carries the View visibility that build gives the icon, but only when an icon
 * resource is set.
 */
enum class SwapdroidIcon(val visibility: Int) { Visible(View.VISIBLE) }

/**
 * Called when the negative button is pressed, before the dialog closes.
 */
interface SwapdroidAlertDialogListener {
    fun OnClick()
}

object SwapdroidAlertDialog {

    /**
     * Collects settings through chained setters, each of which returns the builder. Nothing is
     * shown until build.
     */
    class Builder(private val activity: Activity) {
        private var title: String? = null
        private var message: String? = null
        private var messageVisible = true
        private var backgroundColor = Color.WHITE
        private var negativeText: String? = null
        private var negativeVisible = true
        private var negativeBackground: Int? = null
        private var positiveText: String? = null
        private var positiveVisible = true
        private var positiveBackground: Int? = null
        private var animation: SwapdroidAnimation? = null
        private var cancellable = true
        /**
         * 0 means no icon, and build then hides the icon whatever visibility was chosen.
         */
        private var iconResId = 0
        private var iconVisibility = View.GONE
        /**
         * The only listener the builder keeps; the positive button has none.
         */
        private var negativeListener: SwapdroidAlertDialogListener? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setMessage(message: String?) = apply { this.message = message }
        fun isMessageVisible(visible: Boolean) = apply { messageVisible = visible }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setNegativeBtnText(text: String?) = apply { negativeText = text }
        fun isNegativeVisible(visible: Boolean) = apply { negativeVisible = visible }
        fun setNegativeBtnBackground(color: Int) = apply { negativeBackground = color }
        fun setPositiveBtnText(text: String?) = apply { positiveText = text }
        fun isPositiveVisible(visible: Boolean) = apply { positiveVisible = visible }
        fun setPositiveBtnBackground(color: Int) = apply { positiveBackground = color }
        fun setAnimation(animation: SwapdroidAnimation) = apply { this.animation = animation }
        fun isCancellable(cancellable: Boolean) = apply { this.cancellable = cancellable }
        fun setIcon(iconResId: Int, visibility: SwapdroidIcon) = apply {
            this.iconResId = iconResId
            iconVisibility = visibility.visibility
        }
        fun OnNegativeClicked(listener: SwapdroidAlertDialogListener) = apply { negativeListener = listener }

        /**
         * Inflates the layout, applies every setting to its views, and shows the dialog before
         * returning it. Callers therefore get a dialog that is already on screen.
         */
        fun build(): Dialog {
            val b = SwapdroidAlertDialogBinding.inflate(activity.layoutInflater)
            val d = Dialog(activity)
            b.background.setBackgroundColor(backgroundColor)
            b.title.text = title
            b.message.text = message
            b.message.visibility = if (messageVisible) View.VISIBLE else View.GONE
            if (iconResId != 0) b.icon.setImageResource(iconResId)
            // The icon shows only when a resource is set. For example, setIcon(0, Visible) leaves
            // it hidden.
            b.icon.visibility = if (iconResId != 0) iconVisibility else View.GONE
            b.negativeBtn.text = negativeText
            b.negativeBtn.visibility = if (negativeVisible) View.VISIBLE else View.GONE
            // Without a chosen tint, the button keeps the background from the layout.
            negativeBackground?.let { b.negativeBtn.backgroundTintList = ColorStateList.valueOf(it) }
            // The listener runs first and then the dialog is dismissed. With no listener set, the
            // button only dismisses.
            b.negativeBtn.setOnClickListener {
                negativeListener?.OnClick()
                d.dismiss()
            }
            b.positiveBtn.text = positiveText
            b.positiveBtn.visibility = if (positiveVisible) View.VISIBLE else View.GONE
            positiveBackground?.let { b.positiveBtn.backgroundTintList = ColorStateList.valueOf(it) }
            // The positive button only dismisses the dialog; no callback reaches the caller.
            b.positiveBtn.setOnClickListener { d.dismiss() }
            // Must come before setContentView, because a window feature cannot be requested after
            // content is added.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE)
            d.setContentView(b.root)
            d.setCancelable(cancellable)
            // The transparent window lets the layout's own background, coloured above, form the
            // dialog's shape.
            d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Without an animation, the window keeps its default animations.
            animation?.let { d.window?.attributes?.windowAnimations = it.windowAnimations }
            d.show()
            return d
        }
    }
}
