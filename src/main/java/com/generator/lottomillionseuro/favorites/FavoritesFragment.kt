/*
 * Shows a lottery number-generation screen configured by five string arguments that newInstance
 * packs and onCreate unpacks into the p* fields. onCreateView builds the views, ad helper, sound
 * pool and button handlers. Both buttons are gated the same way: unpurchased users whose ads are
 * not serving get the trial dialog instead. generateNumbers spends a demo credit, may show an
 * interstitial, then after a short delay plays a sound and runs a runnable on the UI thread.
 * showTrialDialog and customdialog offer continuing on credits, opening ad-privacy settings or
 * consent options, or moving to the subscription screen.
 */
package com.generator.lottomillionseuro.favorites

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
import android.widget.Spinner
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.EurojackpotfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

import java.util.Random

class FavoritesFragment : Fragment() {

    private lateinit var binding: EurojackpotfragmentLayoutBinding
    lateinit var theview: View
    private var mContext: Context? = null
    lateinit var numberlist: List<Int>
    private var mInterstitialAd: InterstitAdvertising? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    lateinit var thesearchview: SearchView

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        private const val DIALOG_LOST = 1
        private const val SPEECH_REQUEST_CODE = 0x101
        private const val PERMISSION_CAMERA = 0x73
        private const val BALLROL = 0
        const val NEW_GAME = 1
        const val TAG = "EuroJackPotFragment"
        /**
         * Every value is stored as a string even though the history button later parses each with
         * toInt, so callers must pass numeric strings; a null or non-numeric value makes that
         * button throw.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?,param5: String?):
                FavoritesFragment {
            val fragment = FavoritesFragment()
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

    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private lateinit var mcontext: Context
    private var clickCounter = 0
    private lateinit var menu: Menu
    private var selectedspinnerevent = 0
    private lateinit var prefs: Prefs
    private lateinit var checkConsent: CheckConsent
    lateinit var lottoDatabase: LottoDatabase
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var searchView: SearchView? = null
    private var categorySpinner: Spinner? = null
    private var lottoitems: ArrayList<String>? = null
    /**
     * Saves the context here because onCreateView relies on mcontext, and onAttach always runs
     * before it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext=context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp"," EuroJackPotFragment loaded")
        // Keys must match newInstance; any missing key leaves the field null.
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
        // Inflates with a null parent and without attaching; the fragment manager attaches the
        // returned root itself.
        binding = EurojackpotfragmentLayoutBinding.inflate(layoutInflater,null,false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent= CheckConsent(requireActivity(),mcontext)
        lottoDatabase= LottoDatabase(mcontext)
        binding.lottotitle.text = mcontext.resources.getString(R.string.eurojackpotstring)

        // Only unpurchased users get an interstitial helper, so mInterstitialAd stays null for
        // purchasers and the later safe call shows nothing.
        if(!prefs.isPurchased()){
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                val intent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(intent)
            }
        }else{
            binding.premmiumversion.visibility=View.GONE

        }
        // The pool must exist before load below, which dereferences it with !!.
        buildSoundPool()
        // Loading is asynchronous; the returned id is stored now and used later by playSfx at
        // index BALLROL.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol,1)

        Log.e("LottoWorldApp",
            "Param Frag is $pFragId"
        )

        binding.btnhistory.setOnClickListener {
            if(!prefs.isPurchased()){
                // Without serving ads the user is on demo credits, so the dialog replaces history;
                // its OK button calls generateNumbers, not this history screen.
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.getDemoAppCount())
                    return@setOnClickListener
                }
            }

            val returnListIntent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each !!.toInt() throws if the argument was null or not numeric, so all five
            // arguments must be numeric strings.
            returnListIntent.putExtra("thefragid",pFragId!!.toInt())
            returnListIntent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            returnListIntent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            returnListIntent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            returnListIntent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(returnListIntent)
            Log.e("LottoWorldApp",
                " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange"
            )
            Log.e("LottoWorldApp", "Starting History" )

        }


        binding.btngenerate.setOnClickListener {
            // Same gate as history: purchasers and users with ads serving generate directly,
            // others must pass through the trial dialog.
            if(!prefs.isPurchased()){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.getDemoAppCount())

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
     * Created by buildSoundPool in onCreateView and released in onDestroyView.
     */
    private var soundPool: SoundPool? = null
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Called from the generate button and from the trial dialog's OK button.
     */
    fun generateNumbers(){
        // Charges one demo credit only in the unpurchased, no-ads case and never drops below zero:
        // a count of 3 becomes 2, a count of 0 stays 0.
        if(!prefs.isPurchased()) {
            if(!checkConsent.AdsAreServing()){
                if(prefs.getDemoAppCount()>0){
                    prefs.setDemoAppCount(prefs.getDemoAppCount()-1)
                }

            }
        }

        // Both id arrays are handed unchanged to FavoritesFragmentGenerateNumbersRunnable; their
        // order is what that runnable receives.
        val numbers = intArrayOf(R.id.txtmegam46,R.id.txtmegam47,R.id.txtmegam56,
                R.id.txtmegam57,R.id.txtmegam1,R.id.txtmegam100,R.id.txtmm21,R.id.txtmm101,R.id.txtmegam31,R.id.txtmegam102)


        val megaball = intArrayOf(R.id.txtmegam41,R.id.txtmegam42,R.id.txtmegam43,
                R.id.txtmegam44,R.id.txtmegam45,  R.id.txtmegam51,R.id.txtmegam52,R.id.txtmegam53,R.id.txtmegam54,R.id.txtmegam55,
                R.id.txtmegam5,R.id.txtmegam4,R.id.txtmegam3,R.id.txtmegam2,R.id.txtmegam,
                R.id.txtmm5,R.id.txtmm4,R.id.txtmm3,R.id.txtmm2,R.id.txtmm,
                R.id.txtmegam10,R.id.txtmegam9,R.id.txtmegam8,R.id.txtmegam7,R.id.txtmegam6)


            // The counter is never reset, so once it passes 6 every later call tries to show the
            // interstitial.
            clickCounter++
// Generate a random number for the display threshold
        val displayThreshold = Random().nextInt(5) + 2 // Random number between 2 and 6 (inclusive)

// Check if the display threshold has been reached
        if (clickCounter >= displayThreshold) {
// Show the interstitial ad
            mInterstitialAd?.showInterstitial()
        }

        // A click handler runs on the main thread, so a looper exists; on a thread without one,
        // myLooper is null and nothing is scheduled.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)
                // Since the delayed block already runs on the main looper, runOnUiThread executes
                // the runnable immediately.
                requireActivity().runOnUiThread(
                    FavoritesFragmentGenerateNumbersRunnable(this@FavoritesFragment, megaball, numbers)
                )

            }, 100)
        }



    }





    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }




    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        this.menu=menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets every item of the given menu to the same visibility.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = visible
        }
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        // Only the home item with an open search view gets handling; the result always comes from
        // super, so the event is not marked consumed here.
        when (item.itemId) {

            android.R.id.home ->
                // Close search on Back button pressed
                if (searchView?.isShown == true) { // If opened

                    Log.e("LottoWorldApp", " Search closed with back button")
                    // Restores the menu items while the search view is shown.
                    setItemsVisibility(menu, true)
                }

        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " EuroJackPotFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the loaded sounds with the view; the pool is rebuilt by the next onCreateView.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")

    }

    /**
     * Uses the focused view's window token; if nothing has focus the keyboard is left alone.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        view?.let { v ->
            val imm =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }




    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment is created; the callback only logs whether each permission was granted.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
            registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                permissions.entries.forEach {
                    Log.e("DEBUG", "${it.key} = ${it.value}")
                }
            }


    /**
     * Needs an attached activity because of requireActivity.
     */
    fun prepareinterstitial(){
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)

    }

    /**
     * Streams are tagged as game sonification audio; up to 25 sounds may play at once.
     */
    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

        soundPool = SoundPool.Builder()
                .setMaxStreams(25)
                .setAudioAttributes(audioAttributes)
                .build()
        soundPool!!.setOnLoadCompleteListener(FavoritesFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }



    /**
     * Plays the id stored in soundIds at that index at full left and right volume, priority 1, no
     * loop, normal rate.
     */
    fun playSfx(type: Int) {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamVolumeMax = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type],1f,1f, 1, 0, 1f)
    }

    private var loading = true
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    var productsCount: Int = 0






    /**
     * Switches to a white background with black title and hides every button, presumably for a
     * printable view; changeBackgroundToOriginal reverses it.
     */
    fun changeBackgroundToPrint() {

        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility=View.GONE
        binding.warranty.visibility=View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility=View.GONE
        binding.btnhistory.visibility=View.GONE
    }

    fun changeBackgroundToOriginal() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility=View.VISIBLE
        binding.warranty.visibility=View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        // The premium button stays hidden here too, so leaving print mode does not bring it back.
        binding.premmiumversion.visibility=View.GONE
        binding.btnhistory.visibility=View.VISIBLE
    }




    // Picks distinct numbers from 1..50, sorted ascending
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = ArrayList<Int>()
        // Draws with rejection until count distinct values exist, so count must be at most 50 or
        // the loop never ends; count 0 or less returns an empty list. For count 5 a draw of 17, 3,
        // 17, 44, 9, 28 keeps 17, 3, 44, 9, 28 and returns [3, 9, 17, 28, 44].
        while (numbers.size < count) {
            val number = (1..50).random()
            if (!numbers.contains(number)) {
                numbers.add(number)
            }
        }
        return numbers.sorted()
    }


    // Picks distinct numbers from 1..12, sorted ascending
    fun generateExtraNumbers(count: Int): List<Int> {
        val numbers = ArrayList<Int>()
        // Same rejection loop over 1..12, so count must not exceed 12; for count 2, draws 7, 7, 2
        // give [2, 7].
        while (numbers.size < count) {
            val number = (1..12).random()
            if (!numbers.contains(number)) {
                numbers.add(number)
            }
        }
        return numbers.sorted()
    }




    /**
     * remainingcoins is both shown in the message and checked by the OK button, so it should be
     * the current demo count.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val alertDialog: AlertDialog.Builder =
                    AlertDialog.Builder(
                            requireActivity(),
                            R.style.AlertDialogThemeMaterialDark
                    )

            val notice = String.format(
                    resources.getString(R.string.free_trial_info), remainingcoins
            )
            // Not cancelable, so the user has to choose one of the two buttons.
            alertDialog.setTitle(R.string.free_trial_version).setMessage(notice)
                .setIcon(R.drawable.alert_icon).setCancelable(false)

            alertDialog.setNegativeButton(
                resources.getString(R.string.trial_options),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    customdialog()
                    dialogInterface.dismiss()
                })

            alertDialog.setPositiveButton(resources.getString(R.string.string_ok),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    if(remainingcoins>0){
                        generateNumbers()
                        dialogInterface.dismiss()
                    }else{
                        dialogInterface.dismiss()
                    }
                })
            val alertD: AlertDialog = alertDialog.create()
            alertD.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }



    fun customdialog(){
        val dialog = requireActivity().let { Dialog(it, R.style.UploadDialog) }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout must be set before the findViewById calls below, or they would find nothing.
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val title: TextView = dialog.findViewById(R.id.textTitle)
        val subtitle: TextView = dialog.findViewById(R.id.textDesc)
        val privacylink: MaterialButton = dialog.findViewById(R.id.showadsbutton)
        val proversionbutton: MaterialButton = dialog.findViewById(R.id.proversionbutton)
        val basicapp: MaterialButton = dialog.findViewById(R.id.basicappbutton)
        // In Europe, an ad id equal to ConstantValues.ZEROADID relabels this button to offer
        // enabling personalized ads; elsewhere it keeps the layout's text.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.getAdIdValue().equals(ConstantValues.ZEROADID)) {
                privacylink.text =
                        resources.getString(R.string.enable_person_ads)
            }
        }
        privacylink.setOnClickListener {
            dialog.dismiss()
            // Outside Europe the button only dismisses the dialog.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.getAdIdValue().equals(ConstantValues.ZEROADID)) {
                    val resetAdIdIntent =
                            Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    // No activity may handle this settings action, so the failure is caught and
                    // printed rather than crashing.
                    try {
                        startActivity(resetAdIdIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    // A usable ad id in Europe sends the user to the consent options instead.
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        proversionbutton.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing subscription activity in the task and removes the
            // activities above it rather than stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        basicapp.setOnClickListener {
            dialog.dismiss()
        }
    }
}
