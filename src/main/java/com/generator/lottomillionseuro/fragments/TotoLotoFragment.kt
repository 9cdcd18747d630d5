/*
 * Shows one lottery game screen that draws random balls, launches history and own-number screens,
 * and limits use for non-paying users. newInstance stores five strings in the arguments bundle,
 * onCreate copies them into fields, and the history and own-number buttons forward them as
 * integers. Each Generate press, for a premium user or while ads are serving, runs
 * generateNumbers. That method charges one trial use when needed, may show an interstitial, then
 * after 100 ms plays a rolling sound and hands the ball view ids to
 * TotoLotoFragmentGenerateNumbersRunnable. onAttach must run before onCreateView, and onCreateView
 * before any button or generate call, because those fill the lateinit fields.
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
import androidx.activity.result.ActivityResultLauncher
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
import com.generator.lottomillionseuro.databinding.TotolotofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton
import kotlin.random.Random

class TotoLotoFragment : Fragment() {

    var productsCount = 0
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    private var clickCounter = 0
    private var loading = true
    /**
     * Set from the arguments in onCreate and parsed with toInt when the history or own-number
     * screens start, so it must hold a digit string by then, or a NullPointerException or
     * NumberFormatException is thrown.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    /**
     * Both range strings are never used here except to be parsed and forwarded to the history and
     * own-number screens.
     */
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    lateinit var thesearchview: SearchView


    /**
     * Filled in onAttach; because it is lateinit, any use before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mcontext: Context

    lateinit var theview: View
    private var mContext: Context? = null

    private lateinit var prefs: Prefs

    private lateinit var checkConsent: CheckConsent

    private var categorySpinner: Spinner? = null
    private var searchView: SearchView? = null
    private var lottoitems: ArrayList<String>? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    private var soundPool: SoundPool? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    /**
     * Created only for non-purchased users in onCreateView; it stays null for premium users, so
     * the safe call in generateNumbers shows no ad for them.
     */
    private var mInterstitialAd: InterstitAdvertising? = null

    private var selectedspinnerevent = 0
    private lateinit var menu: Menu

    lateinit var numberlist: List<Int>
    private val NUM_SFX = 7
    /**
     * Sized by NUM_SFX, but only the BALLROL slot is loaded in onCreateView, so the other entries
     * keep their default of 0.
     */
    private val soundIds = IntArray(NUM_SFX)
    lateinit var lottoDatabase: LottoDatabase

    /**
     * Assigned in onCreateView; changeBackgroundToPrint and changeBackgroundToOriginal need it set
     * before they run.
     */
    private lateinit var binding: TotolotofragmentLayoutBinding

    /**
     * Keeps the host context for the helpers built in onCreateView, which runs after attach in the
     * fragment lifecycle.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this false the framework does not call onCreateOptionsMenu for this fragment, so
        // menu is only set if it is turned on elsewhere.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " $TAG loaded")

        // Runs only when an arguments bundle exists; without one all five fields stay null and the
        // history and own-number buttons would fail on the !! calls.
        arguments?.let {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = TotolotofragmentLayoutBinding.inflate(layoutInflater, null, false)
        // The binding is inflated with no parent and not attached, and its root is returned below
        // for the fragment to place.
        theview = binding.root

        // These helpers need a live activity and the attached context, so they are built here
        // rather than at construction.
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)

        binding.lottotitle.text =
            mcontext.resources.getString(R.string.totolotostring)

        // Non-paying users get an interstitial helper and a premium button that opens the
        // subscription screen; paying users have the button hidden and no ad helper.
        if (!prefs.isPurchased) {
            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {
                val intent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(intent)
            }

        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        // The pool must exist before load; the returned sample id is stored under BALLROL so
        // playSfx can find it, and loading completes asynchronously through the listener set in
        // buildSoundPool.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        // A non-paying user with no ads serving sees this fragment's trial dialog and is stopped
        // here; everyone else opens the history screen with the five arguments as integers.
        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val i = Intent(
                requireContext(),
                ShowHistoryActivity::class.java
            )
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

        // Same gate as the history button; on pass it opens the own-number screen with the same
        // five integer extras.
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val i = Intent(
                requireContext(),
                MainActivityOwnNumbers::class.java
            )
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

        // A premium user, or a free user with ads serving, generates at once; otherwise the host
        // activity's trial dialog is shown, which requires the host to be a MainActivity or the !!
        // cast throws.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val demoappcounts: Int = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity?)!!.showTrialDialog(demoappcounts)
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
     * Registered as a field initializer so it is in place before the fragment is created, as the
     * Activity Result API requires; the callback only logs each permission and its grant flag.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        for (entry in result.entries) {
            Log.e("DEBUG", "${entry.key} = ${entry.value}")
            val statusperm = entry.value

        }

    }


    /**
     * A free user with no ads serving pays one trial use per call, and only while the count is
     * above zero, so it never drops below 0; for example a demoAppCount of 3 becomes 2.
     */
    fun generateNumbers() {
        /*
        If the user is not premium and ads are not serving, the app runs in trial mode
        and one trial count is used up
         */
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    var demoappcounts: Int = prefs.demoAppCount
                    demoappcounts--
                    prefs.demoAppCount = demoappcounts
                }
            }
        }


        // Passed to the runnable as its second array, next to the ball ids.
        val pResultIds = intArrayOf(
            R.id.txtmegam46,
            R.id.txtmegam56,
            R.id.txtmegam1,
            R.id.txtmm21,
            R.id.txtmegam31
        )


        // Twenty-five ball view ids, handed to the runnable as its first array.
        val allballs = intArrayOf(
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

        // Counts presses for every user: from 1, the next press raises it to 2 with no ad, and the
        // press after that finds 2, shows an interstitial if one was prepared and resets to 1, so
        // ads appear every second press.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }

        // The handler uses the calling thread's looper; on a thread without one the handler is
        // null and neither the sound nor the draw happens. Click listeners run on the main thread,
        // so a looper is present there.
        val handler = Looper.myLooper()?.let { Handler(it) }
        handler?.postDelayed({
            playSfx(BALLROL)
            // Called from the main-thread handler, runOnUiThread runs the runnable straight away;
            // requireActivity throws if the fragment was detached during the 100 ms delay.
            requireActivity().runOnUiThread(
                TotoLotoFragmentGenerateNumbersRunnable(
                    this,
                    allballs,
                    pResultIds
                )
            )
        }, 100)
    }

    /**
     * Keeps the menu so setItemsVisibility can show its items again later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets every item in the menu to the same visibility, from index 0 up to size minus one.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }


    /**
     * The home item restores all menu items only when searchView is set and showing; the return
     * value always comes from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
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
        Log.e("LottoWorldApp", " $TAG on Resume")
    }


    /**
     * Frees the sound pool together with the view; the next onCreateView builds a new one and
     * loads the sample again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    private fun hideKeyboard() {
        // Hide the keyboard of the focused view, if any
        val view: View? = requireActivity().currentFocus
        if (view != null) {
            val inputManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /**
     * Called only for non-paying users; its result is the ad source that generateNumbers shows on
     * every second press.
     */
    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    /**
     * Builds a pool for game sound effects with up to 25 streams at once, stores it in soundPool,
     * registers the load-complete listener and returns the same pool.
     */
    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        val builder = SoundPool.Builder()
            .setMaxStreams(25)
        builder.setAudioAttributes(audioAttributes)
        soundPool = builder
            .build()
        soundPool!!.setOnLoadCompleteListener(TotoLotoFragmentSoundLoadCompleteListener())

        return soundPool
    }

    @Suppress("deprecation")
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Plays the sample stored at soundIds[type] at full left and right volume, priority 1, no loop
     * and normal rate; soundPool must have been built, or the !! throws.
     */
    fun playSfx(type: Int) {
        val ams = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        ams.getStreamVolume(AudioManager.STREAM_MUSIC)
        ams.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!
            .play(
                soundIds[type], 1f, 1f,
                1, 0, 1f
            )
    }

    /**
     * Switches to a white background with a black title and hides the generate, warranty, premium,
     * history and own-number views.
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
        binding.lottotitle.setTextColor(
            ContextCompat.getColor(mcontext, R.color.black)
        )

        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE

    }

    /**
     * Reverses changeBackgroundToPrint on the same set of views, restoring the theme background,
     * white title and visible buttons.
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
        binding.lottotitle.setTextColor(
            ContextCompat.getColor(mcontext, R.color.white)
        )

        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }

    /**
     * Draws from 1 to 49 and discards repeats until count distinct numbers are found, then sorts
     * them ascending; count must be at most 49 for the loop to end, and count 6 might give [3, 11,
     * 17, 28, 40, 49].
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..49).random(Random)
            if (!numbers.contains(randomNumber)) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }

    /**
     * Same rejection method over 1 to 13, so count must be at most 13; count 2 might give [4, 9].
     */
    fun generateExtraNumbers(count : Int): List<Int> {
        val ebole = mutableListOf<Int>()
        while (ebole.size < count) {
            val randomNumber = (1..13).random(Random)
            if (!ebole.contains(randomNumber)) {
                ebole.add(randomNumber)
            }
        }
        return ebole.sorted()
    }

    /**
     * Shows a non-cancelable dialog with the remaining trial count filled into the message. Any
     * exception, such as requireActivity failing after detach, is caught and printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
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
                ).setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            // The options button opens the consent and upgrade dialog before this one is
            // dismissed.
            builder.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, which ->
                customdialog()
                dialog.dismiss()
            }

            // With uses left, OK runs generateNumbers, which charges one more use, so 2 remaining
            // becomes 1; with none left it only closes.
            builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, which ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }

            val alert = builder.create()
            alert.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the consent layout and looks up its views after show; setContentView has already run,
     * so the lookups find them.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val title = dialog.findViewById<TextView>(R.id.textTitle)
        val description = dialog.findViewById<TextView>(R.id.textDesc)
        val showadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)


        // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the ads button is
        // relabelled to ask for personalised ads.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue.equals(ConstantValues.ZEROADID, ignoreCase = false)
            ) {
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        // The same check picks the action: matching users open the system ad privacy settings and
        // other European users get the consent form; elsewhere the button only closes the dialog.
        showadsbutton.setOnClickListener {
            dialog.dismiss()
            //Here we check if user is from europe region
            //If he is check if he has enabled person ISD settings
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue.equals(
                        ConstantValues.ZEROADID,
                        ignoreCase = false
                    )
                ) {
                    //Open google ISD in order to enable ISD for personalized ads
                    try {
                        // Throws ActivityNotFoundException when no app handles this action, which
                        // is caught below.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    //Otherwise open the consent form in order to choose personalized or non personalized ads
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }

        proversionbutton.setOnClickListener {
            dialog.dismiss()

            val i = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // If the subscription screen is already in the task, the activities above it are
            // cleared instead of stacking a second copy.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)

        }

        basicappbutton.setOnClickListener {
            dialog.dismiss()
        }
    }

    companion object {

        const val TAG = "TotoLotoFragment"
        /**
         * Index into soundIds for the ball-rolling sample.
         */
        private const val BALLROL = 0
        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1


        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257


        /**
         * These keys are shared by newInstance and onCreate; changing one side alone leaves the
         * matching field null.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TotoLotoFragment.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?,
        ): TotoLotoFragment {
            // Nulls are accepted here, but the history and own-number buttons need all five to be
            // non-null numeric strings.
            val fragment = TotoLotoFragment()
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
