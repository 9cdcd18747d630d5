/*
 * Drives one lottery screen. Five string arguments describe the game. onCreateView builds the
 * binding, the trial/consent helpers and a SoundPool, and wires three buttons. Those buttons open
 * history, open own numbers, or generate a draw. For users who have not purchased and are not
 * being served ads, each button first passes through a trial-credit gate. Generating spends one
 * credit, may show an interstitial, and after a 100 ms delay plays a rolling sound and posts a
 * runnable that fills the ball views. onAttach must set mcontext, and onCreateView must create
 * binding and soundPool, before any other method here touches them.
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
import com.generator.lottomillionseuro.databinding.UaelottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class UAELottoFragment : Fragment()
{
    /**
     * Created only for users who have not purchased; otherwise it stays null, so the safe call in
     * generateNumbers does nothing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    private  var mContext: Context? = null
    lateinit var lottoDatabase: LottoDatabase
    private  var lottoitems: ArrayList<String>? = null
    private  var searchView: SearchView? = null
    private  var categorySpinner: Spinner? = null
    lateinit var thesearchview: SearchView
    lateinit var theview: View
    /**
     * Assigned in onCreateView; changeBackgroundToPrint, changeBackgroundToOriginal and the click
     * handlers read it, so they must run after the view exists.
     */
    private lateinit var binding: UaelottofragmentLayoutBinding
    /**
     * Set in onAttach, before onCreate and onCreateView use it for resources, the database and
     * consent helpers.
     */
    private lateinit var mcontext: Context
    private var interstitAdvertising: InterstitAdvertising? = null
    private lateinit var checkConsent: CheckConsent
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    var pastVisiblesItems: Int = 0
    var productsCount: Int = 0
    private var loading: Boolean = true
    private lateinit var menu: Menu
    private lateinit var prefs: Prefs
    private var soundPool: SoundPool? = null
    private var selectedspinnerevent = 0
    private var clickCounter = 0
    lateinit var numberlist: List<Int>
    private val NUM_SFX = 7
    /**
     * One SoundPool sample id per effect slot, indexed by constants such as BALLROL; only slot 0
     * is loaded here, so the other slots stay 0.
     */
    private val soundIds = IntArray(NUM_SFX)

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires; the callback only logs each permission and its
     * granted flag.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val isGranted = it.value
            }
        }

    companion object {
        const val TAG = "UaelottoFragment"
        const val NEW_GAME = 1
        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 0x73
        // the fragment initialization parameters
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        /**
         * Index of the ball-rolling sample in soundIds, used by both the load and playSfx.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        /**
         * Stores the five strings in the arguments bundle, so they survive fragment recreation and
         * are read back in onCreate. The click handlers parse all five with toInt, so each must be
         * a non-null decimal string. For example, passing "5" as param2 becomes the extra
         * thenormalnumber = 5.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?):UAELottoFragment {
            val fragment = UAELottoFragment()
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
        this.setHasOptionsMenu(false)

        Log.e("LottoWorldApp", " UaelottoFragment loaded")
        // Without arguments the five p fields stay null, and the !! in the history and own-numbers
        // handlers would then throw.
        if (arguments != null){
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)


        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = UaelottofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(),mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        val txtloottotitle = binding.lottotitle
        txtloottotitle.text = mcontext.getString(R.string.uaelotterynumberstring)
        // Purchased users get no premium button and no interstitial object; everyone else gets
        // both, and the button opens the subscription screen.
        if (prefs.isPurchased())
        {
            binding.premmiumversion.visibility = View.GONE
        }
        else
        {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener(View.OnClickListener {
                val yourIntent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(yourIntent)
            })

        }
        // The pool must exist before load, because load dereferences soundPool with !!; the
        // returned sample id is kept for playSfx.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)
        // Gate shared with the own-numbers button: when the user has not purchased and ads are not
        // serving, the trial dialog is shown and the handler returns early. Otherwise the five
        // arguments are parsed to Int and sent as extras.
        binding.btnhistory.setOnClickListener(View.OnClickListener {
            if (!prefs.isPurchased())
            {
                if (!checkConsent.AdsAreServing())
                {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@OnClickListener
                }
            }
            val i = Intent(requireContext(), ShowHistoryActivity::class.java)
            i.putExtra("thefragid", pFragId!!.toInt())
            i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            i.putExtra("theextranumber", pExtraNumbers!!.toInt())
            i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(i)
            Log.e("LottoWorldApp", " History Parameters are "
                    +pFragId+", "+pNormalNumbers+", "
                    +pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange)
            Log.e("LottoWorldApp", "Starting History")

        })
        binding.ownnumbers.setOnClickListener(View.OnClickListener {
            if (!prefs.isPurchased())
            {
                if (!checkConsent.AdsAreServing())
                {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@OnClickListener
                }
            }
            val i = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            i.putExtra("thefragid", pFragId!!.toInt())
            i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            i.putExtra("theextranumber", pExtraNumbers!!.toInt())
            i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(i)
            Log.e("LottoWorldApp", " Own numbers Parameters are "
                    +pFragId+", "+pNormalNumbers+", "
                    +pExtraNumbers)
            Log.e("LottoWorldApp", "Starting own numbers")
        })
        // Same gate, but the dialog comes from the host activity, so this fragment must be hosted
        // by MainActivity or the cast throws ClassCastException; in every other case generation
        // starts directly.
        binding.btngenerate.setOnClickListener(View.OnClickListener {
            if (!prefs.isPurchased())
            {
                if (!checkConsent.AdsAreServing())
                {
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
                }
                else
                {
                    generateNumbers()
                }
            }
            else
            {
                generateNumbers()
            }
        })

        return theview
    }
    /**
     * Callers are the generate button and the trial dialog's OK button; the credit is charged here
     * rather than in those callers.
     */
    fun generateNumbers() {
            if (!prefs.isPurchased())
            {
                if (!checkConsent.AdsAreServing())
                {
                    // use up one trial credit
                    if (prefs.demoAppCount > 0)
                    {
                        prefs.demoAppCount = prefs.demoAppCount-1
                    }
                }
            }

        // Thirty view ids in a fixed order, handed to the runnable together with lastIds (five
        // ids); reordering either array changes which view the runnable reaches at each position.
        val ballIds = intArrayOf(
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

        val lastIds = intArrayOf(
            R.id.txtmegam47,
            R.id.txtmegam57,
            R.id.txtmegam100,
            R.id.txtmm101,
            R.id.txtmegam102
        )


                // Counter cadence: from 1 a call raises it to 2 without an ad, and the next call
                // at 2 shows the ad and resets to 1. So once the counter reaches 2, an
                // interstitial appears on every second generation.
                if (prefs.interstitCount >= 2)
                {
                    mInterstitialAd?.showInterstitial()
                    prefs.interstitCount = 1
                }
                else
                {
                    prefs.interstitCount = prefs.interstitCount+1
                }

                // On a thread without a Looper, myLooper returns null and nothing is posted. On
                // the main thread the 100 ms delay runs there, and runOnUiThread then executes the
                // runnable immediately.
                Looper.myLooper()?.let { looper ->
                    val handler = Handler(looper)
                    handler.postDelayed({
                        playSfx(BALLROL)
                        requireActivity().runOnUiThread(
                            UAELottoFragmentGenerateNumbersRunnable(this@UAELottoFragment, ballIds, lastIds))
                    }, 100)
                }
    }

    /**
     * onCreate passes false to setHasOptionsMenu, so the framework does not call this; the menu
     * field is assigned only here.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
    /**
     * Applies the same visibility to every item of the given menu, by index.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }
    /**
     * For the home button while the search view is on screen, all menu items are made visible
     * again; the event is always passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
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
        Log.e("LottoWorldApp", " UaelottoFragment on Resume")
    }
    /**
     * Frees the pool's native resources together with the view; the next onCreateView builds a new
     * pool and reloads the sample.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    /**
     * When no view in the activity has focus, there is no window token and nothing is done.
     */
    private fun hideKeyboard() {
        // Hide the keyboard for the focused view, if any
        val view = requireActivity().currentFocus
        if (view != null) {
            val inputManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
    /**
     * Needs requireActivity, so it is only valid while the fragment is attached; onCreateView
     * calls it.
     */
    fun prepareinterstitial(){
        mInterstitialAd = InterstitAdvertising(requireActivity(),mcontext)
    }
    /**
     * Uses game usage and sonification content type, and allows up to 25 simultaneous streams. The
     * load-complete listener is attached before any load call, so the first load's completion is
     * reported to it.
     */
    private fun buildSoundPool(): SoundPool? {
        val audioAttrib: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttrib)
            .build()
        soundPool!!.setOnLoadCompleteListener(UAELottoFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC,0)
    }

    /**
     * Plays the sample at full left and right volume, priority 1, no loop (0) and normal rate
     * (1f). A type outside 0 until NUM_SFX throws ArrayIndexOutOfBoundsException.
     */
    fun playSfx(type: Int) {
        val audioManager = requireContext()
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type],1f,1f,1,0,1f)
    }
    /**
     * Print mode: white background, black title, and the generate, warranty, premium, history and
     * own-numbers controls are hidden; changeBackgroundToOriginal reverses each change.
     */
    fun changeBackgroundToPrint()
    {
        val mainContainer = binding.mainContainer
        mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE

    }

    /**
     * Restores the app background and white title, and makes all six controls visible again, the
     * premium button included.
     */
    fun changeBackgroundToOriginal()
    {
        val mainContainer = binding.mainContainer
        mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }

   /**
    * Rejection sampling: draws from 1 to 31 and keeps only unseen values until count are
    * collected, then sorts ascending. For example, with count 3 the draws 7, 3, 7, 20 give [3, 7,
    * 20]. A count above 31 could never be reached, so the loop would not end.
    */
   fun generateRandomNumbers(count: Int): List<Int> {
        val generatedNumbers: ArrayList<Int> = arrayListOf()
        while (generatedNumbers.size < count) {
            val randomNumber = (1..31).random()

            if (!generatedNumbers.contains(randomNumber)) {
                generatedNumbers.add(randomNumber)
            }
        }
        return generatedNumbers.sorted()
    }

    /**
     * Same distinct-then-sorted method, over 1 to 12; a count above 12 would loop forever.
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val generatedNumbers: ArrayList<Int> = arrayListOf()
        while (generatedNumbers.size < count) {
            val randomNumber = (1..12).random()

            if (!generatedNumbers.contains(randomNumber)) {
                generatedNumbers.add(randomNumber)
            }
        }
        return generatedNumbers.sorted()
    }

     /**
      * Shows a non-cancelable trial dialog. The negative button opens the ad and pro options
      * dialog. OK generates only when remainingcoins > 0, so with 0 credits it simply closes. Any
      * exception while building the dialog, such as requireActivity on a detached fragment, is
      * caught and printed.
      */
     fun showTrialDialog(remainingcoins: Int)
    {
        try
        {
            val yesNoBin:AlertDialog.Builder=AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            yesNoBin.setTitle(R.string.free_trial_version)
            // The free_trial_info string is used as a format pattern, and the remaining credit
            // count is inserted into it.
            yesNoBin.setMessage(String.format(resources.getString(R.string.free_trial_info),remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            yesNoBin.setNegativeButton(resources.getString(R.string.trial_options),
                { dialog:DialogInterface, which:Int->
                    customdialog()
                    dialog.dismiss()
                })
            yesNoBin.setPositiveButton(resources.getString(R.string.string_ok),
                { dialog: DialogInterface, which: Int ->
                    if (remainingcoins>0)
                    {
                        generateNumbers()
                    }
                    dialog.dismiss()
                })
            val dialog: AlertDialog = yesNoBin.create()
            dialog.show()

        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Full-screen options dialog with three choices: ad consent, the pro subscription, or simply
     * closing. Every button dismisses the dialog first.
     */
    fun customdialog() {
        val dialog: Dialog
        dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()

        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val showads = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversion = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // The relabel happens only for users in Europe whose stored ad id equals
        // ConstantValues.ZEROADID; in every other case the layout's own text stays.
        if (checkConsent.IsUserinEurope())
        {
            //Load form to activate consent as we are in Europe
            if (prefs.getAdIdValue() == ConstantValues.ZEROADID)
            {
                //load out of ad options
                showads.text = resources.getString(R.string.enable_person_ads)
            }
        }
        // Outside Europe this button only closes the dialog. In Europe, the ZEROADID case opens
        // the system ad privacy settings, and any other ad id reloads the consent form.
        showads.setOnClickListener {
            dialog.dismiss()
            if (checkConsent.IsUserinEurope())
            {
                //Load form to activate consent as we are in Europe
                if (prefs.getAdIdValue() == ConstantValues.ZEROADID)
                {
                    //lets forward to Android ad options screen
                    val gmsIntent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    // Devices without a handler for this Google Play services action throw
                    // ActivityNotFoundException, which is caught so the tap does nothing instead
                    // of crashing.
                    try {
                        startActivity(gmsIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                else
                {
                    checkConsent.loadFormoptionsfromUserlink()
                }

            }
        }
        proversion.setOnClickListener {
            dialog.dismiss()
            val i = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // If a subscription activity already sits in the task, the activities above it are
            // cleared and that instance is brought forward instead of stacking a new one.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
        }
        basicbutton.setOnClickListener {
            dialog.dismiss()
        }
    }



}
