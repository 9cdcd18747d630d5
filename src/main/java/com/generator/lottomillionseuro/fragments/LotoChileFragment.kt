/*
 * Shows one lottery number generator screen and ties it to history, own-numbers, subscription and
 * consent screens. The five string arguments written by newInstance are read in onCreate and
 * parsed to Int only when the history or own-numbers button is clicked. Each action first checks
 * the purchase flag in Prefs and whether CheckConsent reports ads serving; without either, a trial
 * dialog is shown instead. generateNumbers updates the demo and interstitial counters, then plays
 * the roll sound and hands 30 view ids to LotoChileFragmentGenerateNumbersRunnable on the UI
 * thread. onAttach must run before onCreateView, which builds the Prefs, consent checker, database
 * and SoundPool that every click handler relies on.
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
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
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
import com.generator.lottomillionseuro.databinding.LotochilefragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * Screen state lives in lateinit fields filled by onAttach and onCreateView, so no handler or
 * public method may run before the view is created.
 */
class LotoChileFragment : Fragment() {
    /**
     * Kept as strings and parsed with Integer.parseInt at click time; a null value fails at the !!
     * and a non-numeric one throws NumberFormatException at that point, not here.
     */
    var pFragId: String?=null
    var pNormalNumbers: String?=null
    var pExtraNumbers: String?=null
    /**
     * The two ranges are never read here except to be forwarded as Int extras to the history and
     * own-numbers screens.
     */
    private var pNormalNumbersRange: String?=null
    private var pExtraNumbersRange: String?=null


    private lateinit var prefs: Prefs
    /**
     * Stays null for purchased users, so the safe call in generateNumbers shows nothing for them.
     */
    private var mInterstitialAd: InterstitAdvertising? = null

    private var clickCounter = 0


    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mcontext: Context

    lateinit var theview: View


    /**
     * Assigned in onCreateView; changeBackgroundToPrint and changeBackgroundToOriginal need it, so
     * they are valid only while the view exists.
     */
    private lateinit var binding: LotochilefragmentLayoutBinding

    private lateinit var checkConsent: CheckConsent

    lateinit var lottoDatabase: LottoDatabase

    lateinit var thesearchview: SearchView


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    //***********************************************Enclose the sound pool handling
    private var soundPool: SoundPool? = null
    /**
     * Sizes soundIds; in this class only slot BALLROL (index 0) is ever loaded.
     */
    private val NUM_SFX = 7 //7 Sound effects
    private val soundIds = IntArray(NUM_SFX)

    //Is for an older API (before21) than the soundPool shines. It says its deprecated,
    //but we need it if the API is less than 21
    fun buildBeforeAPI21() {
        // Older constructor: at most 10 streams on STREAM_MUSIC, sample-rate quality 0; it sets no
        // load-complete listener.
        soundPool = SoundPool(10,
            AudioManager.STREAM_MUSIC, 0)
    }

    // API21 introduced Audio Attributes to change the settings on the soundPool
    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Up to 25 sounds may overlap; the listener is attached before any load call so no
        // completion event is missed.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttributes)
            .build()
        //we need to set a load completion listener to play the sound properly
        soundPool!!.setOnLoadCompleteListener(LotoChileFragmentSoundLoadCompleteListener())
        // The same instance is also stored in the field, which is what the callers use;
        // onCreateView ignores the return value.
        return soundPool
    }


    /**
     * Created as a property initializer so registration happens during construction, before the
     * fragment is started, as the Activity Result API requires. Each permission result is only
     * logged.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult<Array<String>, Map<String, Boolean>>(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach { entry ->
                val permissionName = entry.key
                val isGranted = entry.value
                Log.e("DEBUG", "$permissionName = $isGranted")
                if (isGranted) {
                } else {
                }
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Prevent menu from showing
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " LotoChileFragment loaded")

        // Arguments are null when the fragment is built without newInstance; the five fields then
        // stay null.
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

        // Inflated without a parent and the container is not used; the root becomes theview, which
        // is what onCreateView returns.
        binding = LotochilefragmentLayoutBinding.inflate(layoutInflater, null, false)

        theview = binding.root

        // Prefs is created here, so the click handlers and generateNumbers, which all read it,
        // depend on this view having been created.
        prefs = Prefs(requireContext())

        //set title
        binding.lottotitle.text = mcontext.resources.getString(R.string.lotochilestring)

        checkConsent = CheckConsent(requireActivity(), mcontext)

        lottoDatabase = LottoDatabase(mcontext)

        // Purchased users get no interstitial and the premium button is hidden; others get an ad
        // prepared and a button to the subscription screen.
        if (!prefs.isPurchased()) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                val intent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(intent)
            }
        } else {

            binding.premmiumversion.visibility = View.GONE

        }


        // ****************  Sound Pool Handling ******//
            buildSoundPool()

            // Loading is asynchronous, so a play call made before it completes may be silent; the
            // returned id is what playSfx looks up by index.
            soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)


        //***************** End of Sound pool handling********************************//

        //FAB History Button
        binding.btnhistory.setOnClickListener{
            // Purchased, or not purchased with ads serving, opens history; only when neither holds
            // is the trial dialog shown, with the current demo count. This path never decrements
            // the demo count.
            if(!prefs.isPurchased()){
                if(!checkConsent.AdsAreServing()){

                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                }else {
                    val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                    // Each string becomes an Int extra, e.g. pNormalNumbers "6" is sent as 6 under
                    // "thenormalnumber"; the keys must match what the target activity reads.
                    intent.putExtra("thefragid",Integer.parseInt(pFragId!!))
                    intent.putExtra("thenormalnumber",Integer.parseInt(pNormalNumbers!!))
                    intent.putExtra("theextranumber",Integer.parseInt(pExtraNumbers!!))
                    intent.putExtra("thenormalnumberrange",Integer.parseInt(pNormalNumbersRange!!))
                    intent.putExtra("theextranumberrange",Integer.parseInt(pExtraNumbersRange!!))

                    startActivity(intent)
                    Log.e("LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
                    Log.e("LottoWorldApp", "Starting History")
                }
            }else {
                val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                intent.putExtra("thefragid",Integer.parseInt(pFragId!!))
                intent.putExtra("thenormalnumber",Integer.parseInt(pNormalNumbers!!))
                intent.putExtra("theextranumber",Integer.parseInt(pExtraNumbers!!))
                intent.putExtra("thenormalnumberrange",Integer.parseInt(pNormalNumbersRange!!))
                intent.putExtra("theextranumberrange",Integer.parseInt(pExtraNumbersRange!!))

                startActivity(intent)
                Log.e("LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
                Log.e("LottoWorldApp", "Starting History")
            }
        }
        //Own Numbers button
        binding.ownnumbers.setOnClickListener{
            // Same gating as the history button, but opening the own-numbers screen with the same
            // five extras.
            if(!prefs.isPurchased()){
                if(!checkConsent.AdsAreServing()){

                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                }else {
                    val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                    intent.putExtra("thefragid",Integer.parseInt(pFragId!!))
                    intent.putExtra("thenormalnumber",Integer.parseInt(pNormalNumbers!!))
                    intent.putExtra("theextranumber",Integer.parseInt(pExtraNumbers!!))
                    intent.putExtra("thenormalnumberrange",Integer.parseInt(pNormalNumbersRange!!))
                    intent.putExtra("theextranumberrange",Integer.parseInt(pExtraNumbersRange!!))

                    startActivity(intent)
                    Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
                    Log.e("LottoWorldApp", "Starting own numbers")
                }
            }else {
                val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                intent.putExtra("thefragid",Integer.parseInt(pFragId!!))
                intent.putExtra("thenormalnumber",Integer.parseInt(pNormalNumbers!!))
                intent.putExtra("theextranumber",Integer.parseInt(pExtraNumbers!!))
                intent.putExtra("thenormalnumberrange",Integer.parseInt(pNormalNumbersRange!!))
                intent.putExtra("theextranumberrange",Integer.parseInt(pExtraNumbersRange!!))

                startActivity(intent)
                Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
                Log.e("LottoWorldApp", "Starting own numbers")
            }
        }

        // The no-ads branch calls the host's showTrialDialog, not this fragment's, so the host
        // must be MainActivity or the cast throws ClassCastException; this handler itself never
        // generates in that case.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    val demoAppCount = prefs.getDemoAppCount()
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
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
     * Counts down the demo allowance, decides on an interstitial, then schedules the sound and
     * number display 100 ms later.
     */
    fun generateNumbers() {

        //Decrement the generates numbers after every successful access when not an ad user
        if (!prefs.isPurchased()) {
            if (!checkConsent.AdsAreServing()) {
                // The count only falls while above zero, e.g. 3 becomes 2 and 0 stays 0; this runs
                // whenever generateNumbers is reached, including from the trial dialog's OK
                // button.
                if (prefs.getDemoAppCount() > 0) {
                    var x = prefs.getDemoAppCount()
                    prefs.setDemoAppCount(--x)
                }
            }
        }

        // Thirty TextView ids, passed to the runnable in exactly this order.
        val randomNumbersArray = intArrayOf(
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


        //********************************************* Show an interstitial ad every few generations
        if (prefs.getInterstitCount() >= 2) {
            // Counter cycle: from 1 a call raises it to 2 with no ad, the next call sees 2, shows
            // the ad and resets to 1, so an ad appears on every second generation. Purchased users
            // still advance the counter but have no ad object.
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        }else{
            //Count towards the next interstitial
            prefs.setInterstitCount(prefs.getInterstitCount()+1)
        }

        // Uses the looper of the calling thread, normally the main one; with no looper nothing is
        // posted. Within the delay the fragment must stay attached, since requireActivity throws
        // otherwise.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)
                requireActivity().runOnUiThread(
                    LotoChileFragmentGenerateNumbersRunnable(
                        this@LotoChileFragment,
                        randomNumbersArray
                    )
                )

            }, 100)
        }

    }


    /**
     * Stores the menu so setItemsVisibility and onOptionsItemSelected can change its items later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar
        this.menu = menu

        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Sets every item in the given menu to the same visibility.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //behavior when home button is pressed
        if (item.itemId == android.R.id.home) {
            // Only when a search view exists and is on screen are the menu items shown again; the
            // event still goes to super, so it is not consumed here.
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

        Log.e("LottoWorldApp", " LotoChileFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pool is released with the view; a recreated view builds a new one in onCreateView.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        // With no focused view there is no window token to use, so the keyboard is left as is.
        if (view != null) {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun prepareinterstitial() {
        // Needs an attached activity; onCreateView calls it only for users who have not purchased.
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }
    /**
     * Draws from 1 to 41 and discards repeats until count distinct values exist, so count must be
     * at most 41 for the loop to end. For count 6 a result could be [3, 9, 17, 22, 30, 41], always
     * ascending.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..41).random()  // Generate a number between 1 and 41
            if (!numbers.contains(randomNumber)) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()  // Sort the numbers in ascending order
    }
    //********* This is for the sound Pool needed by the roller

    //=================================================================
    //method responsible for playing specified sound effect

    fun playSfx(type: Int) {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolumeLeft = audioManager
            .getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolumeLeft = audioManager
            .getStreamVolume(AudioManager.STREAM_MUSIC)
        val priority = 1
        val loop = 0 //1 = loop,  0 = play once
        val rate = 1.0f //1.0f = default playback rate
        Log.d("LottoWorldApp", "Played sound")
        // Plays at full left and right volume relative to the stream, priority 1, no loop, normal
        // rate; the returned stream id is not kept. Calling before onCreateView fails at the !!.
        soundPool!!.play(soundIds[type], 1f, 1f, priority, loop, rate)
    }


    //*************************************************

    fun changeBackgroundToPrint(){
        // Print layout: white background, black title, and the generate, warranty, premium,
        // history and own-numbers views hidden.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE

    }
    fun changeBackgroundToOriginal(){
        // Restores the colours and shows the same six views again that changeBackgroundToPrint
        // hid.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }
    //******************************Companion objects go before here*********************************
    companion object {
        const val TAG = "LotoChileFragment"
        /**
         * These keys are shared by newInstance, which writes them, and onCreate, which reads them
         * back.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        /**
         * Index into soundIds; playSfx(BALLROL) plays the sound loaded under it.
         */
        private const val BALLROL = 0  //this is the position of the sfx in the array
        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257

        /**
         * All five values are stored as strings; callers must pass integer text, since the history
         * and own-numbers buttons parse each one.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): LotoChileFragment {
            val fragment = LotoChileFragment()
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



    //******************** This is for the trial version ************

    private var searchView: SearchView? = null
    //menu to be used to change the icon
    private lateinit var menu: Menu

    /**
     * Formats remainingcoins into the free_trial_info text. The dialog cannot be cancelled, so it
     * closes only through its buttons: the negative one opens customdialog, the positive one
     * generates only when remainingcoins is above zero, which then lowers the stored count. Any
     * exception while building or showing it is caught and printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
            val tempmsg1 = resources.getString(R.string.free_trial_info)
            val idaustxt = String.format(tempmsg1, remainingcoins)
            builder.setMessage(idaustxt)
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            builder.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, id ->
                customdialog()
                dialog.dismiss()
            }
            builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, id ->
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

    fun customdialog() {
        // The views are looked up after setContentView and show, so the findViewById calls find
        // the inflated buttons.
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val buttonshow =
            dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val buttonpro =
            dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val buttonbasic =
            dialog.findViewById<MaterialButton>(R.id.basicappbutton)
        // The show-ads label changes only for users in Europe whose stored ad id equals
        // ConstantValues.ZEROADID.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                buttonshow.text = resources.getString(R.string.enable_person_ads)
            }
        }
        // Outside Europe this button only dismisses the dialog; in Europe it opens either the
        // system ad settings or the consent form, depending on the same ad id check as the label.
        buttonshow.setOnClickListener {
            dialog.dismiss()
            if (checkConsent.IsUserinEurope()) {
                if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                    //If user has canceled ads for persinalised ones
                    try {
                        // Throws ActivityNotFoundException when no activity handles this action;
                        // it is caught and printed, and nothing else happens.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        buttonpro.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            //Clear the activities above an existing instance
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        buttonbasic.setOnClickListener { dialog.dismiss() }
    }

}
