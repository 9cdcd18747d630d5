/*
 * Runs one lottery screen that generates Swiss lotto numbers and launches history, own-numbers and
 * subscription screens. newInstance packs five string arguments, which onCreate copies into
 * fields; onCreateView then builds the bindings, ads, sounds and button handlers. For users who
 * have not purchased and for whom CheckConsent.AdsAreServing() is false, the buttons show a trial
 * dialog instead of their normal action. generateNumbers charges trial uses and counts toward an
 * interstitial, then after 100 ms plays the ball sound and runs a runnable that fills the number
 * views. The remaining helpers switch print colours, draw sorted unique random numbers and show
 * the trial and consent dialogs.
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
import com.generator.lottomillionseuro.databinding.SwisslottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class SwisslottoFragment : Fragment() {
    /**
     * Filled from the arguments in onCreate and parsed with toInt() when launching history or own
     * numbers, so each must hold integer text such as "6".
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    var productsCount = 0
    var totalItemCount = 0
    var visibleItemCount = 0
    var pastVisiblesItems = 0
    private var selectedspinnerevent = 0
    private var clickCounter = 0
    /**
     * Sizes soundIds; only slot BALLROL (index 0) is filled, in onCreateView.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    private var loading = true
    /**
     * Root of the binding, returned from onCreateView.
     */
    lateinit var theview: View
    private lateinit var binding: SwisslottofragmentLayoutBinding
    private lateinit var prefs: Prefs
    private var lottoitems: ArrayList<String>? = null
    private var mContext: Context? = null
    lateinit var lottoDatabase: LottoDatabase
    lateinit var numberlist: List<Int>
    private lateinit var menu: Menu
    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so later uses there and in the
     * dialogs find it initialised.
     */
    private lateinit var mcontext: Context
    private var searchView: SearchView? = null
    lateinit var thesearchview: SearchView
    /**
     * Built by buildSoundPool in onCreateView and released in onDestroyView; playSfx dereferences
     * it with !!.
     */
    private var soundPool: SoundPool? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Created only for users who have not purchased; generateNumbers calls it through a safe call,
     * so a null value just skips the ad.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    private var categorySpinner: Spinner? = null
    private lateinit var checkConsent: CheckConsent
    private var interstitAdvertising: InterstitAdvertising? = null
    /**
     * Range values passed on to the history and own-numbers screens as Ints.
     */
    private  var pNormalNumbersRange : String? =null
    private  var pExtraNumbersRange: String? =null


    companion object {
        const val TAG = "SwisslottoFragment"

        private val SPEECH_REQUEST_CODE = 257
        private val PERMISSION_CAMERA = 115
        /**
         * onCreate reads the keys as follows: 1 is the fragment id, 2 the normal count, 3 the
         * extra count, 4 the normal range and 5 the extra range.
         */
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val ARG_PARAM3 = "param3"
        private val ARG_PARAM4 = "param4"
        private val ARG_PARAM5 = "param5"

        /**
         * Stores all five values as strings in the arguments Bundle so they survive fragment
         * recreation; onCreate reads them back under the same keys.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): SwisslottoFragment {
            val fragment = SwisslottoFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)

            fragment.arguments = args
            return fragment
        }


        /**
         * Index into soundIds and the clip argument that generateNumbers passes to playSfx.
         */
        private val BALLROL = 0
        const val NEW_GAME = 1
        private val DIALOG_LOST = 1
    }

    /**
     * Keeps the host context for onCreateView, the database, the colours and the dialogs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    /**
     * Turns the options menu off, so the framework does not call onCreateOptionsMenu for this
     * fragment, then copies the five arguments; without an arguments Bundle all five fields stay
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " SwisslottoFragment loaded")
        // Check if we were passed in parameters
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }

    /**
     * Creates Prefs, CheckConsent and LottoDatabase. It prepares the interstitial and the premium
     * button only for users who have not purchased and hides that button for the others. It then
     * builds the SoundPool, starts loading the ball clip and wires the three action buttons.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {

        // Inflated with no parent and no attach; the fragment framework attaches the returned root
        // itself.
        binding = SwisslottofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)

        lottoDatabase = LottoDatabase(mcontext!!)
        binding.lottotitle.text =mcontext.resources.getString(R.string.swisslottostring)

        // Initialize Admob
        if (!prefs!!.isPurchased) {
            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        }else{
            binding.premmiumversion.visibility=View.GONE
        }
        buildSoundPool() // API 21 or higher
        // load returns an id at once while decoding continues; the listener set in buildSoundPool
        // is told when it finishes.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)


        // Gate: a user who has not purchased and has no ads serving gets this fragment's trial
        // dialog and no launch; everyone else opens history.
        binding.btnhistory.setOnClickListener {
            if (!prefs!!.isPurchased) {
                if(!checkConsent!!.AdsAreServing()) {
                    showTrialDialog(prefs!!.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each extra goes through toInt, so an argument like "6" becomes 6, while non-numeric
            // text throws NumberFormatException.
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())

            startActivity(intent)
            Log.e("LottoWorldApp", " History Parameters are "+pFragId+", "+pNormalNumbers+", "+pExtraNumbers+", "+pNormalNumbersRange+", "+pExtraNumbersRange)
            Log.e("LottoWorldApp", "Starting History")
        }

        binding.ownnumbers.setOnClickListener {
            if (!prefs!!.isPurchased) {
                if (!checkConsent!!.AdsAreServing()) {
                    showTrialDialog(prefs!!.demoAppCount)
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

            Log.e("LottoWorldApp", " Own numbers Parameters are "+pFragId+", "+pNormalNumbers+", "+pExtraNumbers)
            Log.e("LottoWorldApp", "Starting own numbers")
        }

        binding.btngenerate.setOnClickListener {
            if (!prefs!!.isPurchased) {
                if (!checkConsent!!.AdsAreServing()) {
                    // Unlike the other two buttons, this one delegates to the host's
                    // showTrialDialog, so the cast needs MainActivity as the host.
                    val option = prefs!!.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(option)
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
     * When the user has not purchased and ads are not serving, this charges one trial use, never
     * letting demoAppCount drop below 0. It then advances the interstitial counter. Finally it
     * schedules the sound and the runnable on the current thread's looper.
     */
    fun generateNumbers(){
        if (!prefs.isPurchased) {
            if (!checkConsent!!.AdsAreServing()) {
                if (prefs!!.demoAppCount > 0) {
                    prefs!!.demoAppCount = prefs!!.demoAppCount - 1
                }
            }
        }
        // Five view ids passed as the runnable's second array, beside the thirty in listboxesmain;
        // the runnable decides what each view shows.
        val listboxesspinner = intArrayOf(
            R.id.txtmegam47,
            R.id.txtmegam57,
            R.id.txtmegam100,
            R.id.txtmm101,
            R.id.txtmegam102
        )
        val listboxesmain = intArrayOf(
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
        // Counter cycle: at 1 the count rises to 2, and the next call sees 2, shows the ad and
        // resets to 1. So once the counter reaches 1, every second generation triggers the
        // interstitial.
        if (prefs!!.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs!!.interstitCount = 1
        } else {
            val old_value = prefs!!.interstitCount
            prefs!!.interstitCount = old_value + 1
        }
        // myLooper is null on a thread without a looper, and then nothing is posted; the click and
        // dialog callers run on the main thread, which has one.
        val looper = Looper.myLooper()
        if (looper != null) {
            val handlerpeternoster = Handler(looper)
            handlerpeternoster.postDelayed({
                playSfx(BALLROL)
                // On the UI thread runOnUiThread runs the runnable immediately, so the sound and
                // the fill start together after the 100 ms delay.
                requireActivity().runOnUiThread(SwisslottoFragmentGenerateNumbersRunnable(this, listboxesmain, listboxesspinner))
            }, (100).toLong())
        }
    }




    /**
     * Keeps the menu so setItemsVisibility can reach its items later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)

    }


    /**
     * Applies one visibility value to every top-level item of the menu.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val myItem = menu.getItem(i)
            myItem.isVisible = visible
        }
    }


    /**
     * When the up button is pressed while searchView exists and is shown, this makes every menu
     * item visible again; the event is still passed to super.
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
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " SwisslottoFragment on Resume")
    }


    /**
     * Releases the SoundPool together with the view; the next onCreateView builds a fresh one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")

    }

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started; the callback logs each permission with its grant result.
     */
    private val requestMultiplePermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
            if (it.value) {

            }
        }
    }

    /**
     * Needs a focused view for its window token; with no focus it does nothing.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }



    /**
     * Called from onCreateView only for users who have not purchased.
     */
    fun prepareinterstitial() {

        // Initialize Admob
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }
    /**
     * Builds a pool for game sound effects with up to 25 simultaneous streams, stores it in
     * soundPool and returns the same object; onCreateView ignores the return and reads the field.
     */
    private fun buildSoundPool(): SoundPool {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        soundPool = SoundPool.Builder()
                .setMaxStreams(25)
                .setAudioAttributes(audioAttributes)
                .build()
        soundPool!!.setOnLoadCompleteListener(SwisslottoFragmentSoundLoadCompleteListener())
        return soundPool as SoundPool
    }

    /**
     * Build the SoundPool object for API 21 or lower
     */
    @Suppress("deprecation")
    fun buildBeforeAPI21() {
        // AudioAttributes is available in API 21 or higher
        //
        // maxStream: The maximum number of simultaneous streams for this SoundPool object
        // streamType: the audio stream type
        //      AudioManager.STREAM_ALARM
        //      AudioManager.STREAM_MUSIC
        //      AudioManager.STREAM_RING
        //      AudioManager.STREAM_SYSTEM
        // srcQuality: the sample-rate converter quality. Currently has no effect. Use 0 for the default.
        //
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Plays the clip at full left and right volume, priority 1, with no loop and normal rate;
     * clipType indexes soundIds, so it must be below NUM_SFX.
     */
    fun playSfx(clipType: Int) {
        // Sfx volume
        val mgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val streamVolumeMax = mgr.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val volume = streamVolumeCurrent / streamVolumeMax

        // Play sound effect
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[clipType], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Print look: white background, black title, and the generate, warranty, premium, history and
     * own-numbers views hidden; changeBackgroundToOriginal reverses each of these changes.
     */
    fun changeBackgroundToPrint() {
        // Application Background when to print Pdf
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))

        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE

        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE
    }

    /**
     * Restores the screen colours and makes all five views visible.
     */
    fun changeBackgroundToOriginal() {
        // Back to original Application Background
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE

        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }

    // Generate count unique random numbers from 1 to 42, sorted
  fun generateRandomNumbers(count: Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val randomNumber = (1..42).random() // Generate a random number from 1 to 42
            if (randomNumber !in randomNumbers) {
                randomNumbers.add(randomNumber) // Add the number if it's unique
            }
        }
        return randomNumbers.sorted()
    }

    // Generate count unique extra numbers from 1 to 6, sorted
    fun generateExtraNumbers(count: Int): List<Int> {
        val extraNumbers = mutableListOf<Int>()
        while (extraNumbers.size < count) {
            val extraNumber = (1..6).random() // Generate a random number from 1 to 6
            if (extraNumber !in extraNumbers) {
                extraNumbers.add(extraNumber) // Add the number if it's unique
            }
        }
        return extraNumbers.sorted()
    }

    /**
     * Non-cancelable dialog that shows remainingcoins in the trial text. The negative button opens
     * customdialog. The positive button calls generateNumbers only when remainingcoins > 0, so
     * with 0 it only dismisses. Any exception while building or showing is printed and swallowed.
     */
    fun showTrialDialog(remainingcoins : Int) {
       try{
           val builder = AlertDialog.Builder(requireActivity(),R.style.AlertDialogThemeMaterialDark)

           builder.setTitle(R.string.free_trial_version)
           builder.setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins))

               .setIcon(R.drawable.alert_icon)
               .setCancelable(false)
           builder.setNegativeButton(resources.getString(R.string.trial_options))    { dialogNSTI, which ->
               customdialog()
               dialogNSTI.dismiss()

           }

           builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialogNSTI, which ->

               if(remainingcoins>0) {
                   generateNumbers()
                   dialogNSTI.dismiss()
               }else {
                   dialogNSTI.dismiss()
               }
           }
           // create the AlertDialog
           val dialogNST = builder.create()
           // show the dialog
           dialogNST.show()

       }catch (e: Exception){
           e.printStackTrace()
       }
    }

    /**
     * Shows the consent layout with three buttons. For users in Europe whose stored ad id equals
     * ConstantValues.ZEROADID, the ads button is relabelled and opens the system ads privacy
     * screen. Other users in Europe get the consent form again. Outside Europe that button only
     * dismisses.
     */
    fun customdialog(){
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val titleText = dialog.findViewById<TextView>(R.id.textTitle)
        val descText = dialog.findViewById<TextView>(R.id.textDesc)
        val showAdsButton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proVersionButton =dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicAppButton =dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        if(checkConsent!!.IsUserinEurope()){
            if(prefs!!.getAdIdValue().equals(ConstantValues.ZEROADID))
                showAdsButton.text =resources.getString(R.string.enable_person_ads)
        }

        // Showing Ads button
        showAdsButton.setOnClickListener {


            dialog.dismiss()


            if (checkConsent!!.IsUserinEurope()) {


                if (prefs!!.getAdIdValue().equals(ConstantValues.ZEROADID)) {

                    // If he already refused and ad id null, he is asked to reset his ads Id
                    val localIntent =
                        Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    // Caught when no installed activity handles the ads privacy action; the dialog
                    // is already dismissed.
                    try {
                        startActivity(localIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    // If he is new or and gave consent before and ad id is not null, he will see the form again
                    checkConsent!!.loadFormoptionsfromUserlink()
                }
            }
        }

        // Pro version button
        proVersionButton.setOnClickListener {
            dialog.dismiss()
            val int = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // If the subscription activity is already in the task, the activities above it are
            // cleared instead of a new copy being stacked on top.
            int.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(int)
        }


        // Basic version button
        basicAppButton.setOnClickListener {
            dialog.dismiss()
        }
    }
}
