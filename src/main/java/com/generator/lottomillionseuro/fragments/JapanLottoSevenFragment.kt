/*
 * Shows one lottery game's screen, driven by five string arguments that newInstance stores and
 * onCreate reads: a game id, two number counts and two number ranges. onCreateView builds the view
 * binding, preference, consent, database and sound helpers, then wires the history, own-numbers
 * and generate buttons. Users who have not purchased and for whom ads are not serving get a trial
 * dialog instead of the action. Generation counts down the demo allowance, may show an
 * interstitial, then plays a ball sound and hands the number view ids to a runnable on the UI
 * thread. The print and original background methods switch the screen between a plain print look
 * and its normal look.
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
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
import com.generator.lottomillionseuro.databinding.JapanlottosevenfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

@Suppress("DEPRECATION")
class JapanLottoSevenFragment : Fragment() {

    private lateinit var menu: Menu
    lateinit var thesearchview : SearchView
    private var searchView: SearchView? = null
    var pNormalNumbers : String? = null
    var pExtraNumbers : String? = null
    var pFragId : String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    /**
     * Sizes soundIds; only slot BALLROL is filled in this class.
     */
    private val NUM_SFX = 7
    private lateinit var binding: JapanlottosevenfragmentLayoutBinding
    private var lottoitems: ArrayList<String>? = null
    private var categorySpinner: Spinner? = null
    private var selectedspinnerevent = 0
    var totalItemCount: Int = 0
    var productsCount: Int = 0
    var pastVisiblesItems: Int = 0
    var visibleItemCount: Int = 0
    private var soundPool: SoundPool? = null
    private val soundIds = IntArray(NUM_SFX)
    lateinit var numberlist: List<Int>
    lateinit var theview : View
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private lateinit var mcontext : Context
    private var loading = true
    lateinit var lottoDatabase: LottoDatabase
    private var mContext: Context? = null
    private var mInterstitialAd: InterstitAdvertising? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    private lateinit var checkConsent: CheckConsent
    private lateinit var prefs: Prefs
    private var clickCounter = 0
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment starts; the callback only logs each permission with its granted flag.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for onCreateView, which passes it to CheckConsent and LottoDatabase and uses it for
        // string and colour lookups; onAttach runs before onCreateView.
        mcontext = context

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp","JapanLottoSevenFragment loaded")
        // Reads the keys newInstance wrote, in the same order. Without arguments all five stay
        // null, and the history and own-numbers buttons then throw at their !! conversions.
        if (arguments != null) {
            pFragId  = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers  = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = JapanlottosevenfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        binding.lottotitle.text = mcontext.resources.getString(R.string.japanlottosevenstring)

        // Purchasers never get an interstitial helper, so mInterstitialAd stays null and the safe
        // call in generateNumbers shows nothing.
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                val i = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(i)
            }
        }else{ binding.premmiumversion.visibility = View.GONE }
        buildSoundPool()
        // buildSoundPool has to run first because it assigns soundPool; the returned sample id
        // goes into slot BALLROL, which playSfx reads later.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)
        Log.e("LottoWorldApp", "Param Frag is " + pFragId)
        binding.btnhistory.setOnClickListener {
            // Gate shared with the own-numbers button: not purchased and ads not serving means the
            // trial dialog opens and the activity does not start.
            if (!prefs.isPurchased) {
                val consentstatus = checkConsent.AdsAreServing()
                if (!consentstatus) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val i = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Every argument must be an integer string, for example "7" becomes 7; null or other
            // text throws here before startActivity.
            i.putExtra("thefragid", pFragId!!.toInt())
            i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            i.putExtra("theextranumber", pExtraNumbers!!.toInt())
            i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(i)
            Log.e("LottoWorldApp",
                " History Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange
            )
            Log.e("LottoWorldApp", "Starting History")
        }
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased) {
                val consentstatus = checkConsent.AdsAreServing()
                if (!consentstatus) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val i = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            // Same five extras and keys as the history button, so both activities receive
            // identical game parameters.
            i.putExtra("thefragid", pFragId!!.toInt())
            i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            i.putExtra("theextranumber", pExtraNumbers!!.toInt())
            i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(i)
            Log.e("LottoWorldApp",
                " Own numbers Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers
            )
            Log.e("LottoWorldApp", "Starting own numbers")

        }
        // Unlike the other two buttons, this one calls the host activity's showTrialDialog, so the
        // host must be MainActivity or the cast throws.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                val consentstatus = checkConsent.AdsAreServing()
                if (!consentstatus) {
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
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
     * Called from the generate button and from the trial dialog's OK button; the number views are
     * filled asynchronously, about 100 ms after this returns.
     */
    fun generateNumbers() {
        if (!prefs.isPurchased) {
            val consentstatus = checkConsent.AdsAreServing()
            if (!consentstatus) {
                // Counts one demo use, never below zero: 3 becomes 2, and 0 stays 0.
                if (prefs.demoAppCount > 0) prefs.demoAppCount = prefs.demoAppCount - 1
            }
        }
        // The runnable receives the ids in exactly this order.
        val numberIds = intArrayOf(R.id.txtmegam41,R.id.txtmegam42, R.id.txtmegam43,R.id.txtmegam44,
            R.id.txtmegam45,R.id.txtmegam46,R.id.txtmegam47,
            R.id.txtmegam51,R.id.txtmegam52,R.id.txtmegam53,R.id.txtmegam54,
            R.id.txtmegam55,R.id.txtmegam56,R.id.txtmegam57,R.id.txtmegam5,
            R.id.txtmegam4,R.id.txtmegam3, R.id.txtmegam2, R.id.txtmegam,
            R.id.txtmegam1,R.id.txtmegam100,R.id.txtmm5, R.id.txtmm4,
            R.id.txtmm3, R.id.txtmm2,R.id.txtmm,R.id.txtmm21,R.id.txtmm101,
            R.id.txtmegam10,R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6,R.id.txtmegam31, R.id.txtmegam102)
        // Shows an ad on every second call once the counter has reached 2: starting from 0 the
        // counts go 0 to 1, 1 to 2, then the third call shows the ad and resets to 1, after which
        // every second call shows one.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }
        // Play the ball sound, then fill the number views on the UI thread
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)
                requireActivity().runOnUiThread(JapanLottoSevenFragmentGenerateNumbersRunnable(this, numberIds))
            }, 100)
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)

    }
    @SuppressLint("RestrictedApi")
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // searchView is null-checked because nothing shown here assigns it; menu is set in
        // onCreateOptionsMenu.
        if(item.itemId == android.R.id.home){
            if(searchView!=null){
                if(searchView!!.isShown){
                    Log.e("LottoWorldApp", " Search closed with back button")
                    setItemsVisibility(menu, true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " JapanLottoSevenFragment on Resume")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing invalidates the loaded sample ids; a new view gets a fresh pool and reload in
        // onCreateView.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }
    private fun hideKeyboard() {
        // Does nothing when no view has focus, since there is no window token to hide from.
        val view = requireActivity().currentFocus
        view?.let { v ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }
    @RequiresApi(21)
    private fun buildSoundPool(): SoundPool? {
        // Game usage with sonification content marks the sound as a short effect rather than
        // music.
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // Allows up to 25 overlapping streams from this pool.
        val myPool= SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()
        soundPool = myPool
        // Loading is asynchronous, so a play call made before the listener fires may produce no
        // sound.
        soundPool!!.setOnLoadCompleteListener(JapanLottoSevenFragmentSoundLoadCompleteListener())
        return myPool
    }
    fun buildBeforeAPI21() {
        //play sound for old sdk version
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    fun playSfx(type: Int) {
        val am = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val leftVolume = currentVolume / maxVolume
        val rightVolume = currentVolume / maxVolume

        val priority = 1
        val no_loop = 0
        val normal_playback_rate = 1f
        Log.d("LottoWorldApp", "Played sound")
        // Plays at full volume on both channels with priority 1, no loop and normal rate; the slot
        // must have been loaded in onCreateView and the pool not yet released.
        soundPool!!.play(soundIds[type], 1f, 1f, priority, no_loop, normal_playback_rate)
    }
    /**
     * Hides every button and the warranty view and switches to white background with black title;
     * changeBackgroundToOriginal sets each of these back.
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
    fun generateRandomNumbers(count: Int): List<Int> {
        val Mylist = ArrayList<Int>()
        // Draws from 1 to 37 and rejects repeats until count distinct values exist, so count must
        // not exceed 37 or the loop never ends; for example count 7 returns seven distinct values
        // sorted ascending.
        while (Mylist.size < count) {
            val number = (1..37).random()
            if (!Mylist.contains(number)) {
                Mylist.add(number)
            }
        }
        return Mylist.sorted()
    }
    fun generateExtraNumbers(count: Int): List<Int> {
        val tmpList = ArrayList<Int>()
        while (tmpList.size < count) {
            // Same rejection scheme over 1 to 12, so count must be at most 12.
            val number = (1..12).random()
            if (!tmpList.contains(number)) {
                tmpList.add(number)
            }
        }
        return tmpList.sorted()
    }

    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(
                requireActivity(),
                R.style.AlertDialogThemeMaterialDark
            )
            // The remaining demo count is formatted into the message; the dialog cannot be
            // dismissed by tapping outside, only by its buttons.
            builder.setTitle(R.string.free_trial_version).setMessage(
                String.format(
                    resources.getString(R.string.free_trial_info), remainingcoins
                )
            ).setIcon(R.drawable.alert_icon).setCancelable(false)
                .setNegativeButton(resources.getString(R.string.trial_options)
                ) { dialog, _ ->
                    customdialog()
                    dialog.dismiss()
                }
            builder.setPositiveButton(resources.getString(R.string.string_ok)
            ) { dialog, _ ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }

            }
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()

        val textTitle: TextView = dialog.findViewById(R.id.textTitle)
        val textDesc: TextView = dialog.findViewById(R.id.textDesc)
        val showadsbutton: MaterialButton = dialog.findViewById(R.id.showadsbutton)
        val proversionbutton: MaterialButton = dialog.findViewById(R.id.proversionbutton)
        val basicappbutton: MaterialButton = dialog.findViewById(R.id.basicappbutton)
        // In Europe, when the stored ad id equals ConstantValues.ZEROADID, the button is
        // relabelled to ask the user to enable personalised ads.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }
        showadsbutton.setOnClickListener {
            dialog.dismiss()
            // Outside Europe this button only closes the dialog; inside, it opens the system ads
            // privacy settings or reloads the consent form, depending on the same ad id check.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    try {
                        // Devices without a handler for this action throw
                        // ActivityNotFoundException, which is caught and only logged.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return@setOnClickListener
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        proversionbutton.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing subscription activity in the task instead of stacking
            // another copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        basicappbutton.setOnClickListener {
            dialog.dismiss()
        }
    }
    companion object {
        /**
         * Creates a new instance of this fragment with the given parameters
         * stored in its arguments.
         */
        fun newInstance(param1 : String?, param2 : String?, param3 : String?, param4 : String?, param5 : String?) =
            JapanLottoSevenFragment().apply {
                // Argument order matters: param1 is the game id, param2 and param3 the counts,
                // param4 and param5 the ranges, as onCreate reads them.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        /**
         * Index into soundIds for the ball sound; must stay below NUM_SFX.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        const val NEW_GAME = 1
        const val TAG = "JapanLottoSevenFragment"
    }

}
