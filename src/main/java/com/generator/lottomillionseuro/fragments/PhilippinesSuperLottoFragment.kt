/*
 * Shows one lottery screen whose generation, history and own-numbers actions are all configured by
 * five string arguments: a game id, two ball counts and two ranges. onCreate reads those
 * arguments, and onCreateView builds the binding, Prefs, consent checker, database, sound pool
 * and, for users without a purchase, an interstitial. It then wires three buttons. For users
 * without a purchase, each button first checks CheckConsent.AdsAreServing(); when that returns
 * false, a trial dialog replaces the action. Generating spends a demo credit, paces interstitials
 * through a shared Prefs counter, then plays a sound and passes the result view ids to a separate
 * runnable.
 */
package com.generator.lottomillionseuro.fragments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.PhilippinessuperlottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * A simple [Fragment] subclass.
 * Use the [PhilippinesSuperLottoFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class PhilippinesSuperLottoFragment : Fragment() {

    /**
     * Created in onCreateView and read by every click handler, generateNumbers and customdialog,
     * so none of these may run before the view exists.
     */
    private lateinit var prefs: Prefs
    private lateinit var binding: PhilippinessuperlottofragmentLayoutBinding
    /**
     * Assigned in onAttach, which the framework calls before onCreate and onCreateView, so later
     * uses of it are already initialized.
     */
    private lateinit var mcontext : Context
    /**
     * Set only in onCreateOptionsMenu; the home-button branch of onOptionsItemSelected reads it
     * through setItemsVisibility.
     */
    private lateinit var menu: Menu
    private lateinit var checkConsent: CheckConsent

    private var clickCounter: Int = 0

    lateinit var thesearchview: SearchView
    private var searchView: SearchView? = null
    /**
     * Filled from the arguments bundle in onCreate; the button handlers convert these strings with
     * toInt(), so they must be non-null decimal text or the click throws.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null

    /**
     * Second pair of arguments, the normal and extra number ranges, passed on to the history and
     * own-numbers screens as integers.
     */
    private  var pNormalNumbersRange: String? = null
    private  var pExtraNumbersRange: String? = null

    /**
     * Stays null for purchased users, and the safe call in generateNumbers then skips showing an
     * ad.
     */
    private var mInterstitialAd: InterstitAdvertising? = null

    lateinit var lottoDatabase: LottoDatabase

    /**
     * soundIds has NUM_SFX slots indexed by constants such as BALLROL; only slot 0 is filled, in
     * onCreateView.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is started; the callback only logs each requested permission with its grant
     * result.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
            }
        }
    private var soundPool: SoundPool? = null

    internal lateinit var theview: View


    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        private const val SPEECH_REQUEST_CODE = 257
        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1
        private const val PERMISSION_CAMERA = 115
        private const val BALLROL = 0

        /**
         * Stores the five values under ARG_PARAM1 to ARG_PARAM5. onCreate reads them back in that
         * order as fragment id, normal count, extra count, normal range and extra range, so
         * callers must pass them in that order.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): PhilippinesSuperLottoFragment {
            val theFragment = PhilippinesSuperLottoFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)
            theFragment.arguments = args
            return theFragment
        }

        const val TAG = "PhilippinesSuperLottoFragment"

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)

        Log.e("LottoWorldApp", " ${TAG} loaded")

        // With no arguments, all five fields stay null, and the history, own-numbers and generate
        // paths that call !! on them will throw.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)

            Log.e(
                "LottoWorldApp",
                " Fragment Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
            )
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and attachToParent false; the container attaches the returned
        // root itself.
        binding = PhilippinessuperlottofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview=  binding.root

        prefs = Prefs(requireContext())

        binding.lottotitle.text = mcontext.resources.getString(R.string.philippinessuperlottostring)


        checkConsent = CheckConsent(requireActivity(), mcontext)


        lottoDatabase = LottoDatabase(mcontext)

        // Only users without a purchase get an interstitial and a working premium button; for
        // purchased users the button is hidden, so no listener is needed.
        if (!prefs.isPurchased) {

            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {
                val intent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(intent)
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        // buildSoundPool assigns soundPool as a side effect, which is why the next line can use
        // !!. A new pool is built for each view and released in onDestroyView.
        buildSoundPool()

        // SoundPool.load is asynchronous, so a play call made before loading completes may produce
        // no sound. The returned id is kept in slot BALLROL for playSfx.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)


        binding.btnhistory.setOnClickListener {

            // Unpurchased users only reach the history screen when AdsAreServing() returns true;
            // otherwise this fragment's trial dialog shows the remaining demo count and the click
            // ends.
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intentHistory = Intent(requireContext(), ShowHistoryActivity::class.java)

            // All five arguments are sent as integers under the same extra keys used for the
            // own-numbers screen below.
            intentHistory.putExtra("thefragid", pFragId!!.toInt())
            intentHistory.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intentHistory.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intentHistory.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intentHistory.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())

            startActivity(intentHistory)

            Log.e(
                "LottoWorldApp",
                " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange"
            )

            Log.e("LottoWorldApp", "Starting History")
        }


        binding.ownnumbers.setOnClickListener {

            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intentOwnnumbers = Intent(requireContext(), MainActivityOwnNumbers::class.java)

            intentOwnnumbers.putExtra("thefragid", pFragId!!.toInt())
            intentOwnnumbers.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intentOwnnumbers.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intentOwnnumbers.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intentOwnnumbers.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intentOwnnumbers)

            Log.e(
                "LottoWorldApp",
                " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
            )

            Log.e("LottoWorldApp", "Starting own numbers")
        }

        binding.btngenerate.setOnClickListener {

            // Same gate as the other buttons, but the trial dialog here comes from MainActivity,
            // which requires this fragment to be hosted by that activity.
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
                    return@setOnClickListener
                }
            }

            generateNumbers()

        }

        return theview
    }

    fun generateNumbers() {

        // A demo credit is spent only for unpurchased users without serving ads, and the count
        // never goes below zero; for example, a count of 1 becomes 0, and 0 stays 0.
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount -= 1
                }
            }
        }

        // The 30 result text view ids are passed in this exact order to the runnable, which
        // receives them together with this fragment.
        val textviewids = intArrayOf(

            R.id.txtmegam41,
            R.id.txtmegam42,
            R.id.txtmegam43,
            R.id.txtmegam44,
            R.id.txtmegam45,
            R.id.txtmegam46,
            R.id.txtmegam51,
            R.id.txtmegam52,
            R.id.txtmegam53,
            R.id.txtmegam54,
            R.id.txtmegam55,
            R.id.txtmegam56,
            R.id.txtmegam5,
            R.id.txtmegam4,
            R.id.txtmegam3,
            R.id.txtmegam2,
            R.id.txtmegam,
            R.id.txtmegam1,
            R.id.txtmm5,
            R.id.txtmm4,
            R.id.txtmm3,
            R.id.txtmm2,
            R.id.txtmm,
            R.id.txtmm21,
            R.id.txtmegam10,
            R.id.txtmegam9,
            R.id.txtmegam8,
            R.id.txtmegam7,
            R.id.txtmegam6,
            R.id.txtmegam31,
        )

        // Worked example: with interstitCount at 1, the first generation raises it to 2 without an
        // ad; the next sees 2, shows the ad and resets the count to 1. An ad therefore appears on
        // every second generation.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount += 1
        }




        // Runs on the looper of the calling thread, the main thread for button clicks. After 100
        // ms the sound plays and the runnable is posted to the UI thread, where it runs at once
        // because that is already the current thread.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({

                playSfx(BALLROL)

                requireActivity().runOnUiThread(
                    PhilippinesSuperLottoFragmentGenerateNumbersRunnable(
                        this,
                        textviewids
                    )
                )
            },
                100)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu

        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Applies one visibility value to every item of the given menu, by index from 0 to size minus
     * 1.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // Items are made visible again only when a search view exists and is currently
                // shown; the call then continues to the superclass so normal handling still
                // occurs.
                if (searchView != null) {
                    if (searchView!!.isShown) {
                        Log.e(
                            "LottoWorldApp",
                            " Search closed with back button"
                        )

                        setItemsVisibility(menu, true)

                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        Log.e(
            "LottoWorldApp",
            " ${TAG} on Resume"
        )

    }

    /**
     * Releasing here pairs with building the pool in onCreateView; playSfx after this point would
     * use a released pool.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()

        Log.e(
            "LottoWorldApp",
            " ${TAG}  destroyed"
        )
    }


    /**
     * Does nothing when no view in the activity has focus, because the window token comes from the
     * focused view.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    // This function generates the random numbers
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..49).random()
            if (randomNumber !in numbers) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }


    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // Allows up to 25 simultaneous streams, with game usage and sonification content type; the
        // load listener is attached before any load call in onCreateView.
        soundPool =
            SoundPool.Builder().setMaxStreams(25).setAudioAttributes(audioAttributes).build()
        soundPool!!.setOnLoadCompleteListener(PhilippinesSuperLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }


    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        // StreamType parameter was deprecated in API 21
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }


    /**
     * Plays the id stored at index sfx at full left and right volume, priority 1, no loop and
     * normal rate. sfx must be a valid index into soundIds.
     */
    fun playSfx(sfx: Int) {
        val am: AudioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.getStreamVolume(AudioManager.STREAM_MUSIC)
        am.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")

        soundPool!!.play(soundIds[sfx], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Switches to a white background with black title text and hides every button and the warranty
     * text; changeBackgroundToOriginal reverses each of these changes.
     */
    fun changeBackgroundToPrint() {

        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE
    }

    fun changeBackgroundToOriginal() {

        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }


    /**
     * remainingcoins is captured when the dialog is built. If it is above 0, OK calls
     * generateNumbers, which spends another credit. The free_trial_info string is formatted with
     * this count, and any exception raised while building or showing the dialog is caught and
     * printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val alertDialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            alertDialog.setTitle(R.string.free_trial_version)
            val message = resources.getString(R.string.free_trial_info)
            alertDialog.setMessage(String.format(message, remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            // The trial-options button opens customdialog before dismissing this dialog.
            alertDialog.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, id ->
                customdialog()
                dialog.dismiss()
            }
            alertDialog.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, id ->
                if (remainingcoins > 0) {
                    generateNumbers()

                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }

            val alert = alertDialog.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Informational only: its single OK button just dismisses the dialog, and count is not used.
     */
    fun showProHistoryTrialDialog(count: Int) {
        val alertDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogThemeMaterialDark)
        alertDialog
            .setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)

        alertDialog.setPositiveButton(
            R.string.string_ok
        ) { dialog, id -> dialog.dismiss() }
        val alert = alertDialog.create()
        alert.show()
    }


    /**
     * Shows the consent dialog with three choices: ads, premium, or keep the basic app. The view
     * lookups must follow setContentView and show, so the layout's buttons exist.
     */
    fun customdialog() {

        val dialog = Dialog(requireActivity(), R.style.UploadDialog)

        //Remove the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        //Set content view
        dialog.setContentView(R.layout.consent_dialog_layout)

        //Set cancelable
        dialog.setCancelable(true)

        //Show dialog
        dialog.show()

        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)

        val showadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // Inside Europe with an ad id equal to ConstantValues.ZEROADID, the ads button is
        // relabelled to ask for personalized ads, matching the settings route its click takes
        // below.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        showadsbutton.setOnClickListener {

            dialog.dismiss()

            // Outside Europe this button only dismisses the dialog. Inside Europe, the ZEROADID
            // case opens the system ads privacy settings, and a missing handler is caught;
            // otherwise CheckConsent reloads its options form.
            if (checkConsent.IsUserinEurope()) {
                //showing consent options form
                if (prefs.adIdValue == ConstantValues.ZEROADID) {

                    try {
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {

                    checkConsent.loadFormoptionsfromUserlink()
                }
            }

        }

        proversionbutton.setOnClickListener {

            dialog.dismiss()

            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)

            // FLAG_ACTIVITY_CLEAR_TOP means that if the subscription activity is already in the
            // task, the activities above it are cleared rather than a second copy being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        basicappbutton.setOnClickListener {

            dialog.dismiss()
        }
    }
}
