/*
 * Shows one lottery game's screen: it fills a fixed set of ball text views with generated numbers,
 * plays a rolling sound, and links to the history and own-numbers screens. The five strings given
 * to newInstance are read back in onCreate and forwarded as integer extras to those screens. For
 * users who have not purchased and for whom ads are not serving, each button opens a trial dialog
 * instead; that dialog's OK button calls generateNumbers, which spends one trial count.
 * generateNumbers also keeps a counter in Prefs that shows an interstitial on every second call.
 * The sound pool is built in onCreateView and released in onDestroyView.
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
import com.generator.lottomillionseuro.databinding.MilliondayitalyfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class MillionDayItalyFragment : Fragment() {

    /**
     * Filled from the fragment arguments in onCreate; the history and own-numbers buttons parse
     * these three and the two range fields with toInt, so each must hold a numeric string or the
     * click throws.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    /**
     * Created anew in each onCreateView.
     */
    lateinit var lottoDatabase: LottoDatabase
    private var clickCounter = 0
    /**
     * Stays null for purchased users, because prepareinterstitial is only called on the
     * non-purchased path; generateNumbers checks for null before showing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null


    /**
     * Assigned only in onCreateOptionsMenu, so it is uninitialised until the framework inflates
     * the menu.
     */
    private lateinit var menu: Menu
    lateinit var thesearchview: SearchView
    lateinit var theview: View

    private lateinit var binding: MilliondayitalyfragmentLayoutBinding

    /**
     * onOptionsItemSelected touches menu only when this is non-null, and no shown code assigns it.
     */
    private var searchView: SearchView? = null

    private lateinit var checkConsent : CheckConsent

    private lateinit var prefs : Prefs
    /**
     * Set in onAttach, which runs before onCreateView, so every later use of mcontext sees an
     * attached context.
     */
    private lateinit var mcontext : Context


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }


    // Sound
    private val NUM_SFX = 7
    /**
     * Indexed by the sound constants such as BALLROL; only slot 0 is loaded, and the other slots
     * stay 0.
     */
    private val soundIds = IntArray(NUM_SFX)
    private var soundPool: SoundPool? = null

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches the created state; the callback only logs each permission with its
     * granted flag.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            it.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
            }
        }

    companion object {

        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        /**
         * Index into soundIds, passed to playSfx.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        const val NEW_GAME = 1
        const val TAG = "MillionDayItalyFragment"

        /**
         * Stores the five strings under the ARG_PARAM1 to ARG_PARAM5 keys; onCreate reads them
         * back in the same order as id, normal count, extra count, normal range and extra range.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): MillionDayItalyFragment =
            MillionDayItalyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the framework does not call onCreateOptionsMenu for this fragment, so menu
        // stays unassigned.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " MillionDayItalyFragment loaded")
        // If no arguments were set, all five fields stay null and the history and own-numbers
        // buttons fail at the first !! in their click handlers.
        arguments?.let {
            pFragId = it.getString(ARG_PARAM1)
            pNormalNumbers = it.getString(ARG_PARAM2)
            pExtraNumbers = it.getString(ARG_PARAM3)
            pNormalNumbersRange = it.getString(ARG_PARAM4)
            pExtraNumbersRange = it.getString(ARG_PARAM5)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without a parent and not attached; the fragment framework attaches the returned
        // root to its container.
        binding = MilliondayitalyfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root

        prefs = Prefs(requireContext())

        binding.lottotitle.text = mcontext.resources.getString(R.string.milliondayitalysstring)

        checkConsent = CheckConsent(requireActivity(), mcontext)

        /// create database instance
        lottoDatabase = LottoDatabase(mcontext)

        // Purchased users get no interstitial and no premium button; others get the ad prepared
        // now and a button that opens the subscription screen.
        if (!prefs.isPurchased()) {
            // Display Ads
            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {
                startActivity(
                    Intent(
                        requireContext(),
                        SubscriptionActivityMulti::class.java
                    )
                )
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }



        // Must run before the load below, since load dereferences soundPool with !!. Loading is
        // asynchronous, and completion is reported to the listener set in buildSoundPool.
        buildSoundPool()

        // Load sound effects
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        /// now lets show history
        binding.btnhistory.setOnClickListener {

            // Purchased users, and users for whom ads are serving, go straight to the history
            // screen; everyone else sees the fragment's own trial dialog, whose OK button runs
            // generateNumbers rather than opening history.
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            // Start the Next Activity and add extra parameters to it
            val theHistoryIntent = Intent(
                requireContext(),
                ShowHistoryActivity::class.java
            )
            // Each toInt throws NumberFormatException on a non-numeric argument, and each !!
            // throws on a missing one.
            theHistoryIntent.putExtra("thefragid", pFragId!!.toInt())
            theHistoryIntent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            theHistoryIntent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            theHistoryIntent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            theHistoryIntent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(theHistoryIntent)
            Log.e(
                "LottoWorldApp",
                " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange"
            )
            Log.e("LottoWorldApp", "Starting History")

        }

        // Own numbers, let's go to the Own numbers activity
        binding.ownnumbers.setOnClickListener {

            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }

            }

            // Start the Next Activity and add extra parameters to it
            val theOwnNumbersIntent = Intent(
                requireContext(),
                MainActivityOwnNumbers::class.java
            )
            theOwnNumbersIntent.putExtra("thefragid", pFragId!!.toInt())
            theOwnNumbersIntent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            theOwnNumbersIntent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            theOwnNumbersIntent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            theOwnNumbersIntent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(theOwnNumbersIntent)
            Log.e(
                "LottoWorldApp",
                " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }

        // lets generate numbers
        binding.btngenerate.setOnClickListener {

            // Unlike the other two buttons, this gate uses MainActivity's showTrialDialog and
            // casts the host activity, so the fragment must be hosted by MainActivity for this
            // path.
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    // Now show message to check ads stuff again, till number counter is 0
                    val theTrialcounter = prefs.getDemoAppCount()
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(theTrialcounter)
                    return@setOnClickListener

                }
            }

            // Now lets show the balls in the textviews
            generateNumbers()

        }

        return theview
    }

    /**
     * Called from the generate button and from the trial dialog's OK button. It spends a trial
     * count when one is left, advances the interstitial counter, then schedules the sound and the
     * ball runnable 100 ms later.
     */
    fun generateNumbers() {

        // Lets start and decrease the trial coin by one, if isPurchased == false
        if(!prefs.isPurchased()){
            // Only counts above zero are decremented, so the stored trial count never drops below
            // 0. Example: a count of 3 becomes 2 after one call, and a count of 0 stays 0.
            if(!checkConsent.AdsAreServing()){
                val theTrialCoin = prefs.getDemoAppCount()

                if(theTrialCoin>0){
                    prefs.setDemoAppCount( (prefs.getDemoAppCount() -1))

                }

            }
        }

        // Million Italyian Numbers ID List
        val theNumberList = intArrayOf(R.id.txtmegam41, R.id.txtmegam42,
            R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45, R.id.txtmegam51,
            R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55,
            R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2,
            R.id.txtmegam, R.id.txtmm5,
            R.id.txtmm4, R.id.txtmm3, R.id.txtmm2, R.id.txtmm,
            R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6
            )


        // Show the interstitial once the counter reaches 2, otherwise count up
        if (prefs.getInterstitCount() >= 2) {
            // Starting from a stored value of 1, the calls go 1→2, then show the ad and reset to
            // 1, then 1→2, then show again, so an ad appears on every second generation.
            if (mInterstitialAd != null) {
                mInterstitialAd!!.showInterstitial()

            }
            prefs.setInterstitCount(1)
        } else {
            prefs.setInterstitCount((prefs.getInterstitCount()+1))

        }



        // We need a delay of the balls, so lets delay the balls display with this runnable
        Looper.myLooper()?.let {

            // The looper is the calling thread's, which is the main thread for click and dialog
            // callbacks. If that thread had no looper, nothing would be scheduled and no numbers
            // would appear.
            Handler(it).postDelayed({

                playSfx(BALLROL)

                // The runnable receives this fragment and the 25 view ids above. runOnUiThread
                // runs it at once when already on the UI thread.
                requireActivity().runOnUiThread(
                    MillionDayItalyFragmentGenerateNumbersRunnable(
                        this,
                        theNumberList
                    )
                )

            }, 100)

        }

    }


    override fun onCreateOptionsMenu(_menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu = _menu
        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets every item of the given menu to the same visibility.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        val size = menu.size()
        for (i in 0 until size) {
            menu.getItem(i).isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The visibility reset only runs when the home item is pressed while a search view exists
        // and is shown.
        if (item.itemId == android.R.id.home) {
            if (searchView != null) {
                val isSearchOpen = searchView!!.isShown
                if (isSearchOpen) {
                    Log.e("LottoWorldApp", " Search closed with back button")
                    setItemsVisibility(menu, true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " MillionDayItalyFragment on Resume")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The released pool is not reused; the next onCreateView builds a fresh one through
        // buildSoundPool.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }


    // keyboard hide
    private fun hideKeyboard() {
        // If no view in the activity has focus, there is no window token to hide the keyboard
        // from, so nothing happens.
        val view = requireActivity().currentFocus
        view?.let { v ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    /**
     * Draws from 1 to 55 and skips repeats until count distinct values are collected, so count
     * must be at most 55 or the loop never ends. Example with count 5: draws 12, 40, 12, 3, 55, 7
     * give [12, 40, 3, 55, 7], since the second 12 is skipped, and the result is returned sorted
     * as [3, 7, 12, 40, 55].
     */
    fun generateRandomNumbers(count: Int): List<Int> {

        val randomNumbers: MutableList<Int> = mutableListOf()

        while (randomNumbers.size < count) {
            var random = (1..55).random()
            if (!randomNumbers.contains(
                    random
                )
            ) randomNumbers.add(random)
        }
        return randomNumbers.sorted()
    }


    /**
     * Assigns the field as well as returning it. Up to 25 sounds can play at once, with game usage
     * and sonification attributes.
     */
    private fun buildSoundPool(): SoundPool? {
        // Game sound effects
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttributes)
            .build()
        soundPool!!.setOnLoadCompleteListener(MillionDayItalyFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        // Builds a pool with the older constructor on the music stream, holding up to 10 streams.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    fun playSfx(type: Int) {
        // SoundPool.play(int soundID, float leftVolume, float rightVolume,
        // int priority, int loop, float rate)

        val aMgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val hardwareVolume: Int =
            aMgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamMaxVolume: Int =
            aMgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d(
            "LottoWorldApp",
            "Played sound"
        )

        // Plays the sound at full left and right volume, priority 1, no loop and normal rate. If
        // the sound has not finished loading, or the pool was released, the call produces no
        // sound.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)

    }


    /**
     * Switches to a white background with a black title and hides the seven controls;
     * changeBackgroundToOriginal sets the same properties back to the normal colours and makes all
     * of these views visible.
     */
    fun changeBackgroundToPrint() {

        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.white
            )
        )
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(
            ContextCompat.getColor(
                mcontext,
                R.color.black
            )
        )
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility=View.GONE
        binding.ownnumbers.visibility=View.GONE

    }

    fun changeBackgroundToOriginal() {

        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.backgroundcolor
            )
        )
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(
            ContextCompat.getColor(
                mcontext,
                R.color.white
            )
        )
        // This makes the premium button visible even for purchased users, for whom onCreateView
        // hid it.
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility=View.VISIBLE
        binding.ownnumbers.visibility=View.VISIBLE

    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of its two buttons. Any exception
     * while building or showing it, such as requireActivity on a detached fragment, is caught and
     * only printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val dialog: AlertDialog
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)


            builder.setMessage(
                String.format(
                    resources.getString(R.string.free_trial_info),
                    remainingcoins
                )
            )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)

            // Opens the consent options dialog, then closes this one.
            builder.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { di, _ ->
                customdialog()
                di.dismiss()
            }


            // With coins left, OK runs a generation, which spends one coin through
            // generateNumbers; at 0, it only closes.
            builder.setPositiveButton(resources.getString(R.string.string_ok)) { di, _ ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    di.dismiss()
                } else {
                    di.dismiss()
                }
            }

            dialog = builder.create()

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun customdialog() {


        val dialog = Dialog(
            requireActivity(),
            R.style.UploadDialog
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The content view must be set before the findViewById calls below, otherwise they return
        // null and the non-null button types would throw.
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)

        dialog.show()

        //Name and Description
        val title = dialog.findViewById<TextView>(R.id.textTitle)
        val description = dialog.findViewById<TextView>(R.id.textDesc)


        //Buttons
        val showAdsButton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)

        val showProVersionButton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)

        val basicAppButton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)


        // The relabel applies only in Europe, when the stored ad-id value equals
        // ConstantValues.ZEROADID.
        if(checkConsent.IsUserinEurope()) {
            // We are in Europe, so let's change ad settings text

            if(prefs.getAdIdValue()==ConstantValues.ZEROADID){
                showAdsButton.text = resources.getString(R.string.enable_person_ads)
            }

        }


        showAdsButton.setOnClickListener {
            dialog.dismiss()
            // Outside Europe this button only closes the dialog. In Europe, the ZEROADID case
            // starts the activity for the given intent action, and any other value reopens the
            // consent form through CheckConsent.
            if(checkConsent.IsUserinEurope()){
                if(prefs.getAdIdValue()==ConstantValues.ZEROADID){
                    try {
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }else{
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }

        }

        showProVersionButton.setOnClickListener {
            dialog.dismiss()

            val intent = Intent(
                mcontext,
                SubscriptionActivityMulti::class.java)
            // CLEAR_TOP brings an existing subscription activity to the front and closes the
            // activities above it, instead of stacking a second copy.
            intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        basicAppButton.setOnClickListener { view1: View? ->
            dialog.dismiss()
        }

    }
}
