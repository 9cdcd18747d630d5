/*
 * Shows the EuroDreams generator screen. newInstance stores five string arguments, onCreate reads
 * them back, and onCreateView builds the binding, Prefs, CheckConsent, LottoDatabase, the
 * interstitial and the sound pool, then wires the generate, history and own-numbers buttons. For a
 * non-purchased user whose ads are not serving, each button opens a trial dialog instead.
 * Generating counts toward an interstitial in Prefs, then after 100 ms plays the ball-roll sound
 * and passes two arrays of view ids to EuroDreamsFragmentGenerateNumbersRunnable on the UI thread.
 * changeBackgroundToPrint and changeBackgroundToOriginal switch between a plain white layout and
 * the normal one.
 */
package com.generator.lottomillionseuro.fragments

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
import com.generator.lottomillionseuro.databinding.EurodreamsfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class EuroDreamsFragment : Fragment(){
    /**
     * Set in onAttach, which runs before onCreateView, so every later use of mcontext in this
     * fragment finds it initialized.
     */
    private lateinit var mcontext: Context
    private var clickCounter = 0
    lateinit var thesearchview: SearchView
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * These argument strings are parsed with toInt when history or own numbers is opened, so they
     * must be present and numeric or those clicks throw.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    private var lottoitems: ArrayList<String>? = null

    private var selectedspinnerevent = 0

    private var searchView: SearchView? = null

    //Interstit
    private var mInterstitialAd: InterstitAdvertising? = null
    private var interstitAdvertising: InterstitAdvertising? = null

    var productsCount = 0

    var visibleItemCount = 0
    var totalItemCount = 0
    var pastVisiblesItems = 0
    private var loading = true

    // check consent stuff
    private var mContext: Context? = null
    private var categorySpinner: Spinner? = null
    private lateinit var checkConsent: CheckConsent
    private lateinit var prefs: Prefs
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " " + TAG + " loaded")
        // Without arguments all five fields stay null, and the later !! dereferences in the button
        // handlers would throw.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }


    private lateinit var binding:  EurodreamsfragmentLayoutBinding
    lateinit var theview: View
    private lateinit var menu: Menu
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached; the container parameter is not used, and the
        // framework attaches the returned root itself.
        binding =  EurodreamsfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs= Prefs(requireActivity())
        checkConsent= CheckConsent(requireActivity(), mcontext)
        lottoDatabase= LottoDatabase(mcontext)
        binding.lottotitle.text= mcontext.resources.getString(R.string.eurodreamsstring)
        // Purchased users skip prepareinterstitial, so mInterstitialAd stays null and the ?. call
        // in generateNumbers does nothing for them.
        if (prefs.isPurchased){
            binding.premmiumversion.visibility=View.GONE
        }else{
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        }
        // buildSoundPool must run first because the load call dereferences soundPool with !!; the
        // returned sample id goes into slot BALLROL (0) of soundIds.
        buildSoundPool()
        soundIds[BALLROL]=soundPool!!.load(requireActivity(),R.raw.ballrol,1)
        binding.btnhistory.setOnClickListener {
            if(!prefs.isPurchased){
                // The empty branch means that when ads are serving, control falls through and the
                // activity starts as it would for a purchased user; only the no-ads trial case
                // returns early.
                if(checkConsent.AdsAreServing()){

                }else{
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp","Showing Trial Dialog" )
                    return@setOnClickListener
                }
            }
            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // pFragId and the other arguments are converted to Int here: a null throws
            // NullPointerException and non-numeric text throws NumberFormatException.
            intent.putExtra("thefragid",pFragId!!.toInt())
            intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e("LottoWorldApp"," History Parameters are "+pFragId+", "+pNormalNumbers+", "+pExtraNumbers+", "+pNormalNumbersRange+", "+pExtraNumbersRange)
            Log.e("LottoWorldApp", "Starting History")

        }

        binding.ownnumbers.setOnClickListener {
            if(!prefs.isPurchased){
                if(checkConsent.AdsAreServing()){

                }else{
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp","Showing Trial Dialog" )
                    return@setOnClickListener
                }
            }
            val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            intent.putExtra("thefragid",pFragId!!.toInt())
            intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e("LottoWorldApp"," Own numbers Parameters are "+pFragId+", "+pNormalNumbers+", "+pExtraNumbers)
            Log.e("LottoWorldApp", "Starting own numbers")

        }

        // Purchased users, or free users whose ads are serving, generate straight away; everyone
        // else gets the host activity's trial dialog, not this fragment's showTrialDialog.
        binding.btngenerate.setOnClickListener {
            if(!prefs.isPurchased){
                if(checkConsent.AdsAreServing()){
                    generateNumbers()
                }else{
                    val alarmtext=prefs.demoAppCount
                    Log.e("LottoWorldApp","Showing Trial Dialog" )
                    (activity as MainActivity).showTrialDialog(alarmtext)
                }
            }else{
                generateNumbers()
            }

        }
        return theview
    }
    /**
     * soundIds has NUM_SFX slots, but only index BALLROL is loaded in this fragment.
     */
    private val NUM_SFX: Int = 7
    private val soundIds = IntArray(NUM_SFX)
    /**
     * The trial counter is decremented only for a non-purchased user whose ads are not serving,
     * and only while it is above zero, so it never goes negative. Because the generate button
     * calls this only when purchased or ads serving, the decrement is reached through
     * showTrialDialog's OK button.
     */
    fun generateNumbers(){
        if(!prefs.isPurchased){
            if(!checkConsent.AdsAreServing()){
                if (prefs.demoAppCount>0){
                    prefs.demoAppCount= prefs.demoAppCount-1
                }
            }
        }
        // Twenty-five main-number views and five extra-number views are handed to the runnable,
        // which fills them.
        val numberViewIds = intArrayOf(
            R.id.txtmegam41,R.id.txtmegam42,  R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45,
            R.id.txtmegam51,R.id.txtmegam52,  R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55,
            R.id.txtmegam5,R.id.txtmegam4,R.id.txtmegam3,R.id.txtmegam2,R.id.txtmegam,
            R.id.txtmm5, R.id.txtmm4,R.id.txtmm3,R.id.txtmm2,R.id.txtmm,
            R.id.txtmegam10,R.id.txtmegam9,R.id.txtmegam8,R.id.txtmegam7,R.id.txtmegam6)
        val numberexViewIds = intArrayOf(R.id.txtmegam46,R.id.txtmegam56,R.id.txtmegam1,R.id.txtmm21,R.id.txtmegam31)
        // Interstitial pacing: starting from 0 the counter goes 0→1→2, then the next call shows an
        // ad and resets it to 1. After that, an ad appears on every second generation.
        if(prefs.interstitCount>=2){
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount=1
        }else{
            prefs.interstitCount= prefs.interstitCount+1
        }

        // Looper.myLooper() is null on a thread without a looper, and in that case nothing is
        // generated; click handlers run on the main thread, which has one.
        val handler = Looper.myLooper()?.let { Handler(it) }
        if (handler != null) {
            // The 100 ms delay runs on the same looper. requireActivity inside the delayed block
            // throws if the fragment has been detached by then.
            handler.postDelayed({
                playSfx(BALLROL)
                requireActivity().runOnUiThread(
                    EuroDreamsFragmentGenerateNumbersRunnable(
                        this@EuroDreamsFragment,
                        numberViewIds,
                        numberexViewIds
                    )
                )
            }, 100)
        }
    }
    /**
     * Stores the menu for onOptionsItemSelected; onCreate calls setHasOptionsMenu(false), so the
     * framework only calls this if that setting changes.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Walks every item by index and applies the same visibility to each.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            menu.getItem(i)
                .isVisible = visible
        }
    }

    /**
     * On the home button, items are made visible again only when searchView exists and is shown;
     * the item is always passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (searchView != null) {
                    if (!searchView!!.isShown) {
                    } else {
                        Log.e("LottoWorldApp", " Search closed with back button")
                        setItemsVisibility(menu, true)
                    }
                }
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " " +TAG+" on Resume")
    }

    /**
     * The pool is released with the view; a recreated view gets a new pool from onCreateView, and
     * the sample is loaded again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    /**
     * Uses the window token of the currently focused view; if nothing has focus, the keyboard is
     * left alone.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val inputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }



    lateinit var lottoDatabase: LottoDatabase
    lateinit var numberlist:  List<Int>


    /**
     * newInstance puts the five strings under param1 to param5, the same keys onCreate reads.
     */
    companion object{
        const val TAG: String = "EuroDreamsFragment"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): EuroDreamsFragment {
            val fragment = EuroDreamsFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)
            fragment.arguments = args
            return fragment
        }


        // speech recognition handling variables
        private const val SPEECH_REQUEST_CODE = 257
        // camera permission variables
        private const val PERMISSION_CAMERA = 115


        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1
        // Index into soundIds for the ball-roll sample.
        private const val BALLROL = 0
    }

    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    /**
     * Builds a pool of up to 25 simultaneous streams tagged as game sonification, assigns it to
     * the soundPool field and returns it; onCreateView ignores the return value and reads the
     * field.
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
        soundPool!!.setOnLoadCompleteListener(EuroDreamsFragmentSoundLoadCompleteListener())
        return soundPool
    }

    /**
     * Uses the older SoundPool constructor with 10 streams on the music stream and no
     * load-complete listener.
     */
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }









    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, as the activity-result API requires; the callback only logs each permission and
     * whether it was granted.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            for ((key, value) in isGranted) {
                Log.e("DEBUG", "$key = $value")
            }
        }
    private var soundPool: SoundPool? = null
    /**
     * Plays the sample at full left and right volume, priority 1, no loop, normal rate. SoundPool
     * plays nothing if the sample has not finished loading yet.
     */
    fun playSfx(action: Int) {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val audioMaxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp","Played sound")
        soundPool!!.play(soundIds[action], 1f, 1f, 1, 0, 1f)
    }









    /**
     * Print mode: white background, black title, and the generate, warranty, premium, history and
     * own-numbers controls hidden.
     */
    fun changeBackgroundToPrint(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility=View.GONE
        binding. warranty.visibility=View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility=View.GONE
        binding.btnhistory.visibility=View.GONE
        binding.ownnumbers.visibility=View.GONE
    }

    /**
     * Restores the normal colours and shows every hidden control again, including the premium
     * button, whatever prefs.isPurchased says.
     */
    fun changeBackgroundToOriginal (){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility=View.VISIBLE
        binding. warranty.visibility=View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility=View.VISIBLE
        binding.btnhistory.visibility=View.VISIBLE
        binding.ownnumbers.visibility=View.VISIBLE
    }


    /**
     * Draws from 1..40 and rejects repeats until count distinct values exist, then sorts them
     * ascending. For example, draws 7, 31, 7, 2 with count 3 give [2, 7, 31]. A count above 40
     * never ends.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..40).random()
            if (randomNumber !in numbers) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }
    /**
     * Same rejection sampling over 1..5, so count must be at most 5; drawing 4, 4, 1 with count 2
     * gives [1, 4].
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..5).random()
            if (randomNumber !in numbers) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }

    // check consent stuff
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
                .setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins)).setIcon(R.drawable.alert_icon).setCancelable(false)
            builder.setNegativeButton((resources.getString(R.string.trial_options)),
                DialogInterface.OnClickListener { dialog, id ->
                    customdialog()
                    dialog.dismiss()
                })
            builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialogx, _ ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialogx.dismiss()
                } else {
                    dialogx.dismiss()
                }
            }
            val alert11 = builder.create()
            alert11.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun customdialog() {

        // Plain Dialog with no title bar using the consent layout; it can be dismissed with back
        // or outside taps.
        val builder1 =  Dialog(requireActivity(), R.style.UploadDialog)
        builder1.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder1.setContentView(R.layout.consent_dialog_layout)
        builder1.setCancelable(true)
        builder1.show()
        val textTitle = builder1.findViewById<TextView>(R.id.textTitle)
        val textDesc = builder1.findViewById<TextView>(R.id.textDesc)
        val showadsbutton = builder1.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = builder1.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = builder1.findViewById<MaterialButton>(R.id.basicappbutton)

        // The ads button text changes only for users in Europe whose stored ad id equals
        // ConstantValues.ZEROADID.
        if (checkConsent.IsUserinEurope()){
            if (prefs.adIdValue.equals(ConstantValues.ZEROADID)){
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        // Outside Europe this button only closes the dialog. In Europe it opens the system ads
        // privacy settings when the ad id equals ZEROADID, and reopens the consent form options
        // otherwise.
        showadsbutton.setOnClickListener {
            builder1.dismiss()
            if (checkConsent.IsUserinEurope()){
                if (prefs.adIdValue.equals(ConstantValues.ZEROADID)){
                    try {
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }else{
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }

        proversionbutton.setOnClickListener {
            builder1.dismiss()
            val intent2buy = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP brings an existing SubscriptionActivityMulti in the task to the front,
            // finishing activities above it, instead of stacking a new one on top.
            intent2buy.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent2buy)
        }

        // The basic option only closes the dialog, leaving the user on this screen.
        basicappbutton.setOnClickListener {
            builder1.dismiss()

        }
    }


}
