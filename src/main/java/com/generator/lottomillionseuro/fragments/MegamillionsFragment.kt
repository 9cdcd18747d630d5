/*
 * Shows a Mega Millions number generator screen that picks numbers, plays a rolling sound and
 * passes the display work to a runnable, while free users must pass a trial or ad-consent check
 * first. newInstance stores five string arguments, and onCreate reads them back; the history and
 * own-numbers buttons later parse them to integers. onCreateView builds the binding, preferences,
 * consent helper, database, interstitial helper and sound pool, then wires the buttons. Each click
 * on history, own numbers or generate first checks the purchase flag and whether ads are serving.
 * generateNumbers updates the trial and interstitial counters, then posts the delayed sound and
 * display step.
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
import androidx.activity.result.ActivityResultLauncher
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
import com.generator.lottomillionseuro.databinding.MegamillionsfragentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class MegamillionsFragment : Fragment() {
    private lateinit var menu: Menu
    private var searchView: SearchView? = null
    /**
     * Set in onAttach and first read in onCreateView, so code that uses it must only run once the
     * fragment is attached.
     */
    private lateinit var mcontext: Context
    lateinit var lottoDatabase: LottoDatabase
    private lateinit var prefs: Prefs
    private lateinit var checkConsent: CheckConsent
    private var lottoitems: ArrayList<String>? = null
    private var clickCounter = 0
    private var selectedspinnerevent = 0
    private var categorySpinner: Spinner? = null
    lateinit var thesearchview: SearchView
    internal lateinit var theview: View

    private var mContext: Context? = null
    /**
     * Stays null for purchased users because prepareinterstitial is only called when the purchase
     * flag is false, so the ?. call in generateNumbers skips the ad for them.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    private lateinit var interstitAdvertising: InterstitAdvertising

    private lateinit var binding: MegamillionsfragentLayoutBinding

    /**
     * Size of soundIds; only slot BALLROL, which is 0, is filled, in onCreateView.
     */
    private val NUM_SFX = 7

    // Array to keep track of sound effect IDs
    private val soundIds = IntArray(NUM_SFX)
    private var soundPool: SoundPool? = null
    /**
     * Raw argument strings; the click handlers convert them with toInt, so each must hold a
     * decimal integer or the click throws.
     */
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        Log.e("LottoWorldApp", " MegaMillionsFragment loaded")

        // Arguments exist when the fragment is created through newInstance; without them the five
        // fields stay null and the history and own-numbers handlers throw on their !! checks.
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

        // Inflated with no parent; the fragment framework attaches the returned root to the
        // container.
        binding = MegamillionsfragentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root

        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)

        lottoDatabase = LottoDatabase(mcontext)
        binding.lottotitle.text = mcontext.resources.getString(R.string.megatitle)

        // Purchased users get no interstitial helper and no premium button; only free users get
        // the subscription link.
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                val intent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(intent)
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        // A new pool is built on each view creation because onDestroyView releases the previous
        // one; loading finishes asynchronously and is reported to the listener set in
        // buildSoundPool.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        // Free users whose ads are not serving see the trial dialog and stay here; everyone else
        // opens the history screen with the five arguments parsed to ints, e.g. "5" becomes an int
        // extra of 5.
        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val demoAppCount = prefs.demoAppCount
                    showTrialDialog(demoAppCount)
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
            Log.e(
                "LottoWorldApp", " History Parameters are " +
                        "$pFragId, ${pNormalNumbers}, ${pExtraNumbers}, $pNormalNumbersRange, $pExtraNumbersRange"
            )
            Log.e("LottoWorldApp", "Starting History")
        }

        // Same gate and the same five extras as the history button, but this launches the
        // own-numbers screen.
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val demoAppCount = prefs.demoAppCount
                    showTrialDialog(demoAppCount)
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
            Log.e(
                "LottoWorldApp", " Own numbers Parameters are " + "$pFragId, ${pNormalNumbers}, ${pExtraNumbers}"
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }

        // Unlike the other buttons, the blocked case here calls the host activity's trial dialog,
        // so the host must be a MainActivity or the cast throws ClassCastException.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
                } else {
                    generateNumbers() // Only generate numbers
                }
            } else {
                generateNumbers()
            }
        }

        return theview
    }

    /**
     * Runs on each generate click and from the trial dialog's OK button; it changes the trial and
     * interstitial counters before it schedules the display step.
     */
    fun generateNumbers() {
        // The trial count only drops for free users without serving ads and never goes below zero;
        // e.g. 3 becomes 2, and 0 stays 0.
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }

        // These five ids and the twenty-five below are passed unchanged to the runnable, together
        // with the fragment itself.
        val buttonIds = intArrayOf(
            R.id.txtmegam46,
            R.id.txtmegam56,
            R.id.txtmegam1,
            R.id.txtmm21,
            R.id.txtmegam31
        )

        val textViewIds = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45,
            R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55, R.id.txtmegam5,
            R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2, R.id.txtmegam, R.id.txtmm5, R.id.txtmm4, R.id.txtmm3,
            R.id.txtmm2, R.id.txtmm, R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6
        )

        // Interstitial pacing: a count below 2 is incremented, and a count of 2 or more shows the
        // ad and resets to 1, so an ad appears on every second call, e.g. 1 goes to 2 with no ad,
        // then the next call shows the ad and goes back to 1.
        val screenCycleCount = prefs.interstitCount
        if (screenCycleCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }

        // Posts to the calling thread's looper; if the caller has no looper, myLooper returns null
        // and neither the sound nor the display step runs. The 100 ms delay defers both until the
        // click handling has returned.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                // Play the rolling sound effect
                playSfx(BALLROL)

                // When posted from a click this already runs on the main thread, so runOnUiThread
                // runs the runnable at once; requireActivity throws if the fragment was detached
                // during the delay.
                requireActivity().runOnUiThread(MegamillionsFragmentGenerateNumbersRunnable(this, textViewIds, buttonIds))
            }, 100)
        }
    }

    /**
     * Adds values to a set, which drops duplicates, until it holds count of them, then sorts them
     * ascending; e.g. count 5 gives five different numbers in 1..70. The range is fixed and does
     * not use pNormalNumbersRange, and count must not exceed 70, since the set cannot grow past 70
     * values and the loop would not end.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val randomNumbers = mutableSetOf<Int>()
        // Assume the range is from 1 to 70 for normal numbers
        while (randomNumbers.size < count) {
            val randomNumber = (1..70).random()
            randomNumbers.add(randomNumber)
        }
        return randomNumbers.sorted()
    }

    /**
     * Same set-and-sort approach on the fixed range 1..25, so count must be at most 25; e.g. count
     * 1 returns a single-element list.
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val randomNumbers = mutableSetOf<Int>()
        // Assume the range is from 1 to 25 for extra numbers
        while (randomNumbers.size < count) {
            val randomNumber = (1..25).random()
            randomNumbers.add(randomNumber)
        }
        return randomNumbers.sorted()
    }


    /**
     * Keeps the menu for setItemsVisibility; the field is lateinit and is only assigned here, so
     * onOptionsItemSelected depends on this having run.
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate menu resource file.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Shows or hides every item except exception, which is compared by identity; passing null
     * affects all items.
     */
    private fun setItemsVisibility(menu: Menu, exception: MenuItem?, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item !== exception) item.isVisible = visible
        }
    }

    /**
     * Sets the same visibility on every item, with no exception.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Makes all menu items visible again when home is pressed while the search view is on
            // screen; the event still goes on to the superclass.
            android.R.id.home -> if (searchView != null && searchView!!.isShown) {
                Log.e("LottoWorldApp", " Search closed with back button")
                setItemsVisibility(menu, true)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " MegaMillionsFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the pool's native resources; the next onCreateView rebuilds it, so playSfx must
        // not run between these two points.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment MegaMillions  destroyed")
    }

    /**
     * Hides the soft keyboard for whichever view holds focus, and does nothing when no view is
     * focused.
     */
    private fun hideKeyboard() {
        // Retrieve the currently focused view (the view you last clicked on)
        val currentFocus = requireActivity().currentFocus
        if (currentFocus != null) {
            val inputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    /**
     * Both fields point to the same helper; generateNumbers reads the nullable one.
     */
    fun prepareinterstitial() {
        interstitAdvertising = InterstitAdvertising(requireActivity(), mcontext)
        mInterstitialAd = interstitAdvertising
    }


    /**
     * Builds a game-usage pool of up to 25 simultaneous streams, stores it in soundPool and also
     * returns it; onCreateView ignores the return value and reads the field.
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

        soundPool!!.setOnLoadCompleteListener(MegamillionsFragmentSoundLoadCompleteListener())
        return soundPool
    }

    @Suppress("unused")
    fun buildBeforeAPI21() {
        //This constructor was deprecated in API level 21.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    fun playSfx(type: Int) {
        val mgr =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamVolumeMax = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val volume = 1f

        Log.d("LottoWorldApp", "Played sound")
        // Plays the sample at full left and right volume, priority 1, no loop (0) and normal rate
        // 1f; type indexes soundIds, so it must lie in 0 until NUM_SFX, and unloaded slots hold 0.
        soundPool!!.play(soundIds[type], volume, volume, 1, 0, 1f)
    }


    /**
     * Registered in the property initializer because the Activity Result API requires registration
     * before the fragment is started; the callback only logs each permission with its granted
     * flag.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
        }
    }

    /**
     * Switches to a print look with a white background, a black title and all action buttons
     * hidden; changeBackgroundToOriginal reverses each change, and both need the binding to exist.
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
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE
    }

    /**
     * Restores the normal background and the white title and makes each of the five controls
     * visible again.
     */
    fun changeBackgroundToOriginal() {
        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.backgroundcolor
            )
        )
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }

    /**
     * The dialog is not cancelable, so the user must pick a button. remainingcoins is the count at
     * the time the dialog is shown, and OK generates only when it was above zero. The other button
     * opens the consent dialog. Exceptions while building or showing are printed and swallowed.
     */
    fun showTrialDialog(remainingcoins: Int) { // Method to show the free trial dialog
        try {
            val builder =
                AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
                .setMessage(
                    String.format(
                        resources.getString(
                            R.string.free_trial_info
                        ), remainingcoins
                    )
                )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
                .setNegativeButton(resources.getString(R.string.trial_options)
                ) { dialog: DialogInterface, which: Int ->
                    customdialog()
                    dialog.dismiss()
                }
                .setPositiveButton(resources.getString(R.string.string_ok)
                ) { dialog: DialogInterface, which: Int ->
                    if (remainingcoins > 0) {
                        // generateNumbers can lower the trial count again, e.g. 2 becomes 1.
                        generateNumbers()
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }

            val alert = builder.create()
            alert.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the consent dialog layout; views are looked up after show, and setContentView has
     * already inflated them.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val showadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // In Europe with an ad id equal to ZEROADID the first button is relabeled, which matches
        // the click branch below that opens the system ad settings.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        // Outside Europe this button only closes the dialog.
        showadsbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                if (checkConsent.IsUserinEurope()) {
                    if (prefs.adIdValue == ConstantValues.ZEROADID) {
                        try {
                            // Opens the Google Play services ads privacy settings; if no activity
                            // handles the action, the error is printed and nothing opens.
                            startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    } else {
                        checkConsent.loadFormoptionsfromUserlink()
                    }
                }
            }
        })

        proversionbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
                // CLEAR_TOP reuses an existing subscription screen in the task and closes the
                // activities above it instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        })

        basicappbutton.setOnClickListener { dialog.dismiss() }
    }

    companion object {
        /**
         * Bundle keys; param1 to param5 map in order to pFragId, pNormalNumbers, pExtraNumbers,
         * pNormalNumbersRange and pExtraNumbersRange.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        /**
         * Index of the rolling sound in soundIds, used by onCreateView to load it and by
         * generateNumbers to play it.
         */
        const val BALLROL = 0
        private const val SPEECH_REQUEST_CODE = 257

        private const val PERMISSION_CAMERA = 115

        const val TAG = "MegaMillionsFragment"

        /**
         * Each parameter is stored as given, including null, and onCreate reads them back under
         * the same keys.
         */
        fun newInstance(
            param1: String?, param2: String?, param3: String?, param4: String?, param5: String?
        ): MegamillionsFragment {
            val fragment = MegamillionsFragment()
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


    var visibleItemCount = 0
    var totalItemCount = 0
    var pastVisiblesItems = 0
    var productsCount = 0

    private var loading = true
}
