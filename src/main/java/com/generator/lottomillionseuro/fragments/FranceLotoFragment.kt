/*
 * Provides one lottery screen as a fragment that reads five text arguments, inflates its layout
 * through a view binding, and wires the history, own-numbers and generate buttons. For users who
 * have not purchased, each of those three buttons first asks CheckConsent whether ads are serving;
 * if not, a trial dialog appears and the action stops, and generateNumbers lowers a stored demo
 * counter. generateNumbers also counts presses toward an interstitial, then after 100 ms plays the
 * ball-rolling sound and hands the display text view ids to
 * FranceLotoFragmentGenerateNumbersRunnable. The sound pool is built and its sound loaded in
 * onCreateView and released in onDestroyView. Two helpers switch the layout between a white print
 * look and its normal look.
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
import com.generator.lottomillionseuro.databinding.FrancelotofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class FranceLotoFragment : Fragment(){

    private var mContext: Context? = null
    var productsCount = 0

    /**
     * Set in onAttach and read by onCreateView, the dialogs and the print helpers, so none of
     * those may run before the fragment is attached.
     */
    private lateinit var mcontext: Context
    private lateinit var menu: Menu
    /**
     * Created only for users who have not purchased; it stays null otherwise, so the safe call in
     * generateNumbers then shows nothing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private val NUM_SFX = 7
    /**
     * One slot per sound effect, indexed by constants such as BALLROL; onCreateView fills only
     * slot 0.
     */
    private val soundIds = IntArray(NUM_SFX)
    private var loading = true
    private var clickCounter = 0
    /**
     * These argument strings are parsed with Integer.parseInt when history or own numbers start,
     * so each must be non-null decimal text by then, otherwise the !! or the parse throws.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private var selectedspinnerevent: Int = 0
    private var categorySpinner: Spinner? = null
    private var lottoitems: ArrayList<String>? = null

    private lateinit var prefs: Prefs

    lateinit var theview: View

    lateinit var numberlist: List<Int>
    /**
     * Assigned in onCreateView; the click handlers and both print helpers read it, so they need
     * the view to have been created.
     */
    private lateinit var binding: FrancelotofragmentLayoutBinding

    lateinit var thesearchview: SearchView

    private var soundPool: SoundPool? = null
    var visibleItemCount = 0
    var totalItemCount = 0
    var pastVisiblesItems = 0

    private lateinit var checkConsent: CheckConsent
    private var interstitAdvertising: InterstitAdvertising? = null
    private var searchView: SearchView? = null

    lateinit var lottoDatabase : LottoDatabase

    // logs the result of each requested permission
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
            }
        }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val PERMISSION_CAMERA = 115
        /**
         * Index into soundIds and the value passed to playSfx for the ball-rolling sound.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1

        const val NEW_GAME = 1

        /**
         * Evaluates to 257 (256 plus 1).
         */
        private const val SPEECH_REQUEST_CODE =
            0x0100 + 1

        const val TAG = "FranceLotoFragment"

        /**
         * The five values go under ARG_PARAM1 to ARG_PARAM5, and onCreate reads them back in the
         * same order as fragment id, normal numbers, extra numbers, normal range and extra range;
         * keeping them in the arguments bundle lets them come back when the framework recreates
         * the fragment.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): FranceLotoFragment {
            val fragment = FranceLotoFragment()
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the fragment manager does not call onCreateOptionsMenu for this fragment, so
        // the menu field is only set if this changes.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " " + "FranceLotoFragment loaded")
        // Without arguments all five fields stay null.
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
    ): View? {


        // Inflates with no parent and without attaching; the fragment manager adds the returned
        // root to the container.
        binding = FrancelotofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)

        binding.lottotitle.text = mcontext.resources.getString(R.string.francelotostring)

        // Purchased users get no interstitial object and no premmiumversion button; others get
        // both, and the button opens the subscription screen.
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        buildSoundPool()
        // SoundPool loads in the background and returns the sound id at once; a play call before
        // loading ends may produce no sound.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)


        //history btn action, if not purchase then show the trial dialog
        //starting show history  activity
        binding.btnhistory.setOnClickListener {
            // The trial dialog blocks only when the user has not purchased and ads are not
            // serving; a free user with serving ads goes straight to the history screen.
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each argument string becomes an int extra, for example a pFragId of "3" is sent as 3
            // under "thefragid".
            intent.putExtra("thefragid", Integer.parseInt(pFragId!!))
            intent.putExtra(
                "thenormalnumber",
                Integer.parseInt(pNormalNumbers!!)
            )
            intent.putExtra(
                "theextranumber",
                Integer.parseInt(pExtraNumbers!!)
            )
            intent.putExtra(
                "thenormalnumberrange",
                Integer.parseInt(pNormalNumbersRange!!)
            )
            intent.putExtra(
                "theextranumberrange",
                Integer.parseInt(pExtraNumbersRange!!)
            )

            startActivity(intent)
            Log.e(
                "LottoWorldApp", " " + "History Parameters are " + pFragId + ", " + pNormalNumbers + ", " +
                        pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange
            )
            Log.e("LottoWorldApp", "Starting History")
        }

        //starting the own numbers activity
        binding.ownnumbers.setOnClickListener {

            // Same guard as the history button: only non-purchased users without serving ads are
            // stopped and shown the trial dialog.
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            startActivity(Intent(requireContext(), MainActivityOwnNumbers::class.java).apply {
                putExtra("thefragid", Integer.parseInt(pFragId!!))
                putExtra(
                    "thenormalnumber",
                    Integer.parseInt(pNormalNumbers!!)
                )
                putExtra(
                    "theextranumber",
                    Integer.parseInt(pExtraNumbers!!)
                )
                putExtra(
                    "thenormalnumberrange",
                    Integer.parseInt(pNormalNumbersRange!!)
                )
                putExtra(
                    "theextranumberrange",
                    Integer.parseInt(pExtraNumbersRange!!)
                )
            })

            Log.e(
                "LottoWorldApp", " Own numbers Parameters are " + pFragId + ", " + pNormalNumbers + ", " +
                        pExtraNumbers
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }

        // Unlike the other buttons, the blocked case here calls showTrialDialog on the host
        // activity, which must therefore be a MainActivity or the cast throws.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val remainingAppCounter = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(remainingAppCounter)
                    return@setOnClickListener
                }
                generateNumbers()
            } else {
                generateNumbers()
            }
        }

        return theview
    }

    /*
      generate the lotto numbers
        */
    fun generateNumbers() {
        //decrease the appcounter

        if (!prefs.isPurchased) {
            // The demo counter drops only for non-purchased users without serving ads and never
            // goes below 0, for example 3 becomes 2 and 0 stays 0.
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    val remainingAppCounter = prefs.demoAppCount
                    prefs.demoAppCount = remainingAppCounter - 1
                }
            }
        }

        //all the ids of the normal Textviews where numbers are displayed
        val normalnumberids = intArrayOf(
            R.id.txtmegam46,
            R.id.txtmegam56,
            R.id.txtmegam1,
            R.id.txtmm21,
            R.id.txtmegam31,
        )

        //all the ids of the Textviews where numbers are displayed
        val extranumberids = intArrayOf(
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

        //Commit the counter by 1 when pressing the button


        if (prefs.interstitCount >= 2) {
            // Starting at 1, presses move the counter to 2, then show the ad and reset it to 1, so
            // the ad comes on every second press; purchased users still move the counter but have
            // no ad object.
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            val interstitialCounter = prefs.interstitCount
            prefs.interstitCount = interstitialCounter + 1
        }

        // On the main thread this posts to the main looper; when the current thread has no looper
        // nothing is posted, so neither sound nor numbers follow.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)


                // The delayed block needs the fragment still attached when the 100 ms have passed;
                // the runnable gets this fragment, the 25 extra ids and the 5 normal ids, in that
                // order.
                requireActivity().runOnUiThread(

                    FranceLotoFragmentGenerateNumbersRunnable(
                        this,
                        extranumberids,
                        normalnumberids
                    )


                    )

            }, 100)
        }



    }


    //inflate menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so setItemsVisibility can reach the items later.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)


    }


    // show or hide all menu items
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        // Walks every item by index from 0 to size minus one and applies the same visibility.
        for (i in 0 until menu.size()) {
            val item: MenuItem = menu.getItem(i)
            item.setVisible(visible)
        }
    }

    //  Search closed with back button
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On the Up button, while the search view exists and is shown, every menu item is made
        // visible again; the result always comes from the superclass.
        if (item.itemId == android.R.id.home) {
            if (searchView != null)
                if (searchView!!.isShown) {
                    Log.e("LottoWorldApp", " " + "Search closed with back button")
                    setItemsVisibility(menu, true)
                }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " " + "FranceLotoFragment on Resume")
    }

    override fun onDestroyView() {
        // The pool is released before the view goes away; the sound ids in soundIds belong to that
        // pool and do not carry over to a new one.
        soundPool?.release()
        super.onDestroyView()
        Log.e("LottoWorldApp", " " + "Fragment home  destroyed")
    }


    private fun hideKeyboard() {

        // Only the focused view's window token can close the soft keyboard, so with no focused
        // view nothing happens.
        val view: View? = requireActivity().currentFocus
        if (view != null) {
            val imm: InputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /*
            Start the interstitial before show
           */
    fun prepareinterstitial() {
        //initial start interstial ad load
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)

    }


    //creating soundpool for playing mp3 from memory
    private fun buildSoundPool(): SoundPool? {

        // The game usage and sonification content type describe short effect sounds to the audio
        // system.
        val attributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Up to 25 sounds may play at the same time before the pool stops the lowest-priority
        // stream.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()

        //add listeners
        soundPool!!.setOnLoadCompleteListener(FranceLotoFragmentSoundLoadCompleteListener())
        return soundPool
    }

    // if Mobile API is lower than 21
    fun buildBeforeAPI21() {

        // Uses the older constructor: at most 10 streams, the music stream and a quality of 0.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)

    }

    /*
        play the mp3 files
         */
    fun playSfx(type: Int) {
        //playing mp3 sound for click on button pressed

        //The Audio manager class
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        //Get the current audio volume form the Audio manager
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        //Get the maximum allowable audio volume form the Audio manager
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        Log.d("LottoWorldApp", "Played sound")

        // Plays the effect once at full left and right volume, priority 1, no loop and normal
        // rate; an id that is not yet loaded plays nothing.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }


    /**
     * Print look: white background, black title, and the generate, warranty, premium, history and
     * own-numbers views hidden.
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
     * Reverses changeBackgroundToPrint by restoring the background color, the white title and all
     * six views that it hid.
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
     * Draws from 1 to 49 and throws away repeats until count distinct values exist, then sorts
     * them, for example count 5 may give [3, 17, 22, 40, 48]; count 0 gives an empty list, and
     * count must not exceed 49 or the loop never ends.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numberList = mutableListOf<Int>()

        while (numberList.size < count) {
            val randomNumber = (1..49).random()
            if (randomNumber !in numberList) {
                numberList.add(randomNumber)
            }
        }
        return numberList.sorted()
    }

    /**
     * Same draw-and-reject method on 1 to 10, so count must be at most 10; for example count 2 may
     * give [4, 9].
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val extraNumberList = mutableListOf<Int>()

        while (extraNumberList.size < count) {
            val randomNumber = (1..10).random()
            if (randomNumber !in extraNumberList) {
                extraNumberList.add(randomNumber)
            }
        }
        return extraNumberList.sorted()
    }

    // check consent or not
    fun showTrialDialog(remainingcoins: Int) {
        // The message has remainingcoins put into the free_trial_info text; the dialog cannot be
        // cancelled, so the user must pick a button, and any exception while building or showing
        // it is only printed.
        try {
            val dialog: AlertDialog
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)

            builder.setTitle(R.string.free_trial_version).setMessage(String.format(getResources().getString(R.string.free_trial_info),remainingcoins))
                .setIcon(R.drawable.alert_icon).setCancelable(false)
            // The options button opens the consent dialog built by customdialog.
            builder.setNegativeButton(getResources().getString(R.string.trial_options)) { di, i ->
                customdialog()
                di.dismiss()
            }
            // OK runs generateNumbers only while remainingcoins is above 0, and that call lowers
            // the stored count again, for example 1 becomes 0; at 0 OK just closes.
            builder.setPositiveButton(getResources().getString(R.string.string_ok)) { di, i ->
                if(remainingcoins > 0){
                    generateNumbers()
                    di.dismiss()
                }else{
                    di.dismiss()
                }

            }
            dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // change consent if needed
    fun customdialog() {
        // A titleless, cancelable dialog built from consent_dialog_layout.
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)

        dialog.show()


        val tvheader = dialog.findViewById(R.id.textTitle) as TextView?
        val tvdesc = dialog.findViewById(R.id.textDesc) as TextView?
        val btnaccept = dialog.findViewById(R.id.showadsbutton) as MaterialButton
        // These casts are non-null, so the layout must contain showadsbutton, proversionbutton and
        // basicappbutton.
        val btndeny = dialog.findViewById(R.id.proversionbutton) as MaterialButton
        val basicapp = dialog.findViewById(R.id.basicappbutton) as MaterialButton

        // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the accept button
        // gets the enable_person_ads label.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                btnaccept.setText(resources.getString(R.string.enable_person_ads))
            }
        }
        btnaccept.setOnClickListener {
            dialog.dismiss()
            // In Europe with that ad id, the system ads privacy settings screen opens, and a
            // device without a handler only prints the exception; in Europe with another ad id,
            // the consent form is loaded again; outside Europe the button only closes the dialog.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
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
        // Opens the subscription screen with FLAG_ACTIVITY_CLEAR_TOP, so if an instance already
        // sits in the task, the activities above it are closed.
        btndeny.setOnClickListener {

            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)

        }
        // The basic app choice only closes the dialog and changes nothing.
        basicapp.setOnClickListener {
            dialog.dismiss()
        }


    }
}
