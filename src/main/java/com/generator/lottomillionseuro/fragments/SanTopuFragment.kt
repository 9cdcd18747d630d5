/*
 * Runs one lottery draw screen: onCreate reads five string arguments, onCreateView builds the
 * view, loads a ball-rolling sound and wires the history, own-numbers and generate buttons. Users
 * who have not purchased and are not being served ads are sent to a trial dialog instead of the
 * next screen. A generate call spends one demo credit, may show an interstitial, plays the sound
 * after a short delay and hands the result text view ids to a runnable on the UI thread. The
 * SoundPool is created in onCreateView and released in onDestroyView, so the two stay paired per
 * view.
 */
package com.generator.lottomillionseuro.fragments

import android.annotation.SuppressLint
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
import android.widget.Spinner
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
import com.generator.lottomillionseuro.databinding.SantopufragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * The empty constructor lets the framework recreate the fragment; callers pass data through
 * newInstance so it lands in the arguments Bundle that onCreate reads.
 */
class SanTopuFragment() : Fragment() {
    private var clickCounter = 0
    private lateinit var mcontext: Context
    private lateinit var binding: SantopufragmentLayoutBinding
    lateinit var theview: View
    /**
     * Sizes soundIds; only the slot at index BALLROL is loaded in this class.
     */
    private val NUM_SFX = 7
    var productsCount = 0
    lateinit var lottoDatabase: LottoDatabase
    private var lottoitems: ArrayList<String>? = null
    var pastVisiblesItems: Int = 0
    var visibleItemCount = 0
    var totalItemCount: Int = 0
    private var loading = true
    private var selectedspinnerevent = 0
    private var pExtraNumbersRange: String? = null
    private var pNormalNumbersRange: String? = null
    private lateinit var menu: Menu
    private var searchView: SearchView? = null
    lateinit var thesearchview: SearchView
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private lateinit var prefs: Prefs
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Stays null for purchased users, because prepareinterstitial is only called in the
     * non-purchased branch of onCreateView; generateNumbers uses ?. so a null field just skips the
     * ad.
     */
    private var mInterstitialAd: com.generator.lottomillionseuro.admobstuff.InterstitAdvertising? = null
    lateinit var numberlist: List<Int>
    private var interstitAdvertising: InterstitAdvertising? = null
    private lateinit var checkConsent: CheckConsent
    private var mContext: Context? = null
    private var categorySpinner: Spinner? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state; the callback only logs each permission name with its
     * granted flag.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
        }
    }

    /**
     * onCreateView reads mcontext, which relies on onAttach running before it in the fragment
     * lifecycle.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " SanTopuFragment loaded")
        // The history and own-numbers handlers unwrap these fields with !! and parse them with
        // toInt, so each must be a non-null decimal string such as "5"; a fragment built without
        // arguments leaves all five null.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached; the returned root becomes the fragment's view
        // and is also kept in theview.
        binding = SantopufragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        binding.lottotitle.text = mcontext.resources.getString(R.string.santopustring)
        // Purchased users lose the premium button and never get an interstitial object; everyone
        // else gets the ad prepared and a button that opens the subscription screen.
        if (prefs.isPurchased) {
            binding.premmiumversion.visibility = View.GONE
        } else {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        }
        // The pool must exist before load; load returns a sample id, stored at index BALLROL so
        // playSfx(BALLROL) can find it later. Loading finishes asynchronously and is reported to
        // the load-complete listener.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)
        // Gate shared with the own-numbers button: a non-purchased user with no ads serving sees
        // the trial dialog and the handler returns early; otherwise the history screen opens.
        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val historyIntent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each argument string is parsed to Int here, e.g. "5" becomes 5; a non-numeric value
            // throws NumberFormatException and the activity is not started.
            historyIntent.putExtra("thefragid", pFragId!!.toInt())
            historyIntent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            historyIntent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            historyIntent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            historyIntent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(historyIntent)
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
            val ownnumbersintent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            ownnumbersintent.putExtra("thefragid", pFragId!!.toInt())
            ownnumbersintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            ownnumbersintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            ownnumbersintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            ownnumbersintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())

            startActivity(ownnumbersintent)
            Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp", "Starting own numbers")
        }
        // In the gated case this calls the host activity's showTrialDialog, not this fragment's,
        // and does not generate; the cast throws ClassCastException if the fragment is hosted by
        // another activity type.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val remainingcoins = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(remainingcoins)
                } else {
                    generateNumbers()
                }
            } else {
                generateNumbers()

            }

        }
        return theview

    }

    /**
     * Spends one demo credit only when the user has not purchased and ads are not serving, and
     * never lets the count go below zero: 3 becomes 2, 0 stays 0. The draw below runs whatever the
     * count is.
     */
    fun generateNumbers() {
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }

        // Five ids for the normal-number views and twenty-five for the extra-number views; both
        // arrays go to the runnable, which fills the views.
        val textViewNormalIds = intArrayOf(
            R.id.txtmegam46, R.id.txtmegam56,
            R.id.txtmegam1, R.id.txtmm21,
            R.id.txtmegam31
        )
        val textViewExtraIds = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44,
            R.id.txtmegam45,
            R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54,
            R.id.txtmegam55,
            R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2,
            R.id.txtmegam, R.id.txtmm5, R.id.txtmm4, R.id.txtmm3, R.id.txtmm2,
            R.id.txtmm, R.id.txtmegam10, R.id.txtmegam9,
            R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6
        )
        // Counter-driven ad pacing: from 1 a call raises it to 2 with no ad, the next call sees 2,
        // shows the ad and resets to 1, so an ad appears on every second generate call.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount=1
        } else {
            prefs.interstitCount = prefs.interstitCount+1
        }

        // myLooper is null on a thread without a looper, in which case neither the sound nor the
        // draw happens; from a click handler this is the main looper.
        val looper = Looper.myLooper()
        if (looper != null) {
            val mainHandler = Handler(looper)
            // After 100 ms the sound starts and the runnable is queued; runOnUiThread runs it at
            // once when already on the main thread.
            mainHandler.postDelayed({


                        playSfx(BALLROL)
                        requireActivity().runOnUiThread(SanTopuFragmentGenerateNumbersRunnable(this, textViewExtraIds, textViewNormalIds))

            }, 100)
        }


    }

    /**
     * onCreate passes false to setHasOptionsMenu, so the framework does not call this method or
     * onOptionsItemSelected for this fragment.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)

    }
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    /**
     * When Home is pressed while the search view is shown, every menu item is made visible again;
     * this needs menu to have been set by onCreateOptionsMenu, as it is lateinit.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (searchView != null && searchView!!.isShown) {
                Log.e("LottoWorldApp", " Search closed with back button")
                setItemsVisibility(menu, true)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " SanTopuFragment on Resume")
    }


    /**
     * Releases the pool built in onCreateView; a recreated view builds a fresh pool and reloads
     * the sound.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    /**
     * Uses the window token of the focused view; with nothing focused the keyboard is left as it
     * is.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun prepareinterstitial() {
        mInterstitialAd =
            InterstitAdvertising(requireActivity(), mcontext)

    }

    // SoundPool object
    private var soundPool: SoundPool? = null

    // array of sound effect IDs
    private val soundIds = IntArray(NUM_SFX)

    // builds the SoundPool and registers its load listener
    private fun buildSoundPool(): SoundPool? {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()

        val builder = SoundPool.Builder()
        builder.setMaxStreams(25)
        builder.setAudioAttributes(attributes)

        soundPool = builder.build() // create the SoundPool object

        soundPool!!.setOnLoadCompleteListener(SanTopuFragmentSoundLoadCompleteListener())

        return soundPool
    }

    // if the app runs on a version of Android older than Android 5.0
    fun buildBeforeAPI21() {
        // initialize SoundPool for devices with versions before Lollipop
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    // plays the sound at the given index of soundIds via the SoundPool
    fun playSfx(type: Int) {
        // type indexes soundIds, e.g. BALLROL (0) plays the ball-rolling sample; play uses full
        // left and right volume, no looping (0) and normal rate (1.0).
        val mgr =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val volume =
            mgr.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume =
            mgr.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()

        Log.d("LottoWorldApp", "Played sound")

        // start the sound effect (priority of 1)
        soundPool!!.play(soundIds[type], 1.0f, 1.0f, 1, 0, 1.0f)
    }

    /**
     * Switches to a print-style look: white background, black title, and the generate, warranty,
     * premium, history and own-numbers controls hidden. changeBackgroundToOriginal undoes each of
     * these changes.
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

        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.backgroundcolor
            )
        )
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }
    /**
     * Rejection sampling: draws from 1..34 and skips repeats until count distinct values exist,
     * then sorts ascending. Draws 12, 5, 12, 30 with count 3 give [5, 12, 30]. count 0 returns an
     * empty list; count must not exceed 34 or the loop never ends.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val list = ArrayList<Int>()
        while (list.size < count) {
            val randomNumber = (1..34).random()
            if (!list.contains(randomNumber)) {
                list.add(randomNumber)
            }
        }
        return list.sorted() // Return sorted list
    }
    /**
     * Same method over 1..14, so count must be at most 14.
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val list = ArrayList<Int>()
        while (list.size < count) {
            val randomNumber = (1..14).random()
            if (!list.contains(randomNumber)) {
                list.add(randomNumber)
            }
        }
        return list.sorted() // Return sorted list
    }
    /**
     * Non-cancelable dialog showing the remaining credits in the formatted message; Options opens
     * customdialog, OK generates only while credits remain. Any exception, such as requireActivity
     * on a detached fragment, is caught and printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val alertbox: AlertDialog.Builder = AlertDialog.Builder(
                requireActivity(),
                R.style.AlertDialogThemeMaterialDark
            )
            alertbox.setTitle(R.string.free_trial_version)
            alertbox.setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)

            alertbox.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { arg0, arg1 ->
                customdialog()
                arg0.dismiss()

            }
            alertbox.setPositiveButton(
                resources.getString(R.string.string_ok)
            ) { arg0, arg1 ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    arg0.dismiss()
                } else {
                    arg0.dismiss()
                }
            }
            val alertDialog: AlertDialog = alertbox.create()

            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers three choices: change ad consent, buy the premium version, or keep the basic app.
     * Views are looked up on the dialog after setContentView has given it a layout.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val showadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)


        // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the ads button is
        // relabelled to enable personalised ads.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }

        }
        // In Europe this either opens the system ads privacy settings (ZEROADID case) or reopens
        // the consent form; outside Europe the button only closes the dialog.
        showadsbutton.setOnClickListener {
            dialog.dismiss()
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                    try {
                        // ActivityNotFoundException is caught because a device may have no
                        // activity for this action.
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
            val subsintent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing subscription activity in the task,
            // finishing the activities above it.
            subsintent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(subsintent)
        }
        basicappbutton.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * The ARG_PARAM keys link newInstance to onCreate; BALLROL is the soundIds index for the
     * ball-rolling sample.
     */
    companion object {
        // the argument keys
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        const val TAG = "SanTopuFragment"
        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115
        const val NEW_GAME = 1

        /**
         * Creates a new instance of this fragment with the given arguments.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): SanTopuFragment {
            // The values go into the arguments Bundle rather than fields, so they survive when the
            // framework recreates the fragment through its empty constructor.
            val fragment = SanTopuFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)

            fragment.arguments = args
            return fragment
        }
    }
}
