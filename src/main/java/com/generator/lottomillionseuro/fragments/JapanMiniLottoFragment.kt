/*
 * A lottery draw screen that reads five string arguments (fragment id, normal and extra number
 * counts, and their ranges) and sets up the view, ads, a sound pool and three buttons from them.
 * Pressing generate goes through a trial gate, then generateNumbers, which updates the demo and
 * interstitial counters and posts a short delay. After that delay it plays the ball sound and
 * hands 25 ball view ids to JapanMiniLottoFragmentGenerateNumbersRunnable on the UI thread. The
 * history and own-numbers buttons parse the five arguments as Int and start their activities.
 * mcontext is set in onAttach before onCreateView uses it, the sound pool is built before its one
 * sound is loaded, and the pool is released in onDestroyView.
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
import com.generator.lottomillionseuro.databinding.JapanminilottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class JapanMiniLottoFragment : Fragment() {

    lateinit var lottoDatabase: LottoDatabase

    /**
     * These argument strings are parsed with toInt when history or own numbers is opened, so they
     * must hold integer text; a null value fails the !! and other text throws
     * NumberFormatException.
     */
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    internal var pExtraNumbers: String? = null
    private var pExtraNumbersRange: String? = null
    private var mInterstitialAd: InterstitAdvertising? = null
    private var clickCounter = 0
    private var searchView: SearchView? = null
    lateinit var thesearchview: SearchView
    private lateinit var mcontext: Context
    private lateinit var prefs: Prefs
    private lateinit var menu: Menu
    internal lateinit var theview: View
    private lateinit var binding: JapanminilottofragmentLayoutBinding
    private var soundPool: SoundPool? = null
    /**
     * Seven sound slots, but only index BALLROL (0) is loaded in onCreateView; the other slots
     * keep 0.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    private lateinit var checkConsent: CheckConsent

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; the callback logs each permission name with its granted flag.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            for (entry in permissions.entries) {
                Log.e("DEBUG", "${entry.key} = ${entry.value}")
                val isGranted = entry.value
            }
        }


    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        const val NEW_GAME = 1
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        const val TAG = "JapanMiniLottoFragment"
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257

        /**
         * The mapping is param1 to pFragId, param2 to pNormalNumbers, param3 to pExtraNumbers,
         * param4 to pNormalNumbersRange and param5 to pExtraNumbersRange, so the extra count comes
         * before the normal range.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): JapanMiniLottoFragment{
            val fragment = JapanMiniLottoFragment()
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
        // Kept for onCreateView, the dialogs and the colour changes, which all read mcontext and
        // so must run after attach.
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false the fragment does not ask to take part in the options menu callbacks.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " JapanMiniLottoFragment loaded")
        // Without arguments all five fields stay null.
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
    ): View? {
        // Inflated without a parent and not attached, so the container passed in is not used for
        // layout params.
        binding = JapanminilottofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireContext())
        binding.lottotitle.setText(mcontext.resources.getString(R.string.japanminilottostring))
        checkConsent =  CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        // Unpaid users get an interstitial ready and a premium button that opens the subscription
        // screen; paid users have that button hidden.
        if (!prefs.isPurchased()){
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        }else{
            binding.premmiumversion.visibility = View.GONE
        }
        // buildSoundPool assigns soundPool, which must happen before this load; the returned sound
        // id is stored at index 0 for playSfx.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)
        binding.btnhistory.setOnClickListener {
            // The gate only stops unpaid users while ads are not serving: they see the trial
            // dialog with the remaining demo count and the history screen is not opened.
            if (!prefs.isPurchased()){
                if (!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e("LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, " +
                    "$pNormalNumbersRange, $pExtraNumbersRange")
            Log.e("LottoWorldApp", "Starting History")
        }
        binding.ownnumbers.setOnClickListener {
            // Same gate as history; when it passes, the same five integers are sent under the same
            // extra keys.
            if (!prefs.isPurchased()){
                if (!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
        }
            val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp", "Starting own numbers")
        }
        // Unlike the other two buttons, this gate shows the host activity's trial dialog, so the
        // cast requires the fragment to be hosted by MainActivity.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased()){
                if (!checkConsent.AdsAreServing()){
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
                    return@setOnClickListener
                }
            }
            generateNumbers()
        }
        return theview
    }

    /**
     * Shared by the generate button and the trial dialog's OK button.
     */
    fun generateNumbers(){
        if (!prefs.isPurchased()){
            // The demo count only drops for unpaid users without serving ads and stops at 0, e.g.
            // 3 becomes 2, while 0 stays 0.
            if (!checkConsent.AdsAreServing() && prefs.demoAppCount > 0){
                prefs.setDemoAppCount(prefs.demoAppCount - 1)
            }
        }
        // Twenty-five ball TextView ids, passed in this order to the runnable.
        val ballids = intArrayOf(
                R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45,
                R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55,
                R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2, R.id.txtmegam,
                R.id.txtmm5, R.id.txtmm4, R.id.txtmm3, R.id.txtmm2, R.id.txtmm,
                R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6)

        //Showing interstitial ads
        if (prefs.interstitCount >= 2){
            // Counter cycle: at 2 or more an ad is shown and the counter is reset to 1, otherwise
            // it is raised by one. Starting at 0, calls 1 and 2 only count and call 3 shows an ad,
            // after which every second call shows one.
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        }else{
            prefs.setInterstitCount(prefs.interstitCount +1)
        }
        //End of Showing interstitial ads
        Looper.myLooper()?.let { Handler(it).postDelayed({
            playSfx(BALLROL)
            // runOnUiThread runs the runnable at once when already on the UI thread, which is the
            // case for a main-looper post.
            requireActivity().runOnUiThread(JapanMiniLottoFragmentGenerateNumbersRunnable(this, ballids))
        },100) }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so setItemsVisibility can later show the items again.
        this.menu = menu
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets the same visibility on every top-level item of the given menu.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // For the home item, all menu items are made visible again if the search view is
            // showing, and the item is then still passed to the superclass.
            android.R.id.home ->{
                if (searchView != null){
                    if (searchView!!.isShown){
                        Log.e("LottoWorldApp", " Search closed with back button")
                        setItemsVisibility(menu, true)
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", "JapanMiniLottoFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pool is released with the view but not set to null; a new view builds a new pool in
        // onCreateView.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }



    private fun hideKeyboard() {
        val v = requireActivity().currentFocus
        // Without a focused view there is no window token, so nothing is hidden.
        if (v != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Each call replaces any earlier InterstitAdvertising with a new one.
     */
    fun prepareinterstitial() {
        // Create advert request for interstitial ad.
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    /**
     * Draws from 1..31 and skips repeats until count distinct values exist, then sorts them, e.g.
     * count 5 might give [3, 9, 14, 22, 30]. Count must be between 0 and 31, since the loop only
     * ends when enough distinct values are found; 0 returns an empty list.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()

        while (numbers.size < count) {
            val randomNumber = (1..31).random() // Change the range according to your requirements

            if (randomNumber !in numbers) {
                numbers.add(randomNumber)
            }
        }

        return numbers.sorted()
    }

    /**
     * Create a new SoundPool, initialize it and pre-load sounds.
     * Older versions of SoundPool deprecated, now we use newer AudioAttributes
     */
    @Suppress("DEPRECATION")
    private fun buildSoundPool(): SoundPool? {

        // Game usage with sonification content marks these as short interface sound effects.
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // Up to 25 sounds can play at the same time.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()
        // The listener is set before onCreateView loads the ball sound, so that load's completion
        // is reported to it.
        soundPool!!.setOnLoadCompleteListener(JapanMiniLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }

    /**
     * Build SoundPool object for users on older device (before API 21).
     * BTW: why are you using an old version of Android with this good app?
     * Update, please!
     */
    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        // Legacy constructor with 10 streams on the music stream and the default sample quality of
        // 0.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }



    /**
     * Play new sound effect.
     */
    fun playSfx(type: Int) {
        val mgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mgr.getStreamVolume(AudioManager.STREAM_MUSIC)

        mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        // AudioManager.STREAM_MUSIC = media, etc, to be controlled in isolation with music volume control button.
        Log.d("LottoWorldApp", "Played sound")
        // Plays the stored id at full left and right volume, priority 1, no loop (0) and normal
        // rate (1f). The !! needs onCreateView to have built the pool.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Print mode: white background, black title, and the generate, warranty, premium, history and
     * own-numbers views hidden.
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
     * Reverses each change of changeBackgroundToPrint and shows the premium button whatever the
     * purchase state.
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
     * The dialog cannot be cancelled, so it closes only through one of its two buttons.
     */
    fun showTrialDialog(remainingcoins: Int){
        try{
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
            builder.setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins))
                    .setIcon(R.drawable.alert_icon)
                    .setCancelable(false)
            // The trial options button opens customdialog before this dialog is dismissed.
            builder.setNegativeButton(resources.getString(R.string.trial_options)) { di: DialogInterface, i: Int ->
                customdialog()
                di.dismiss() }
            builder.setPositiveButton(resources.getString(R.string.string_ok)) { di: DialogInterface, i: Int ->
                if (remainingcoins > 0){
                    generateNumbers()
                    di.dismiss()
                    return@setPositiveButton
                }

                di.dismiss() }
            val alertDialog = builder.create()
            alertDialog.show()

        }catch (noclassDef: java.lang.Exception){
            noclassDef.printStackTrace()
        }
    }

    fun customdialog(){
        val d = Dialog(requireActivity(), R.style.UploadDialog)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(R.layout.consent_dialog_layout)
        d.setCancelable(true)
        d.show()
        val textTitle: TextView = d.findViewById(R.id.textTitle)
        val textDesc: TextView = d.findViewById(R.id.textDesc)
        val showadsbutton: MaterialButton = d.findViewById(R.id.showadsbutton)
        val probutton: MaterialButton = d.findViewById(R.id.proversionbutton)
        val basicbutton: MaterialButton = d.findViewById(R.id.basicappbutton)
        // For users in Europe whose stored ad id equals ZEROADID, the ads button gets the
        // personalised-ads label.
        if (checkConsent.IsUserinEurope()){
            if (prefs.adIdValue.equals(ConstantValues.ZEROADID)){
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }
        // Outside Europe this button only closes the dialog. In Europe it opens the system ads
        // privacy settings when the stored id equals ZEROADID, and otherwise the consent options
        // form.
        showadsbutton.setOnClickListener {
            d.dismiss()
            if (checkConsent.IsUserinEurope()){
                if (prefs.adIdValue.equals(ConstantValues.ZEROADID)){
                    try {
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        // A device without that settings screen throws here; the error is printed
                        // and nothing else happens.
                        e.printStackTrace()
                    }
                }else{
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        probutton.setOnClickListener {
            d.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP makes an existing subscription activity in the task come to the front,
            // closing the activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        basicbutton.setOnClickListener { d.dismiss() }
    }


}
