/*
 * Runs one lottery screen in which a button draws a set of numbers, and further buttons open the
 * history, own-numbers and subscription screens. The caller builds it through newInstance with
 * five strings, and onCreate copies them into fields that both launch buttons later parse as
 * integers. Prefs holds the shared state: the purchase flag, a demo counter and an interstitial
 * counter. Free users whose ads are not serving get trial dialogs, and each draw they make uses up
 * one demo count. A SoundPool plays a rolling-ball effect shortly before a runnable fills the
 * result views.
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
import com.generator.lottomillionseuro.databinding.PhilippinesmegalottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton
import kotlin.random.Random

class PhilippinesMegaLottoFragment : Fragment(){

    /**
     * The game id and number counts as passed to newInstance, held as strings; both launch
     * handlers call toInt on them, so each must hold a numeric string.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    /**
     * Upper limits for the two number pools, also parsed with toInt before they are sent to other
     * screens.
     */
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private lateinit var prefs:Prefs
    private var clickCounter = 0

    private lateinit var checkConsent :CheckConsent
    /**
     * Stays null for purchased users, because prepareinterstitial is only called on the free path;
     * generateNumbers therefore uses a safe call.
     */
    private var mInterstitialAd: InterstitAdvertising?=null
    lateinit var lottoDatabase: LottoDatabase
    /**
     * Set in onAttach so that later code can read resources and build helpers from the host
     * context.
     */
    private lateinit var mcontext: Context
    private lateinit var menu: Menu
    /**
     * Sizes soundIds; only index BALLROL is loaded in this class.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Created in onCreateView and released in onDestroyView, so sounds can only play while the
     * view exists.
     */
    private var soundPool: SoundPool? = null

    private lateinit var binding: PhilippinesmegalottofragmentLayoutBinding


    lateinit var thesearchview: SearchView
    lateinit var theview: View
    private var searchView: SearchView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " PhilippinesMegaLottoFragment loaded")

        arguments?.let {
            // These keys match the ones written by newInstance; a key that is missing comes back
            // as null here.
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
            Log.e("LottoWorldApp", " Fragment Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
        }

    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding and its root are rebuilt on every view creation, so listeners and sounds are
        // set up again each time.
        binding =PhilippinesmegalottofragmentLayoutBinding.inflate(layoutInflater,null,false)
        theview = binding.root
        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(com.generator.lottomillionseuro.R.string.philippinesmegalottostring)
        // Used throughout to ask whether ads are serving, which decides for free users whether a
        // draw or launch goes ahead or a trial dialog appears.
        checkConsent = CheckConsent( requireActivity(),mcontext)

        // Init lottoDatabase
        lottoDatabase = LottoDatabase(mcontext)

        // Purchased users get no interstitial helper and no premium button, so mInterstitialAd
        // stays null for them.
        if (!prefs.isPurchased()) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                val intent = Intent(
                    requireContext(),
                    SubscriptionActivityMulti::class.java
                )
                startActivity(intent)
            }

        }else{
            binding.premmiumversion.visibility=View.GONE
        }

        //Initalize the sound pool
        buildSoundPool()
        // buildSoundPool has just assigned soundPool, so the non-null assertion holds at this
        // point; the id stored in slot BALLROL is what playSfx uses later.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)
        binding.btnhistory.setOnClickListener {

            // For free users whose ads are not serving, the trial dialog is shown and the history
            // screen is not opened; everyone else gets through.
            if (!prefs.isPurchased()==true){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val intent = Intent(
                requireContext(),
                ShowHistoryActivity::class.java
            )
            // Each argument is parsed with toInt, so a null or non-numeric value from newInstance
            // throws at this point, before the activity starts.
            intent.putExtra("thefragid",pFragId!!.toInt())
            intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())

            startActivity(intent)
            Log.e("LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
            Log.e("LottoWorldApp","Starting History")
        }

        binding.ownnumbers.setOnClickListener {
            // Same gate as the history button: free users without serving ads see the trial dialog
            // instead.
            if (!prefs.isPurchased()==true){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val intent = Intent(
                requireContext(),
                MainActivityOwnNumbers::class.java
            )
            intent.putExtra("thefragid",pFragId!!.toInt())
            intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e("LottoWorldApp"," Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp","Starting own numbers")
        }

        binding.btngenerate.setOnClickListener {

            // Purchased users, and free users whose ads are serving, draw straight away; the rest
            // get the host activity's trial dialog, which assumes the host is a MainActivity and
            // fails on the cast otherwise.
            if (prefs.isPurchased()==true){
                generateNumbers()
            }else{

                if(checkConsent.AdsAreServing()){
                    generateNumbers()
                }else{
                    val appcount=prefs.getDemoAppCount()
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(appcount)
                }

            }
        }
      return theview
    }

    /**
     * Spends trial credit, steps the interstitial counter and plays the sound. It then hands the
     * result view ids to a runnable that runs about 100 ms later.
     */
    fun generateNumbers(){

        // The demo count only drops for free users with no serving ads, and never below zero: a
        // count of 1 becomes 0, and a count of 0 stays 0.
        if (!prefs.isPurchased() == true) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.getDemoAppCount() > 0) {
                    prefs.setDemoAppCount(prefs.getDemoAppCount() - 1)
                }
            }
        }

        // List of numeric TextViews
        val generatedNumbersList = intArrayOf(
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

        // Starting from a stored 1, the first call raises it to 2 without an ad, and the next call
        // shows the ad and resets it to 1, so at most one interstitial appears every second draw.
        if (prefs.getInterstitCount()>=2){
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        }else{
            prefs.setInterstitCount(prefs.getInterstitCount()+1)
        }

        // The delay is posted on the calling thread's looper; if that thread has no looper, no
        // sound plays and no numbers are shown.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)
                // The runnable receives this fragment and the ids listed above; which numbers go
                // into which view is decided inside that runnable.
                requireActivity().runOnUiThread(PhilippinesMegaLottoFragmentGenerateNumbersRunnable(this, generatedNumbersList))
            }, 100L)
        }


    }



    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so that onOptionsItemSelected can restore item visibility later.
        this.menu = menu

        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets the same visibility on every item of the given menu.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // For the home button, items are only made visible again when a search view exists and
            // is on screen; other items fall through to the default handling.
            android.R.id.home -> {
                if (searchView != null) {
                    if (searchView!!.isShown()) {
                        Log.e("LottoWorldApp"," Search closed with back button")
                        setItemsVisibility(menu, true)
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp","PhilippinesMegaLottoFragment on Resume")
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // The pool is released together with the view, and onCreateView builds a new one, so sound
        // ids from an earlier view are not reused.
        soundPool?.release()
        Log.e("LottoWorldApp","PhilippinesMegaLottoFragment  destroyed")
    }


    /**
     * Hides the soft keyboard for whichever view has focus in the host activity.
     */
    private fun hideKeyboard() {
        // Get the Activity's current focus which is the view that is most relevant to the activity.
        val view = requireActivity().currentFocus

        // Only hide the keyboard when a view currently has focus.
        if (view != null) {
            val imm: InputMethodManager =
                requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

   /**
    * Creates the interstitial helper that generateNumbers shows on every second draw.
    */
   fun prepareinterstitial(){
        mInterstitialAd= InterstitAdvertising(requireActivity(),mcontext)
    }


    companion object {

        const val TAG = "PhilippinesMegaLottoFragment"

        const val NEW_GAME = 1
        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115
        /**
         * Stores the five strings under ARG_PARAM1 to ARG_PARAM5 in that order; onCreate reads
         * them back by the same keys.
         */
        fun newInstance(param1: String?, param2: String?,param3: String?,param4: String?, param5: String?) =
            PhilippinesMegaLottoFragment().apply {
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

        // Sound Effects
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1

    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, before it is started; the callback logs each permission together with its
     * granted flag.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                if (it.value == false) {
                }
            }
        }
    /**
     * Draws distinct values from 1 to 45 by rejecting repeats, then returns them in ascending
     * order; count must not exceed 45 or the loop never ends. For example, count 6 might give [3,
     * 11, 17, 28, 40, 44].
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = ArrayList<Int>()
        while (numbers.size < count) {
            val random = (1..45).random(Random)
            if (!numbers.contains(random)) {
                numbers.add(random)
            }
        }
        return numbers.sorted()
    }

    // Build Sound pool
    private fun buildSoundPool(): SoundPool? {
        // Game usage with sonification content type marks these sounds as short effects rather
        // than media playback.
        val attributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Allows up to 25 sounds to play at the same time.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()
        // Loading is asynchronous, so the completion listener is told when each sample is ready.
        soundPool!!.setOnLoadCompleteListener(PhilippinesMegaLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }


    /**
     * Uses the older constructor instead of the builder: 10 streams on the music stream type with
     * default quality.
     */
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    // Plays effect
    fun playSfx(type: Int) {
        val audio =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // Plays at full left and right volume with priority 1, no loop and normal rate; type must
        // be a filled index of soundIds.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }


    /**
     * Switches to a white background with black title text and hides every button and the warranty
     * view, so that only the title and result area remain.
     */
    fun changeBackgroundToPrint() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, com.generator.lottomillionseuro.R.color.white))
        binding.btngenerate.visibility=View.GONE
        binding.warranty.visibility=View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, com.generator.lottomillionseuro.R.color.black))
        binding.premmiumversion.visibility=View.GONE
        binding.btnhistory.visibility=View.GONE
        binding.ownnumbers.visibility=View.GONE

    }



    /**
     * Reverses changeBackgroundToPrint by making all those views visible again, premium button
     * included, whatever the purchase state.
     */
    fun changeBackgroundToOriginal() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, com.generator.lottomillionseuro.R.color.backgroundcolor))

        binding.btngenerate.visibility=View.VISIBLE
        binding.warranty.visibility=View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, com.generator.lottomillionseuro.R.color.white))
        binding.premmiumversion.visibility=View.VISIBLE
        binding.btnhistory.visibility=View.VISIBLE
        binding.ownnumbers.visibility=View.VISIBLE

    }


    /**
     * The whole build and show is inside a try block, so any exception, such as the one
     * requireActivity throws when the fragment is detached, is printed rather than crashing the
     * app.
     */
    fun showTrialDialog(remainingcoins:Int) {
        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
                .setMessage(String.format(resources.getString(R.string.free_trial_info),remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)

            // The options button opens the consent-and-upgrade choices in customdialog.
            builder.setNegativeButton(resources.getString(R.string.trial_options)
            ) { dialog, id ->

                customdialog()
                dialog.dismiss()
            }

            // remainingcoins is the value at the moment the dialog was built; with a count above
            // zero, OK starts a draw, which takes one count off again.
            builder.setPositiveButton(resources.getString(R.string.string_ok)
            ) { dialog, id ->

                if(remainingcoins>0) {

                    generateNumbers()

                    dialog.dismiss()
                }else{
                    dialog.dismiss()
                }
            }
            val alert: AlertDialog = builder.create()
            alert.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows an informational premium-only message with a single OK button; count is not used.
     */
    fun showProHistoryTrialDialog(count:Int){

        val build = AlertDialog.Builder(requireContext(), R.style.AlertDialogThemeMaterialDark)
        build.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)

        build.setPositiveButton(R.string.string_ok) { dialog, _ ->
            dialog.dismiss()
        }

        val alert = build.create()
        alert.show()

    }


    fun customdialog(){

        // Builds a title-less dialog from the consent layout; its buttons are looked up only after
        // setContentView, once the views exist.
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()


        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val mDesc = dialog.findViewById<TextView>(R.id.textDesc)

        val mshowadsadspbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val mproversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val mbasicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)


        // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the first button
        // is relabelled to offer personalised ads.
        if(checkConsent.IsUserinEurope()){
            if(prefs.getAdIdValue().equals(ConstantValues.ZEROADID)){
                mshowadsadspbutton.text=resources.getString(R.string.enable_person_ads)
            }
        }



        // Outside Europe this button only closes the dialog.
        mshowadsadspbutton.setOnClickListener {
            dialog.dismiss()
            if(checkConsent.IsUserinEurope()){
                if(prefs.getAdIdValue().equals(ConstantValues.ZEROADID)){
                    try {
                        // Opens the system ads privacy settings through an implicit intent; if no
                        // activity handles it, the exception is printed and nothing else happens.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }else{
                    // Europe with a different stored ad id: reopens the consent form through
                    // CheckConsent instead.
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }


        mproversionbutton.setOnClickListener {

            dialog.dismiss()
            val intent = Intent(mcontext,SubscriptionActivityMulti::class.java)
            // CLEAR_TOP means that if a subscription activity is already in the task, the
            // activities above it are cleared.
            intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }


        // The basic-app choice only closes the dialog and changes nothing.
        mbasicappbutton.setOnClickListener {
            dialog.dismiss()
        }


    }



}
