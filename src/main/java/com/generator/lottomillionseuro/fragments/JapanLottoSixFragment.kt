/*
 * Shows one lottery draw screen: the hosting code creates it with newInstance and five string
 * arguments, which onCreate reads back and the history and own-numbers buttons pass on as integer
 * extras. onCreateView inflates the binding, builds the sound pool, loads the rolling-ball sample
 * and wires the buttons; each button first checks prefs.isPurchased and
 * checkConsent.AdsAreServing() and, for a trial user whose ads are not serving, shows a trial
 * dialog instead. Generating a draw spends one trial credit where that applies and counts toward
 * an interstitial ad. After a 100 ms delay it plays the sound and hands the number view ids to
 * JapanLottoSixFragmentGenerateNumbersRunnable. The trial dialog can lead to customdialog, which
 * offers ad consent settings or the subscription screen.
 */
package com.generator.lottomillionseuro.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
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
import com.generator.lottomillionseuro.databinding.JapanlottosixfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * Holds the sound pool, the five launch arguments and the view binding for one draw screen;
 * mcontext is set in onAttach and must be present before onCreateView, which reads it for strings,
 * colours and the database.
 */
@Suppress("UNUSED_EXPRESSION", "UNREACHABLE_CODE")
class JapanLottoSixFragment() : Fragment() {
    private val NUM_SFX = 7
    /**
     * One pool sample id per slot, indexed by constants such as BALLROL (0); only that slot is
     * loaded in onCreateView, and playSfx plays whatever id is stored at the index it is given.
     */
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Built anew by buildSoundPool on every onCreateView and released in onDestroyView; the !!
     * uses in onCreateView and playSfx rely on that order.
     */
    private var soundPool: SoundPool? = null

    /**
     * Launch arguments kept as strings; the history and own-numbers buttons convert all five with
     * toInt(), so each must be a non-null decimal integer or the click throws.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    lateinit var thesearchview: SearchView
    lateinit var theview: View
    private lateinit var binding: JapanlottosixfragmentLayoutBinding


    private var searchView: SearchView? = null

    lateinit var lottoDatabase: LottoDatabase


    private lateinit var mcontext: Context
    /**
     * Fragment calls onAttach before onCreate and onCreateView, so the stored context is ready for
     * every later use in this class.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context

    }

    private lateinit var prefs: Prefs
    private lateinit var checkConsent: CheckConsent
    private var mInterstitialAd: InterstitAdvertising? = null

    /**
     * Assigned only in onCreateOptionsMenu; setItemsVisibility reads it through
     * onOptionsItemSelected, so that method must have run first.
     */
    private lateinit var menu: Menu
    private var clickCounter = 0


    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)


        // With false the fragment does not take part in the host's options menu, so
        // onCreateOptionsMenu is reached only if this is switched on.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " JapanLottoSixFragment loaded")

        // Keys ARG_PARAM1 to ARG_PARAM5 follow the order newInstance writes them: fragment id,
        // normal count, extra count, normal range, extra range; with no arguments all five stay
        // null.
        arguments?.let {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
            Log.e(
                "LottoWorldApp",
                " Fragment Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
        }

    }

    @SuppressLint("CommitTransaction", "Range")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // Inflate the layout for this fragment
        binding = JapanlottosixfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root


        prefs = Prefs(requireContext())


        binding.lottotitle.text = mcontext.resources.getString(R.string.japanlottosixstring)


        checkConsent = CheckConsent(requireActivity(), mcontext)


        lottoDatabase = LottoDatabase(mcontext)

        // Purchased users get no interstitial and no premium button; mInterstitialAd then stays
        // null and the ?. call in generateNumbers skips the ad.
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }

        } else {
            binding.premmiumversion.visibility = View.GONE
        }
        // buildSoundPool must run before the load below, which dereferences soundPool with !!.
        buildSoundPool()


        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        // For a trial user whose ads are not serving, the click only shows this fragment's trial
        // dialog; otherwise ShowHistoryActivity opens with the five arguments as Int extras.
        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {


                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener

                }
            }

            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e(
                "LottoWorldApp",
                " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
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
            val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp", "Starting own numbers")
        }
        // Unlike the two buttons above, the blocked case here calls the host activity's
        // showTrialDialog, so the host must be a MainActivity or the cast throws
        // ClassCastException.
        binding.btngenerate.setOnClickListener {
            if (prefs.isPurchased) {
                generateNumbers()
            } else {
                if (checkConsent.AdsAreServing()) {
                    generateNumbers()
                } else {
                    val remainingtur = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(remainingtur)
                }

            }

        }


        return theview


    }

    @SuppressLint("CommitTransaction")
    fun generateNumbers() {

        // Trial users without ads spend one of their free generations
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {

                // The guard keeps the trial count from going below zero; a call made at 0 still
                // goes on to generate.
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }

            }


        }
        // The order of these ids is the order JapanLottoSixFragmentGenerateNumbersRunnable
        // receives them.
        val textViewIds = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45,
            R.id.txtmegam46, R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54,
            R.id.txtmegam55, R.id.txtmegam56, R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3,
            R.id.txtmegam2, R.id.txtmegam, R.id.txtmegam1, R.id.txtmm5, R.id.txtmm4,
            R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmm21, R.id.txtmegam10, R.id.txtmegam9,
            R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31
        )
        // An ad is due once the stored count reaches 2: from 1, the first call raises it to 2 with
        // no ad, the next shows the ad and resets it to 1, so from then on every second generation
        // shows one.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1

        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }
        // When this runs from a click, Looper.myLooper() is the main looper, so the delayed block
        // runs on the main thread; on a thread with no looper, handler is null and nothing is
        // generated.
        val handler = Looper.myLooper()?.let { Handler(it) }
        handler?.postDelayed({
            playSfx(BALLROL)
            // The 100 ms delay starts the ball sound just before the numbers are drawn;
            // requireActivity() throws if the fragment has detached during the delay.
            requireActivity().runOnUiThread(JapanLottoSixFragmentGenerateNumbersRunnable(this, textViewIds))
        }, 100)


    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets every item's visibility to the exception flag, so true shows all items and false hides
     * them all.
     */
    private fun setItemsVisibility(menu: Menu, exception: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = exception
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // When home is pressed while searchView is showing, every menu item is made visible again;
        // the result still comes from the superclass, so the press is not consumed here.
        if (item.itemId == android.R.id.home) {
            if (searchView != null) {
                if (searchView!!.isShown) {
                    Log.e("LottoWorldApp", " Search closed with back button")
                    setItemsVisibility(menu, true)

                }
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " JapanLottoSixFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the pool's resources; if the view is recreated, onCreateView builds a fresh pool
        // and reloads the sample.
        soundPool?.release()

        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }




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

    /**
     * Draws from 1..43 and rejects repeats, so the loop runs until count distinct values are
     * collected; for example, count 6 could give [4, 9, 17, 23, 38, 41] after sorting.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val random = (1..43).random()
            if (!numbers.contains(random)) {
                numbers.add(random)
            }
        }
        return numbers.sorted()
    }

    @Suppress("DEPRECATION", )
    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // At most 25 sounds may play at once; the game usage and sonification content type mark
        // them as sound effects.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttributes)
            .build()
        soundPool!!.setOnLoadCompleteListener(JapanLottoSixFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    fun playSfx(type: Int) {


        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // Volume 1f on both channels, priority 1, loop 0 for a single play, and rate 1f for normal
        // speed.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)

    }

    /**
     * Switches to a white look with a black title and no controls; changeBackgroundToOriginal
     * reverses each of these changes, so the two must be kept in step.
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
     * The dialog is not cancelable, so the user must pick one of the two buttons; any exception
     * while building or showing it is caught and printed, and then no dialog appears.
     */
    fun showTrialDialog(remainingcoins: Int) {

        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(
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
                .setIcon(
                    R.drawable.alert_icon
                ).setCancelable(false)
                .setNegativeButton(
                    resources.getString(R.string.trial_options)
                ) { dialog: DialogInterface, which: Int ->
                    customdialog()
                    dialog.dismiss() }


            builder.setPositiveButton(
                resources.getString(R.string.string_ok)
            ) { dialog: DialogInterface, which: Int ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }
            builder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun showProHistoryTrialDialog(count: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder( requireContext(),R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(
                R.drawable.alert_icon
            ).setCancelable(false)
        builder.setPositiveButton(R.string.string_ok) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }
        builder.create().show()
    }


    /**
     * Shows the consent dialog layout with three buttons: ad settings, subscription, and staying
     * on the basic app; each dismisses the dialog before acting.
     */
    fun customdialog() {

        val dialog = Dialog(
            requireActivity(),
            R.style.UploadDialog
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val show_adsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)
        // In Europe, when prefs.adIdValue equals ConstantValues.ZEROADID, the ads button is
        // relabelled, and its click opens the system ads privacy settings instead of the consent
        // form.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                show_adsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }
        show_adsbutton.setOnClickListener { v1: View? ->
            dialog.dismiss()

            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    try {
                        // A device may have no handler for this action, so
                        // ActivityNotFoundException is caught and the click just ends.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return@setOnClickListener
                } else {
                    // Other users in Europe get the consent form through checkConsent; outside
                    // Europe the button only closes the dialog.
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        proversionbutton.setOnClickListener { v1: View? ->
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // If SubscriptionActivityMulti is already in the task, the activities above it are
            // closed instead of another copy being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)


        }
        basicappbutton.setOnClickListener { v1: View? -> dialog.dismiss() }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        const val TAG = "JapanLottoSixFragment"


        /**
         * The five strings go into the arguments bundle, which is kept when the fragment is
         * recreated and read back in onCreate.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): JapanLottoSixFragment {
            val fragment = JapanLottoSixFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)
            fragment.arguments = args

            return fragment
        }

        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1
        /**
         * Index into soundIds for the rolling-ball sample.
         */
        private const val BALLROL = 0


    }








    /**
     * Registered in a field initializer, before the fragment is created, as
     * registerForActivityResult requires; the callback logs each requested permission with whether
     * it was granted.
     */
    @SuppressLint("SuspiciousIndentation")
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val camerapermission = it.value

            }
        }


}
