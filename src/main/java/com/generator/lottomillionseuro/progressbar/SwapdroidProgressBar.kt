// The app's own missing class (no file held it), written from its callers: the progress dialog Progressbar.kt shows.
package com.generator.lottomillionseuro.progressbar

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

import com.generator.lottomillionseuro.databinding.SwapdroidProgressBarBinding

object SwapdroidProgressBar {

    /**
     * The single dialog on screen and its views, shared by the three methods. Both are null while
     * none is shown.
     */
    private var dialog: Dialog? = null
    private var binding: SwapdroidProgressBarBinding? = null

    // onlyProgress: the plain progress ring without the ring around the icon.
    fun showDialog(activity: Activity, message: String?, onlyProgress: Boolean, iconResId: Int) {
        // Closes any dialog still open, so only one is on screen at a time.
        hideDialog()
        val b = SwapdroidProgressBarBinding.inflate(activity.layoutInflater)
        b.tvMessage.text = message
        b.pgbProgressIcon.visibility = if (onlyProgress) View.GONE else View.VISIBLE
        b.pgbProgress.visibility = if (onlyProgress) View.VISIBLE else View.GONE
        // Icon 0 hides the image instead of setting one.
        if (iconResId != 0) b.iv360Icon.setImageResource(iconResId) else b.iv360Icon.visibility = View.GONE
        val d = Dialog(activity)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(b.root)
        // Back and outside touches cannot close it, so it stays until hideDialog.
        d.setCancelable(false)
        d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.show()
        dialog = d
        binding = b
    }

    fun updateMessageAndProgress(message: String?, progress: Int) {
        // Does nothing before showDialog or after hideDialog.
        val b = binding ?: return
        b.tvMessage.text = message
        b.pgbProgress.setProgress(progress)
        // Both bars get the value, but only the one made visible in showDialog shows it.
        b.pgbProgressIcon.setProgress(progress)
    }

    fun hideDialog() {
        dialog?.dismiss()
        dialog = null
        binding = null
    }
}
