/*
 * Shows one lottery's generator screen and routes its three buttons (history, own numbers,
 * generate) to activities or to number generation. Five string arguments stored by newInstance are
 * read in onCreate, and onCreateView then builds the binding, the sound pool, the ad objects and
 * the click handlers. Each button first checks prefs.isPurchased and checkConsent.AdsAreServing(),
 * and a user who has neither gets a trial dialog instead. generateNumbers updates the trial and
 * interstitial counters in prefs, then after 100 ms plays the ball sound and hands the result
 * views to a runnable on the UI thread.
 */
package com.generator.lottomillionseuro.fragments

import android.app.Activity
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
import com.generator.lottomillionseuro.databinding.LotoargentinafragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class LotoArgentinaFragment : Fragment() {
    /**
     * The three public values and the two ranges below are only set from arguments in onCreate.
     * The click handlers pass each one through !!.toInt(), so a null or non-numeric argument
     * throws when a button is pressed, not when the fragment is created.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    /**
     * Assigned in onAttach, so it is only usable once the fragment is attached; onCreateView and
     * the dialogs rely on that order.
     */
    private lateinit var mcontext: Context

    lateinit var lottoDatabase :LottoDatabase
    lateinit var thesearchview : SearchView
    /**
     * Only read in onOptionsItemSelected, where a null value skips restoring the menu items.
     */
    private var searchView: SearchView? = null


    lateinit var theview: View

    /**
     * Created by buildSoundPool in onCreateView and released in onDestroyView, so it tracks the
     * view's lifetime rather than the fragment's.
     */
    private var soundPool: SoundPool? = null
    private val NUM_SFX = 7

    /**
     * Holds SoundPool sample ids indexed by the effect constants in the companion, such as BALLROL
     * = 0. NUM_SFX gives seven slots, but only the BALLROL slot is loaded here.
     */
    private val soundIds = IntArray(NUM_SFX)


    private lateinit var checkConsent : CheckConsent
    private var mInterstitialAd: InterstitAdvertising? = null
    /**
     * Assigned only in onCreateOptionsMenu; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menu: Menu
    private lateinit var prefs: Prefs
    private lateinit var binding: LotoargentinafragmentLayoutBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the framework does not call this fragment's options-menu callbacks.
        setHasOptionsMenu(false)

        Log.e("LottoWorldApp", " LotoArgentinaFragment loaded")


        // A fragment built without newInstance has no arguments, so all five fields stay null.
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



        // Inflated with no parent and attachToRoot false; the container attaches the returned root
        // itself. binding is lateinit, so changeBackgroundToPrint and changeBackgroundToOriginal
        // only work after this runs.
        binding = LotoargentinafragmentLayoutBinding.inflate(layoutInflater,null,false)
        theview = binding.root


        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(R.string.lotoargentinastring)

        // Both helpers are rebuilt every time the view is created, and later handlers and dialogs
        // use these instances.
        checkConsent = CheckConsent(requireActivity(),mcontext)
        lottoDatabase = LottoDatabase(mcontext)

        // Only free users get an interstitial object, so mInterstitialAd stays null for purchased
        // users and the ?. call in generateNumbers does nothing for them.
        if (!prefs.isPurchased){
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {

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
        // SoundPool.load is asynchronous and reports completion to the listener set in
        // buildSoundPool. A play call made before loading finishes may produce no sound.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)





        // Purchased users, and free users for whom ads are serving, open the history screen; other
        // free users see the trial dialog with their remaining count.
        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased){
                if (!checkConsent.AdsAreServing()) {
                    //TRIAL VERSION AND ADVERTISING
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                } else {
                    // All five arguments are sent as Int extras; for example, a fragment made with
                    // param2 "6" sends thenormalnumber = 6.
                    val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                    intent.putExtra("thefragid",pFragId!!.toInt())
                    intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
                    intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
                    intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
                    intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
                    startActivity(intent)
                    Log.e("LottoWorldApp", " History Parameters are "+ pFragId +", "+ pNormalNumbers +", "+ pExtraNumbers+", "+ pNormalNumbersRange+", "+ pExtraNumbersRange)
                    Log.e("LottoWorldApp", "Starting History")

                }
            }else{
                val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                intent.putExtra("thefragid",pFragId!!.toInt())
                intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
                intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
                intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
                intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
                startActivity(intent)
                Log.e("LottoWorldApp", " History Parameters are "+ pFragId +", "+ pNormalNumbers +", "+ pExtraNumbers+", "+ pNormalNumbersRange+", "+ pExtraNumbersRange)

                Log.e("LottoWorldApp", "Starting History")
            }

        }

        //ON CLICK OWN NUMBER
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased){
                if (!checkConsent.AdsAreServing()) {
                    //TRIAL VERSION AND ADVERTISING
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                } else {
                    val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                    intent.putExtra("thefragid",pFragId!!.toInt())
                    intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
                    intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
                    intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
                    intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
                    startActivity(intent)
                    Log.e("LottoWorldApp", " Own numbers Parameters are "+ pFragId +", "+ pNormalNumbers +", "+ pExtraNumbers)
                    Log.e("LottoWorldApp", "Starting own numbers")

                }
            }else{
                val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                intent.putExtra("thefragid",pFragId!!.toInt())
                intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
                intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
                intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
                intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
                startActivity(intent)
                Log.e("LottoWorldApp", " Own numbers Parameters are "+ pFragId +", "+ pNormalNumbers +", "+ pExtraNumbers)
                Log.e("LottoWorldApp", "Starting own numbers")
            }
        }
        // The trial branch here calls the host activity's showTrialDialog, not the fragment's own.
        // The cast throws ClassCastException if the host is not MainActivity.
        binding.btngenerate.setOnClickListener {

            if (!prefs.isPurchased){
                if (!checkConsent.AdsAreServing()) {
                    //TRIAL VERSION AND ADVERTISING
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
                } else {
                    generateNumbers()
                }
            }else{
                generateNumbers()
            }

        }

        return theview

    }

    fun generateNumbers() {
        // The trial count drops only for free users without serving ads, and never below zero. A
        // count of 3 becomes 2, and a count of 0 stays 0.
        if (!prefs.isPurchased){
            if (!checkConsent.AdsAreServing()) {
                //DECREASE TRIALS
                if (prefs.demoAppCount>0) {
                    prefs.demoAppCount=prefs.demoAppCount-1
                }
            }
        }
        // These view ids are handed in this order to the generating runnable, which fills them
        // with the drawn values.
        val numberViews = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45, R.id.txtmegam46,
            R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54,
            R.id.txtmegam55, R.id.txtmegam56, R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2,
            R.id.txtmegam, R.id.txtmegam1,R.id.txtmm5, R.id.txtmm4, R.id.txtmm3
            ,R.id.txtmm2, R.id.txtmm,R.id.txtmm21,R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8
            , R.id.txtmegam7,R.id.txtmegam6,R.id.txtmegam31
        )

        // Cadence trace: with interstitCount at 1, the first call raises it to 2. The second call
        // shows the ad and resets the count to 1, so the pattern then repeats every second
        // generation.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()

            prefs.interstitCount=1

        } else {
            prefs.interstitCount=prefs.interstitCount+1

        }


        // On the main thread this is the main looper. On a thread without a looper the result is
        // null and nothing is posted, so no sound plays and no numbers appear.
        val handler = Looper.myLooper()?.let { Handler(it) }
        if (handler != null) {
            // The 100 ms delay starts the sound before the runnable fills the views. runOnUiThread
            // runs the runnable at once when already on the UI thread.
            handler.postDelayed({
                playSfx(BALLROL)

                requireActivity().runOnUiThread(LotoArgentinaFragmentGenerateNumbersRunnable(this, numberViews))
            }, 100)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Keeps a reference so setItemsVisibility can later show every item again.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        // Sets the same visibility on every top-level item; submenu items are not touched.
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // On the home/up button, the items are made visible again only if the search view
            // exists and is on screen. The event still falls through to the superclass.
            android.R.id.home -> {
                if (searchView != null)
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


        Log.e("LottoWorldApp", " LotoArgentinaFragment on Resume")



    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the native sound resources. onCreateView builds a fresh pool, so a recreated view
        // gets working sounds again.
        soundPool?.release()


        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }



    private fun hideKeyboard() {
        // Check if no view has focus:
        val view: View? = requireActivity().currentFocus
        if (view != null) {
            val imm: InputMethodManager =
                requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun prepareinterstitial(){
        // Built with the hosting activity; the object is kept for the interstitial shows in
        // generateNumbers.
        mInterstitialAd = InterstitAdvertising(requireActivity(),mcontext)
    }

    /**
     * Draws from 0 to 45 inclusive and rejects repeats, so count must be at most 46 or the loop
     * never ends. For example, draws of 12, 12, 40 and 7 with count 3 return [7, 12, 40].
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val number = (0..45).random()
            if (!numbers.contains(number)) {
                numbers.add(number)
            }
        }
        return numbers.sorted()
    }



    private fun buildSoundPool(): SoundPool? {
        // Game usage with sonification content describes short interface effects to the audio
        // system.
        val aa = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Up to 25 streams can sound at once; once the limit is reached, further plays compete by
        // priority.
        val MAX_STREAMS = 25
        soundPool = SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(aa).build()

        // The listener receives a callback when each load() finishes, including the BALLROL load
        // in onCreateView.
        soundPool!!.setOnLoadCompleteListener(LotoArgentinaFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21(){
        val SRC_QUALITY = 0

        // Uses the older constructor with 10 streams on the music stream; it replaces the
        // soundPool field the same way buildSoundPool does.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC,SRC_QUALITY)
    }


    fun playSfx(type: Int) {
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolumeIndex = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolumeIndex = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        Log.d("LottoWorldApp", "Played sound")
        // Plays the sample in slot type at full left and right volume, priority 1, no loop, at
        // normal rate. The !! throws if the pool was never built.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    fun changeBackgroundToPrint(){
        // Print mode uses a white background with a black title and hides every button and the
        // warranty text. changeBackgroundToOriginal reverses each of these changes.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility = View.GONE

        binding.warranty.visibility = View.GONE

        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))

        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE

    }

    fun changeBackgroundToOriginal(){
        // Sets all five controls visible and restores the background and title colours.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE

        binding.warranty.visibility = View.VISIBLE

        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))

        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }

    //SHOW TRIAL VERSION DIALOG
    fun showTrialDialog(remainingcoins:Int){
        // The dialog cannot be cancelled, so the user must choose a button. OK only generates when
        // remainingcoins, captured when the dialog was shown, is above zero; for example, 0 just
        // dismisses. The other button opens customdialog. Any exception while building the dialog
        // is printed rather than thrown.
        try {
            val alertDialogBuilder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            alertDialogBuilder
                .setTitle(R.string.free_trial_version)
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
                    if (remainingcoins > 0) {
                        generateNumbers()
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun customdialog(){
        val dialogx = Dialog(requireActivity(), R.style.UploadDialog)
        dialogx.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogx.setContentView(R.layout.consent_dialog_layout)


        dialogx.setCancelable(true)
        dialogx.show()
        // The views exist only because setContentView ran above; a cast throws if the layout lacks
        // one of these ids.
        val textTitle = dialogx.findViewById(R.id.textTitle) as TextView
        val textDesc = dialogx.findViewById(R.id.textDesc) as TextView
        val showadsbutton : MaterialButton = dialogx.findViewById(R.id.showadsbutton) as MaterialButton
        val proversionbutton : MaterialButton = dialogx.findViewById(R.id.proversionbutton) as MaterialButton
        val basicappbutton : MaterialButton = dialogx.findViewById(R.id.basicappbutton) as MaterialButton
        //SET ENABLE ENRSONALIED ADVERTISIGN IF USER IS IN EEA AND USES NON PERSONALIED ADVERTISIG
        if (checkConsent.IsUserinEurope()){
            if (prefs.adIdValue == ConstantValues.ZEROADID){
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        showadsbutton.setOnClickListener {
            dialogx.dismiss()
            // Outside Europe this button only dismisses. Inside Europe it opens the system ads
            // privacy settings or reloads the consent form, depending on the same adIdValue check
            // that chose the label.
            if (checkConsent.IsUserinEurope()){

                if (prefs.adIdValue == ConstantValues.ZEROADID){
                    try {
                        // The action may have no handler on some devices, so
                        // ActivityNotFoundException is caught and printed instead of crashing.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }else{
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }


        }
        proversionbutton.setOnClickListener{
            dialogx.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing subscription activity in the task and removes the
            // activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        basicappbutton.setOnClickListener{

            dialogx.dismiss()
        }

    }

    companion object {
        const val TAG = "LotoArgentinaFragment"
        private const val SPEECH_REQUEST_CODE = 257
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        /**
         * Index of the ball sound in soundIds; playSfx receives this value.
         */
        private const val BALLROL = 0

        const val NEW_GAME= 1
        private const val PERMISSION_CAMERA = 115

        private const val DIALOG_LOST = 1

        /**
         * Every value is stored as a string. Callers should pass numeric strings, since the button
         * handlers convert all five with toInt().
         */
        fun newInstance(param1: String?, param2: String?,param3: String?, param4: String?,param5: String?): LotoArgentinaFragment {
            val fragment = LotoArgentinaFragment()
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


    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the result API requires. The callback logs each permission with its grant result.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val isGranted = it.value
            }
        }

}
