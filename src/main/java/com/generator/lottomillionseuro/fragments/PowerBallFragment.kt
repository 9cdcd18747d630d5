/*
 * Runs one lottery-number generator screen. It takes five numeric strings as arguments, inflates
 * the layout, and wires buttons that open the history screen, open own-numbers entry, or generate
 * a new draw. Each button first checks whether the app is purchased; if it is not and ads are not
 * serving, a trial dialog appears instead, and a free generation spends one demo coin. Generation
 * advances an interstitial counter kept in Prefs, then after 100 ms plays a ball-roll sound and
 * passes 25 main and 5 extra text view ids to a runnable. onAttach must run before onCreateView,
 * which builds the SoundPool that playSfx needs and that onDestroyView releases.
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
import com.generator.lottomillionseuro.databinding.PowerballfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * A simple [Fragment] subclass.
 * Use the [PowerBallFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PowerBallFragment : Fragment() {

    // Store instance variables
    var pFragId: String? = null
    /**
     * These are kept as strings from the arguments bundle, and the click handlers convert each one
     * with toInt. Each must therefore be a non-null decimal integer string, or opening history or
     * own numbers throws.
     */
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    /**
     * NUM_SFX sets the size of soundIds. Only slot BALLROL (0) is filled in onCreateView; the
     * other six slots stay 0.
     */
    private val NUM_SFX = 7
    /**
     * Maps an effect index to the sample id that SoundPool.load returned; playSfx reads it by
     * index.
     */
    private val soundIds = IntArray(NUM_SFX)
    private lateinit var binding:PowerballfragmentLayoutBinding

    // SoundPool Stuff
    private var soundPool: SoundPool? = null
    /**
     * This is registered while the fragment is being constructed, because the result API requires
     * registration before the fragment is created. The callback only logs each permission key with
     * its granted flag.
     */
    private val requestMultiplePermissions = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            Log.e("DEBUG", "" + it.key + " = " + it.value)
        }
    }

    lateinit var lottoDatabase:LottoDatabase
    lateinit var numberlist: List<Int>
    lateinit var thesearchview: SearchView
    private var loading = true
    var visibleItemCount: Int = 0
    var pastVisiblesItems = 0
    var totalItemCount: Int = 0
    var productsCount = 0

    private var selectedspinnerevent = 0

    private lateinit var menu: Menu
    private var searchView: SearchView? = null

    lateinit var theview: View
    private var categorySpinner: Spinner? = null
    private lateinit var prefs: Prefs

    private lateinit var checkConsent: CheckConsent

    private var lottoitems: ArrayList<String>? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    private var mInterstitialAd: InterstitAdvertising? = null
    private var clickCounter = 0
    private  var mContext: Context?=null
    private lateinit var mcontext: Context
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is the context used by onCreateView, the dialogs and the colour lookups. Because
        // onAttach runs before onCreate and onCreateView, the lateinit is set before they read it.
        mcontext = context
    }

    // onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the framework does not call this fragment's onCreateOptionsMenu, so the menu
        // handlers below depend on this flag.
        setHasOptionsMenu(false)
        Log.e( "LottoWorldApp"," PowerBallFragment loaded")

        // Check if Instance parameters were supplied to make a new Instance
        if (arguments != null) {
            // The keys match the ones written by newInstance. A key that is missing leaves its
            // field null.
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }

    }

    // onCreateView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // The layout is inflated with no parent and attachToRoot false; the fragment container
        // attaches the returned root itself.
        binding = PowerballfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview=binding.root

        // Prefs, consent checking and the database are created again on every view creation, and
        // all use the context stored in onAttach.
        prefs = Prefs(requireActivity())
        checkConsent=CheckConsent(requireActivity(), mcontext)
        lottoDatabase= LottoDatabase(mcontext)

        binding.lottotitle.text = mcontext.resources.getString(R.string.powerballstring)

        // Unpaid users get an interstitial helper and a premium button that opens the subscription
        // screen. For paid users the button is hidden and mInterstitialAd stays null, so the later
        // showInterstitial call is skipped by the safe call.
        if (!prefs.isPurchased ) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        } else {
            binding.premmiumversion.visibility=View.GONE
        }

        // Setup SoundPool and Sound Fx's
        buildSoundPool()

        // load works asynchronously and returns the id at once. The id is stored in slot 0 before
        // any click can reach playSfx(BALLROL).
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {

            //Firts check for Paid version else use Coins
            if (!prefs.isPurchased ) {
                // The action is replaced only when the user is unpaid and ads are not serving. An
                // unpaid user with ads serving goes straight through.
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e( "LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val newintent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each argument string is converted to Int here. The five extra keys are the same as
            // those used for the own-numbers launch below.
            newintent.putExtra("thefragid", pFragId!!.toInt())
            newintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            newintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            newintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            newintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(newintent)
            Log.e( "LottoWorldApp", " History Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange)
            Log.e( "LottoWorldApp", "Starting History")
        }

        binding.ownnumbers.setOnClickListener {

            //Firts check for Paid version else use Coins
            if (!prefs.isPurchased ) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e( "LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val newintent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            // The extras are identical to the history launch, so both screens receive the same
            // game id, counts and ranges.
            newintent.putExtra("thefragid", pFragId!!.toInt())
            newintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            newintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            newintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            newintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(newintent)
            Log.e( "LottoWorldApp", " Own numbers Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers)
            Log.e( "LottoWorldApp", "Starting own numbers")
        }

        // Unlike the two buttons above, this one shows MainActivity's trial dialog. The cast
        // requires the host activity to be MainActivity.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val remaincoins = prefs.demoAppCount
                    Log.e( "LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(remaincoins)
                    return@setOnClickListener
                }
            }
            // Play sound
            generateNumbers()
        }
        return theview
    }


    //Generate the random numbers(-)
    fun generateNumbers() {
        // A coin is spent only for unpaid users without serving ads, and only while the count is
        // above 0, so it never goes negative. For example, a count of 1 becomes 0, and the next
        // generation leaves it at 0.
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }

        // Generate numbers
        val extraIds = intArrayOf(
                R.id.txtmegam46, R.id.txtmegam56, R.id.txtmegam1, R.id.txtmm21, R.id.txtmegam31
        )

        // There are 25 main-number views and 5 extra-number views, passed to the runnable in this
        // order.
        val megaIds = intArrayOf(
                R.id.txtmegam41,R.id.txtmegam42,R.id.txtmegam43,R.id.txtmegam44,R.id.txtmegam45,
            R.id.txtmegam51,R.id.txtmegam52,R.id.txtmegam53,R.id.txtmegam54,R.id.txtmegam55,R.id.txtmegam5,R.id.txtmegam4,R.id.txtmegam3,R.id.txtmegam2,R.id.txtmegam,
            R.id.txtmm5,R.id.txtmm4,R.id.txtmm3,R.id.txtmm2,R.id.txtmm,
                R.id.txtmegam10,R.id.txtmegam9,R.id.txtmegam8,R.id.txtmegam7,R.id.txtmegam6
        )

        // Starting from 0, the counter goes 1 on the first click and 2 on the second. The third
        // click shows the ad and resets it to 1, the fourth sets it to 2, and the fifth shows the
        // ad again.
        if(prefs.interstitCount>=2) { // shows the interstitial every second click
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = (1)
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }

        // This uses the looper of the calling thread, which is the main thread when called from a
        // click. With no looper nothing is scheduled. After 100 ms the sound plays, and
        // runOnUiThread runs the runnable at once because the handler is already on the UI thread.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)
                requireActivity().runOnUiThread(
                    PowerBallFragmentGenerateNumbersRunnable(
                        this, megaIds, extraIds
                    )
                )
            }, 100)
        }
    }

    // Inflate the toolbar menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is kept so setItemsVisibility can show all items again after the search closes.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    // Set the visibility of every menu item
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        // This applies the same visibility to every top-level item by index.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    // Select item from menu
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Handle close search
            android.R.id.home -> {
                // All items are restored only when a search view exists and is currently shown.
                // The call still falls through to super, so other handlers also see the item.
                if (searchView != null) {
                    if (searchView!!.isShown) {
                        Log.e( "LottoWorldApp", " Search closed with back button")
                        setItemsVisibility(menu, true)
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // onResume
    override fun onResume() {
        super.onResume()
        Log.e( "LottoWorldApp", " PowerBallFragment on Resume")
    }

    // onDestroyView
    override fun onDestroyView() {
        // Releasing frees the native audio resources. onCreateView builds a new pool and reloads
        // the sample when the view is created again.
        super.onDestroyView()
        soundPool?.release()
        Log.e( "LottoWorldApp", " Fragment home  destroyed")
    }

    /**
     * If no view has focus there is no window token to use, so nothing is hidden.
     */
    private fun hideKeyboard() {
        // Check if no view has focus:
        val view = requireActivity().currentFocus
        if (view != null) {
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * This is called only from the unpaid branch of onCreateView.
     */
    fun prepareinterstitial(){
        mInterstitialAd = InterstitAdvertising(requireActivity(),mcontext)
    }

    // Creates the SoundPool used for the sound effects
    private fun buildSoundPool(): SoundPool? {
        // Game usage with sonification content marks these as short interface effects rather than
        // music.
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

        // Up to 25 effects can play at the same time before the pool starts stopping streams.
        soundPool = SoundPool.Builder()
                .setMaxStreams(25)
                .setAudioAttributes(audioAttributes)
                .build()

        // The listener receives a callback when each load finishes. The pool is returned, but the
        // caller uses the field.
        soundPool!!.setOnLoadCompleteListener(PowerBallFragmentSoundLoadCompleteListener())
        return soundPool
    }

    // Call this function when api is below 21
    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        // This older constructor creates 10 streams on the music stream with quality 0. It sets no
        // load listener and loads no samples.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    // Call this function for any sound effect
    fun playSfx(type: Int) {
        // This plays soundIds[type] at full left and right volume, priority 1, no loop and normal
        // rate. The type must be in 0..6, and the pool must have been built first.
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat()
        val streamVolumeMax = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat()
        val volume = streamVolumeCurrent / streamVolumeMax
        Log.d( "LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1.0f)
    }

    /**
     * This switches to a white, button-free layout with a black title, suitable for printing or
     * capturing the numbers.
     */
    fun changeBackgroundToPrint() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility=View.GONE
        binding.warranty.visibility=View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility=View.GONE
        binding.btnhistory.visibility=View.GONE
    }

    /**
     * This reverses the print layout, except that the premium button stays hidden in both modes.
     */
    fun changeBackgroundToOriginal() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility=View.VISIBLE
        binding.warranty.visibility=View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility=View.GONE
        binding.btnhistory.visibility=View.VISIBLE
    }


    /**
     * Numbers are drawn from 1..69, repeats are rejected, and the result is sorted. For example,
     * with count 5, the draws 12, 40, 12, 3, 69, 7 keep 12, 40, 3, 69, 7 and return [3, 7, 12, 40,
     * 69]. A count above 69 never ends the loop.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val randomNumber = (1..69).random()
            if (!randomNumbers.contains(randomNumber)) {
                randomNumbers.add(randomNumber)
            }
        }
        return randomNumbers.sorted()
    }

    /**
     * This uses the same rejection loop over 1..26, so the count must be at most 26.
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val randomNumber = (1..26).random()
            if (!randomNumbers.contains(randomNumber)) {
                randomNumbers.add(randomNumber)
            }
        }
        return randomNumbers.sorted()
    }

    //здесь показывается только за монеты в демо версии
    fun showTrialDialog(remainingcoins: Int) {
        // Any failure while building or showing the dialog is caught and printed, so no dialog
        // appears.
        try {
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
                    .setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins))
                    .setIcon(R.drawable.alert_icon)
                    .setCancelable(false)
            // The dialog cannot be dismissed by back or an outside tap, so one of these buttons
            // must close it. This one opens the options dialog.
            builder.setNegativeButton(resources.getString(R.string.trial_options)
            ) { dialog, _ ->
                customdialog()
                dialog.dismiss()
            }
            // The user generates again only while coins remain, and generateNumbers then spends
            // one of them.
            builder.setPositiveButton(resources.getString(R.string.string_ok)
            ) { dialog, _ ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This shows the options dialog with three choices: ads and consent, pro version, or the basic
     * app.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val showadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)
        // For users in Europe whose stored ad id equals ZEROADID, the label asks them to enable
        // personalised ads.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }
        // Outside Europe this button only closes the dialog. Inside Europe it opens the ads
        // privacy settings or the consent form, depending on the stored ad id.
        showadsbutton.setOnClickListener {
            dialog.dismiss()
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                    try {
                        // If the device has no activity for this action, the exception is printed
                        // and nothing opens.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }

        proversionbutton.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP removes any activities above an existing subscription screen in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        basicappbutton.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The argument keys are shared by newInstance and onCreate. BALLROL is the index into
     * soundIds.
     */
    companion object {
        const val NEW_GAME = 1
        const val TAG = "PowerBallFragment"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        // SFX ID's
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1

        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115

        // Use the factory method in the fragment to create a new instance
        // of this fragment using the provided parameters.
        fun newInstance(param1: String?, param2: String?, param3: String?,
                        param4: String?, param5: String?): PowerBallFragment {
            // The five strings are stored as fragment arguments, which the framework restores when
            // it recreates the fragment, so onCreate reads them again.
            val fragment = PowerBallFragment()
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
