/*
 * Runs one lottery screen: it lets the user generate a set of numbers, open the history of past
 * sets, or enter their own numbers. Five string arguments are packed by newInstance and read back
 * in onCreate. onCreateView builds the view, the preferences, the consent checker, the database
 * and the sound pool, then wires the three buttons. Each button first checks the purchase flag and
 * whether ads are being served; if neither holds, a trial dialog replaces the action.
 * generateNumbers updates the trial and interstitial counters, then after 100 ms plays the ball
 * sound and hands both id arrays to SayisallotoFragmentGenerateNumbersRunnable on the UI thread.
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
import com.generator.lottomillionseuro.databinding.SayisallotofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class SayisallotoFragment : Fragment() {

    /**
     * Raw argument strings. Each click handler below parses them with Integer.parseInt, so each
     * must hold a decimal integer or the click throws NumberFormatException.
     */
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private lateinit var binding: SayisallotofragmentLayoutBinding
    private lateinit var prefs:Prefs
    private lateinit var checkConsent: CheckConsent
    /**
     * Never assigned in this class; the context actually used is mcontext.
     */
    private var mContext: Context? = null
    internal lateinit var theview :View
    private var mInterstitialAd: InterstitAdvertising? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    var productsCount = 0
    private var lottoitems : ArrayList<String>? = null
    private lateinit var menu: Menu
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var searchView: SearchView? = null
    lateinit var thesearchview: SearchView
    private var selectedspinnerevent = 0
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    private var loading = true
    private var categorySpinner: Spinner? = null
    private var clickCounter = 0
    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so the lateinit is initialized
     * whenever those methods read it.
     */
    private lateinit var mcontext: Context
    private var soundPool: SoundPool? = null
    private val NUM_SFX = 7
    /**
     * Sound ids indexed by the companion constants; BALLROL (0) is the slot loaded in onCreateView
     * and played by playSfx.
     */
    private val soundIds = IntArray(NUM_SFX)
    lateinit var lottoDatabase: LottoDatabase
    lateinit var numberlist: List<Int>


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " SayisallotoFragmentloaded")
        // Reads the keys written by newInstance; any argument absent from the bundle stays null.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and attachToParent false; the fragment manager attaches the
        // returned root itself.
        binding = SayisallotofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        // Built after mcontext is set; later reads such as AdsAreServing and IsUserinEurope all go
        // through this instance.
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        binding.lottotitle.text = mcontext.resources.getString(R.string.sayisalloto)


        // Only unpaid users get an interstitial object and a working upgrade button; for paid
        // users mInterstitialAd stays null, so the safe call in generateNumbers never shows an ad.
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener{
                startActivity(Intent(
                    requireContext(),
                    SubscriptionActivityMulti::class.java))
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        buildSoundPool()
        // The pool must exist before load; the returned id is what playSfx later passes to play.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)


        // Unpaid users with no ads serving get the trial dialog and the history screen is not
        // opened.
        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val trialremaining = prefs.demoAppCount
                    showTrialDialog(trialremaining)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener

                }
            }
            val intent = Intent(requireContext(),ShowHistoryActivity::class.java)
            // The five extras carry integer values under fixed keys, so the receiving activity
            // must read them as ints.
            intent.putExtra("thefragid",Integer.parseInt(pFragId!!))
            intent.putExtra("thenormalnumber",Integer.parseInt(pNormalNumbers!!))
            intent.putExtra("theextranumber",Integer.parseInt(pExtraNumbers!!))
            intent.putExtra("thenormalnumberrange",Integer.parseInt(pNormalNumbersRange!!))
            intent.putExtra("theextranumberrange",Integer.parseInt(pExtraNumbersRange!!))
            startActivity(intent)
            Log.e("LottoWorldApp"," History Parameters are " + pFragId.toString() + ", " +
                                                               pNormalNumbers.toString() + ", " +
                                                              (pExtraNumbers.toString() )+ ", " +
                                                              (pNormalNumbersRange.toString()) + ", " +
                                                              (pExtraNumbersRange.toString()))
            Log.e("LottoWorldApp","Starting History")
        }

        // Same gating and the same five integer extras as the history button, sent to the
        // own-numbers screen.
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val trialremaining = prefs.demoAppCount
                    showTrialDialog(trialremaining)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            intent.putExtra("thefragid", Integer.parseInt(pFragId!!))
            intent.putExtra("thenormalnumber", Integer.parseInt(pNormalNumbers!!))
            intent.putExtra("theextranumber", Integer.parseInt(pExtraNumbers!!))
            intent.putExtra("thenormalnumberrange", Integer.parseInt(pNormalNumbersRange!!))
            intent.putExtra("theextranumberrange", Integer.parseInt(pExtraNumbersRange!!))
            startActivity(intent)
            Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp", "Starting own numbers")
        }

        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                // Here the dialog is the host activity's, not this fragment's showTrialDialog, so
                // the host must be a MainActivity or the cast throws ClassCastException.
                if (!checkConsent.AdsAreServing()) {
                    val trialremaining = prefs.demoAppCount
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(trialremaining)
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
     * Both click paths and the trial dialog's OK button call this, and each call may consume one
     * trial use.
     */
    fun generateNumbers() {
        if(!prefs.isPurchased){
            if(!checkConsent.AdsAreServing()){
                // The count is decremented only while positive, so it never drops below zero; at 0
                // it stays 0.
                if(prefs.demoAppCount > 0){
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }
        // Ids of the extra-number views; the array order is the order the runnable receives them
        // in.
        val numberIds2 = intArrayOf(
            R.id.txtmegam47,
            R.id.txtmegam57,
            R.id.txtmegam100,
            R.id.txtmm101,
            R.id.txtmegam102
        )

        // Ids of the main-number views handed to the runnable together with numberIds2.
        val numberIds = intArrayOf(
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
        // Stored count 0 goes to 1, then 2; the next call shows the ad and resets to 1, then 2,
        // then shows again, so the ad appears on the third call and then every second call.
        if(prefs.interstitCount >= 2)
        {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        }
        else {
            prefs.interstitCount = prefs.interstitCount + 1
        }

        // Looper.myLooper is null on a thread without a looper, and then nothing is posted and no
        // numbers are generated; from a click handler it is the main looper.
        val handler = Looper.myLooper()?.let { Handler(it) }
        handler?.postDelayed(
            {
                playSfx(BALLROL)

                // requireActivity throws if the fragment has been detached during the 100 ms
                // delay.
                requireActivity().runOnUiThread(
                    SayisallotoFragmentGenerateNumbersRunnable(this, numberIds, numberIds2)
                )
            },
            100
        )

    }
    /**
     * Keeps the menu so setItemsVisibility can reach it later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Despite its name, the flag is applied to every item: true shows all items, false hides all.
     */
    private fun setItemsVisibility(menu: Menu, exception: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = exception
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // On the home button, if the search view is showing, every menu item is made visible
        // again.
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
        Log.e("LottoWorldApp", " SayisallotoFragment on Resume")
    }

    /**
     * Frees the pool's native resources when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

  /**
   * Does nothing when no view in the activity has focus.
   */
  private fun hideKeyboard() {
      val view = requireActivity().currentFocus
      if (view != null) {
          val manager = requireContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          manager.hideSoftInputFromWindow(view.windowToken, 0)
      }
  }

    fun prepareinterstitial() {

        mInterstitialAd = InterstitAdvertising(requireActivity(),mcontext)
    }

    /**
     * USAGE_GAME with CONTENT_TYPE_SONIFICATION marks these as short game effects; up to 25 can
     * play at once.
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

        // The listener is set before any load call so it sees every load result.
        soundPool!!.setOnLoadCompleteListener(SayisallotoFragmentSoundLoadCompleteListener())
        return soundPool as SoundPool
    }

    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * The two getStreamVolume calls discard their results and affect nothing.
     */
    fun playSfx(type: Int) {
        val mgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // Plays at full left and right volume, priority 1, no repeats (loop 0), at normal rate.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Switches to a white background with a black title and hides every button, leaving just the
     * title and content; changeBackgroundToOriginal reverses each of these changes.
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

    /**
     * Restores the colors and makes all the buttons visible again, including premmiumversion even
     * for paid users.
     */
    fun changeBackgroundToOriginal(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
     }

    /**
     * Rejection sampling: draws from 1..90 and keeps only unseen values, so the list has count
     * distinct numbers, returned ascending. Count must be at most 90, or the loop never ends.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..90).random()
            if (randomNumber !in numbers) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }

    /**
     * Same procedure and range as generateRandomNumbers, e.g. count 2 could give [17, 64].
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..90).random()
            if (randomNumber !in numbers) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }

    /**
     * remainingcoins goes into the message format and decides what the OK button does.
     */
    fun showTrialDialog(remainingcoins:Int) {
        // Any exception while building or showing the dialog is caught and only printed, so no
        // dialog appears.
        try {
            val builder  = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
                builder.setTitle(R.string.free_trial_version)
                    .setMessage(
                        String.format(
                            resources.getString(R.string.free_trial_info),

                            remainingcoins
                        )
                    )
                    .setIcon(R.drawable.alert_icon)
                    .setCancelable(false)
                    .setNegativeButton(resources.getString(R.string.trial_options)) { dialog, _ ->
                                customdialog()
                        dialog.dismiss()
                    }
                    .setPositiveButton(resources.getString(R.string.string_ok)) { dialog, _ ->
                        if (remainingcoins>0){
                            // With remaining trials, OK generates directly, which decrements the
                            // trial count inside generateNumbers; at 0, OK only closes the dialog.
                            generateNumbers()
                            dialog.dismiss()
                        } else {
                            dialog.dismiss()
                        }
                    }
                val alert = builder.create()
                alert.show()
        } catch (ex: Exception) {
           ex.printStackTrace()
        }
    }

    /**
     * Offers three choices: enable ads, buy premium, or keep the basic app; each button dismisses
     * the dialog first.
     */
    fun customdialog() {

        val Dialog1 = Dialog(requireActivity(), R.style.UploadDialog)
        Dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
        Dialog1.setContentView(R.layout.consent_dialog_layout)
        Dialog1.setCancelable(true)
        Dialog1.show()
        val titleTV = Dialog1.findViewById<TextView>(R.id.textTitle)
        val descTV = Dialog1.findViewById<TextView>(R.id.textDesc)
        val bShowAdButton = Dialog1.findViewById<MaterialButton>(R.id.showadsbutton)
        val bPremButton = Dialog1.findViewById<MaterialButton>(R.id.proversionbutton)
        val bBasicAppButton = Dialog1.findViewById<MaterialButton>(R.id.basicappbutton)
        // Users in Europe whose stored ad id equals ConstantValues.ZEROADID see a different label
        // on the ads button.
        if (checkConsent.IsUserinEurope() && prefs.getAdIdValue().equals(ConstantValues.ZEROADID,ignoreCase = false)) {
            bShowAdButton.text = resources.getString(R.string.enable_person_ads)
        }
        bShowAdButton.setOnClickListener {
            Dialog1.dismiss()
            // Outside Europe this button only dismisses the dialog.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.getAdIdValue().equals(ConstantValues.ZEROADID,ignoreCase = false)){
                    try {
                        // Opens the system ads privacy settings; if no activity handles the
                        // action, the exception is printed and nothing else happens.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        bPremButton.setOnClickListener {
            Dialog1.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing subscription activity in the task by
            // clearing the activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        bBasicAppButton.setOnClickListener {
            Dialog1.dismiss()
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; the callback logs each permission with its granted flag.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions())
        { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                it.value
            }
        }

    companion object {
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
        const val NEW_GAME = 1
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        const val TAG = "SayisallotoFragment"

        /**
         * Arguments are stored as strings and parsed to ints only when a button is clicked.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): SayisallotoFragment {
            val fragment = SayisallotoFragment()
            val args = Bundle()
            // These literal keys must match ARG_PARAM1 to ARG_PARAM5 read in onCreate, or the
            // fields stay null.
            args.putString("param1",param1)
            args.putString("param2",param2)
            args.putString("param3",param3)
            args.putString("param4",param4)
            args.putString("param5",param5)
            fragment.arguments = args
            return fragment
        }
    }
}
