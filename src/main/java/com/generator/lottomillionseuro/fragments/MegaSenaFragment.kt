/*
 * Drives a lottery number screen: it reads five string arguments, wires buttons that open history,
 * own-numbers and subscription screens, and starts a generation run with a sound effect and an
 * occasional interstitial ad. When the app is not purchased and ads are not serving, each button
 * first shows a trial dialog instead of acting, and generation spends one demo credit. The
 * arguments are set through newInstance, stored in onCreate and only turned into integers when a
 * button launches another activity. The sound pool and binding are built in onCreateView, and the
 * pool is released in onDestroyView, so the two stay paired per view.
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
import com.generator.lottomillionseuro.databinding.MegasenafragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton
import kotlin.random.Random

class MegaSenaFragment : Fragment() {
    /**
     * The five argument strings are filled in onCreate from the keys in the companion object, and
     * stay null if the fragment was built without arguments.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    lateinit var theview: View
    /**
     * Stays null when the app is purchased, because prepareinterstitial runs only on the
     * unpurchased path, so the safe call in generateNumbers then shows nothing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    private lateinit var mcontext: Context
    private var searchView: SearchView? = null
    lateinit var thesearchview: SearchView
    private lateinit var checkConsent: CheckConsent
    lateinit var lottoDatabase: LottoDatabase
    private lateinit var binding: MegasenafragmentLayoutBinding
    private lateinit var prefs: Prefs

    private var clickCounter = 0
    private lateinit var menu: Menu

    private var soundPool: SoundPool? = null

    /**
     * Seven slots are reserved, but onCreateView loads a sound into slot BALLROL (0) alone;
     * playSfx indexes this array by the constant passed in.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)

    /**
     * The attached context is kept for resource and color lookups made later in the view code.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " MegaSenaFragment loaded")
        // Each key is read separately; a missing key yields null and only fails later, when a
        // button converts it with !! and toInt.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without a parent; the root is returned as the fragment view below.
        binding = MegasenafragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root

        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(R.string.megasenastring)
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)


        // Unpurchased users get an interstitial prepared and a working premium button, while
        // purchased users never see that button.
        if (!prefs.isPurchased()) {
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
        // Must run before load, since load uses the pool that buildSoundPool assigns; a new pool
        // is made for every view because onDestroyView releases the previous one.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {
            // Shows the fragment's own trial dialog with the stored demo count instead of opening
            // history; its OK button can still start a generation run.
            if (!prefs.isPurchased() && !checkConsent.AdsAreServing()) {
                showTrialDialog(prefs.getDemoAppCount())
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                return@setOnClickListener
            }

            val i = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each argument must be a non-null decimal string here, otherwise the !! or toInt
            // throws and the click fails; for example "6" becomes the extra value 6.
            i.putExtra("thefragid", pFragId!!.toInt())
            i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            i.putExtra("theextranumber", pExtraNumbers!!.toInt())
            i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(i)
            Log.e(
                "LottoWorldApp",
                " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange"
            )
            Log.e("LottoWorldApp", "Starting History")

        }

        binding.ownnumbers.setOnClickListener {
            // Uses the same gate as the history button, with the same demo-count dialog.
            if (!prefs.isPurchased() && !checkConsent.AdsAreServing()) {
                showTrialDialog(prefs.getDemoAppCount())
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                return@setOnClickListener
            }

            val i = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            i.putExtra("thefragid", pFragId!!.toInt())
            i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            i.putExtra("theextranumber", pExtraNumbers!!.toInt())
            i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(i)
            Log.e(
                "LottoWorldApp",
                " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }


        binding.btngenerate.setOnClickListener{
            // This path uses MainActivity's showTrialDialog, not the one in this fragment, so the
            // cast fails unless the host is MainActivity.
            if (!prefs.isPurchased() && !checkConsent.AdsAreServing()) {
                var zahl = prefs.getDemoAppCount()
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                (activity as MainActivity).showTrialDialog(zahl)
                return@setOnClickListener
            } else {
                generateNumbers()
            }

        }

        return theview
    }


    /**
     * Spends one demo credit, counts toward the interstitial, then plays the roll sound and hands
     * the display work to a runnable after a 100 ms delay.
     */
    fun generateNumbers() {
        if (!prefs.isPurchased() && !checkConsent.AdsAreServing()) {
            // The credit is only decremented while positive, so the stored count never drops below
            // zero; a count of 1 becomes 0 and stays at 0 after that.
            if (prefs.getDemoAppCount() > 0) {
                prefs.setDemoAppCount(prefs.getDemoAppCount() - 1)
            }
        }

        // The order of these view ids is what the runnable receives; reordering them changes which
        // text view gets which value.
        val idnumbers = intArrayOf(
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


        //Show Interstitial once the counter reaches 2, then restart the counter at 1
        if (prefs.getInterstitCount() >= 2) {
            // Tracing from a stored count of 1: the first call raises it to 2, and the next call
            // sees 2, shows the ad and resets to 1. The ad therefore appears on every second call.
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        } else {
            prefs.setInterstitCount(prefs.getInterstitCount() + 1)
        }


            //Play SFX

        val handler = Looper.myLooper()?.let { Handler(it) }
        // The handler is tied to the calling thread's looper, so if that thread has none the
        // handler is null and nothing is played or posted.
        handler?.postDelayed({
            playSfx(BALLROL)
            // The runnable gets this fragment and the id array and runs on the UI thread;
            // requireActivity throws if the fragment has been detached by the time the delay ends.
            requireActivity().runOnUiThread(
                MegaSenaFragmentGenerateNumbersRunnable(
                    this@MegaSenaFragment, idnumbers
                )
            )
            }, 100)


    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Saved so setItemsVisibility can later work on the same menu; onOptionsItemSelected
        // relies on this assignment having happened first.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Applies one visibility to every item in the menu, counting up by index up to the size read
     * once before the loop.
     */
    private fun setItemsVisibility(
        menu: Menu,
        visible: Boolean,
    ) {
        var i = 0
        val size = menu.size()
        while (i < size) {
            menu.getItem(i).isVisible = visible
            i++
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {

            // Only when a search view exists and is showing does the home button restore all menu
            // items; the event is still passed to the superclass either way.
            android.R.id.home -> {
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
        Log.e("LottoWorldApp", " MegaSenaFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the pool built in onCreateView; a later view builds a fresh one, so playSfx
        // must not run between these two points.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    /**
     * Does nothing when the activity has no focused view, because there is no window token to hide
     * the keyboard from.
     */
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
     * Draws distinct values from 1 to 60, since the upper bound 61 is exclusive, and returns them
     * sorted. A repeated draw is discarded and drawn again, so count must not exceed 60; for count
     * 6 the result is six different ascending numbers.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = Random.nextInt(1, 61)
            if (randomNumber !in numbers) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }


    /**
     * Builds a pool for game sonification with up to 25 streams at once, stores it in soundPool,
     * attaches the load listener and returns the same pool.
     */
    private fun buildSoundPool(): SoundPool? {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()
        soundPool!!.setOnLoadCompleteListener(MegaSenaFragmentSoundLoadCompleteListener())
        return soundPool
    }

    /**
     * Builds a pool with the older constructor: 10 streams on the music stream, with quality
     * argument 0.
     */
    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        soundPool = SoundPool(
            10,
            AudioManager.STREAM_MUSIC,
            0
        )
    }

    /**
     * Plays the sound loaded into the given slot at full left and right volume, priority 1, no
     * loop, normal rate; the !! throws if the pool was never built.
     */
    fun playSfx(type: Int) {

        val manager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolumeIndex = manager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        currentVolumeIndex / manager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    // Create request to get runtime permissions

    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
            }
        }

    /**
     * Switches the screen to a white background with a black title and hides the generate,
     * warranty, premium, history and own-numbers controls.
     */
    fun changeBackgroundToPrint() {
        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.white
            )
        )
        binding.btngenerate.visibility=View.GONE
        binding.warranty.visibility=View.GONE

        binding.lottotitle.setTextColor(
            ContextCompat.getColor(
                mcontext, R.color.black
            )
        )
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE


    }

    /**
     * Reverses changeBackgroundToPrint, restoring the background color, the white title and all
     * five hidden controls.
     */
    fun changeBackgroundToOriginal() {
        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.backgroundcolor
            )
        )

        binding.btngenerate.visibility=View.VISIBLE
        binding.warranty.visibility=View.VISIBLE
        binding.lottotitle.setTextColor(
            ContextCompat.getColor(
                mcontext, R.color.white
            )
        )
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. OK starts a generation run only while
     * remainingcoins is above zero, and the other button opens customdialog; any exception while
     * building or showing the dialog is caught and printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
            // The remaining count is formatted into the trial message string, so that string must
            // hold one placeholder that accepts an integer.
            builder.setMessage(
                String.format(
                    resources.getString(R.string.free_trial_info),
                    remainingcoins
                )
            ).setIcon(R.drawable.alert_icon)
                .setCancelable(false)

            builder.setNegativeButton(resources.getString(R.string.trial_options)) { di: DialogInterface, _: Int ->
                customdialog()
                di.dismiss()
            }

            builder.setPositiveButton(resources.getString(R.string.string_ok)) { di: DialogInterface, _: Int ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    di.dismiss()
                } else {
                    di.dismiss()
                }
            }

            val myDialog = builder.create()
            myDialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }
    @SuppressLint("SetTextI18n", "CutPasteId")
    fun customdialog() {
        // Shows a cancelable dialog without a title, built from the consent layout; its views are
        // looked up only after show.
        val model = Dialog(requireActivity(), R.style.UploadDialog)
        model.requestWindowFeature(Window.FEATURE_NO_TITLE)
        model.setContentView(R.layout.consent_dialog_layout)
        model.setCancelable(true)
        model.show()

        val tvheading = model.findViewById<TextView>(R.id.textTitle)
        val tvsubheading = model.findViewById<TextView>(R.id.textDesc)
        val showads = model.findViewById<MaterialButton>(R.id.showadsbutton)
        val premmiumversion = model.findViewById<MaterialButton>(R.id.proversionbutton)
        val okbutton = model.findViewById<MaterialButton>(R.id.basicappbutton)

        // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the show-ads
        // button gets a different label; other users keep the layout's text.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                showads.text = resources.getString(R.string.enable_person_ads)
            }
        }
        showads.setOnClickListener {
            model.dismiss()

            // For users outside Europe this button only closes the dialog; in Europe it opens the
            // system ads privacy settings or reloads the consent form, depending on the same ad-id
            // check.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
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

        premmiumversion.setOnClickListener {
            model.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP makes the subscription screen close any activities above an existing
            // instance of it rather than stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

        }
        okbutton.setOnClickListener {
            model.dismiss()

        }

    }


    /**
     * The argument keys link newInstance to onCreate, and BALLROL is the index into soundIds that
     * the generate path plays.
     */
    companion object {
        const val TAG = "MegaSenaFragment"

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        const val NEW_GAME = 1
        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1

        /**
         * Puts the five strings into the argument bundle under param1 to param5, in that order,
         * and returns a new fragment that reads them back in onCreate.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): MegaSenaFragment {
            val fragment = MegaSenaFragment()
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
