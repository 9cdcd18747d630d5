/*
 * Shows a lottery number generator screen and sends the user on to history, own-number entry or a
 * subscription screen, depending on purchase and ad state. newInstance packs five strings into the
 * arguments, onCreate reads them back, and the history and own-numbers buttons convert them to Int
 * extras. Every action button is gated the same way: a user who has not purchased and for whom ads
 * are not serving gets a trial dialog instead. generateNumbers spends a demo credit, advances the
 * interstitial counter, then after 100 ms plays the ball sound and runs
 * PhilippinesLottoFragmentGenerateNumbersRunnable on the 30 TextView IDs. onAttach must run before
 * onCreateView (for mcontext), buildSoundPool must run before any sound is loaded or played, and
 * onDestroyView releases the pool.
 */
package com.generator.lottomillionseuro.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.app.Dialog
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
import com.generator.lottomillionseuro.databinding.PhilippineslottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class PhilippinesLottoFragment : Fragment() {
    /**
     * Set only from the arguments in onCreate. The history and own-numbers handlers apply !! and
     * toInt to this and the next three fields, so each must hold a decimal integer string before
     * those buttons are pressed.
     */
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private lateinit var checkConsent: CheckConsent
    /**
     * Assigned in onAttach and read in onCreateView, the colour changes and the dialogs; any read
     * before attachment throws because it is lateinit.
     */
    private lateinit var mcontext: Context
    lateinit var theview: View
    private lateinit var binding: PhilippineslottofragmentLayoutBinding
    lateinit var thesearchview: SearchView
    lateinit var lottoDatabase: LottoDatabase

    private var searchView: SearchView? = null
    private lateinit var menu: Menu
    var pFragId: String? = null
    /**
     * Stays null for purchased users because prepareinterstitial is never called for them, so the
     * ?. call in generateNumbers then does nothing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    private lateinit var prefs: Prefs
    private var clickCounter = 0


    // Request multiple permissions and give an action with results
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult<Array<String>, Map<String, Boolean>>(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            for ((key, value) in permissions) {
                // The launcher is registered in a property initializer, so registration happens at
                // construction, before the fragment reaches the created state.
                Log.e("DEBUG", "$key = $value")
            }
        }

    // Sound Pool
    private val NUM_SFX = 7
    /**
     * Indexed by the sound constants in the companion; onCreateView fills slot BALLROL (0) with
     * the ID returned by SoundPool.load.
     */
    private val soundIds = IntArray(NUM_SFX)
    private var soundPool: SoundPool? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While this is false, the fragment manager does not dispatch onCreateOptionsMenu or
        // onOptionsItemSelected to this fragment.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", "PhilippinesLottoFragment loaded")
        // Arguments are normally set by newInstance; without them all five string fields stay
        // null.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
            Log.e(
                "LottoWorldApp",
                " Fragment Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and attachToRoot false, so the container decides the layout
        // params when it adds the returned view.
        binding = PhilippineslottofragmentLayoutBinding.inflate(
            layoutInflater,
            null, false
        )
        theview = binding.getRoot()

        prefs = Prefs(requireContext())
        binding.lottotitle.setText(mcontext.resources.getString(R.string.philippineslottostring))

        // checkConsent answers the AdsAreServing and IsUserinEurope questions that the gating code
        // and customdialog depend on.
        checkConsent = CheckConsent(requireActivity(), mcontext)
        // Create the database helper
        lottoDatabase = LottoDatabase(mcontext)
        //Prepare The Interstitial
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                val intent1 = Intent(
                    requireContext(),
                    SubscriptionActivityMulti::class.java
                )
                startActivity(intent1)
            }
        } else {

            binding.premmiumversion.setVisibility(View.GONE)
        }

        buildSoundPool()
        // Loading is asynchronous: the ID is stored at once, and completion is reported to the
        // listener set in buildSoundPool.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)


        // View history in Pro Version
        binding.btnhistory.setOnClickListener {
            //First Check If User buys the app
            if (!prefs.isPurchased) {
                //Then check whether ads are serving
                if (!checkConsent.AdsAreServing()) {
                    // Purchased users, or users for whom ads are serving, skip this branch and
                    // open history. Returning here stops any activity from starting.
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each string argument is converted, so for example "6" becomes the Int 6; a null or
            // non-numeric value throws here.
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e(
                "LottoWorldApp",
                " History Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange
            )
            Log.e("LottoWorldApp", "Starting History")
        }

        //Start own numbers
        binding.ownnumbers.setOnClickListener {
            //First Check If User buys the app
            if (!prefs.isPurchased) {
                //Then check whether ads are serving
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intent2 = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            // The same five extras, under the same keys, as the history intent, so both screens
            // receive identical parameters.
            intent2.putExtra("thefragid", pFragId!!.toInt())
            intent2.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent2.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent2.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent2.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(intent2)
            Log.e(
                "LottoWorldApp",
                " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }

        //***********************************************************************
        //*                   Generate Button Code                              *
        //***********************************************************************
        binding.btngenerate.setOnClickListener {
            //First Check If User buys the app
            if (!prefs.isPurchased) {
                //Then check whether ads are serving
                if (!checkConsent.AdsAreServing()) {
                    val democount = prefs.demoAppCount
                    //Start the dialog box
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(democount)
                    return@setOnClickListener
                }
                generateNumbers()
            } else {
                generateNumbers()
            }
        }

        return theview
    }

    /**
     * Called from the generate button and from the OK button of this fragment's trial dialog.
     */
    fun generateNumbers() {
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                // The credit is spent only for unpurchased users without ads, and it never goes
                // below zero: 1 becomes 0, and 0 stays 0.
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }
        // TextViews that receive the generated numbers
        val numberIds = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44,
            R.id.txtmegam45, R.id.txtmegam46, R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53,
            R.id.txtmegam54, R.id.txtmegam55, R.id.txtmegam56,
            R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2,
            R.id.txtmegam, R.id.txtmegam1, R.id.txtmm5, R.id.txtmm4,
            R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmm21,
            R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8,
            R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31
        )
        //Show the Interstitial after 2 generations of numbers
        if (prefs.interstitCount >= 2) {
            // After a show the counter is reset to 1, so the next call raises it to 2 and the call
            // after that shows again. From then on, every second generation shows an interstitial.
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }

        // wait a tiny bit, and update TextViews
        val loop = Looper.myLooper()
        // Uses the calling thread's looper, which is the main looper when this is reached from a
        // click. If there is no looper, nothing is posted and no numbers appear.
        if (loop != null) {
            Handler(loop).postDelayed({
                playSfx(BALLROL)
                // requireActivity throws if the fragment has detached during the 100 ms delay.
                requireActivity().runOnUiThread(
                    PhilippinesLottoFragmentGenerateNumbersRunnable(
                        this@PhilippinesLottoFragment,
                        numberIds
                    )
                )
            }, 100)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so that setItemsVisibility can later restore every item in this menu.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            menuItem.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only when the home button is pressed while a search view is shown are all menu items
        // made visible again. The item is always passed on to super.
        if (id == android.R.id.home) {
            if (searchView != null) {
                if (searchView!!.isShown()) {
                    Log.e("LottoWorldApp", " Search closed with back button")
                    setItemsVisibility(menu, true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", "PhilippinesLottoFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onCreateView builds a fresh pool, so a recreated view does not reuse this released one.
        soundPool?.release()
        Log.e("LottoWorldApp", "PhilippinesLottoFragment  destroyed")

    }

    private fun hideKeyboard() {
        // Check if no view has focus:
        val view = requireActivity().currentFocus
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            val inputManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun prepareinterstitial() {
        // Initialize interstitial advertising
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    /**
     * Draws from 1..42 and rejects repeats until count distinct values are collected, then returns
     * them in ascending order. For example, draws 17, 3, 17, 40 with count 3 give [3, 17, 40]. A
     * count above 42 can never be satisfied, and the loop would not end.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = ArrayList<Int>()
        while (numbers.size < count) {
            val random = (1..42).random() // Choose a random number between 1 and 42
            if (!numbers.contains(random)) {
                numbers.add(random)
            }
        }
        return numbers.sorted()
    }


    private fun buildSoundPool(): SoundPool? {
        val attrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Allows up to 25 overlapping streams, routed as game sonification. The pool is both
        // stored in the field and returned.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attrs)
            .build()
        soundPool!!.setOnLoadCompleteListener(PhilippinesLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        // Uses the legacy constructor with 10 streams on the music stream and no load listener.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    fun playSfx(itemToPlay: Int) {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamVolumeMax = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // Plays at full left and right volume, priority 1, no loop, normal rate.
        // soundIds[itemToPlay] must hold an ID from load, and soundPool must not have been
        // released.
        soundPool!!.play(soundIds[itemToPlay], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Switches to a plain white background with black title text and hides every button.
     * changeBackgroundToOriginal restores exactly these six views and colours.
     */
    fun changeBackgroundToPrint() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility=View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility=View.GONE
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
        binding.warranty.visibility=View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility=View.VISIBLE
        binding.btnhistory.visibility=View.VISIBLE
        binding.ownnumbers.visibility=View.VISIBLE
    }

    /**
     * remainingcoins is formatted into the message. Because the dialog is not cancelable, the user
     * must choose Options or OK. Any exception, such as requireActivity failing after detachment,
     * is printed and no dialog appears.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {

            //Create the dialog
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
                .setMessage(
                    String.format(
                        resources.getString(R.string.free_trial_info),
                        remainingcoins
                    )
                )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)

            builder.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { dialog, _ ->
                customdialog()
                dialog.dismiss()
            }

            builder.setPositiveButton(resources.getString(R.string.string_ok))
            { dialog, _ ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else dialog.dismiss()
            }

            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * remainingcoins does not appear in the dialog, which offers only OK.
     */
    fun showProHistoryTrialDialog(remainingcoins: Int) {
        //Create the dialog
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)

        builder.setPositiveButton(R.string.string_ok) { dialog, id ->
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }

    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        // Views are looked up after setContentView and show, from the dialog's own layout.
        val texttitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val adsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        //Check if User is in Europe and the ad ID is zeroed, then offer to enable personalized ads
        if (checkConsent.IsUserinEurope()) {
            // EU users whose stored ad ID equals ConstantValues.ZEROADID see a label offering
            // personalised ads.
            if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                adsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        adsbutton.setOnClickListener {
            dialog.dismiss()
            //Check if User is in Europe and the ad ID is zeroed
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                    //Redirect user to the ad settings form Google Services
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    //Check the consent status
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }

        proversionbutton.setOnClickListener {
            dialog.dismiss()
            val intentproversion = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing SubscriptionActivityMulti in the task and finishes the
            // activities above it.
            intentproversion.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intentproversion)
        }
        basicappbutton.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Holds the argument keys shared by newInstance and onCreate, plus the sound slot indexes.
     */
    companion object {

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        const val TAG = "PhilippinesLottoFragment"
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1

        //Sounds
        private const val BALLROL = 0
        /**
         * Stores param1 to param5 under ARG_PARAM1 to ARG_PARAM5. onCreate reads them back in that
         * order into pFragId, pNormalNumbers, pExtraNumbers, pNormalNumbersRange and
         * pExtraNumbersRange.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): PhilippinesLottoFragment {
            val fragment = PhilippinesLottoFragment()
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
