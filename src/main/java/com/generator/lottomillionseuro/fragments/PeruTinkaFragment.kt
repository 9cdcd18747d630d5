/*
 * Runs one lottery screen whose title is set from the Peru string, with the game id, the counts of
 * normal and extra numbers and their ranges passed in as string arguments. The three buttons share
 * one gate: unless the app is purchased or ads are serving, each opens a trial dialog instead of
 * its action. Otherwise, history and own numbers start activities with the arguments parsed to
 * Int, and generate runs generateNumbers. That method counts down the trial, paces interstitial
 * ads, and after 100 ms plays a sound and hands thirty view ids to a runnable. The SoundPool is
 * built in onCreateView and released in onDestroyView.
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.PerutinkafragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class PeruTinkaFragment : Fragment() {
    companion object {
        const val TAG = "PeruTinkaFragment"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val PERMISSION_CAMERA = 115
        private const val DIALOG_LOST = 1
        private const val BALLROL = 0
        private const val SPEECH_REQUEST_CODE = 0x101
        const val NEW_GAME = 1
        /**
         * Stores the five strings under the ARG_PARAM keys, and onCreate reads them back under the
         * same keys. Any of them may be null here, but the button handlers later parse all five
         * with !! and toInt.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): PeruTinkaFragment {
            val fragment = PeruTinkaFragment()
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
     * Shared settings: purchase flag, remaining trial count, interstitial counter and ad id value.
     */
    private lateinit var prefs: Prefs
    private lateinit var binding: PerutinkafragmentLayoutBinding
    internal lateinit var theview: View
    private lateinit var menu: Menu
    private var searchView: SearchView? = null
    lateinit var thesearchview: SearchView
    private lateinit var checkConsent: CheckConsent
    internal lateinit var lottoDatabase: LottoDatabase
    private var mInterstitialAd: InterstitAdvertising?= null
    private var clickCounter = 0
    private val NUM_SFX = 7
    /**
     * Seven slots, but only the BALLROL slot (index 0) gets a sound loaded. Playing any other
     * index uses an id of 0.
     */
    private val soundIds = IntArray(NUM_SFX)
    private var soundPool: SoundPool? = null
    private lateinit var mcontext: Context
    /**
     * The arguments kept as strings. They must be non-null decimal integers before history or own
     * numbers is tapped, or toInt throws.
     */
    internal var pFragId : String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for onCreateView and the dialogs; onAttach runs before onCreate and onCreateView,
        // so this lateinit is set by then.
        mcontext = context
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the fragment does not join the options menu, so onCreateOptionsMenu and
        // onOptionsItemSelected depend on this being switched on.
        this.setHasOptionsMenu(false)
        Log.e("LottoWorldApp", "PeruTinkaFragment loaded")
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = PerutinkafragmentLayoutBinding.inflate(layoutInflater, null, false)

        theview = binding.getRoot()
        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(R.string.perustring)
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        // Only non-purchasers get an interstitial object and a working premium button, so
        // mInterstitialAd stays null for purchasers.
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        } else {
            binding.premmiumversion.isVisible = false
        }
        buildSoundPool()
        // Load sounds
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)
        binding.btnhistory.setOnClickListener {
            // The gate is passed if either the app is purchased or ads are serving; only when both
            // fail does the trial dialog appear.
            if ( !prefs.isPurchased && !checkConsent.AdsAreServing()){
                showTrialDialog(prefs.demoAppCount)
                Log.e("LottoWorldApp", "Showing Trial Dialog")
            }else{
                val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                // The five arguments are sent as Int extras under fixed keys, so the receiving
                // activity must read these same key names.
                intent.putExtra("thefragid", pFragId!!.toInt())
                intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
                intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                startActivity(intent)
                Log.e(
                    "LottoWorldApp",
                    " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange"
                )
                Log.e("LottoWorldApp", "Starting History")
            }
        }
        binding.ownnumbers.setOnClickListener {
            if ( !prefs.isPurchased && !checkConsent.AdsAreServing()){
                showTrialDialog(prefs.demoAppCount)
                Log.e("LottoWorldApp", "Showing Trial Dialog")
            }else{
                val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                intent.putExtra("thefragid", pFragId!!.toInt())
                intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
                intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                startActivity(intent)
                Log.e(
                    "LottoWorldApp",
                    " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
                )
                Log.e("LottoWorldApp", "Starting own numbers")
            }
        }
        binding.btngenerate.setOnClickListener {
            if ( !prefs.isPurchased && !checkConsent.AdsAreServing()){
                val numbers = prefs.demoAppCount
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                (activity as MainActivity?)!!.showTrialDialog(numbers)
               }else{
                generateNumbers()
            }
        }
        return theview
    }

    fun generateNumbers(){
        // One trial use is spent per generation, only while the gate is failing and the count is
        // still positive, so it never goes below zero. Reaching here through the trial dialog with
        // 3 remaining leaves 2.
        if ( !prefs.isPurchased && !checkConsent.AdsAreServing() && prefs.demoAppCount > 0){
            prefs.demoAppCount = prefs.demoAppCount-1
        }
        // Thirty TextView ids, in the fixed order the runnable receives them.
        val num = intArrayOf(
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

        // Counter pacing: starting from 0, calls one and two raise it to 1 and 2. Call three sees
        // 2, shows the ad and resets to 1, so from then on every second call shows one. For
        // purchasers the safe call does nothing.
        if ( prefs.interstitCount >= 2 ) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount =  1
        } else {
            prefs.interstitCount = prefs.interstitCount+1
        }

        // Uses the calling thread's looper, which is the main one when called from a click or
        // dialog button. On a thread without a looper nothing is posted and no numbers appear.
        Looper.myLooper()?.let {
            Handler(it).postDelayed(
                {
                    playSfx(BALLROL)
                    // The sound starts first, then the runnable gets this fragment and the id
                    // array. The delayed block calls requireActivity, which throws if the fragment
                    // has been detached within the 100 ms.
                    requireActivity().runOnUiThread(
                        PeruTinkaFragmentGenerateNumbersRunnable(
                            this@PeruTinkaFragment,
                            num
                        )
                    )
                },
                100
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so setItemsVisibility can later show all items again.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets the same visibility on every top-level item; submenus are not walked.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
                item.isVisible = visible
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // When the home button is pressed while the search view is showing, all menu items are
            // shown again. The event still goes on to the superclass.
            android.R.id.home -> if (searchView != null) {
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
        Log.e("LottoWorldApp", " PeruTinkaFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the pool's native resources; playSfx must not run after this point.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        // Nothing to hide when no view in the activity has focus.
        if (view != null) {
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                it.value
            }
        }

     fun prepareinterstitial(){
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
     }

    /**
     * Draws from 1 to 48 and skips repeats until count distinct values are held, then returns them
     * in ascending order. count must be between 0 and 48: above 48 the loop can never finish, and
     * 0 returns an empty list.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val randomNumber = (1..48).random()
            if (!randomNumbers.contains(randomNumber)) {
                randomNumbers.add(randomNumber)
            }
        }
        return randomNumbers.sorted()
    }

    /**
     * SoundPool management code
     */
    private fun buildSoundPool(): SoundPool? {
        // Game usage and sonification type select the short-effects audio routing for the pool.
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttributes)
            .build()
        // The listener is set before any load call, so it is called for the ball-roll sound's
        // completion.
        soundPool!!.setOnLoadCompleteListener(PeruTinkaFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    fun playSfx(type: Int) {
        // The two volume reads only return values that are not used; playback goes through the
        // pool at full left and right volume, priority 1, no loop, normal rate.
        val mgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0,1f)
    }

    /**
     * Gives a plain white background with black title and hides every button and the warranty
     * text. changeBackgroundToOriginal restores the same set of views.
     */
    fun changeBackgroundToPrint(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.isVisible = false
        binding.warranty.isVisible = false
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.isVisible = false
        binding.btnhistory.isVisible = false
        binding.ownnumbers.isVisible = false
    }

    fun changeBackgroundToOriginal(){
        // Shows all of them again, including the premium button, whatever the purchase state.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.isVisible = true
        binding.warranty.isVisible = true
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.isVisible = true
        binding.btnhistory.isVisible = true
        binding.ownnumbers.isVisible = true
    }


    fun showTrialDialog(remainingcoins:Int){

        try {
            // Non-cancelable, so the user must choose one of the two buttons.
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)

            builder.setTitle(R.string.free_trial_version)
                .setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins ))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)

            builder.setNegativeButton(resources.getString(R.string.trial_options)) { dialogInterface: DialogInterface, _: Int ->
                customdialog()
                dialogInterface.dismiss()
            }
            builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialogInterface: DialogInterface, _: Int ->

                if ( remainingcoins > 0 ){
                    generateNumbers()
                    dialogInterface.dismiss()
                } else {
                    dialogInterface.dismiss()
                }
            }

            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun customdialog(){
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        // The views are looked up only after show, because the content is set and created by then.
        dialog.show()

        val dialog_title = dialog.findViewById<TextView>(R.id.textTitle)
        val dialog_desc = dialog.findViewById<TextView>(R.id.textDesc)
        val showpersonads = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val baseappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // The relabel only happens for users in Europe whose stored ad id equals
        // ConstantValues.ZEROADID.
        if (checkConsent.IsUserinEurope() ) {
            if ( prefs.adIdValue == ConstantValues.ZEROADID){
                showpersonads.text = this@PeruTinkaFragment.resources.getString(R.string.enable_person_ads)
            }
        }

        showpersonads.setOnClickListener {
            dialog.dismiss()
            // Outside Europe this button only closes the dialog.
            if (checkConsent.IsUserinEurope()) {
                if ( prefs.adIdValue == ConstantValues.ZEROADID){
                    try {
                        // Opens the ads privacy settings screen by intent action; if no activity
                        // handles it, the exception is printed and nothing opens.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    // With any other ad id, the consent options form is shown again through
                    // checkConsent.
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        proversionbutton.setOnClickListener {
            dialog.dismiss()
            val proversionintent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP removes activities above an existing subscription screen in the task
            // instead of stacking a new copy on top of them.
            proversionintent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(proversionintent)
        }

        baseappbutton.setOnClickListener {
            dialog.dismiss()
        }
    }
}
