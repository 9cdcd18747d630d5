/*
 * Shows one lottery game screen and hands its five numeric parameters to the history and
 * own-numbers screens. The parameters arrive as strings through newInstance, are read back in
 * onCreate and are parsed with toInt when one of those screens is opened. When the premium
 * purchase is absent, the generate button only works while ads are serving. Each run counts down
 * the trial uses, shows an interstitial on every other run, waits 100 ms, then plays a sound and
 * passes the ball view ids to LottoMaxFragmentGenerateNumbersRunnable. onCreateView builds the
 * sound pool and loads the sound, and onDestroyView releases that pool.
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
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.LottomaxfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class LottoMaxFragment : Fragment() {
    private lateinit var binding: LottomaxfragmentLayoutBinding
    /**
     * Set in onAttach, which runs before onCreateView, so every use in onCreateView and later sees
     * an initialized context.
     */
    private lateinit var mcontext: Context
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private lateinit var prefs: Prefs
    private lateinit var menu: Menu
    private var searchView: SearchView? = null
    private lateinit var checkConsent: CheckConsent
    private var mInterstitialAd: InterstitAdvertising? = null
    private var categorySpinner: Spinner? = null
    private var mContext: Context? = null
    private var interstitAdvertising: InterstitAdvertising? = null
    private var clickCounter = 0
    private var selectedspinnerevent = 0
    private var lottoitems: ArrayList<String?>? = null
    private val NUM_SFX = 7
    private var soundPool: SoundPool? = null
    /**
     * Indexed by sound constants such as BALLROL; each slot holds the id that SoundPool.load
     * returned, and every index must stay below NUM_SFX.
     */
    private val soundIds = IntArray(NUM_SFX)
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    private var loading = true
    var productsCount = 0
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    lateinit var thesearchview: SearchView
    lateinit var numberlist: List<Int>
    lateinit var lottoDatabase: LottoDatabase
    lateinit var theview: View
    /**
     * Registered as the fragment is constructed, because the Activity Result API requires
     * registration before the fragment reaches STARTED; the callback only logs each permission's
     * granted flag.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                val permissionName = it.key
                val isGranted = it.value
                Log.e("DEBUG", "$permissionName = $isGranted")
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false keeps the fragment out of the options menu, so onCreateOptionsMenu and
        // onOptionsItemSelected only take part once this is switched to true.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " LottoMaxFragment loaded")
        // A fragment built without newInstance has no arguments, leaving all five parameters null;
        // the button handlers below then throw on the !! conversions.
        if (arguments != null) {
            pFragId = requireArguments().getString(
                ARG_PARAM1
            )
            pNormalNumbers = requireArguments().getString(
                ARG_PARAM2
            )
            pExtraNumbers = requireArguments().getString(
                ARG_PARAM3
            )
            pNormalNumbersRange = requireArguments().getString(
                ARG_PARAM4
            )
            pExtraNumbersRange = requireArguments().getString(
                ARG_PARAM5
            )

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent and no attach, and the root is returned to the fragment
        // manager, which adds it to the container itself.
        binding = LottomaxfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)

        //change the names and icons here to reflect changes to other numbers such as keno powerball or million
        binding.lottotitle.text = mcontext.resources
            .getString(R.string.canadalottomaxstring)

        // Only non-premium users get an interstitial prepared and a working premium button;
        // premium users never get mInterstitialAd, so the later showInterstitial call does nothing
        // for them.
        if (!prefs.isPurchased) {
            //inizialize the interstitial ads
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(
                    Intent(
                        this@LottoMaxFragment.requireContext(),
                        SubscriptionActivityMulti::class.java
                    )
                )
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        // A new pool is built on every onCreateView to pair with the release in onDestroyView; the
        // load runs asynchronously, so a play request made before loading finishes produces no
        // sound.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(
            requireActivity(),
            R.raw.ballrol, 1
        )
        Log.e("LottoWorldApp", "Param Frag is $pFragId")

        binding.btnhistory.setOnClickListener {
            // Non-premium users without serving ads get the trial dialog instead of the screen;
            // premium users and ad-serving users go straight through.
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val intent = Intent(
                this@LottoMaxFragment.requireContext(),
                ShowHistoryActivity::class.java
            )
            // Each parameter must be a non-null numeric string: a null value throws on !!, and
            // text such as "abc" makes toInt throw NumberFormatException, so the tap crashes.
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra(
                "thenormalnumber",
                pNormalNumbers!!.toInt()
            )
            intent.putExtra(
                "theextranumber",
                pExtraNumbers!!.toInt()
            )
            intent.putExtra(
                "thenormalnumberrange",
                pNormalNumbersRange!!.toInt()
            )
            intent.putExtra(
                "theextranumberrange",
                pExtraNumbersRange!!.toInt()
            )
            startActivity(intent)
            Log.e(
                "LottoWorldApp",
                " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange"
            )
            Log.e("LottoWorldApp", "Starting History")
        }
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val intent = Intent(
                this@LottoMaxFragment.requireContext(),
                MainActivityOwnNumbers::class.java
            )
            // Only the first three parameters appear in the log below, but all five are still
            // required and parsed here as well.
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra(
                "thenormalnumber",
                pNormalNumbers!!.toInt()
            )
            intent.putExtra(
                "theextranumber",
                pExtraNumbers!!.toInt()
            )
            intent.putExtra(
                "thenormalnumberrange",
                pNormalNumbersRange!!.toInt()
            )
            intent.putExtra(
                "theextranumberrange",
                pExtraNumbersRange!!.toInt()
            )
            startActivity(intent)
            Log.e(
                "LottoWorldApp",
                " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }
        // Unlike the other two buttons, this path calls the host activity's showTrialDialog, which
        // needs the fragment to be attached to a MainActivity, or the cast fails.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val dialogcoins = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(dialogcoins)
                    return@setOnClickListener
                } else {
                    generateNumbers()
                }
            } else {
                generateNumbers()
            }
        }

        return theview
    }

    //counts down the trial uses, shows an interstitial every other run, then plays the sound and fills the balls
    fun generateNumbers() {
        // The trial count only drops for non-premium users without serving ads, and the
        // greater-than-zero check keeps it from going below 0.
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }
        // 35 view ids, passed in this order to the runnable that fills the balls.
        val ballIds = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43,
            R.id.txtmegam44, R.id.txtmegam45, R.id.txtmegam46, R.id.txtmegam47, R.id.txtmegam51,
            R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55, R.id.txtmegam56,
            R.id.txtmegam57, R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2,
            R.id.txtmegam, R.id.txtmegam1, R.id.txtmegam100, R.id.txtmm5, R.id.txtmm4, R.id.txtmm3,
            R.id.txtmm2, R.id.txtmm, R.id.txtmm21, R.id.txtmm101, R.id.txtmegam10, R.id.txtmegam9,
            R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31, R.id.txtmegam102
        )

        // The counter lives in Prefs, so it keeps counting across screens and restarts. Example:
        // at 1 the else branch makes it 2 with no ad; at 2 the ad shows and it resets to 1; so
        // from then on every second run shows an ad.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }
        // The click runs on the main thread, so this posts to the main looper; on a thread with no
        // looper, myLooper is null and nothing is generated.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                // deal the voice effect here
                playSfx(BALLROL)
                // The delayed task already runs on the UI thread, so runOnUiThread runs the
                // runnable at once; requireActivity throws if the fragment has been detached
                // during the 100 ms wait.
                requireActivity()
                    .runOnUiThread(LottoMaxFragmentGenerateNumbersRunnable(this, ballIds))
            }, 100)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so that onOptionsItemSelected can restore item visibility; it stays uninitialized
        // until this callback has run.
        this@LottoMaxFragment.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /////////////////set the menu visibility here///////////////////////////////////
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) menu.getItem(i).isVisible = visible
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the home/up item is handled, and only while a search view is showing; every
            // item still goes on to the superclass.
            android.R.id.home -> if (searchView != null && searchView!!.isShown) {
                Log.e(
                    "LottoWorldApp",
                    " Search closed with back button"
                )
                setItemsVisibility(menu, true)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " LottoMaxFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the pool built in onCreateView; the soundIds from that pool are no longer valid
        // until the next onCreateView loads new ones.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    private fun hideKeyboard() {
        // Check if no view has focus:
        val view = requireActivity().currentFocus
        // With nothing focused there is no window token to pass, so the call is skipped.
        if (view != null) {
            val inputManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun prepareinterstitial() {
        // Needs an attached activity, because requireActivity throws otherwise; it is only called
        // from onCreateView.
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    //////////////////building the sound pool/////////////////////////////////////////////
    private fun buildSoundPool(): SoundPool {
        val attrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(25) // ONLY use attrs here
            .setAudioAttributes(attrs)
            .build()
        // The listener is set before load is called in onCreateView, so the completion callback is
        // not missed.
        soundPool!!.setOnLoadCompleteListener(LottoMaxFragmentSoundLoadCompleteListener())
        return soundPool!!
    }

    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        // Uses the deprecated constructor on the music stream with up to 10 streams and replaces
        // soundPool, so ids loaded into the previous pool do not apply to this one.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    //this is the function that
    //play the sound
    fun playSfx(type: Int) {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // Plays at full left and right volume, priority 1, no loop, normal rate; soundPool must
        // have been built and not released, or the !! throws.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    //this function will give a white print style background
    //to the interface to allow for easy printing
    fun changeBackgroundToPrint() {

        // Used together with changeBackgroundToOriginal: this hides the generate, warranty,
        // premium, history and own-numbers views and switches to white with a black title, and the
        // other method turns each one back.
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
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE
    }

    //this function will give the original background
    //back to the interface after printing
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
        // The premium button is made visible again even for premium users, for whom onCreateView
        // had hidden it.
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }

    /**
     * Draws from 1 to 50 and keeps only values not seen before, so the result has count distinct
     * sorted values. Example: count 5 might draw 7, 33, 7, 2, 48, 19 and return [2, 7, 19, 33,
     * 48]. A count of 0 gives an empty list, and a count above 50 never ends.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val number = (1..50).random()
            if (!numbers.contains(number)) {
                numbers.add(number)
            }
        }
        return numbers.sorted()
    }

    /**
     * Same approach over 1 to 12, so count must be at most 12. Example: count 2 drawing 9, 9, 4
     * returns [4, 9].
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val number = (1..12).random()
            if (!numbers.contains(number)) {
                numbers.add(number)
            }
        }
        return numbers.sorted()
    }

    /**
     * Any failure while building or showing the dialog is caught and only printed, so no dialog
     * appears and the tap has no other effect.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val materialAlertDialogBuilder =
                AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark).setTitle(
                    R.string.free_trial_version
                )
                    .setMessage(
                        String.format(
                            resources.getString(R.string.free_trial_info),
                            remainingcoins
                        )
                    )
                    .setIcon(R.drawable.alert_icon).setCancelable(false)
            // The negative button leads to the consent options dialog and closes this one.
            materialAlertDialogBuilder.setNegativeButton(resources.getString(R.string.trial_options)) { dialogInterface: DialogInterface, _: Int ->
                customdialog()
                dialogInterface.dismiss()
            }
            materialAlertDialogBuilder.setPositiveButton(resources.getString(R.string.string_ok)) { dialogInterface: DialogInterface, _: Int ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialogInterface.dismiss()
                    return@setPositiveButton
                }
                dialogInterface.dismiss()
            }
            val dialog = materialAlertDialogBuilder.create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //shows the options to enable ads, get the premium version or keep the basic app
    fun customdialog() {
        // The content view is set before the findViewById calls, which throw if a view with one of
        // these ids is absent from that layout.
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle: TextView = dialog.findViewById(R.id.textTitle)
        val textDesc: TextView = dialog.findViewById(R.id.textDesc)
        val showadsbutton: MaterialButton = dialog.findViewById(R.id.showadsbutton)
        val proversionbutton: MaterialButton = dialog.findViewById(R.id.proversionbutton)
        val basicappbutton: MaterialButton = dialog.findViewById(R.id.basicappbutton)
        //check if the user is in Europe and whether the advertising id has been zeroed out
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                showadsbutton.text = resources
                    .getString(R.string.enable_person_ads)
            }
        }
        showadsbutton.setOnClickListener {
            dialog.dismiss()
            // Outside Europe this button only closes the dialog. Inside Europe it either opens the
            // system ads privacy settings or reloads the consent form options.
            if (checkConsent.IsUserinEurope()) {
                //check whether the user has turned off personalized ads in the device settings////////
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    try {
                        // This settings action may not exist on a device; the caught
                        // ActivityNotFoundException is only printed, so nothing opens.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        proversionbutton.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP removes activities above an existing subscription screen in the task, so
            // the user returns to it and no second copy is stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        basicappbutton.setOnClickListener { dialog.dismiss() }
    }

    companion object {
        const val NEW_GAME = 1

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"

        private const val ARG_PARAM4 = "param4"

        private const val ARG_PARAM5 = "param5"
        const val TAG = "LottoMaxFragment"
        /**
         * Index into soundIds, so it must stay below NUM_SFX.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115

        /**
         * Stores all five values as strings in the arguments bundle, which the system keeps when
         * it recreates the fragment; onCreate reads them back, and the history and own-numbers
         * buttons need each one to be a numeric string.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): LottoMaxFragment {
            val fragment = LottoMaxFragment()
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
}
