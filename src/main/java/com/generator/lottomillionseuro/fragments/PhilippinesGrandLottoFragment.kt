/*
 * Shows one lottery screen, which gets five integer-text values (an id, two counts and two ranges)
 * from newInstance through its arguments and reads them back in onCreate. onCreateView builds the
 * binding, prefs, consent checker, database, an optional interstitial and the sound pool, so every
 * handler depends on it having run. The history, own-numbers and generate buttons check whether
 * the user has purchased and whether ads are serving; when neither holds, they show a trial dialog
 * instead. generateNumbers uses up one trial credit, counts toward an interstitial, then after 100
 * ms plays a sound and runs the number animation on the listed TextViews. Print and original modes
 * toggle the colours and buttons of the same binding.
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
import com.generator.lottomillionseuro.databinding.PhilippinesgrandlottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * Holds all its state in fields set across onAttach, onCreate and onCreateView, so its methods may
 * only be called after the view exists.
 */
class PhilippinesGrandLottoFragment : Fragment() {
    private var clickCounter = 0
    /**
     * Raw argument strings; the history and own-numbers launches convert them with toInt, so they
     * must be non-null integer text by then.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    private var searchView: SearchView? = null
    lateinit var thesearchview: SearchView

    //Sound Effects
    private val NUM_SFX = 7
    /**
     * Created by buildSoundPool on each onCreateView and released in onDestroyView, so its
     * lifetime follows the view and not the fragment.
     */
    private var soundPool: SoundPool? = null
    /**
     * One sample id per effect slot; only the BALLROL slot, index 0, is loaded, and playSfx looks
     * ids up by these slot numbers.
     */
    private val soundIds = IntArray(NUM_SFX)
    //Our StatusBar Menu
    private lateinit var menu: Menu

    //Consent Handling Stuff
    private lateinit var checkConsent: CheckConsent
    //Logs the result of each requested permission
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        permissions.entries.forEach {
            // Each entry pairs a permission name with whether it was granted.
            Log.e("DEBUG", "${it.key} = ${it.value}")
        }
    }

    // ads stuff
    private var mInterstitialAd: InterstitAdvertising? = null
    /**
     * Root of the binding, which onCreateView returns as the fragment's view.
     */
    lateinit var theview: View

    //Our Lotto History Database
    lateinit var lottoDatabase: LottoDatabase

    //Our ViewBinding
    private lateinit var binding: com.generator.lottomillionseuro.databinding.PhilippinesgrandlottofragmentLayoutBinding
    /**
     * Persistent settings; the ones read here are isPurchased, demoAppCount, interstitCount and
     * adIdValue.
     */
    private lateinit var prefs: Prefs

    //Context
    private lateinit var mcontext: Context

    //Keep the context for later use
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here so resource and dialog code later in the lifecycle has a context without
        // calling requireContext each time.
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the flag false, the fragment does not take part in the host's options menu, so the
        // menu callbacks below are not dispatched while it stays false.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " PhilippinesGrandLottoFragment loaded")
        // Arguments are null only when the fragment was built without newInstance; the five fields
        // then stay null.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
            Log.e(
                "LottoWorldApp",
                " Fragment Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and attachToRoot false, so the returned root is attached by the
        // framework, not here.
        binding =
            com.generator.lottomillionseuro.databinding.PhilippinesgrandlottofragmentLayoutBinding.inflate(
                layoutInflater,
                null,
                false
            )
        theview = binding.root
        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(R.string.philippinesgrandlottostring)
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        //if an old free version we might just have to show some ads
        if (!prefs.isPurchased) {
            // Unpurchased users get an interstitial prepared and a premium button that opens the
            // subscription screen; purchased users never have mInterstitialAd set.
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(
                    Intent(
                        requireContext(),
                        SubscriptionActivityMulti::class.java
                    )
                )
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }
        //Sound Buffer.
        buildSoundPool()
        // load returns a sample id at once, but decoding happens in the background; until the
        // load-complete listener fires, playing that id produces no sound.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)
        //History Button
        binding.btnhistory.setOnClickListener {
            // A purchased user, or one with ads serving, passes straight through; only an
            // unpurchased user without ads gets the fragment's trial dialog and an early return.
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    //Show them a trial menu dialog until 0 clicks left
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            //We can have History
            val historyint = Intent(requireContext(), ShowHistoryActivity::class.java)
            // The !! assertions and toInt calls mean each argument must be present and numeric, or
            // the click throws (a NullPointerException or a NumberFormatException).
            historyint.putExtra("thefragid", pFragId!!.toInt())
            historyint.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            historyint.putExtra("theextranumber", pExtraNumbers!!.toInt())
            historyint.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            historyint.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(historyint)
            Log.e(
                "LottoWorldApp",
                " History Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange
            )
            Log.e("LottoWorldApp", "Starting History")
        }
        //Own Numbers Button
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    //Show them a trial menu dialog until 0 clicks left
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            //We can have own numbers
            val ownnumberint = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            // Passes the same five integer extras as the history launch, under the same keys.
            ownnumberint.putExtra("thefragid", pFragId!!.toInt())
            ownnumberint.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            ownnumberint.putExtra("theextranumber", pExtraNumbers!!.toInt())
            ownnumberint.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            ownnumberint.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(ownnumberint)
            Log.e(
                "LottoWorldApp",
                " Own numbers Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }

        //Generate Button
        binding.btngenerate.setOnClickListener {
            // Same gate as the other buttons, but the trial dialog here comes from the host, which
            // must be a MainActivity or the cast throws.
            if (prefs.isPurchased)
                generateNumbers()
            else if (!checkConsent.AdsAreServing()) {
                val demoAppCount = prefs.demoAppCount
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                //Show them a trial menu dialog until 0 clicks left
                val mainActivity = activity as MainActivity
                mainActivity.showTrialDialog(demoAppCount)
            } else {
                generateNumbers()
            }
        }

        return theview
    }

    /**
     * Spends a trial credit when needed, advances the interstitial counter, and schedules the
     * sound and animation; it needs the view and the sound pool already built.
     */
    fun generateNumbers() {
        //Reduce demo Appcount if not premium and no consent
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                // The check keeps the count from going below zero: 3 becomes 2, but 0 stays 0.
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }
        //do the animation
        val stringArrayRID =
            intArrayOf(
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
                R.id.txtmegam31
            )
        //Ads Stuff
        if (prefs.interstitCount >= 2) {
            // With the counter at 1, one call raises it to 2 and the next shows the ad and resets
            // it to 1, so one call in two shows an ad; when mInterstitialAd is null only the
            // counter moves.
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }

        //Start Animation after a short delay
        val looper = Looper.myLooper()
        // Looper.myLooper is null on a thread without a looper; in that case no sound plays and no
        // animation runs.
        if (looper != null) {
            // After 100 ms the ball sound plays, then the runnable gets this fragment and the
            // thirty view ids in array order; because the handler runs on the main looper,
            // runOnUiThread executes it immediately. requireActivity throws if the fragment was
            // detached in the meantime.
            Handler(looper).postDelayed({
                //play our sound
                playSfx(BALLROL)
                //The animation
                requireActivity().runOnUiThread(
                    PhilippinesGrandLottoFragmentGenerateNumbersRunnable(
                        this@PhilippinesGrandLottoFragment,
                        stringArrayRID
                    )
                )
            }, 100)
        }
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; both must use the same five keys in the
         * same order of meaning.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        private const val SPEECH_REQUEST_CODE = 257

        //Predefined playSfx Const's
        private const val BALLROL = 0
        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1

        //Camera Permission Requests
        private const val PERMISSION_CAMERA = 115

        /**
         * Creates the fragment only through arguments, so the framework restores the values when
         * it recreates the fragment, and onCreate reads them back.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): PhilippinesGrandLottoFragment {
            val fragment = PhilippinesGrandLottoFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)
            fragment.arguments = args
            return fragment
        }

        const val TAG = "PhilippinesGrandLottoFragment"
    }

    // Main menu.
    // Very Basic options
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Keeps the menu so setItemsVisibility can later show its items again from
        // onOptionsItemSelected.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Gives every item in the menu the visibility passed in; true shows them all and false hides
     * them all.
     */
    private fun setItemsVisibility(menu: Menu, exception: Boolean) {
        var item: MenuItem
        for (i in 0 until menu.size()) {
            item = menu.getItem(i)
            item.isVisible = exception
        }
    }

    // Handle menu items
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home/up item restores all menu items only when a search view exists and is on
            // screen; the item is still passed on to super either way.
            android.R.id.home -> {
                //Restore the menu items when the search is closed with the back button
                if (searchView != null) {
                    if (searchView!!.isShown) {
                        Log.e("LottoWorldApp", " Search closed with back button")
                        setItemsVisibility(menu, true)
                    }
                }
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " PhilippinesGrandLottoFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the native sound resources with the view; a later onCreateView builds a new pool
        // and reloads the sample.
        soundPool?.release()
        Log.e("LottoWorldApp", " PhilippinesGrandLottoFragment  destroyed")
    }

    // Handle panel's
    private fun hideKeyboard() {
        // The window token comes from the currently focused view; with no focused view the
        // keyboard is left as it is.
        val mainActivity = requireActivity()
        // Check if no view has focus:,
        val view = mainActivity.currentFocus
        if (view != null) {
            val keyb = requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyb.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // Ads Stuff
    fun prepareinterstitial() {
        // Built only for unpurchased users from onCreateView, and shown from generateNumbers every
        // second call.
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    //Custom Random Generator that does not duplicate numbers
    fun generateRandomNumbers(count: Int): List<Int> {
        // Draws from 1 to 55 and rejects repeats, so count must not exceed 55 or the loop never
        // ends; a count of 0 or less returns an empty list. For count 6 the result is six distinct
        // values, sorted ascending.
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val randomNumber = (1..55).random()
            if (!randomNumbers.contains(randomNumber)) {
                randomNumbers.add(randomNumber)
            }
        }
        return randomNumbers.sorted()
    }

    private fun buildSoundPool(): SoundPool {
        // Game usage with sonification content marks these as short effects; up to 25 can play at
        // once.
        val audioAttrib = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // The load-complete listener is attached before any load call, so it receives the
        // completion of the ball sample loaded in onCreateView.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttrib)
            .build()

        //Our Sound Pool Listener Confirmation that the sounds have all been loaded
        soundPool!!.setOnLoadCompleteListener(PhilippinesGrandLottoFragmentSoundLoadCompleteListener())
        return soundPool as SoundPool
    }

    // Build a The Sound Pool if less than 21
    @Suppress("deprecation")
    fun buildBeforeAPI21() {
        // Uses the deprecated constructor: 10 streams on the music stream, with source quality 0.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    // Our Sound Player used to play our sounds
    fun playSfx(type: Int) {
        // Requires buildSoundPool to have run first; the pool is asserted non-null when playing.
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        //current volume index for stream type STREAM_MUSIC
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        @Suppress("UNUSED_VARIABLE") val currentVolumeIndex =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // Plays the slot's sample at full volume on both channels, priority 1, with no loop (0)
        // and normal rate (1.0).
        soundPool!!.play(soundIds[type], 1.0f, 1.0f, 1, 0, 1.0f)
    }


    //allows us to print the theme with a white Background
    fun changeBackgroundToPrint() {
        // Print mode: white background, black title, and the generate, warranty, premium, history
        // and own-numbers views hidden; changeBackgroundToOriginal sets them back.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        //Lower half section
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE
    }

    //Original attractive themed colors
    fun changeBackgroundToOriginal() {
        // Restores the themed background, white title and all six views hidden by print mode.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.warranty.visibility = View.VISIBLE

        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
        binding.btngenerate.visibility = View.VISIBLE
    }

    /**
     * The credit count is formatted into the message and the dialog cannot be cancelled, so the
     * user must choose: options opens customdialog, and OK runs generateNumbers only while credits
     * remain. Any exception while building or showing it is caught and printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        val alertDialog: AlertDialog
        try {
            val builder = AlertDialog.Builder(
                requireActivity(),
                R.style.AlertDialogThemeMaterialDark
            )
            builder.setTitle(R.string.free_trial_version)
                .setMessage(
                    String.format(
                        resources.getString(R.string.free_trial_info),
                        remainingcoins
                    )
                )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            builder.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { dialog, whichButton -> //Option Dialog
                customdialog()
                dialog.dismiss()
            }
            builder.setPositiveButton(
                resources.getString(R.string.string_ok)
            ) { dialog, whichButton ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else dialog.dismiss()
            }
            alertDialog = builder.create()
            alertDialog.show()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    fun showProHistoryTrialDialog(count: Int) {
        // Shows a title, summary and icon with a single OK button that only dismisses; the count
        // argument does not change what is shown.
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogThemeMaterialDark
        )
        builder.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        builder.setPositiveButton(R.string.string_ok) { dialog, whichButton -> dialog.dismiss() }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    //Custom Consent Dialog so we can load the consent form again even though its been rejected previously
    fun customdialog() {
        // Untitled custom dialog that the user can cancel; its three buttons each dismiss it
        // before acting.
        val myDialog = Dialog(requireActivity(), R.style.UploadDialog)
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog.setContentView(R.layout.consent_dialog_layout)
        myDialog.setCancelable(true)
        myDialog.show()

        val cardTitle = myDialog.findViewById<TextView>(R.id.textTitle)
        val cardDesc = myDialog.findViewById<TextView>(R.id.textDesc)
        //Our Main UI Buttons
        val mainbtn = myDialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val secondbtn = myDialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val thirdbtn = myDialog.findViewById<MaterialButton>(R.id.basicappbutton)

        //Without an advertising id the first button leads to the ads privacy settings
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                mainbtn.text = resources.getString(R.string.enable_person_ads)
            }
        }

        mainbtn.setOnClickListener {
            myDialog.dismiss()
            //Check if user is in europe to run form or not
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    try {
                        // The catch covers devices where no activity handles the ads-privacy
                        // action.
                        startActivity(
                            Intent("com.google.android.gms.settings.ADS_PRIVACY")
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }

        secondbtn.setOnClickListener {
            myDialog.dismiss()
            val subscriptionDetailsIntent =
                Intent(mcontext, SubscriptionActivityMulti::class.java)
            // With CLEAR_TOP, an existing subscription activity in the task is brought forward,
            // and activities above it are closed.
            subscriptionDetailsIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(subscriptionDetailsIntent)
        }
        // The basic-app choice only closes the dialog and changes no settings.
        thirdbtn.setOnClickListener { myDialog.dismiss() }
    }
}
