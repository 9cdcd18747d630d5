/*
 * A lottery screen that draws random numbers and links to history, own-number entry and
 * subscription screens. The host must call onAttach before onCreateView, because onCreateView uses
 * the stored context to build prefs, consent checks, the database, the sound pool and the click
 * listeners. Each gated button checks the purchase flag first. When the app is not purchased and
 * ads are not serving, it shows a trial dialog; otherwise it continues. On Generate, the trial
 * count and interstitial counter are updated, then a delayed task plays a rolling sound and passes
 * two view-id arrays to EuroMillionesFragmentGenerateNumbersRunnable. The five factory arguments
 * arrive as strings and are parsed to Int only when History or Own Numbers is tapped.
 */
package com.generator.lottomillionseuro.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.app.Dialog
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.EuromillionesfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * Use the [EuroMillionesFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class EuroMillionesFragment : Fragment() {
    /**
     * Filled from the argument bundle in onCreate. The History and Own Numbers handlers apply !!
     * and toInt() to it, so it must hold integer text when those buttons are tapped.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    /**
     * Created only in the non-purchased branch of onCreateView; while it stays null, the ?. call
     * in generateNumbers shows nothing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so those methods can use it
     * without a check.
     */
    private lateinit var mcontext: Context;
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    lateinit var theview: View
    private lateinit var binding: EuromillionesfragmentLayoutBinding
    lateinit var thesearchview: androidx.appcompat.widget.SearchView
    private lateinit var checkConsent : CheckConsent
    private lateinit var prefs: Prefs
    lateinit var lottoDatabase: LottoDatabase
    private lateinit var menu: Menu
    private var searchView: SearchView? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    private var soundPool: SoundPool? = null

    private var clickCounter = 0
    private val NUM_SFX = 7
    /**
     * One loaded sample id per effect slot, indexed by constants such as BALLROL (0); the array
     * has NUM_SFX (7) slots.
     */
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Registered as a field so it exists before the fragment starts; its callback only logs each
     * permission name with its granted flag.
     */
    private val requestMultiplePermissions =   registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
            val isGranted = it.value
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the host does not call onCreateOptionsMenu for this fragment, so the menu
        // field is set only if this flag is changed.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp"," [EuroMillionesFragment loaded")


        // The bundle is read only when arguments exist; a key that was never put yields null.
        arguments?.let {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Inflated with no parent and without attaching, because the fragment manager attaches the
        // returned root itself.
        binding = EuromillionesfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        val lottoName: String = mcontext.resources.getString(R.string.euromillionesstring)
        //Set Lotto Name
        binding.lottotitle.setText(lottoName)

        // Non-paying users get an interstitial helper and a button that opens the subscription
        // screen; paying users have that button hidden.
        if (!prefs.isPurchased()) {
            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {
                startActivity( Intent(requireContext(),
                    SubscriptionActivityMulti::class.java) )

            }
        }
        else
        {
            binding.premmiumversion.visibility = View.GONE
        }
        // The pool must exist before load(); loading is asynchronous, and the returned sample id
        // is stored in the BALLROL slot for playSfx.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)



        binding.btnhistory.setOnClickListener {
            // A trial dialog replaces navigation only when the app is unpurchased and ads are not
            // serving; purchased users, or users with serving ads, go straight through.
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog");
                    return@setOnClickListener
                }
            }

            // All five parameters are sent as Int extras. Example: arguments "1", "5", "2", "50",
            // "12" become extras 1, 5, 2, 50, 12.
            val pintent = Intent(requireContext(),
                ShowHistoryActivity::class.java)
           //Pass the lottery parameters into ShowHistoryActivity
            pintent.putExtra("thefragid", pFragId!!.toInt())
            pintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            pintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            pintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            pintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(pintent)
            Log.e("LottoWorldApp"," History Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange )
            Log.e("LottoWorldApp", "Starting History");
        }

        binding.ownnumbers.setOnClickListener {

            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog");
                    return@setOnClickListener
                }
            }

            // Uses the same gate and the same five Int extras as the History button, but opens the
            // own-numbers screen.
            val pintent = Intent(requireContext(),
                MainActivityOwnNumbers::class.java)
            //Pass the lottery parameters into MainActivityOwnNumbers
            pintent.putExtra("thefragid", pFragId!!.toInt())
            pintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            pintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            pintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            pintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(pintent)
            Log.e("LottoWorldApp"," Own numbers Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers )
            Log.e("LottoWorldApp", "Starting own numbers");
        }

        binding.btngenerate.setOnClickListener {

            // Same gate as the other buttons, except the trial dialog comes from the host
            // activity, so the host must be a MainActivity or the cast throws.
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    val trialCount = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog");
                    (activity as MainActivity).showTrialDialog(trialCount)
                    return@setOnClickListener
                }
                else
                {
                    generateNumbers()
                }
            }
            else
            {
                generateNumbers()

            }


        }

        return theview
    }

 fun generateNumbers()
 {
     // Spends one trial use per draw while the app is unpurchased and ads are not serving; the
     // guard keeps the count from going below zero.
     if (!prefs.isPurchased()) {
         if (!checkConsent.AdsAreServing()) {
             if (prefs.demoAppCount > 0)
                 prefs.demoAppCount = prefs.demoAppCount - 1
         }
     }
     // Ten view ids and, below, twenty-five view ids. Neither list is used here; both are handed
     // to the runnable that fills in the draw.
     val theintentarray = intArrayOf(
         R.id.txtmegam46, R.id.txtmegam47, R.id.txtmegam56,
         R.id.txtmegam57, R.id.txtmegam1, R.id.txtmegam100,
         R.id.txtmm21, R.id.txtmm101, R.id.txtmegam31,
         R.id.txtmegam102)

     val normalballscolor = intArrayOf(R.id.txtmegam41, R.id.txtmegam42,
         R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45,
         R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53,
         R.id.txtmegam54, R.id.txtmegam55, R.id.txtmegam5,
         R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2,
         R.id.txtmegam, R.id.txtmm5, R.id.txtmm4,
         R.id.txtmm3, R.id.txtmm2, R.id.txtmm,
         R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8,
         R.id.txtmegam7, R.id.txtmegam6)

     // Counts draws toward an interstitial. Example: a count of 1 becomes 2 with no ad; the next
     // call sees 2, shows the ad and resets to 1, so after that every second draw shows one.
     if (prefs.interstitCount >= 2) {
         mInterstitialAd?.showInterstitial()
         prefs.interstitCount = 1
     } else prefs.interstitCount = prefs.interstitCount + 1

     // Bound to the calling thread's looper, which is the main looper when a click calls this. If
     // the thread has no looper, nothing is posted, so no sound plays and no numbers are drawn.
     val mainHandler: Handler?
     mainHandler = Looper.myLooper()?.let { Handler(it) }
     // The 100 ms delay is applied before both the sound and the number display.
     mainHandler?.postDelayed({
         playSfx(BALLROL)
         // runOnUiThread runs the task at once, because the delayed callback already runs on the
         // main thread.
         requireActivity().runOnUiThread(EuroMillionesFragmentGenerateNumbersRunnable(this, normalballscolor, theintentarray))
     },100)
 }
    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; their order maps to fragment id, normal
         * count, extra count, normal range and extra range.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        const val NEW_GAME = 1
        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA =115
        const val TAG = "[EuroMillionesFragment"
        /**
         * Every parameter is stored as a string, so callers pass numbers as text, for example
         * newInstance("1", "5", "2", "50", "12").
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?) =
            EuroMillionesFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }

        /**
         * Slot in soundIds for the rolling-ball sound.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so onOptionsItemSelected can pass it to setItemsVisibility.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)

           }


    private fun setItemsVisibility(
        menu: Menu,
        visible: Boolean
    ) {
        // Applies the same visibility to every top-level item; an empty menu leaves the loop with
        // nothing to do.
        val n = menu.size()
        for (i in 0 until n) {
            menu.getItem(i).isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // When the home button is pressed while the search view is showing, all menu items are
        // shown again; the event is then passed to the superclass either way.
        if (item.itemId == android.R.id.home)
        {
            if (searchView != null && searchView!!.isShown()){
                Log.e("LottoWorldApp"," Search closed with back button")
                setItemsVisibility(menu, true)

            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp"," [EuroMillionesFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the pool with the view; onCreateView builds a new one if the view is recreated.
        soundPool?.release()
        Log.e("LottoWorldApp"," Fragment home  destroyed")
    }


    private fun hideKeyboard() {
        // Check if a view has focus:
        val view: View? = requireActivity().getCurrentFocus()
        // If no view has focus, there is no window token to use, so nothing is hidden.
        if (view != null) {
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)

    }

    /**
     * Sets up up to 25 streams with game usage and sonification content type, and attaches a load
     * listener before any sample is loaded.
     */
    private  fun buildSoundPool(): SoundPool? {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()

        soundPool!!.setOnLoadCompleteListener(EuroMillionesFragmentSoundLoadCompleteListener())
        return soundPool
    }

    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

     /**
      * Plays the stored sample at full left and right volume, priority 1, no loop and normal rate.
      * If the sample has not finished loading, SoundPool plays nothing.
      */
     fun playSfx(type: Int) {
         val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
         audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
         audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    //*********Change Background View to Print and vice versa******************
    fun changeBackgroundToPrint()
    {
        // Print mode: a white background and black title, with every button and the warranty text
        // hidden. changeBackgroundToOriginal reverses each of these changes.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE

    }

    fun changeBackgroundToOriginal()
    {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }

    /**
     * Draws until count distinct values from 1 to 50 exist, discarding repeats, then sorts them.
     * Example: draws 7, 7, 33, 2 with count 3 give [2, 7, 33]. A count above 50 never ends.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val number = (1..50).random()
            if (!numbers.contains(number)) {
                numbers.add(number)
            }
        }
        return numbers.sorted()
    }

    /**
     * Same repeat-rejecting draw over 1 to 12, so count must be at most 12. Example: count 2 with
     * draws 9, 4 gives [4, 9].
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val number = (1..12).random()
            if (!numbers.contains(number)) {
                numbers.add(number)
            }
        }
        return numbers.sorted()
    }

    /**
     * Shows the remaining trial uses in the message. The dialog cannot be cancelled, so the user
     * must pick a button; any exception while building or showing it is caught and printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle((R.string.free_trial_version)).setMessage(String.format(getResources().getString(R.string.free_trial_info), remainingcoins)).setIcon(R.drawable.alert_icon).setCancelable(false)
            // Opens the options dialog and closes this one.
            builder.setNegativeButton(getResources().getString(R.string.trial_options), DialogInterface.OnClickListener { dialog, id ->
                customdialog()
                dialog.dismiss()
            })

            // OK draws again only while trial uses remain; at zero it just closes.
            builder.setPositiveButton(getResources().getString(R.string.string_ok), DialogInterface.OnClickListener { dialog, id ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else
                    dialog.dismiss()
            })
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun customdialog() {
        // A title-less, cancellable dialog with three buttons, looked up after show() so the
        // content view already exists.
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val yes = dialog.findViewById(R.id.showadsbutton) as MaterialButton
        val nwversion = dialog.findViewById(R.id.proversionbutton) as MaterialButton
        val basicversion = dialog.findViewById(R.id.basicappbutton) as MaterialButton
        var message: TextView? = dialog.findViewById(R.id.textDesc)
        var title: TextView? = dialog.findViewById(R.id.textTitle)

        // In Europe with a zeroed advertising id, offer to enable personalised ads
        if (checkConsent.IsUserinEurope()) {
            // Compares the stored advertising id with ConstantValues.ZEROADID to choose the label
            // of the first button.
            if (prefs.adIdValue
                == ConstantValues.ZEROADID) {
                yes.setText(getResources().getString(R.string.enable_person_ads))
            }
        }
        yes.setOnClickListener {
            dialog.dismiss()
            // In Europe, a matching id opens the system ad privacy settings, and any other id
            // reloads the consent form. Outside Europe, the button only closes the dialog.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue
                    == ConstantValues.ZEROADID) {
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    // If no activity handles the settings action, the exception is caught and
                    // printed instead of crashing.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        nwversion.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP brings back an existing subscription screen in the task instead of
            // stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        // Basic version only closes the dialog and leaves the trial state unchanged.
        basicversion.setOnClickListener { dialog.dismiss() }
    }

}
