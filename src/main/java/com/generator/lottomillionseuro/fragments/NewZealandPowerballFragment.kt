/*
 * Shows the New Zealand Powerball screen. It reads five numeric-string arguments and builds its
 * view with the purchase, consent and database helpers, then wires the generate, history and
 * own-numbers buttons. Each button first checks that the app is purchased or that ads are serving;
 * otherwise it shows a trial dialog, which leads on to the consent and payment dialog. A
 * generation spends one demo credit when gated and advances the interstitial counter, then after
 * 100 ms plays the ball sound and hands the normal and extra view id arrays to a runnable. The
 * sound pool is built in onCreateView and released in onDestroyView.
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
import com.generator.lottomillionseuro.databinding.NewzealandpowerballfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class NewZealandPowerballFragment : Fragment() {
    internal lateinit var theview: View
    lateinit var numberlist: List<Int>
    lateinit var  thesearchview: SearchView
    private var lottoitems: ArrayList<String>? = null
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private var soundPool: SoundPool? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    /**
     * Size of the sound id table; only index BALLROL (0) is filled, in onCreateView.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    private var categorySpinner: Spinner? = null
    private var selectedspinnerevent: Int = 0
    private var clickCounter = 0
    private var mContext: Context ?= null
    var productsCount = 0
    /**
     * Stays null when the app is purchased, because prepareinterstitial runs only for unpurchased
     * users, so the safe call in generateNumbers then shows nothing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    /**
     * Set in onAttach, which runs before onCreateView, so the helpers built there can use it
     * without an uninitialized-lateinit error.
     */
    private lateinit var mcontext: Context
    var  mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private lateinit var checkConsent: CheckConsent
    lateinit var lottoDatabase: LottoDatabase
    private lateinit var prefs: Prefs
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    private var loading = true
    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires; the callback only logs each permission name with its
     * granted flag.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val isGranted = it.value
            }
        }
    private lateinit var menu: Menu
    private var searchView: SearchView? = null
    private lateinit var binding: NewzealandpowerballfragmentLayoutBinding




    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp"," ${TAG} loaded")
        arguments?.let {
            // Inside let the bundle is known to be non-null, so requireArguments cannot throw
            // here; any missing key simply leaves its field null.
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)

        }


    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {

    // Inflated with no parent and attachToParent false; the returned root is handed to the
    // framework, which attaches it to the container itself.
    binding = NewzealandpowerballfragmentLayoutBinding.inflate(layoutInflater, null, false)
    theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
    lottoDatabase = LottoDatabase(mcontext)
        binding.lottotitle.text = mcontext.resources.getString(R.string.newzealandpowerballstring)

        // Unpurchased users get an interstitial helper and a clickable premium button; purchased
        // users get neither, and the button is hidden.
        if (!prefs.isPurchased()){
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener{
                startActivity(
                    Intent(
                        requireContext(),
                        SubscriptionActivityMulti::class.java
                    )
                )

            }
        }else{
            binding.premmiumversion.visibility = View.GONE
        }
        buildSoundPool()
        // SoundPool loads asynchronously and returns the id at once; a play request issued before
        // loading completes may produce no sound.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {

            // The empty branch lets purchased or consented users fall through to the launch below,
            // while everyone else sees the trial dialog and the click ends there.
            if (prefs.isPurchased() || checkConsent.AdsAreServing()) { //app is purchased or consent is obtained

            }else{
                showTrialDialog(prefs.getDemoAppCount())
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                return@setOnClickListener
            }


            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // All five arguments must be present and be decimal integer strings; a null one fails
            // on the non-null assertion and a non-numeric one makes toInt throw.
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e(
                "LottoWorldApp",
                " History Parameters are ${pFragId}, ${pNormalNumbers}, ${pExtraNumbers}, ${pNormalNumbersRange}, ${pExtraNumbersRange}",
            )
            Log.e("LottoWorldApp", "Starting History")


        }

        binding.ownnumbers.setOnClickListener {

            if (prefs.isPurchased() || checkConsent.AdsAreServing()) { //app is purchased or consent is obtained

            }else{
                // This uses the fragment's own trial dialog, whose OK button runs generateNumbers
                // rather than opening the own-numbers screen.
                showTrialDialog(prefs.getDemoAppCount())
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                return@setOnClickListener
            }

            val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e("LottoWorldApp", " Own numbers Parameters are ${pFragId}, ${pNormalNumbers}, ${pExtraNumbers}")
            Log.e("LottoWorldApp", "Starting own numbers")


        }



        binding.btngenerate.setOnClickListener {

            if (prefs.isPurchased() || checkConsent.AdsAreServing()) { //app is purchased or consent is obtained
                generateNumbers()
            }else{
                val democount = prefs.getDemoAppCount()
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                (activity as MainActivity).showTrialDialog(democount)
            }
        }

        return theview
    }

    /**
     * Draws from 1..40 until count distinct values are collected, discarding repeats, then returns
     * them ascending; for example, count 5 might give [3, 11, 17, 28, 39]. Count must not exceed
     * 40, or the loop can never finish.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..40).random()
            if (!numbers.contains(randomNumber)) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }

    /**
     * Same rejection loop as generateRandomNumbers but over 1..10, so count must be at most 10;
     * count 0 returns an empty list.
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..10).random()
            if (!numbers.contains(randomNumber)) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }

    fun generateNumbers() {
            //update demo app usage if consent policy has not been updated
            if (prefs.isPurchased() || checkConsent.AdsAreServing()) { //app is purchased or consent is obtained

            }else {
                // Demo credits only go down and stop at zero, so a gated call with 0 left still
                // generates but records nothing.
                if (prefs.getDemoAppCount() > 0) {
                    prefs.setDemoAppCount(prefs.getDemoAppCount() - 1)
                }
            }
            // Five view ids for the main numbers; order is kept as listed when passed to the
            // runnable.
            val normalList = intArrayOf(
                R.id.txtmegam47,
                R.id.txtmegam57,
                R.id.txtmegam100,
                R.id.txtmm101,
                R.id.txtmegam102,

            )

            // Thirty view ids in three groups of twelve, twelve and six, passed in this order to
            // the runnable along with normalList.
            val extraList = intArrayOf(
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
                R.id.txtmegam31,
            )
            // Shows the interstitial once the counter reaches 2 and resets it to 1, else
            // increments it; from a stored 1, the first call makes it 2 and the next shows an ad
            // and resets to 1, so an ad appears every second generation.
            if (prefs.getInterstitCount() >= 2){
                mInterstitialAd?.showInterstitial()


                prefs.setInterstitCount(1)
            }else {
                prefs.setInterstitCount(prefs.getInterstitCount() + 1)
            }

            // If the calling thread has no looper nothing is posted and no numbers appear; from a
            // button click this is the main looper.
            Looper.myLooper()?.let { looper ->
                Handler(looper).postDelayed(
                    {
                        playSfx(BALLROL)
                        // The post already runs on the main thread, so runOnUiThread executes the
                        // runnable immediately instead of queuing it.
                        requireActivity().runOnUiThread(NewZealandPowerballFragmentGenerateNumbersRunnable(this, extraList, normalList))
                    }, (1000 / 10)
                )
            }
        }






    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so setItemsVisibility can later act on the same menu instance.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Applies one visibility flag to every item, so true shows all and false hides all; an empty
     * menu is left unchanged.
     */
    private fun setItemsVisibility(menu: Menu, exception: Boolean) {
        val items: Int = menu.size()
        for (i in 0 until items) {
            menu.getItem(i).isVisible = exception
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                if (searchView!= null){
                    if(searchView!!.isShown){
                        Log.e("LottoWorldApp"," Search closed with back button")
                        // Restores every menu item when the home button is pressed while the
                        // search view is on screen.
                        setItemsVisibility(menu,true)

                    }
                }

            }

        }
        // Always defers to the superclass afterwards, so default home handling still runs and the
        // return value comes from there.
        return super.onOptionsItemSelected(item)
    }
    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; the two must stay in step.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        /**
         * Index into soundIds, so it must stay below NUM_SFX.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        const val NEW_GAME = 1
        const val TAG = "NewZealandPowerballFragment"

        /**
         * Stores the five values as strings in the arguments bundle so they survive fragment
         * recreation; onCreate reads them back with the matching keys.
         */
        fun newInstance(param1: String?, param2: String?,param3: String?, param4: String?,param5: String?): NewZealandPowerballFragment {
            val fragment = NewZealandPowerballFragment()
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


    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", "NewZealandPowerballFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with buildSoundPool in onCreateView, so each view lifetime owns one pool and frees
        // its native resources.
        soundPool?.release()

    Log.e("LottoWorldApp"," Fragment home  destroyed")
}


    private fun hideKeyboard() {


    val currentView = requireActivity().currentFocus
    // With no focused view there is no window token to use, so nothing is hidden.
    if (currentView != null) {
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(currentView.windowToken, 0)
    }
}

    @SuppressLint("CommitPrefEdits")
    fun prepareinterstitial(){
        // Needs an attached activity; requireActivity throws if the fragment is detached.
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)


    }


    private fun buildSoundPool(): SoundPool? {
        val attrs = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
        // Up to 25 simultaneous streams tagged as game sonification; the load listener is attached
        // before any load call so the ball sound's completion is reported.
        soundPool = SoundPool.Builder().setMaxStreams(25).setAudioAttributes(attrs).build()
        (soundPool as SoundPool).setOnLoadCompleteListener(NewZealandPowerballFragmentSoundLoadCompleteListener())
        return soundPool
    }








    fun buildBeforeAPI21() {
        // Builds a pool with the legacy constructor: 10 streams on the music stream, quality 0,
        // with no load listener attached.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    fun playSfx(type: Int) {
        val context = requireContext()
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val actualVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)

        Log.d("LottoWorldApp", "Played sound")
        // Plays at full left and right volume, priority 1, no loop (0) and normal rate 1.0; type
        // selects the slot in soundIds, and an unloaded slot holds 0.
        soundPool!!.play(soundIds[type], 1.0f, 1.0f, 1, 0, 1.0f)

    }


    /**
     * Switches the screen to a white, button-free look; changeBackgroundToOriginal reverses each
     * of these settings.
     */
    fun changeBackgroundToPrint(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE
    }

    fun changeBackgroundToOriginal(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }
    fun showTrialDialog(remainingcoins: Int) {
        // Any exception while building or showing the dialog, such as requireActivity on a
        // detached fragment, is caught and printed so the click does not crash.
        try {
            val builder = AlertDialog.Builder(
                requireActivity(), R.style.AlertDialogThemeMaterialDark)

            // The remaining credit count is formatted into the message; setCancelable(false)
            // forces the user to pick one of the buttons.
            builder.setTitle(R.string.free_trial_version).setMessage(
                String.format(
                    resources.getString(R.string.free_trial_info), remainingcoins
                )
            ).setIcon(R.drawable.alert_icon).setCancelable(false)
                .setNegativeButton(
                    resources.getString(R.string.trial_options)
                ) { dialog, id ->
                    customdialog()
                    dialog.dismiss()
                }
            builder.setPositiveButton(
                resources.getString(R.string.string_ok)
            ) { dialog, id ->
                if (remainingcoins > 0){
                    // Generation is allowed only while credits remain; generateNumbers then spends
                    // one of them. The count was captured when the dialog opened.
                    generateNumbers()
                    dialog.dismiss()
                }
                else{
                    dialog.dismiss()
                }

            }

            val alertDialog = builder.create()
            alertDialog.show()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    fun customdialog() {
        var dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is shown before the lookups, because findViewById on a Dialog only finds
        // views once its content has been set.
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val titletext = dialog.findViewById<TextView>(R.id.textTitle)
        val descriptiontext = dialog.findViewById<TextView>(R.id.textDesc)
        val showadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val makepayment = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicapp = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        if (checkConsent.IsUserinEurope()) {
            // A stored ad id equal to ZEROADID marks a European user who refused sharing it, so
            // the button is relabelled to offer enabling personalised ads.
            if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                //if the user is in europe and its consent has been refused
                showadsbutton.text = getResources().getString(R.string.enable_person_ads)
            }
        }
        showadsbutton.setOnClickListener {
            dialog.dismiss()
            // Outside Europe this button only closes the dialog.
            if (checkConsent.IsUserinEurope()) {
                val adIdValue: String? = prefs.getAdIdValue()
                if (adIdValue == ConstantValues.ZEROADID) {
                    //user has refused to share ad id
                    try {
                        // Opens the system ads privacy screen; on devices without a handler for
                        // this action the exception is caught and nothing else happens.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    //user has agreed to share ad id but the consent is expired and reset
                    //we show the consent popout
                    checkConsent.loadFormoptionsfromUserlink()

                }
            }
        }
        makepayment.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing subscription screen in the task, closing the activities
            // above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        basicapp.setOnClickListener {
            // Basic mode just closes the dialog and changes nothing.
            dialog.dismiss()
        }
    }

}
