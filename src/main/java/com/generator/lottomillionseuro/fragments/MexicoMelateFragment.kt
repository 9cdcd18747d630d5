/*
 * Drives a lottery number screen: it builds its layout from view binding, reads five string
 * arguments set by newInstance, and wires buttons that open history, own-number and subscription
 * screens or generate a draw. Generation, history and own numbers are gated on the purchase flag
 * in Prefs and on whether CheckConsent reports that ads are serving; otherwise a trial dialog
 * appears, and generation spends a demo counter kept in Prefs. Each generation also advances a
 * shared interstitial counter, plays a sound from a SoundPool built in onCreateView, and after 100
 * ms hands 30 view ids to a runnable on the UI thread. onAttach must run before onCreateView,
 * since the context it stores is used there.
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
import androidx.core.view.get
import androidx.core.view.size
import androidx.fragment.app.Fragment
import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.MexicomelatefragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class MexicoMelateFragment : Fragment() {
    private lateinit var binding: MexicomelatefragmentLayoutBinding

    /**
     * Filled from the arguments in onCreate; the history and own-numbers handlers parse these
     * strings with toInt, so they must hold integer text or those clicks throw.
     */
    var pFragId:String? = null
    var pNormalNumbers:String? = null
    var pExtraNumbers:String? = null
    private var pNormalNumbersRange:String? = null
    private var pExtraNumbersRange:String? = null

    private lateinit var prefs: Prefs

    lateinit var theview: View
    lateinit var thesearchview : SearchView

    /**
     * Created only when the purchase flag is false; for buyers it stays null, so the safe call in
     * generateNumbers shows nothing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null

    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so every later use finds it
     * initialized.
     */
    private lateinit var mcontext: Context

    lateinit var lottoDatabase: LottoDatabase


    private var searchView: SearchView? = null
    private lateinit var menu: Menu

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    private var clickCounter = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", "MexicoMelateFragment loaded")

        // Arguments are null when the fragment was built without newInstance; the five fields then
        // stay null.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }


    }


    /**
     * Seven slots for sound ids indexed by constants such as BALLROL; only slot 0 is loaded in
     * onCreateView.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    private var soundPool: SoundPool? = null
    private lateinit var checkConsent: CheckConsent

    // Logs the result of each requested permission
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                // Each entry pairs a permission name with whether it was granted.
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val isGranted = it.value
            }
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflated without a parent; the root becomes the fragment's view, and the print-layout
        // methods reuse binding, so they must only run after this.
        binding = MexicomelatefragmentLayoutBinding.inflate(layoutInflater,null,false)
        theview = binding.root

        prefs = Prefs(requireContext())

        binding.lottotitle.text = mcontext.resources.getString(R.string.mexicostring)

        checkConsent = CheckConsent(requireActivity(),mcontext)

        lottoDatabase = LottoDatabase(mcontext)

        // Buyers get no interstitial object and a hidden premium button; others get the ad
        // prepared and a button opening the subscription screen.
        if (!prefs.isPurchased){
            // User has not bought the app. Initialize the interstitial
            prepareinterstitial()
            // and let also it available the premium version
            binding.premmiumversion.setOnClickListener {
                val intent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(intent)
            }
        }
        else{
            binding.premmiumversion.visibility = View.GONE

        }

        buildSoundPool()
        // The pool must exist before load; the id that load returns is stored in slot BALLROL for
        // playSfx.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {

            // Without a purchase and without ads serving, the trial dialog replaces navigation and
            // the return skips the intent.
            if (!prefs.isPurchased && !checkConsent.AdsAreServing()){
                showTrialDialog(prefs.demoAppCount)
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                return@setOnClickListener
            }

            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each string argument is unwrapped and parsed; a missing argument throws
            // NullPointerException and non-numeric text throws NumberFormatException.
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)

            Log.e("LottoWorldApp"," History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
            Log.e("LottoWorldApp","Starting History")
        }



        binding.ownnumbers.setOnClickListener {

            if (!prefs.isPurchased && !checkConsent.AdsAreServing()){
                showTrialDialog(prefs.demoAppCount)
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                return@setOnClickListener
            }

            val intent = Intent( requireContext(), MainActivityOwnNumbers::class.java)
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)

            Log.e("LottoWorldApp"," Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp","Starting own numbers")
        }


        binding.btngenerate.setOnClickListener {

            // Generation runs for buyers or when ads are serving; otherwise the host activity's
            // trial dialog is shown, which needs the host to be MainActivity for the cast to
            // succeed.
            if ( prefs.isPurchased){
                generateNumbers()
            }
            else if ( checkConsent.AdsAreServing()){
                generateNumbers()
            }
            else{
                val demotrialappcoints = prefs.demoAppCount
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                (activity as MainActivity).showTrialDialog(demotrialappcoints)
            }
        }


        return theview
    }


    fun generateNumbers (){

        // The demo counter is spent only by non-buying users without serving ads, and it stops at
        // zero: a count of 1 becomes 0, and 0 stays 0.
        if (!prefs.isPurchased){
            if (!checkConsent.AdsAreServing()){
                if (prefs.demoAppCount>0){
                    prefs.demoAppCount = prefs.demoAppCount-1
                }
            }
        }

        // The 30 view ids handed to the runnable below, in this order.
        val textviews = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42,
            R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45, R.id.txtmegam46,
            R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54,
            R.id.txtmegam55, R.id.txtmegam56,
            R.id.txtmegam5, R.id.txtmegam4,
            R.id.txtmegam3, R.id.txtmegam2, R.id.txtmegam, R.id.txtmegam1,
            R.id.txtmm5, R.id.txtmm4,
            R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmm21,
            R.id.txtmegam10, R.id.txtmegam9,
            R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31
        )


        // The counter decides when an interstitial appears: from 1 a call raises it to 2 with no
        // ad, the next call sees 2, shows the ad and resets to 1, so an ad comes on every second
        // generation.
        if (prefs.interstitCount>=2){

            mInterstitialAd?.showInterstitial()

            prefs.interstitCount = 1

        }
        else{
            prefs.interstitCount = prefs.interstitCount + 1
        }


        // Looper.myLooper returns null on a thread without a looper, and then nothing is posted;
        // from a click handler it is the main looper.
        Looper.myLooper()?.let { looper ->
            val androidhandler = Handler(looper)
            // After 100 ms the roll sound starts and the runnable receives this fragment and the
            // id array.
            androidhandler.postDelayed({
                playSfx(BALLROL)

                // Do something in the UI thread
                requireActivity().runOnUiThread(MexicoMelateFragmentGenerateNumbersRunnable(this, textviews))

            }, 100)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so setItemsVisibility can restore items later; super is called only after
        // inflating.
        this.menu= menu
        // Inflate your main menu
        inflater.inflate(R.menu.menu_main, menu)
        // Call super at the end
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size) {
            menu[i].isVisible = visible
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Items are made visible again only when the search view exists and is on screen;
                // the item still goes to super in every case.
                if (searchView?.isShown == true){
                    Log.e("LottoWorldApp"," Search closed with back button")

                    setItemsVisibility(menu, true)

                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp"," MexicoMelateFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the pool's native resources; onCreateView builds a new pool, so a recreated view
        // plays sounds again.
        soundPool?.release()
        Log.e("LottoWorldApp"," Fragment home  destroyed")
    }


    private fun hideKeyboard() {
        // Does nothing when no view in the activity holds focus.
        val view = requireActivity().currentFocus
        view?.let {
            val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }


    fun prepareinterstitial(){

        mInterstitialAd = InterstitAdvertising(requireActivity(),mcontext)
    }


    fun generateRandomNumbers(count: Int): List<Int> {
        // Draw random numbers in 1..56 until 'count' distinct ones are collected,
        // then return them sorted
        val numbers = mutableListOf<Int>()
        // count must be no more than 56 for the loop to end, and a count of 0 returns an empty
        // list; a repeated draw is discarded and drawn again.
        while (numbers.size < count) {
            val randomNumber = (1..56).random()
            if (!numbers.contains(randomNumber)) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }


    private fun buildSoundPool(): SoundPool? {
        // Game usage with sonification content; up to 25 streams may play at once. The pool is
        // stored in the field and also returned.
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()
        soundPool!!.setOnLoadCompleteListener(MexicoMelateFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        // Uses the older constructor: 10 streams on the music stream with source quality 0.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    fun playSfx(i: Int) {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // i indexes soundIds; the sound plays at full left and right volume, priority 1, no loop
        // and normal rate, and SoundPool.play returns 0 if it fails.
        soundPool!!.play(soundIds[i], 1.0f, 1.0f, 1, 0, 1.0f)
    }

    companion object {
        const val TAG = "MexicoMelateFragment"
        const val NEW_GAME = 1

        /**
         * Bundle keys pairing newInstance with onCreate: 1 for the fragment id, 2 and 3 for normal
         * and extra numbers, 4 and 5 for their ranges.
         */
        private const val ARG_PARAM1 = "param1"

        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        /**
         * Index into soundIds.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1

        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115

        /**
         * Stores all five strings, nulls included, in the arguments bundle; onCreate reads them
         * back into the matching fields.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?,param4: String?, param5: String?) =
            MexicoMelateFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }
    }


    fun changeBackgroundToPrint(){
        // Switches to a white background with a black title and hides every button;
        // changeBackgroundToOriginal undoes each change, and both need binding from onCreateView.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext,R.color.white))
        binding.btngenerate.visibility=View.GONE
        binding.warranty.visibility=View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext,R.color.black))
        binding.premmiumversion.visibility=View.GONE
        binding.btnhistory.visibility=View.GONE
        binding.ownnumbers.visibility=View.GONE
    }

    fun changeBackgroundToOriginal(){
        // Restores the colors and makes every button visible again, the premium button included.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext,R.color.backgroundcolor))
        binding.btngenerate.visibility=View.VISIBLE
        binding.warranty.visibility=View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext,R.color.white))
        binding.premmiumversion.visibility=View.VISIBLE
        binding.btnhistory.visibility=View.VISIBLE
        binding.ownnumbers.visibility=View.VISIBLE
    }



    fun showTrialDialog(remainingcoins:Int) {
        // remainingcoins fills the format argument of the message; any exception while building or
        // showing the dialog is printed rather than thrown.
        try {
            val alertDialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
                .setTitle(R.string.free_trial_version)
                .setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
                .setNegativeButton(resources.getString(R.string.trial_options)) { dialog, _ ->
                    // Respond to negative button press
                    customdialog()
                    dialog.dismiss()
                }
                .setPositiveButton(resources.getString(R.string.string_ok)) { dialog, _ ->
                    // Respond to positive button press
                    if (remainingcoins > 0) {
                        // With coins left, OK generates at once, and generateNumbers spends one
                        // coin from the demo counter.
                        generateNumbers()
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
                .create()
            alertDialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun customdialog(){
        // A full dialog from consent_dialog_layout; the three button lookups are cast to non-null
        // MaterialButton and throw if the layout lacks any of them.
        val dialog = Dialog(requireActivity(),R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()

        val title = dialog.findViewById(R.id.textTitle) as TextView?
        val message = dialog.findViewById(R.id.textDesc) as TextView?

        val showads : MaterialButton = dialog.findViewById(R.id.showadsbutton) as MaterialButton
        val proversion : MaterialButton = dialog.findViewById(R.id.proversionbutton) as MaterialButton
        val freeversion : MaterialButton = dialog.findViewById(R.id.basicappbutton) as MaterialButton


        // In Europe with an ad id equal to ConstantValues.ZEROADID, the ads button is relabelled
        // to ask for personalized ads.
        if (checkConsent.IsUserinEurope()){
            if (prefs.adIdValue == ConstantValues.ZEROADID){

                showads.text = resources.getString(R.string.enable_person_ads)

            }

        }


        showads.setOnClickListener {
            dialog.dismiss()
            // Outside Europe the click only dismisses; in Europe the ZEROADID case opens the ads
            // privacy settings, and any other id loads the consent form again.
            if (checkConsent.IsUserinEurope()){

                if (prefs.adIdValue == ConstantValues.ZEROADID){
                    // Open the ads privacy settings

                    try {
                        // The device may have no handler for this action, so the missing activity
                        // is caught.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                }
                else {

                    checkConsent.loadFormoptionsfromUserlink()
                }
            }

        }

        proversion.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing subscription activity to the top and
            // closes those above it in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            startActivity(intent)
        }


        freeversion.setOnClickListener {
            // The basic option only closes the dialog.
            dialog.dismiss()

        }

    }


}
