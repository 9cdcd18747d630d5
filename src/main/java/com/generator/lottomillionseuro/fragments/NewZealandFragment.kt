/*
 * Shows one lottery screen. newInstance packs the game settings into five string arguments:
 * fragment id, normal and extra number counts, and their ranges. onCreate reads them back.
 * onCreateView builds the preferences, consent checker and database, loads the ball-roll sound and
 * wires the generate, history and own-numbers buttons; each button goes ahead only for purchased
 * users or while ads are serving, and otherwise shows a trial dialog. generateNumbers may spend a
 * trial coin and show an interstitial, then after 100 ms plays the sound and hands thirty number
 * view ids to a runnable on the UI thread.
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
import com.generator.lottomillionseuro.databinding.NewzealandfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class NewZealandFragment : Fragment() {


    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires; the callback only logs each requested permission and
     * whether it was granted.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
        }
    }

    lateinit var lottoDatabase: LottoDatabase
    /**
     * The history and own-numbers clicks parse these argument strings with toInt, so each must be
     * non-null and hold a whole number when those buttons are used.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private lateinit var menu: Menu
    private var searchView: SearchView? = null
    lateinit var thesearchview: SearchView
    private lateinit var binding: NewzealandfragmentLayoutBinding
    lateinit var theview: View
    private var soundPool: SoundPool? = null
    private lateinit var prefs: Prefs
    private var clickCounter = 0
    private var mInterstitialAd: InterstitAdvertising? = null
    /**
     * Indexed by sound constants such as BALLROL (0); onCreateView loads only slot 0, so the other
     * six entries stay 0.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    private lateinit var checkConsent: CheckConsent
    private lateinit var mcontext: Context


    companion object {
        const val TAG = "NewZealandFragment"
        const val NEW_GAME = 1
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        private const val DIALOG_LOST = 1
        private const val BALLROL = 0
        /**
         * The five values are stored under ARG_PARAM1 to ARG_PARAM5 in the same order onCreate
         * reads them: fragment id, normal count, extra count, normal range and extra range.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): NewZealandFragment {
            val fragment = NewZealandFragment()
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
        // onCreateView and the dialogs use mcontext, so they rely on attach having run first.
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", "NewZealandFragment loaded")
        // Without arguments, all five fields keep their null defaults.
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
        // Inflated without a parent; the fragment manager attaches the returned root to the
        // container.
        binding = NewzealandfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        binding.lottotitle.text = mcontext.resources.getString(R.string.newzealandstring)

        prefs = Prefs(requireContext())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)



        // Premmium button
        if (prefs.isPurchased) {
            binding.premmiumversion.visibility = View.GONE
        } else {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(
                    Intent(
                        requireContext(),
                        SubscriptionActivityMulti::class.java
                    )
                )
            }
        }

        // buildSoundPool assigns soundPool itself, which is why the non-null assertion below
        // holds; load returns the sound id at once while decoding finishes asynchronously.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)


        binding.btnhistory.setOnClickListener {

            // The same entitlement test guards all three buttons: a purchase, or ads currently
            // serving.
            if (prefs.isPurchased || checkConsent.AdsAreServing() ) {
                val myIntent = Intent(requireContext(), ShowHistoryActivity::class.java)
                // The activity receives every setting as an Int extra under these keys;
                // ShowHistoryActivity and MainActivityOwnNumbers get identical extras.
                myIntent.putExtra("thefragid", pFragId!!.toInt())
                myIntent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                myIntent.putExtra("theextranumber", pExtraNumbers!!.toInt())
                myIntent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                myIntent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                startActivity(myIntent)
                Log.e(
                    "LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, " +
                            "$pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange"
                )
                Log.e("LottoWorldApp", "Starting History")
            } else {
                showTrialDialog(prefs.demoAppCount)
                Log.e("LottoWorldApp", "Showing Trial Dialog")
            }
        }

        binding.ownnumbers.setOnClickListener {

            if (prefs.isPurchased || checkConsent.AdsAreServing()) {
            val myIntent2 = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            myIntent2.putExtra("thefragid", pFragId!!.toInt())
            myIntent2.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            myIntent2.putExtra("theextranumber", pExtraNumbers!!.toInt())
            myIntent2.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            myIntent2.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(myIntent2)
            Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp", "Starting own numbers")
        } else {
                showTrialDialog(prefs.demoAppCount)
                Log.e("LottoWorldApp", "Showing Trial Dialog")
            }
        }


        binding.btngenerate.setOnClickListener {

            // Premium users or users with serving ads can generate directly
            if (prefs.isPurchased || checkConsent.AdsAreServing()) {
                generateNumbers()

            } else {
                // This branch shows MainActivity's trial dialog rather than this fragment's
                // showTrialDialog, which the other two buttons use.
                val totcoins = prefs.demoAppCount
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                (activity as MainActivity).showTrialDialog(totcoins)
            }
        }
        return theview
    }


    fun generateNumbers() {
        // A coin is spent only when the user has neither a purchase nor serving ads, and the count
        // never drops below zero: 1 becomes 0 and 0 stays 0. Generation continues in either case,
        // so callers such as the trial dialog check the coins first.
        if (!prefs.isPurchased && !checkConsent.AdsAreServing()) {
            if (prefs.demoAppCount > 0) {
                prefs.demoAppCount = prefs.demoAppCount - 1
            }
        }

        // The runnable receives these thirty TextView ids in this order.
        val allNumberViewIds = intArrayOf(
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

        // The counter steps 0→1→2; at 2 an ad is shown and the counter resets to 1. So from a
        // fresh count the third, fifth, seventh and later odd-numbered calls show an interstitial.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }

        // On click paths this is the main looper. If there is no looper on the current thread,
        // nothing is scheduled and no numbers appear. The 100 ms delay lets the ad call return
        // before the sound plays and the runnable fills the views.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)
                requireActivity().runOnUiThread(NewZealandFragmentGenerateNumbersRunnable(this, allNumberViewIds))
            }, 100)
        }
    }


    /**
     * onCreate calls setHasOptionsMenu(false), so the framework calls this only if that setting
     * changes; this is the only place menu is assigned.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu

        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Shows or hides every item in the menu at once.
     */
    private fun setItemsVisibility(menu: Menu, whatiseffect: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = whatiseffect

        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        // Acts only when searchView is set and currently shown. In that case the home button
        // restores all menu items, then the normal handling still runs.
        if (id == android.R.id.home) {
            if (searchView != null) {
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
        Log.e("LottoWorldApp", "NewZealandFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onCreateView builds a fresh pool each time the view is created, so the pool is released
        // along with the view.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }


    /**
     * Does nothing when no view in the activity has focus, because the keyboard is closed through
     * the focused view's window token.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val inputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    /**
     * Draws from 1 to 40 and discards repeats until count distinct values are collected, then
     * returns them in ascending order. For example, with count 3, draws 7, 7, 22, 3 give [3, 7,
     * 22]. count must be at most 40, since the loop only ends once that many distinct values
     * exist.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {

            val num = (1..40).random()
            if (!numbers.contains(num)) {
                numbers.add(num)
            }
        }
        return numbers.sorted()
    }

    // Builds the SoundPool using SoundPool.Builder
    private fun buildSoundPool(): SoundPool? {
        val audioAttr = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttr)
            .build()

        soundPool!!.setOnLoadCompleteListener(NewZealandFragmentSoundLoadCompleteListener())
        return soundPool
    }


    // Legacy SoundPool constructor
    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * type indexes soundIds. The sound plays at full left and right volume, with priority 1, no
     * loop and normal rate.
     */
    fun playSfx(type: Int) {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val left = 1.0f
        val right = 1.0f
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], left, right, 1, 0, 1f)
    }


    /**
     * Switches to a white background with a black title and hides the generate, warranty, premium,
     * history and own-numbers views. changeBackgroundToOriginal reverses these same changes.
     */
    fun changeBackgroundToPrint() {

        // Background color
        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.white
            )
        )

        // Change Number button
        binding.btngenerate.visibility = View.GONE
        // Warranty text in app
        binding.warranty.visibility = View.GONE
        // Title of app
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        // Premmium version button
        binding.premmiumversion.visibility = View.GONE
        // Show history play button
        binding.btnhistory.visibility = View.GONE
        // Own numbers button
        binding.ownnumbers.visibility = View.GONE
    }

    /**
     * Restores the background colour and white title and makes all five views visible, including
     * the premium button.
     */
    fun changeBackgroundToOriginal() {

        // Background color
        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.backgroundcolor
            )
        )
        // Change Number button
        binding.btngenerate.visibility = View.VISIBLE
        // Warranty text in app
        binding.warranty.visibility = View.VISIBLE
        // Title of app
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        // Premium version button
        binding.premmiumversion.visibility = View.VISIBLE
        // Show history play button
        binding.btnhistory.visibility = View.VISIBLE
        // Own numbers button
        binding.ownnumbers.visibility = View.VISIBLE


    }


    /**
     * The dialog cannot be dismissed by back or outside taps; the remaining coins are formatted
     * into the message. OK generates numbers only when coins remain, and generateNumbers then
     * spends one. The negative button opens customdialog. Any exception is caught, for example
     * requireActivity throwing when the fragment is detached.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val alertDialog = AlertDialog.Builder(
                requireActivity(), R.style.AlertDialogThemeMaterialDark
            ).setTitle(R.string.free_trial_version)
                .setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
                .setNegativeButton(resources.getString(R.string.trial_options)) { di, _ ->
                    customdialog()
                    di.dismiss()

                }.setPositiveButton(resources.getString(R.string.string_ok)) { di, _ ->
                    if (remainingcoins > 0) {
                        generateNumbers()
                        di.dismiss()
                    } else {
                        di.dismiss()
                    }
                }.create()
            alertDialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds a cancelable, untitled dialog from consent_dialog_layout. The views are looked up
     * after show, once the content is inflated.
     */
    fun customdialog() {

        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()

        val titledialog = dialog.findViewById<TextView>(R.id.textTitle)
        val descriptiondialog = dialog.findViewById<TextView>(R.id.textDesc)
        val materialbtnshowads =
            dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val materialbtnbuypremmium =
            dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val materialbtncancel =
            dialog.findViewById<MaterialButton>(R.id.basicappbutton)


        // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the button is
        // relabelled to enable personalized ads.
        if (checkConsent.IsUserinEurope() && prefs.getAdIdValue() == ConstantValues.ZEROADID) {
            materialbtnshowads.text = resources.getString(R.string.enable_person_ads)
        }

        materialbtnshowads.setOnClickListener {

            dialog.dismiss()
            // Outside Europe this button only dismisses the dialog. In Europe it opens the system
            // ads privacy settings or the consent options form, chosen by the same ad id test as
            // the label.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                    try {
                        // The catch covers devices where no activity handles the ads privacy
                        // settings action.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }


        materialbtnbuypremmium.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP removes activities above an existing subscription screen instead of
            // stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }


        // Closes the dialog with no other effect, leaving the trial state unchanged.
        materialbtncancel.setOnClickListener {
            dialog.dismiss()
        }

    }

}
