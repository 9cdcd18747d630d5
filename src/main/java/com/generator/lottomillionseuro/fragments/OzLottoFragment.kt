/*
 * Runs one lottery screen: onCreate reads five string arguments (a game id, the normal and extra
 * ball counts, and their ranges), and onCreateView inflates the layout, builds the sound pool and
 * wires the buttons. For users without a purchase, each button first checks
 * checkConsent.AdsAreServing() and shows a trial dialog instead of acting when it returns false.
 * The generate path runs generateNumbers, which updates the trial and interstitial counters, plays
 * the ball sound after a short delay and hands a fixed list of view ids to
 * OzLottoFragmentGenerateNumbersRunnable. The history and own-number buttons parse the same five
 * arguments as integers and pass them to other activities as extras. The print and original
 * background methods switch the layout between a white printable look and the normal look.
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

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.OzlottoaustraliafragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class OzLottoFragment : Fragment() {

    private var clickCounter: Int = 0
    private lateinit var binding: OzlottoaustraliafragmentLayoutBinding
    private var mInterstitialAd: InterstitAdvertising? = null
    internal lateinit var theview: View
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    private val NUM_SFX = 7
    private var loading = true
    lateinit var thesearchview: SearchView
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    lateinit var numberlist: List<Int>
    var productsCount = 0
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private lateinit var checkConsent: CheckConsent
    lateinit var lottoDatabase: LottoDatabase

    /**
     * Sound ids are indexed by the companion constants; only slot BALLROL (0) is filled, in
     * onCreateView, and playSfx reads from this array.
     */
    private val soundIds = IntArray(NUM_SFX)
    private lateinit var prefs: Prefs
    private var interstitAdvertising: InterstitAdvertising? = null
    private var mContext: Context? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the later reads
     * here find it initialized.
     */
    private lateinit var mcontext: Context
    private var soundPool: SoundPool? = null
    private var categorySpinner: Spinner? = null
    private var selectedspinnerevent: Int = 0
    private lateinit var menu: Menu
    private var lottoitems: ArrayList<String>? = null
    private var searchView: SearchView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " OzLottoFragment loaded")

        // Without arguments the five fields stay null, and the history and own-number buttons then
        // throw at their !! conversions.
        if (arguments != null) {
            pFragId = this.requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = this.requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = this.requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = this.requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = this.requireArguments().getString(ARG_PARAM5)

            Log.e("LottoWorldApp", "Ozlotto is " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without a parent; the container returns this root view as the fragment's
        // content.
        binding = OzlottoaustraliafragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase =  LottoDatabase(mcontext)

        binding.lottotitle.text = mcontext.resources.getString(R.string.ozlottostring)


        // Non-purchased users get an interstitial prepared and a premium button that opens the
        // subscription screen; purchased users have that button hidden.
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {

                var it = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(it)
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        buildSoundPool()

        // load returns the id that playSfx later passes to play; loading completes asynchronously
        // and is reported to the listener set in buildSoundPool.
        soundIds[BALLROL] = soundPool!!.load(
            requireActivity(),
            R.raw.ballrol, 1
        )

        Log.e("LottoWorldApp", "Param Frag is " + pFragId)

        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased) {
                   // When the purchase check fails and ads are not serving, the fragment's own
                   // trial dialog is shown and the history screen is not opened.
                   if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                       Log.e("LottoWorldApp", "Showing Trial Dialog")
                       return@setOnClickListener
                }
            }
            var it = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each argument must be a numeric string; a null or non-numeric value throws here when
            // the button is tapped.
            it.putExtra("thefragid", pFragId!!.toInt())
            it.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            it.putExtra("theextranumber", pExtraNumbers!!.toInt())
            it.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            it.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(it)
            Log.e(
                "LottoWorldApp", " History Parameters are " + pFragId + ", " +
                        pNormalNumbers + ", " +
                        pExtraNumbers + ", " +
                        pNormalNumbersRange + ", " +
                        pExtraNumbersRange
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
            var it = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            // The own-numbers screen receives the same five integer extras, under the same keys,
            // as the history screen.
            it.putExtra("thefragid", pFragId!!.toInt())
            it.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            it.putExtra("theextranumber", pExtraNumbers!!.toInt())
            it.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            it.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(it)
            Log.e(
                "LottoWorldApp", " Own numbers Parameters are " + pFragId + ", " +
                        pNormalNumbers + ", " +
                        pExtraNumbers
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }
        binding.btngenerate.setOnClickListener {

            if (!prefs.isPurchased) {
                // Unlike the other two buttons, this path shows the host activity's trial dialog.
                if (!checkConsent.AdsAreServing()) {
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
                    return@setOnClickListener
                }
                generateNumbers()
            } else {
                generateNumbers()
            }
        }


        return  theview
    }

    /**
     * Can also be reached from the trial dialog's positive button, which calls it without
     * repeating the ads check.
     */
    fun generateNumbers() {
        if (prefs.isPurchased == false) {
            if (!checkConsent.AdsAreServing()) {
                // The trial count is lowered only while positive, so it stops at zero; for example
                // 3 becomes 2.
                if( prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }
         // Thirty-five view ids in a fixed order, passed unchanged to the runnable that fills the
         // result on screen.
         var arraytxtmegamillion= intArrayOf( R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45, R.id.txtmegam46, R.id.txtmegam47, R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55, R.id.txtmegam56, R.id.txtmegam57, R.id.txtmegam5, R.id.txtmegam4,  R.id.txtmegam3, R.id.txtmegam2, R.id.txtmegam, R.id.txtmegam1, R.id.txtmegam100, R.id.txtmm5, R.id.txtmm4, R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmm21, R.id.txtmm101, R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31, R.id.txtmegam102 )
        // Counter trace: from 1 it becomes 2 with no ad; on the next call 2 is at least 2, so an
        // ad shows and the counter returns to 1, giving one interstitial every second call.
        if (prefs.interstitCount >= 2) {
          mInterstitialAd?.showInterstitial()
          prefs.interstitCount = 1

        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }
        // The 100 ms delayed task plays the ball sound first, then runs the number runnable;
        // requireActivity throws if the fragment is detached before the delay ends.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                // play sound
                playSfx(BALLROL)
                // This already runs on the main looper, so runOnUiThread executes the runnable at
                // once rather than queuing it.
                requireActivity().runOnUiThread(OzLottoFragmentGenerateNumbersRunnable(this, arraytxtmegamillion))
            }, 100)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is stored so onOptionsItemSelected can later make all of its items visible
        // again.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Applies the same visibility to every top-level item in the menu.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    /**
     * Only the home item is handled, and only while the search view exists and is shown; the
     * result is always whatever the superclass returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                if (searchView != null) {
                    if (searchView!!.isShown) {
                        Log.e("LottoWorldApp", " Search closed with back button")
                        setItemsVisibility(menu, true)
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " OzLottoFragment on Resume")
    }


    /**
     * The pool is released together with the view; onCreateView builds a new one when the view is
     * created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    /**
     * Uses game usage and sonification content attributes and allows NUM_SFX + 18 = 25 streams at
     * once.
     */
    private fun buildSoundPool(): SoundPool? {
        val audioAttrib = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(NUM_SFX + 18)
            .setAudioAttributes(audioAttrib)
            .build()
        soundPool!!.setOnLoadCompleteListener(OzLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }

    /**
     * Builds a pool of 10 streams on the music stream with no load listener, replacing any pool
     * already held in soundPool.
     */
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * soundPool must have been built by onCreateView; the sound plays at full volume on both
     * channels, priority 1, with no loop and normal rate.
     */
    fun playSfx(type: Int) {
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Hides every control and switches to a white background with a black title;
     * changeBackgroundToOriginal must restore each of these same views.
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

    /**
     * Makes all six views visible again, including the premium button, no matter what the purchase
     * state is.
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
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }

    /**
     * Rejection sampling: draws from 1..47 and skips repeats until count distinct values exist, so
     * count must not exceed 47 or the loop never ends; for example count 6 could return [3, 11,
     * 19, 25, 40, 47].
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val number = (1..47).random() // Numbers from 1 to 47
            if (number !in randomNumbers) {
                randomNumbers.add(number)
            }
        }
        return randomNumbers.sorted()  // Return the numbers sorted
    }

    /**
     * Same draw-and-skip approach over 1..12, so count must be 12 or less for the loop to finish.
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val extranumbers = mutableListOf<Int>()
        while (extranumbers.size < count) {
            val number = (1..12).random() // Numbers from 1 to 12
            if (number !in extranumbers) {
                extranumbers.add(number)
            }
        }
        return extranumbers.sorted()  // return the numbers sorted
    }

    /**
     * The remaining count is formatted into the trial text; the dialog cannot be cancelled, so the
     * user must pick one of its two buttons.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
            val example: String = resources.getString(R.string.free_trial_info)
            val finalum: String = String.format(example, remainingcoins)
            builder.setMessage(finalum)
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)

            // The options button opens the consent and subscription choice dialog before this
            // dialog is closed.
            builder.setNegativeButton(
                resources.getString(R.string.trial_options),

                ) { dialog, which ->
                customdialog()
                dialog.dismiss()
            }
            // The OK button generates numbers only while at least one trial use remains; at zero
            // it just closes the dialog.
            builder.setPositiveButton(
                resources.getString(R.string.string_ok),

                ) { dialog, which ->
                if (remainingcoins > 0)
                    generateNumbers()
                dialog?.dismiss()

            }

            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog's buttons are looked up after setContentView, since they come from the consent
     * layout.
     */
    fun customdialog() {
        val dialog = Dialog(
            requireActivity(), R.style.UploadDialog
        )

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val showadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)
        // In Europe with an ad id equal to ConstantValues.ZEROADID, the ads button is relabeled to
        // offer personalized ads.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID ) {
                showadsbutton.setText(resources.getString(R.string.enable_person_ads))
            }
        }
        // Outside Europe this button only closes the dialog; inside Europe it opens the system ads
        // privacy settings or reloads the consent form.
        showadsbutton.setOnClickListener { view ->
            dialog.dismiss()
            if (checkConsent.IsUserinEurope()) {
                    if (prefs.adIdValue == ConstantValues.ZEROADID ) {
                        val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                        // If no activity handles the ads privacy action, the exception is printed
                        // and nothing else happens.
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

        proversionbutton.setOnClickListener { view ->
            dialog.dismiss()
            val it = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // With CLEAR_TOP, an existing subscription activity in the task is brought forward and
            // the activities above it are cleared.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(it)
        }
        basicappbutton.setOnClickListener { view ->
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * Tag string for this fragment type; it is not used elsewhere in this file.
         */
        const val TAG = "OzLottoFragment"

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        private const val DIALOG_LOST = 1
        /**
         * Index of the ball sound in soundIds, used both when loading and when playing.
         */
        private const val BALLROL = 0
        const val NEW_GAME = 1

        /**
         * Stores the five values under ARG_PARAM1 through ARG_PARAM5, which onCreate reads back in
         * the same order as the id, normal count, extra count, normal range and extra range.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?) =

            OzLottoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }
    }

    /**
     * Registered while the fragment is being constructed, as AndroidX requires for result
     * launchers; the callback logs each permission and whether it was granted.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                if (it.value) {

                }
            }
        }

}
