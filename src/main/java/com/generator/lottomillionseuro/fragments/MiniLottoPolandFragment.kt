/*
 * Shows the Mini Lotto Poland screen, generates its numbers and links to the history, own-numbers
 * and subscription screens. newInstance stores five string arguments, onCreate copies them into
 * fields, and the history and own-numbers buttons parse them to Int as intent extras. If the user
 * has not purchased and ads are not serving, each action shows a trial dialog; otherwise
 * generation runs. Generation lowers the demo count, shows an interstitial on every second call
 * once the counter reaches 2, then plays a sound and hands the text-view ids to a runnable on the
 * UI thread. The sound pool is built in onCreateView and released in onDestroyView.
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
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.MinilottopolenfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton
import kotlin.random.Random

class MiniLottoPolandFragment : Fragment() {

    /**
     * The three public fields and the two range fields below hold the raw newInstance arguments as
     * strings. The navigation buttons call !!.toInt() on all five, so each must be a non-null
     * integer string or the click throws.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    /**
     * Assigned only in onCreateView, so every method that touches binding needs the view to have
     * been created.
     */
    private lateinit var binding: MinilottopolenfragmentLayoutBinding

    lateinit var lottoDatabase: LottoDatabase

    private lateinit var checkConsent: CheckConsent
    private lateinit var prefs: Prefs
    private var mInterstitialAd: InterstitAdvertising? = null
    lateinit var thesearchview: SearchView
    private var searchView: SearchView? = null
    lateinit var theview: View

    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so those methods can read it.
     */
    private lateinit var mcontext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false the framework does not ask this fragment for an options menu, so
        // onCreateOptionsMenu, and the menu field it assigns, are only reached if this is turned
        // on.
        setHasOptionsMenu(false)

        Log.e("LottoWorldApp", " Minilottopolenfragment loaded")
        // arguments is null when the fragment is built without newInstance; the fields then stay
        // null.
        arguments?.let {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent and not attached; the container hands the returned root to the
        // framework.
        binding = MinilottopolenfragmentLayoutBinding.inflate(layoutInflater,null,false)
        theview = binding.root
        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(R.string.minilottopolandstring)
        checkConsent = CheckConsent(requireActivity(), mcontext)

        lottoDatabase = LottoDatabase(mcontext)


        // Only users who have not purchased get an interstitial and a premium button that opens
        // the subscription screen. Purchased users have the button hidden and mInterstitialAd
        // stays null.
        if(!prefs.isPurchased){
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        }else{
            binding.premmiumversion.visibility = View.GONE
        }



        // The pool must exist before the load on the next line, which fills slot BALLROL in
        // soundIds.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener{
            // The gate used by each button: purchased users go straight through; unpurchased users
            // go through only while checkConsent reports that ads are serving, and otherwise see
            // the trial dialog with the current demo count.
            if(!prefs.isPurchased){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog" )
                }else{

                    startActivity(Intent(requireContext(), ShowHistoryActivity::class.java)
                        .putExtra("thefragid",pFragId!!.toInt())
                        .putExtra("thenormalnumber",pNormalNumbers!!.toInt())
                        .putExtra("theextranumber",pExtraNumbers!!.toInt())
                        .putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
                        .putExtra("theextranumberrange",pExtraNumbersRange!!.toInt()))

                    Log.e("LottoWorldApp", " History Parameters are $pFragId, " +
                            "$pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, " +
                            "$pExtraNumbersRange")

                    Log.e("LottoWorldApp", "Starting History" )
                }
            }else{
                startActivity(Intent(requireContext(), ShowHistoryActivity::class.java)
                    .putExtra("thefragid",pFragId!!.toInt())
                    .putExtra("thenormalnumber",pNormalNumbers!!.toInt())
                    .putExtra("theextranumber",pExtraNumbers!!.toInt())
                    .putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
                    .putExtra("theextranumberrange",pExtraNumbersRange!!.toInt()))

                Log.e("LottoWorldApp", " History Parameters are $pFragId, " +
                        "$pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, " +
                        "$pExtraNumbersRange")

                Log.e("LottoWorldApp", "Starting History" )

            }
        }

        // Uses the same gate and the same five extras as the history button, but starts the
        // own-numbers screen.
        binding.ownnumbers.setOnClickListener{
            if(!prefs.isPurchased){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog" )
                }else{

                    startActivity(Intent(requireContext(), MainActivityOwnNumbers::class.java)
                        .putExtra("thefragid",pFragId!!.toInt())
                        .putExtra("thenormalnumber",pNormalNumbers!!.toInt())
                        .putExtra("theextranumber",pExtraNumbers!!.toInt())
                        .putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
                        .putExtra("theextranumberrange",pExtraNumbersRange!!.toInt()))

                    Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, " +
                            "$pNormalNumbers, $pExtraNumbers")

                    Log.e("LottoWorldApp", "Starting own numbers" )
                }
            }else{
                startActivity(Intent(requireContext(), MainActivityOwnNumbers::class.java)
                    .putExtra("thefragid",pFragId!!.toInt())
                    .putExtra("thenormalnumber",pNormalNumbers!!.toInt())
                    .putExtra("theextranumber",pExtraNumbers!!.toInt())
                    .putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
                    .putExtra("theextranumberrange",pExtraNumbersRange!!.toInt()))

                Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, " +
                        "$pNormalNumbers, $pExtraNumbers")

                Log.e("LottoWorldApp", "Starting own numbers" )

            }
        }

        binding.btngenerate.setOnClickListener{
            if(!prefs.isPurchased){
                if(!checkConsent.AdsAreServing()){
                    // Unlike the other two buttons, this branch uses the host's trial dialog, so
                    // the cast requires the fragment to sit in MainActivity.
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog" )
                    (activity as MainActivity).showTrialDialog(demoAppCount)
                }else{
                   generateNumbers()
                }
            }else{
                generateNumbers()
            }
        }

        return theview
    }

    /**
     * Also called from the trial dialog's OK button. Work is posted with a 100 ms delay, so the
     * numbers appear after the method returns.
     */
    fun generateNumbers(){
            // The demo count drops only for unpurchased users without serving ads, and never below
            // zero: 3 becomes 2, and 0 stays 0.
            if(!prefs.isPurchased){
                if(!checkConsent.AdsAreServing()){
                    if(prefs.demoAppCount>0){
                        val mycount = prefs.demoAppCount - 1
                        prefs.demoAppCount = mycount
                    }
                }
            }

            // 25 view ids in a fixed order. The runnable receives this array as is, so reordering
            // it changes which view gets which value.
            val txtIds =
                intArrayOf(
                    R.id.txtmegam41,
                    R.id.txtmegam42,
                    R.id.txtmegam43,
                    R.id.txtmegam44,
                    R.id.txtmegam45,
                    R.id.txtmegam51,
                    R.id.txtmegam52,
                    R.id.txtmegam53,
                    R.id.txtmegam54,
                    R.id.txtmegam55,
                    R.id.txtmegam5,
                    R.id.txtmegam4,
                    R.id.txtmegam3,
                    R.id.txtmegam2,
                    R.id.txtmegam,
                    R.id.txtmm5,
                    R.id.txtmm4,
                    R.id.txtmm3,
                    R.id.txtmm2,
                    R.id.txtmm,
                    R.id.txtmegam10,
                    R.id.txtmegam9,
                    R.id.txtmegam8,
                    R.id.txtmegam7,
                    R.id.txtmegam6,
                )


            // interstitCount cycles between 1 and 2. Starting from 0, calls move it to 1 and then
            // 2, and the third call shows the ad and resets it to 1. From then on every second
            // call shows an ad. mInterstitialAd is null for purchased users, so nothing is shown.
            if(prefs.interstitCount>=2){
                mInterstitialAd?.showInterstitial()
                prefs.interstitCount = 1
            }else{
                prefs.interstitCount = prefs.interstitCount + 1
            }

            // myLooper is the main looper when this runs from a click, so the delayed block runs
            // on the UI thread. If the calling thread has no looper, nothing is posted and no
            // numbers are generated.
            Looper.myLooper()?.let { looper ->
                Handler(looper).postDelayed({
                    this@MiniLottoPolandFragment.playSfx(BALLROL)
                    // The sound starts before the runnable fills the views. The runnable gets this
                    // fragment and the id array.
                    requireActivity().runOnUiThread(MiniLottoPolandFragmentGenerateNumbersRunnable(this@MiniLottoPolandFragment, txtIds))
                }, 100)
            }
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Keeps the menu for setItemsVisibility; the lateinit property is only initialized here.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets one visibility on every item, for example when a search view closes after hiding the
     * rest of the menu.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item: MenuItem = menu.getItem(i)
                item.isVisible = visible
        }
    }

    private lateinit var menu: Menu

    override fun onOptionsItemSelected(item: MenuItem): Boolean {


                when {
                    item.itemId == android.R.id.home -> {
                        // Only the home/up item is handled, and only while searchView is shown;
                        // every item is still passed to the superclass.
                        if (this.searchView != null && this.searchView!!.isShown) {
                            Log.e("LottoWorldApp", " Search closed with back button")
                            setItemsVisibility(menu, true)
                        }
                    }
                }



            return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " Minilottopolenfragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pool is released together with the view; the next onCreateView builds and loads a
        // new one.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    private fun hideKeyboard() {
        // Only hide the keyboard when a view has focus
        val view = requireActivity().currentFocus
        if (view != null) {
            // hideSoftInputFromWindow needs the focused view's window token, which is why the null
            // check above comes first.
            val imm =
                requireContext().getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                if (!it.value) {

                }
            }
        }

    /**
     * Needs an attached activity because of requireActivity; it is called from onCreateView only
     * for unpurchased users.
     */
    fun prepareinterstitial(){

            mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)

    }


    private var soundPool: SoundPool? = null
    private var clickCounter: Int = 0
    /**
     * Seven slots are reserved, but only index BALLROL is loaded here.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)

     /**
      * Draws from 1..42 and skips repeats, so count should not exceed 42 or the loop cannot
      * finish. For count 6 it keeps drawing until six distinct values are collected, for example
      * 5, 17, 3, 42, 28, 11.
      */
     fun generateRandomNumbers(count: Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val randomNumber = (1..42).random(Random)
            if (!randomNumbers.contains(randomNumber)) {
                randomNumbers.add(randomNumber)
            }
        }
        // Values come back in ascending order, for example 3, 5, 11, 17, 28, 42.
        return randomNumbers.sorted()
    }

    private fun buildSoundPool(): SoundPool? {
        val sfxAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Game usage with sonification content routes the effect as UI sound, not media.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25) // Can play up to 25 streams at a time
            .setAudioAttributes(sfxAttributes)
            .build()
        // Sounds load asynchronously; the listener class handles completion.
        soundPool!!.setOnLoadCompleteListener(MiniLottoPolandFragmentSoundLoadCompleteListener())
        return soundPool
    }

    /**
     * Uses the deprecated constructor with ten streams on the music stream and a quality value of
     * 0.
     */
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }


    /**
     * soundID is an index into soundIds, such as BALLROL, not a SoundPool id. The pool must have
     * been built, or the !! throws.
     */
    fun playSfx(soundID: Int) {
        val audio = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp","Played sound")
        // Full left and right volume, priority 1, no loop and normal rate.
        soundPool!!.play(soundIds[soundID], 1f, 1f, 1, 0, 1f)
    }



    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115
        /**
         * BALLROL is the index into soundIds for the ball-rolling effect.
         */
        private const val BALLROL = 0 // sound effect IDs
        private const val DIALOG_LOST = 1
        const val TAG = "Minilottopolenfragment"
        const val NEW_GAME = 1
        /**
         * The parameters map in order to pFragId, pNormalNumbers, pExtraNumbers,
         * pNormalNumbersRange and pExtraNumbersRange.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?) =
            MiniLottoPolandFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }
    }

    /**
     * Switches to a white background with black title text and hides every button and the warranty
     * view. changeBackgroundToOriginal reverses each change.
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
     * Restores the background and title colors and shows all six views that
     * changeBackgroundToPrint hid.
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
     * remaininggenerations is formatted into the message, and it decides what OK does: above zero
     * it runs generateNumbers, which uses up one demo generation; at zero the dialog only closes.
     */
    fun showTrialDialog(remaininggenerations:Int){
        try {

            // The dialog cannot be cancelled, so the user has to pick a button.
            val mbuilder=
                AlertDialog.Builder(requireActivity(),R.style.AlertDialogThemeMaterialDark)
                    .setTitle(R.string.free_trial_version).setMessage(String.format(resources.getString(R.string.free_trial_info), remaininggenerations))
                    .setIcon(R.drawable.alert_icon).setCancelable(false)


            // The trial options button opens the consent and upgrade dialog before closing this
            // one.
            mbuilder.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { dialogInterface, _ ->
                customdialog()
                dialogInterface.dismiss()

            }

            mbuilder.setPositiveButton(
                resources.getString(R.string.string_ok)
            ) { dialogInterface, _ ->

                if(remaininggenerations>0){
                    generateNumbers()
                    dialogInterface.dismiss()
                }else{
                    dialogInterface.dismiss()
                }
            }


            val mAlertDialog=mbuilder.create()
            mAlertDialog.show()

        }catch (e: Exception){
            // Catches failures while building or showing the dialog, such as requireActivity
            // throwing when the fragment is detached, and only prints them.
            e.printStackTrace()
        }

    }

    /**
     * Offers three choices in one dialog: ads and consent, the subscription screen, or staying on
     * the basic app. Each button closes the dialog first.
     */
    fun customdialog(){
        val dialog =  Dialog(requireActivity(),R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val noButton = dialog.findViewById<TextView>(R.id.textTitle)
        val mymessage = dialog.findViewById<TextView>(R.id.textDesc)
        val showadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // Inside Europe, an ad id equal to ConstantValues.ZEROADID relabels the ads button as
        // enabling personalized ads.
        if(checkConsent.IsUserinEurope()){
            if(prefs.adIdValue.equals(ConstantValues.ZEROADID,false)){
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        showadsbutton.setOnClickListener {
            dialog.dismiss()
            // Outside Europe this button only closes the dialog.
            if(checkConsent.IsUserinEurope()){
                if(prefs.adIdValue.equals(ConstantValues.ZEROADID,false)){
                    try {
                        // Opens the system ads privacy settings screen; devices without that
                        // screen throw ActivityNotFoundException, which is caught and printed.
                        startActivity( Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }else{
                    // With any other ad id, the consent options form is loaded again.
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }

        proversionbutton.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing subscription activity in the task and removes the
            // activities above it instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        basicappbutton.setOnClickListener {
            dialog.dismiss()
        }
    }




}
