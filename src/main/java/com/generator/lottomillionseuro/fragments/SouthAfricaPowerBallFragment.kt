/*
 * Shows a lottery number generator screen for the South Africa PowerBall game, built from five
 * string arguments (game id, normal and extra counts, normal and extra ranges) that newInstance
 * packs and onCreate reads back. onCreateView wires three buttons (generate, history, own
 * numbers), each gated by the purchase flag in Prefs and the ad-serving check in CheckConsent;
 * when the user has not purchased and ads are not serving, a trial dialog is shown instead.
 * Generating spends one trial count in that case, shows an interstitial on every second call, then
 * after 100 ms plays a ball-roll sound and runs a runnable on the UI thread with two arrays of
 * result view ids. The SoundPool is built in onCreateView and released in onDestroyView, so the
 * two must stay paired.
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
import com.generator.lottomillionseuro.databinding.SouthafricapowerballfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * Hosted by MainActivity: the generate button casts the activity to it, so another host would
 * throw ClassCastException on that path.
 */
class SouthAfricaPowerBallFragment : Fragment() {
    lateinit var lottoDatabase: LottoDatabase
    private lateinit var mcontext: Context
    private lateinit var prefs: Prefs
    private var selectedspinnerevent = 0
    private var lottoitems: ArrayList<String>? = null
    private var clickCounter = 0
    private var categorySpinner: Spinner? = null

    /**
     * Raw string arguments; the history and own-number buttons parse them with toInt, so a null or
     * non-numeric value (for example "5a") throws at click time, not at creation.
     */
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    lateinit var numberlist: List<Int>

    var productsCount = 0
    internal lateinit var theview: View
    private lateinit var checkConsent: CheckConsent
    var totalItemCount = 0
    var pastVisiblesItems: Int = 0
    var visibleItemCount = 0
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    lateinit var thesearchview: SearchView
    //Here are the parameters for playing the sounds. Some are not used here but just in case
    private val NUM_SFX = 7 //Number of possible sound effects you want to play at once

    // An array of sound effects
    private val soundIds = IntArray(7)

    private var loading = true
    private var mContext: Context? = null
    private var mInterstitialAd: InterstitAdvertising? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    /**
     * Registered as a field initializer so the launcher exists before the fragment is created; the
     * callback only logs each permission name with its granted flag.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
            it.value
        }
    }

    private var searchView: SearchView? = null
    private lateinit var menu: Menu
    private lateinit var binding: SouthafricapowerballfragmentLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing false keeps this fragment out of the activity's options menu callbacks.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " SouthAfricaPowerBallFragment loaded")
        // Without arguments all five p fields stay null, and the history and own-number buttons
        // then fail on the !! before starting any activity.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }

    }

    /**
     * onAttach runs before onCreate and onCreateView, so mcontext is set before any of them read
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SouthafricapowerballfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        // Prefs, CheckConsent and the database are rebuilt on each view creation and are ready
        // before the listeners below can fire.
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        binding.lottotitle.text = mcontext.resources.getString(R.string.southafricapowerballstring)
        // Free users get an interstitial prepared and a premium button that opens the subscription
        // screen; purchased users have that button removed.
        if (!prefs.isPurchased) {

            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                val intent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(intent)
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        // buildSoundPool must run first because soundPool stays null until it assigns it; the id
        // returned by load is stored at index BALLROL (0), which playSfx later reads.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)
        // Gate: when not purchased and ads are not serving, show this fragment's trial dialog and
        // stop; otherwise open the history screen.
        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each extra is parsed from its argument string, so "5" becomes 5 in the launched
            // activity.
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())

            startActivity(intent)
            Log.e(
                "LottoWorldApp",
                " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange"
            )
            Log.e("LottoWorldApp", "Starting History")
        }

        // Same gate and same five integer extras as the history button, but starting the
        // own-numbers screen.
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e(
                "LottoWorldApp",
                " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }


        // Unlike the other two buttons, the trial dialog here comes from MainActivity rather than
        // from this fragment's showTrialDialog.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val remaincoins = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(remaincoins)
                    return@setOnClickListener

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
     * Trial count is lowered only for a free user while ads are not serving, and never below zero:
     * 3 becomes 2, while 0 stays 0.
     */
    fun generateNumbers() {
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }
        // Five main-number view ids and twenty-five extra-number view ids, handed unchanged to the
        // runnable below.
        val textviewIds: IntArray
        val textextraviewIds: IntArray
        textviewIds = intArrayOf(
            R.id.txtmegam46,
            R.id.txtmegam56,
            R.id.txtmegam1,
            R.id.txtmm21,
            R.id.txtmegam31
        )
        textextraviewIds = intArrayOf(
            R.id.txtmegam41,
            R.id.txtmegam42,
            R.id.txtmegam43,
            R.id.txtmegam44,
            R.id.txtmegam45,
            R.id.txtmegam51,
            R.id.txtmegam52,
            R.id.txtmegam53,
            R.id.txtmegam54,
            R.id.txtmegam55,
            R.id.txtmegam5,
            R.id.txtmegam4,
            R.id.txtmegam3,
            R.id.txtmegam2,
            R.id.txtmegam,
            R.id.txtmm5,
            R.id.txtmm4,
            R.id.txtmm3,
            R.id.txtmm2,
            R.id.txtmm,
            R.id.txtmegam10,
            R.id.txtmegam9,
            R.id.txtmegam8,
            R.id.txtmegam7,
            R.id.txtmegam6
        )
        // Every second call shows the ad: starting from 1, a call raises it to 2 with no ad, the
        // next call shows the ad and resets it to 1.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1

        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }


        // The click runs on the main thread, so this posts to its looper; if the current thread
        // had no looper nothing would be posted and no numbers would appear.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({

                playSfx(BALLROL)
                // runOnUiThread runs the runnable at once when already on the UI thread, as it is
                // inside this posted block.
                requireActivity().runOnUiThread(
                    SouthAfricaPowerBallFragmentGenerateNumbersRunnable(this, textextraviewIds, textviewIds)
                )

            }, 100)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Kept so setItemsVisibility can later restore the items of this same menu.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets the same visibility on every item, by index, across the whole menu.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // Items are restored only when searchView is set and currently shown; the selection is
            // always passed on to super.
            android.R.id.home -> if (searchView != null && searchView!!.isShown) {
                Log.e("LottoWorldApp", " Search closed with back button")
                setItemsVisibility(menu, true)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {

        super.onResume()
        Log.e("LottoWorldApp", " SouthAfricaPowerBallFragment on Resume")
    }

    /**
     * Frees the pool with the view; onCreateView builds a new one, so a recreated view never
     * reuses a released pool.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()

        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }


    /**
     * Does nothing when no view in the activity holds focus.
     */
    private fun hideKeyboard() {
        val view: View? = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * A new InterstitAdvertising replaces any earlier one; generateNumbers calls it through a safe
     * call, so a purchased user with none skips the ad.
     */
    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    companion object {

        // the fragment initialization parameters
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        const val NEW_GAME = 1
        const val TAG = "SouthAfricaPowerBallFragment"
        private const val PERMISSION_CAMERA = 115
        private const val BALLROL = 0 //index for sound id in array

        private const val DIALOG_LOST = 1

        private const val SPEECH_REQUEST_CODE = 257
        /**
         * Values may be null; they are stored under ARG_PARAM1 to ARG_PARAM5 and read back in the
         * same order in onCreate.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): SouthAfricaPowerBallFragment {
            val fragment = SouthAfricaPowerBallFragment()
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

    private var soundPool: SoundPool? = null

    // For API 21 and above
    private fun buildSoundPool(): SoundPool? {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Up to 25 sounds can play at once; the load listener is attached before any load call so
        // no completion is missed.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()
        soundPool!!.setOnLoadCompleteListener(SouthAfricaPowerBallFragmentSoundLoadCompleteListener())
        return soundPool
    }

    // For pre API 21
    fun buildBeforeAPI21() {
        // Legacy constructor: 10 streams on the music stream, with the quality argument at 0.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    // Plays the sound effect stored at the given index of soundIds at full volume
    fun playSfx(type: Int) {
        val mgr: AudioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // Arguments are sound id, left and right volume 1.0, priority 1, loop 0 (play once) and
        // normal rate 1.0; the returned stream id is not kept.
        soundPool!!.play(soundIds[type], 1.0f, 1.0f, 1, 0, 1.0f)
    }

    /**
     * Switches to a white background with a black title and hides the generate, warranty, premium
     * and history controls; changeBackgroundToOriginal undoes this.
     */
    fun changeBackgroundToPrint() {
        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.white
            )
        )
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE

    }

    /**
     * Restores the normal colors and controls, but leaves the premium button hidden for every
     * user.
     */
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
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.VISIBLE
    }


    /**
     * Draws from 1..50 until count distinct values exist, then sorts: with count 3, draws 12, 7,
     * 12, 40 give [7, 12, 40]; count must not exceed 50 or the loop never ends.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val random = (1..50).random()
            if (!numbers.contains(random)) {
                numbers.add(random)
            }
        }

        return numbers.sorted()
    }


    /**
     * Same method over 1..20, so count must be at most 20.
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val numbersExtra = mutableListOf<Int>()
        while (numbersExtra.size < count) {
            val randomextra = (1..20).random()
            if (!numbersExtra.contains(randomextra)) {
                numbersExtra.add(randomextra)
            }
        }
        return numbersExtra.sorted()
    }


    /**
     * Non-cancelable trial notice with the remaining count formatted into the message; any
     * exception while building or showing it is only printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            alertDialog.setTitle(R.string.free_trial_version)
            alertDialog.setMessage(
                String.format(
                    resources.getString(R.string.free_trial_info), remainingcoins
                )
            )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            alertDialog.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { dialog, which ->
                customdialog()
                dialog.dismiss()
            }
            // With a count of 2, OK generates numbers and generateNumbers lowers the count to 1;
            // at 0 OK only closes the dialog.
            alertDialog.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, which ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }

            val dialog: AlertDialog = alertDialog.create()
            dialog.show()
        } catch (c: Exception) {
            c.printStackTrace()
        }
    }


    /**
     * Consent and upgrade choices in a title-less dialog; the buttons are looked up after
     * setContentView, which is when the layout's views exist.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val saveButton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val removeads = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val justuseapp = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // For a European user whose stored ad id equals ZEROADID, the first button is relabeled to
        // ask for personalized ads.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                saveButton.text = resources.getString(R.string.enable_person_ads)
            }
        }
        saveButton.setOnClickListener {
            dialog.dismiss()
            // For a European user, a stored ad id equal to ZEROADID opens the system ads privacy
            // settings, and any other id reloads the consent form; outside Europe the tap only
            // closes the dialog.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    // Devices without that settings screen throw ActivityNotFoundException, which
                    // is caught and printed.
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
        removeads.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP brings back an existing subscription screen and drops any activities above
            // it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        justuseapp.setOnClickListener {
            dialog.dismiss()
        }
    }
}
