/*
 * Builds a dark-themed alert dialog showing the launcher icon, the app name and the build's
 * version name. Its OK button only closes the dialog. newInstance returns a new fragment with no
 * arguments.
 */
package com.generator.lottomillionseuro

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

// The about dialog: app name and version
class AboutDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            .setIcon(R.mipmap.ic_launcher)
            .setTitle(R.string.app_name)
            .setMessage("Version " + BuildConfig.VERSION_NAME)
            .setPositiveButton(R.string.string_ok, null)
            .create()
    }

    companion object {
        fun newInstance(): AboutDialogFragment {
            return AboutDialogFragment()
        }
    }
}
