/*
 * Builds the settings screen from the settings XML resource and lets the user change app options
 * there. Summaries are filled from Prefs and from list entries, and the rate and more-apps entries
 * open store links, falling back to a web page when no store app handles the link. While the
 * screen is resumed it listens for shared-preference changes, which refresh list summaries and
 * switch night mode for the whole app. It hides the host activity's spinner when preferences are
 * created, shows it again on destroy, and saves a ringtone picked in a result with request code 5.
 */
package com.generator.lottomillionseuro.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat

import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.utils.Prefs

import java.io.FileNotFoundException

/**
 * Acts as its own shared-preference listener, so onResume can register this instance and onPause
 * can remove it.
 */
class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    private var pFragId: String? = null
    private var pNormalNumbers: String? = null
    private var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private var listPreference: ListPreference? = null
    var rateapp: Preference? = null
    var moreapps: Preference? = null
    var purchase: Preference? = null
    var apppassword: Preference? = null
    private var ringtone_pref: Preference? = null
    var pdf_papersize: Preference? = null
    var dialog: AlertDialog? = null
    lateinit var categories: Array<CharSequence>
    var picture: String? = null
    var catnames = ArrayList<String>()
    var cs: List<CharSequence> = ArrayList()
    var alarm_24hour: CheckBoxPreference? = null
    var activate_daynight_pref: SwitchPreferenceCompat? = null
    var bitmap: Bitmap? = null
    lateinit var papersize: Array<String>
    var papersizeselected: Int = 0
    private var toolbar: Toolbar? = null
    lateinit var mContext: Context
    lateinit var prefs: Prefs
    /**
     * Both attach overloads go through _onAttach, so mContext is set whichever one the framework
     * calls.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        _onAttach(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _onAttach(context)
    }

    private fun _onAttach(context: Context) {
        mContext = context
    }

    /**
     * setPreferencesFromResource must run first, because findPreference returns null before the
     * screen is inflated and the later !! accesses would throw; the local mContext here hides the
     * field of the same name.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        val mActivity = activity as AppCompatActivity?
        val mContext = requireActivity()
        // prefs is created here and later used by onActivityResult to store the ringtone, so that
        // result needs this method to have run first.
        prefs = Prefs(mContext)
        pdf_papersize = findPreference("pdf_papersize") as Preference?
        activate_daynight_pref =
            findPreference("activate_daynight_pref") as SwitchPreferenceCompat?
        papersize = resources.getStringArray(R.array.paper_size)
        // The paper-size summary is skipped when the key is absent from the XML.
        if (pdf_papersize != null) {
            pdf_papersize!!.summary = prefs!!.getPdfPapersize()
        }
        listPreference = findPreference("formatted_datestring") as ListPreference?
        listPreference!!.summary = listPreference!!.entry
        rateapp = findPreference("rateit_pref") as Preference?
        moreapps = findPreference("getmore_pref") as Preference?
        try {
            (requireActivity() as MainActivity).hideSpinner()
        } catch (ex: Exception) {
        }
        // The market scheme is tried first; if no installed app handles it,
        // ActivityNotFoundException triggers the https store page instead, and returning true
        // marks the click as handled.
        rateapp!!.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                try {
                    val rate = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mActivity!!.packageName)
                    )
                    startActivity(rate)
                } catch (anfe: ActivityNotFoundException) {
                    val rate = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity!!.packageName)
                    )
                    startActivity(rate)
                }
                true
            }
        // Same two-step fallback as the rate entry, but with a publisher search instead of the
        // app's own page.
        moreapps!!.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                try {
                    val moreapps = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Sample Publisher")
                    )
                    startActivity(moreapps)
                } catch (anfe: ActivityNotFoundException) {
                    val moreapps = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher")
                    )
                    startActivity(moreapps)
                }
                true
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class inflates the preference list, which is then given a black background.
        val result = super.onCreateView(inflater, container, savedInstanceState)
        result!!.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.black
            )
        )
        result.findViewById<View>(R.id.rating_bar)
        // Removes every view already in the container before the new root is returned; the !!
        // throws if the fragment has no container.
        container!!.removeAllViews()
        return result
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The caught NullPointerException leaves the title unchanged whenever toolbar is null.
        try {
            toolbar!!.title = resources.getString(R.string.settings)
        } catch (e: NullPointerException) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Get the income ringtone URI.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            // data!! assumes a result Intent comes with RESULT_OK; a null picked URI leaves the
            // saved ringtone as it was.
            val uri = data!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

            if (uri != null) {
                Log.e("Ringtoneuri is", " $uri")
                prefs!!.setSavedRingtone(uri.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the hideSpinner call in onCreatePreferences, with the same silent catch for
        // other hosts.
        try {
            (requireActivity() as MainActivity).showSpinner()
        } catch (ex: Exception) {
        }
    }

    /**
     * Registration here and removal in onPause keep the listener active only while the screen is
     * visible, so changes made while paused don't reach onSharedPreferenceChanged.
     */
    override fun onResume() {
        super.onResume()

        // Set up a listener whenever a key changes
        preferenceScreen
            .sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

        updatePreferences()
    }

    override fun onPause() {
        super.onPause()

        // Unregister the preference change listener
        preferenceScreen
            .sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Runs once per changed key: the list summary is refreshed first, then the night-mode switch
     * is applied.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        updatePreference(key)
        // Check if night mode is activated and set night mode correspondingly.
        if (key == "activate_daynight_pref") {
            // Reads the switch's checked state rather than the value in sharedPreferences, and
            // setDefaultNightMode applies the result to the whole app.
            val nightModeSet =
                activate_daynight_pref!!.isChecked
            if (nightModeSet) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    /**
     * Only ListPreference summaries change; a null key or a key with no matching preference does
     * nothing.
     */
    private fun updatePreference(key: String?) {
        // Update the summary of list preferences.
        if (key != null) {
            val pref = findPreference<Preference>(key)
            if (pref is ListPreference) {
                pref.setSummary(pref.entry)
            }
        }
    }

    /**
     * Decodes in two passes, first reading only the image bounds, then decoding pixels with a
     * power-of-two sample size; each pass opens a new stream because the first one is consumed,
     * and openInputStream can throw FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    private fun decodeUri(selectedImage: Uri): Bitmap? {
        // Decode image size
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(
            requireActivity().contentResolver.openInputStream(
                selectedImage
            ), null, options
        )
        // The new size we want to scale to
        val REQUIRED_SIZE = 800

        // Find the correct scale value. It should be the power of 2.
        var width_tmp = options.outWidth
        var height_tmp = options.outHeight
        // Halving stops as soon as either side would fall below 800; for 4000x3000 the first check
        // halves to 2000x1500 with scale 2, then 750 is below 800, so scale stays 2.
        var scale = 1
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE) {
                break
            }
            if (height_tmp / 2 < REQUIRED_SIZE) {
                break
            }
            width_tmp /= 2
            height_tmp /= 2
            scale *= 2
        }

        // Decode with inSampleSize
        val scaledOptions = BitmapFactory.Options()
        // inSampleSize 2 decodes every second pixel in each direction, so the 4000x3000 example
        // comes out at about 2000x1500.
        scaledOptions.inSampleSize = scale
        return BitmapFactory.decodeStream(
            requireActivity().contentResolver.openInputStream(
                selectedImage
            ), null, scaledOptions
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("LottoWorldApp", " Fragment Settings destroyed")
    }

    private fun updatePreferences() {}

    companion object {
        const val TAG = "SettingsFragment"
        var SHOW_DIALOG = "show_dialog"
        var avatarURI: Uri? = null

        private val PRODUCT_ID_BOUGHT = "item_1_bought"
        private val REQUEST_SMS = 11
        private const val RESULT_LOAD_IMAGE = 1
        private const val RESULT_LOAD_PASSWORD_IMAGE = 11
        private const val RESULT_LOAD_USER_IMAGE = 12

        /**
         * Stores the five strings under the param1 to param5 keys in the fragment's arguments, so
         * they survive fragment recreation; null values are stored as given.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): SettingsFragment {
            val fragment = SettingsFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)
            fragment.arguments = args
            return fragment
        }
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
    }
}
