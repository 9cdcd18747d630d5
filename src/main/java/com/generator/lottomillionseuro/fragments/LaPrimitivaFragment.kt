/*
 * Shows one lottery game screen inside MainActivity. It reads five string arguments (id, normal
 * count, extra count, normal range, extra range) in onCreate, and onCreateView wires buttons for
 * history, own numbers, premium and generation. Unless prefs.isPurchased is true, the history,
 * own-numbers and generate buttons first check checkConsent.AdsAreServing() and show a trial
 * dialog instead when it returns false. generateNumbers updates the trial and interstitial
 * counters in prefs, then after 100 ms plays the ball sound and runs
 * LaPrimitivaFragmentGenerateNumbersRunnable on the UI thread. The SoundPool is built in
 * onCreateView and released in onDestroyView.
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
import com.generator.lottomillionseuro.databinding.LaprimitivafragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class LaPrimitivaFragment : Fragment() {

    /**
     * Assigned only in onCreateOptionsMenu, so that callback must have run before
     * onOptionsItemSelected reads it.
     */
    private lateinit var menu: Menu

    /**
     * Set in onAttach, so it is usable only from attachment onward.
     */
    private lateinit var mcontext: Context

    /**
     * Raw argument strings. The history and own-numbers handlers apply !! and toInt() to each of
     * them, so each must be a non-null integer string for those screens to open.
     */
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    lateinit var thesearchview: SearchView
    private var searchView: SearchView? = null
    private var clickCounter = 0

    lateinit var lottoDatabase: LottoDatabase

    private lateinit var binding: LaprimitivafragmentLayoutBinding
    internal lateinit var theview: View
    private lateinit var prefs: Prefs
    private lateinit var checkConsent : CheckConsent

    /**
     * Created by buildSoundPool and released in onDestroyView; playSfx assumes it is non-null.
     */
    private var soundPool: SoundPool? = null

    /**
     * One sample id per effect index. Only index BALLROL (0) is loaded, so the other six slots
     * stay 0.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. The callback only logs each permission and its grant
     * result.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val isGranted = it.value
            }
        }

    private var mInterstitialAd: InterstitAdvertising? = null

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        const val NEW_GAME = 1
        private const val PERMISSION_CAMERA = 115  // you can change value of this variable
        private const val SPEECH_REQUEST_CODE = 257 // you can change value of this variable
        const val TAG = "LaPrimitivaFragment"

        /**
         * Stores the five values under param1..param5, which onCreate reads back in the same order
         * into pFragId, pNormalNumbers, pExtraNumbers, pNormalNumbersRange and pExtraNumbersRange.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ) =
            LaPrimitivaFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not invoked
        // by the host.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " LaPrimitivaFragment loaded")

        // Without arguments (not built through newInstance), all five fields stay null.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        binding = LaprimitivafragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root

        //Initializing pref in fragment
        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(R.string.primitivatitle)

        checkConsent = CheckConsent(requireActivity(),mcontext)

        lottoDatabase = LottoDatabase(mcontext)


        // For non-purchased users the interstitial is prepared and the premium button opens the
        // subscription screen. For purchased users mInterstitialAd stays null and the button is
        // hidden.
        if (!prefs.isPurchased){
            //set up Interstitial
            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {

                val transactionIntent = Intent(requireContext(), SubscriptionActivityMulti::class.java)

                startActivity(transactionIntent)
            }

        }else{
            binding.premmiumversion.visibility = View.GONE
        }


        buildSoundPool()

        // load returns the sample id immediately, but decoding is asynchronous. The listener set
        // in buildSoundPool is notified when it completes, and a play before that produces no
        // sound.
        soundIds[BALLROL]   = soundPool!!.load(requireActivity(),R.raw.ballrol,1)

        //Show History
        binding.btnhistory.setOnClickListener {

            // Gate for unpaid users: when ads are not serving, the trial dialog replaces the
            // action and the handler returns early.
            if (!prefs.isPurchased){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }



            val historyIntent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // The receiving activity reads these integer extras by the same keys; the own-numbers
            // handler below passes the same five.
            historyIntent.putExtra("thefragid",pFragId!!.toInt())
            historyIntent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            historyIntent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            historyIntent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            historyIntent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(historyIntent)
            Log.e("LottoWorldApp"," History Parameters are "+pFragId+", "+ pNormalNumbers+", "+pExtraNumbers+", "+pNormalNumbersRange+", "+pExtraNumbersRange)
            Log.e("LottoWorldApp","Starting History")
        }

        //Show own numbers
        binding.ownnumbers.setOnClickListener {

            if (!prefs.isPurchased){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }



            val ownnumbersIntent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            ownnumbersIntent.putExtra("thefragid",pFragId!!.toInt())
            ownnumbersIntent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            ownnumbersIntent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            ownnumbersIntent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            ownnumbersIntent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(ownnumbersIntent)
            Log.e("LottoWorldApp"," Own numbers Parameters are "+pFragId+", "+ pNormalNumbers+", "+pExtraNumbers)
            Log.e("LottoWorldApp","Starting own numbers")
        }

        // Unlike the other two buttons, this one delegates the trial dialog to
        // MainActivity.showTrialDialog. The purchased path and the ads-serving path both call
        // generateNumbers directly.
        binding.btngenerate.setOnClickListener {

            if (!prefs.isPurchased){
                if(!checkConsent.AdsAreServing()){
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount) // This will show anyway the dialog
                    return@setOnClickListener
                }else{
                    //It means that the user has agree to see personalized ads.
                    generateNumbers() // Generate the numbers
                }
            }else{
                //It means that the user has no ads at all according to if statement
                generateNumbers() //Generate the numbers
            }
        }





        return theview
    }


    /**
     * Called from the generate button and from the trial dialog's OK button. The actual number
     * drawing happens in the runnable posted at the end.
     */
    fun generateNumbers(){

        // Uses up a trial credit only for unpaid users without serving ads, and never below zero.
        // A count of 1 becomes 0; at 0 it stays 0.
        if (!prefs.isPurchased){
            if(!checkConsent.AdsAreServing()){
                if (prefs.demoAppCount > 0){
                    prefs.demoAppCount = prefs.demoAppCount -1
                }
            }
        }


        // Thirty number TextView ids, handed unchanged to the runnable that fills them.
        val numberViewIds = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45,
            R.id.txtmegam46, R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54,
            R.id.txtmegam55, R.id.txtmegam56, R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3,
            R.id.txtmegam2, R.id.txtmegam, R.id.txtmegam1, R.id.txtmm5, R.id.txtmm4,
            R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmm21, R.id.txtmegam10,
            R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31
        )

        // Alternating counter. Starting from 1, one press raises it to 2 without an ad; the next
        // press sees 2, shows the interstitial and resets it to 1. In steady state an ad therefore
        // appears on every second press. For purchased users mInterstitialAd is null and the call
        // is skipped.
        if(prefs.interstitCount >=2){
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        }else{
            prefs.interstitCount = prefs.interstitCount +1
        }

        // This is your code to generate numbers after a certain interval
        Looper.myLooper()?.let { looper ->
            val handler = Handler(looper)
            handler.postDelayed({

                playSfx(BALLROL)

                // requireActivity throws if the fragment has been detached during the 100 ms
                // delay.
                requireActivity().runOnUiThread(LaPrimitivaFragmentGenerateNumbersRunnable(this, numberViewIds))
            }, 100L)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Shows or hides every item of the given menu, by index from 0 to size-1.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {

                // True only when searchView is non-null and currently shown; it then restores all
                // menu items.
                if (searchView?.isShown == true) {
                    Log.e("LottoWorldApp"," Search closed with back button")
                    setItemsVisibility(menu, true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {

        super.onResume()

        Log.e("LottoWorldApp"," LaPrimitivaFragment on Resume")

    }


    override fun onDestroyView() {

        super.onDestroyView()
        // The pool is released with the view and rebuilt on the next onCreateView, because
        // buildSoundPool runs there.
        soundPool?.release()

        Log.e("LottoWorldApp"," Fragment home  destroyed")
    }


    private fun hideKeyboard() {
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = requireActivity().currentFocus
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Unpaid users get an InterstitAdvertising; generateNumbers shows it through mInterstitialAd.
     */
    fun prepareinterstitial(){

        mInterstitialAd = InterstitAdvertising(
            requireActivity(),
            mcontext,
        )



    }

    /**
     * Rejection sampling: draws from 1..49 and keeps only values not yet in the list, then sorts
     * ascending. For example, count 6 yields six distinct ascending values. The loop ends only if
     * count is at most 49, and a count of 0 or less returns an empty list.
     */
    fun generateRandomNumbers(count:Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val randomNumber = (1..49).random()
            if (randomNumber !in randomNumbers) {
                randomNumbers.add(randomNumber)
            }
        }
        return randomNumbers.sorted()
    }

    /**
     * Assigns the field and also returns it. onCreateView ignores the return value and uses the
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

        soundPool!!.setOnLoadCompleteListener(LaPrimitivaFragmentSoundLoadCompleteListener())

        return soundPool
    }

    /**
     * Builds a pool with the older constructor (10 streams, music stream) and does not attach the
     * load listener.
     */
    fun buildBeforeAPI21(){
        soundPool = SoundPool(10,AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Plays the sample stored at soundIds[type] at full left and right volume, priority 1, no
     * loop, normal rate.
     */
    fun playSfx(type: Int) {

        val audMgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val sfxVol = audMgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxSfxVol = audMgr.getStreamVolume(AudioManager.STREAM_MUSIC)

        Log.d("LottoWorldApp", "Played sound")

        soundPool!!.play(soundIds[type], 1.0f, 1.0f, 1, 0, 1.0f)


    }

    /**
     * Print look: white background, black title, and every action button and the warranty view
     * hidden. changeBackgroundToOriginal reverses each change.
     */
    fun changeBackgroundToPrint() {
        // Set the background color to white
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))

        // Hide the button
        binding.btngenerate.visibility = View.GONE

        // Hide the warranty view
        binding.warranty.visibility = View.GONE


        // Change the text color to black
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))



        binding.premmiumversion.visibility = View.GONE

        binding.btnhistory.visibility = View.GONE

        binding.ownnumbers.visibility = View.GONE

    }

    fun changeBackgroundToOriginal() {

        // Restore the background color
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))

        // Show the button
        binding.btngenerate.visibility = View.VISIBLE


        // Show the warranty view
        binding.warranty.visibility = View.VISIBLE


        // Change the text color to white
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))



        binding.premmiumversion.visibility = View.VISIBLE

        binding.btnhistory.visibility = View.VISIBLE

        binding.ownnumbers.visibility = View.VISIBLE


    }

    /**
     * remainingcoins is inserted into the free_trial_info format string. The dialog cannot be
     * cancelled, so the user must pick a button: options opens customdialog, and OK generates
     * numbers only while credits remain. Any exception while building the dialog is caught and
     * printed.
     */
    fun showTrialDialog(remainingcoins: Int) {



        try {
            val alertDialog = androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            alertDialog.setTitle(R.string.free_trial_version)
            var message = resources.getString(R.string.free_trial_info)
            message = String.format(message,remainingcoins)

            alertDialog.setMessage(message)
            alertDialog.setIcon(R.drawable.alert_icon)
            alertDialog.setCancelable(false)


            alertDialog.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, which ->
                customdialog()
                dialog.dismiss()
            }


            alertDialog.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, which ->
                // generate numbers and use up a credit
                if (remainingcoins  > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else {
                    // no credits left, just close the dialog
                    dialog.dismiss()
                }
            }

            val dialog = alertDialog.create()
            dialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun customdialog(){

        // Offers three choices: ads and consent settings, pro version, or continue with the basic
        // app. Each choice dismisses the dialog first.
        val dialog = Dialog(requireActivity(),R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)


        // findViewById works after show because setContentView has already inflated the layout.
        dialog.show()

        //set up text
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDialog = dialog.findViewById<TextView>(R.id.textDesc)
        val filtersbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)



        // Only for users in Europe whose stored ad id equals ConstantValues.ZEROADID is the first
        // button relabelled to enable personalised ads.
        if (checkConsent.IsUserinEurope()){

            if (prefs.adIdValue.equals(ConstantValues.ZEROADID)){
                filtersbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }


        filtersbutton.setOnClickListener {
            dialog.dismiss()

            // Outside Europe this button only dismisses the dialog. Inside Europe it opens either
            // the system ads privacy settings or the consent form, using the same ad id test as
            // the label.
            if (checkConsent.IsUserinEurope()){

                if (prefs.adIdValue.equals(ConstantValues.ZEROADID)){

                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    // A device without a handler for this action throws ActivityNotFoundException,
                    // which is caught and printed.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                }

                else{




                    checkConsent.loadFormoptionsfromUserlink()
                }

            }


        }

        proversionbutton.setOnClickListener {
            dialog.dismiss()
            val subsintent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // If the subscription activity is already in the task, the activities above it are
            // cleared rather than a second copy being stacked.
            subsintent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(subsintent)
        }

        basicappbutton.setOnClickListener {
            dialog.dismiss()
        }

    }
}
