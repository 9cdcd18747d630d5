/*
 * A lottery screen in which, once the purchase and ad checks pass, a button press generates
 * numbers, can show an interstitial and plays a rolling-ball sound. newInstance stores five string
 * arguments, onCreate reads them, and the history and own-numbers buttons parse them to Int and
 * pass them to other activities. Purchase state, demo count and interstitial count live in Prefs,
 * and CheckConsent decides whether ads are serving. For unpaid users without serving ads, each
 * button shows a trial dialog in place of its action. onAttach must run before onCreateView, which
 * uses mcontext, and the SoundPool built in onCreateView is released in onDestroyView.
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
import com.generator.lottomillionseuro.databinding.PhilippinesultralottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class PhilippinesUltraLottoFragment : Fragment() {

    /**
     * The first three fields are public because outside code may read them; all five stay null
     * unless arguments were set, and the history and own-numbers buttons need every one of them to
     * be a non-null integer string.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null


    private var searchView: SearchView? = null
    lateinit var theview: View
    private lateinit var mcontext: Context

    internal lateinit var lottoDatabase: LottoDatabase

    /**
     * Sizes soundIds; only slot BALLROL (index 0) is ever loaded by the shown code.
     */
    private val NUM_SFX = 7

    private lateinit var checkConsent: CheckConsent
    private lateinit var prefs: Prefs;
    private var soundPool: SoundPool? = null
    private val soundIds = IntArray(NUM_SFX)
    private lateinit var menu: Menu

    private var mInterstitialAd: InterstitAdvertising? = null


    /**
     * A running count of clicks kept by the fragment.
     */
    private var clickCounter = 0

    lateinit var thesearchview: SearchView

    private lateinit var binding: PhilippinesultralottofragmentLayoutBinding

    /**
     * Registered in a field initializer so the launcher exists before the fragment reaches
     * STARTED, which the activity-result API requires; the callback only logs each permission and
     * whether it was granted.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                if (it.value == true) {
                    // permission granted



                } else {
                    // permission not granted
                }
            }
        }

    /**
     * Keeps the attach context for resource, colour and dialog calls made later in onCreateView
     * and the dialogs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    /**
     * Passing false means the framework does not route options-menu callbacks to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", "PhilippinesUltraLottoFragment loaded")
        // Arguments come from newInstance; without a bundle the five fields keep their null
        // defaults.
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
    ): View? {
        // The inflated view is not attached to a parent here, because the returned root is
        // attached by the fragment manager.
        binding = PhilippinesultralottofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root


        prefs = Prefs(requireContext())


        binding!!.lottotitle.text =
            mcontext.resources.getString(R.string.philippinesultralottostring)
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)

        // Only unpaid users get an interstitial helper and a working premium button; paid users
        // have the button hidden.
        if (!prefs!!.isPurchased()) {


            prepareinterstitial()
            binding!!.premmiumversion.setOnClickListener {

                startActivity(
                    Intent(
                        requireContext(),
                        SubscriptionActivityMulti::class.java
                    )
                )

            }
        } else {
            binding!!.premmiumversion.visibility = View.GONE
        }


        // Create SoundPool
        buildSoundPool()

        // Load sound effect ids
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        // The same gate is used by all three buttons: paid users, or unpaid users for whom ads are
        // serving, go ahead; everyone else sees the trial dialog with the current demo count.
        binding!!.btnhistory.setOnClickListener {
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    val remainingappcount = prefs.getDemoAppCount()

                    showTrialDialog(remainingappcount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener

                }
            }


            val theintent = Intent(requireContext(), ShowHistoryActivity::class.java)

            // Each !! and toInt throws if an argument is null or not a whole number, so
            // newInstance must have been given integer strings.
            theintent.putExtra("thefragid", pFragId!!.toInt())
            theintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            theintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            theintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            theintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())

            startActivity(theintent)
            Log.e("LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
            Log.e("LottoWorldApp", "Starting History")
        }

        // Uses the same gate and the same five extras as the history button, but starts the
        // own-numbers activity.
        binding!!.ownnumbers.setOnClickListener {

            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    val remainingappcount = prefs.getDemoAppCount()

                    showTrialDialog(remainingappcount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener

                }
            }


            val theintent = Intent(requireContext(), MainActivityOwnNumbers::class.java)

            theintent.putExtra("thefragid", pFragId!!.toInt())
            theintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            theintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            theintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            theintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())

            startActivity(theintent)
            Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp", "Starting own numbers")


        }

        binding!!.btngenerate.setOnClickListener {

            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    val remainingappcount = prefs.getDemoAppCount()
                    // Unlike the other two buttons, this one asks the host activity for the
                    // dialog, so the host must be a MainActivity or the cast throws.
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(remainingappcount)
                    return@setOnClickListener

                }
            }


            generateNumbers()


        }

        return theview
    }

    /**
     * Decrements the demo count, advances the interstitial counter, then schedules the draw 100 ms
     * later on the current looper.
     */
    fun generateNumbers() {

        if (!prefs.isPurchased()) {
            if (!checkConsent.AdsAreServing()) {
                // The check keeps the stored demo count from going below zero; paid users and
                // users with serving ads never use it up.
                if (prefs.getDemoAppCount() > 0) {
                    prefs.setDemoAppCount(prefs.getDemoAppCount() - 1)
                }
            }
        }

        // These 30 view ids are handed to the runnable that fills the draw.
        val crossbutton = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43,
            R.id.txtmegam44, R.id.txtmegam45, R.id.txtmegam46, R.id.txtmegam51,
            R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55,
            R.id.txtmegam56, R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3,
            R.id.txtmegam2, R.id.txtmegam, R.id.txtmegam1, R.id.txtmm5,
            R.id.txtmm4, R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmm21,
            R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7,
            R.id.txtmegam6, R.id.txtmegam31
        )

        // The counter alternates: a stored 1 becomes 2 with no ad; the next call sees 2, shows the
        // ad if one was prepared, and resets to 1, so an ad comes on every second generation.
        if (prefs.getInterstitCount()>=2) {

            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        } else{
            prefs.setInterstitCount(prefs.getInterstitCount()+1)
        }

        // When the calling thread has no Looper the block is skipped and nothing is drawn.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                // Play scheduling sound
                playSfx(BALLROL)
                // requireActivity throws if the fragment has been detached during the 100 ms
                // delay.
                requireActivity().runOnUiThread(PhilippinesUltraLottoFragmentGenerateNumbersRunnable(this@PhilippinesUltraLottoFragment, crossbutton))
            }, 100)
        }


    }


    /**
     * Keeps the inflated menu in the field read when a home selection should restore item
     * visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {


        this.menu = menu

        inflater.inflate(R.menu.menu_main, menu)


        super.onCreateOptionsMenu(menu, inflater)

    }





    /**
     * Applies the same visibility to every top-level item of the given menu.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (true) item.isVisible = visible
        }
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> if (searchView != null && searchView!!.isShown) {
                Log.e("LottoWorldApp", " Search closed with back button")
                setItemsVisibility(menu, true)
            }
        }
        // The super result is returned even after the home case, so the selection is not reported
        // as handled here.
        return super.onOptionsItemSelected(item)
    }




    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " PhilippinesUltraLottoFragment on Resume")


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pool is built again by the next onCreateView, so each view has its own pool.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }


    /**
     * Uses the window token of whatever view currently has focus, with no flags.
     */
    private fun hideKeyboard() { // Only when a view has focus:
        val view = requireActivity().currentFocus
        if (view != null) {
            val inputManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /**
     * Needs an attached activity; called only for unpaid users, so mInterstitialAd stays null for
     * paid users and the safe call in generateNumbers skips the ad.
     */
    fun prepareinterstitial(){

        mInterstitialAd = InterstitAdvertising(
            requireActivity(),
            mcontext
        )
    }

    /**
     * Draws from 1 to 58 until count distinct values are collected, then sorts them ascending;
     * count must be at most 58 for the loop to finish, and zero or less gives an empty list.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val number = (1..58).random()
            // Duplicates are discarded and drawn again, so with count 6 a draw of 12, 40, 12, 7,
            // 58, 3, 21 keeps 12, 40, 7, 58, 3, 21 and returns 3, 7, 12, 21, 40, 58.
            if (number !in numbers) {
                numbers.add(number)
            }
        }
        return numbers.sorted()
    }


    /**
     * Allows up to 25 sounds at once, tagged as game sonification so the system handles them as
     * short effects.
     */
    private fun buildSoundPool(): SoundPool? {
        val attributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool =
            SoundPool.Builder().setMaxStreams(25).setAudioAttributes(attributes)
                .build()
        // The listener is attached before any load call, so the completion of the ball sound load
        // reaches it.
        soundPool!!.setOnLoadCompleteListener(PhilippinesUltraLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }

    /**
     * Uses the deprecated constructor with 10 streams on the music stream and quality 0.
     */
    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        soundPool =
            SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Play a loaded sound effect at full volume.
     * @param sfx Index of the sound effect in soundIds. See the constants defined in the companion object
     */
    fun playSfx(sfx: Int) {
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        Log.d("LottoWorldApp", "Played sound")

        // Plays at full left and right volume, priority 1, no loop and normal rate; soundPool must
        // still be unreleased, so this must not run after onDestroyView.
        soundPool!!.play(
            soundIds[sfx], 1.0f,
            1.0f, 1, 0, 1.0f
        )
    }


    /**
     * The ARG keys must match between newInstance and onCreate, because each argument is read back
     * by its key.
     */
    companion object {
        const val TAG = "PhilippinesUltraLottoFragment"
        const val NEW_GAME = 1
        private const val SPEECH_REQUEST_CODE = 0x101
        private const val PERMISSION_CAMERA = 115
        private const val DIALOG_LOST = 1

        //ID for sound effect
        private const val BALLROL = 0

        // Parameter arguments
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        /**
         * Stores the five values in order under param1 to param5; the fragment manager keeps
         * arguments across recreation, so they are read back again in onCreate.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): PhilippinesUltraLottoFragment {
            val fragment = PhilippinesUltraLottoFragment()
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
     * Switches the screen to a white background with a black title and hides five views: generate,
     * warranty, premium, history and own numbers.
     */
    fun changeBackgroundToPrint(){
        binding!!.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding!!.btngenerate.visibility = View.GONE
        binding!!.warranty.visibility = View.GONE
        binding!!.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding!!.premmiumversion.visibility =View.GONE
        binding!!.btnhistory.visibility = View.GONE
        binding!!.ownnumbers.visibility = View.GONE

    }


    /**
     * Restores the normal background colour, a white title, and makes the same five views visible
     * again.
     */
    fun changeBackgroundToOriginal(){
        binding!!.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding!!.btngenerate.visibility = View.VISIBLE
        binding!!.warranty.visibility = View.VISIBLE
        binding!!.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding!!.premmiumversion.visibility =View.VISIBLE
        binding!!.btnhistory.visibility = View.VISIBLE
        binding!!.ownnumbers.visibility = View.VISIBLE

    }


    /**
     * The count is captured when the dialog is built and is shown through the free_trial_info
     * format string; the dialog cannot be dismissed by back or outside taps.
     */
    fun showTrialDialog(remainingcoins: Int) {

        try {


            val builder =

                AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
                // Any exception while building or showing is caught and printed, so a failure just
                // means no dialog appears.
                builder.setTitle(R.string.free_trial_version).setMessage(
                    java.lang.String.format(
                        resources.getString(R.string.free_trial_info),
                        remainingcoins
                    )
                ).setIcon(R.drawable.alert_icon).setCancelable(false)
                builder.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, id ->
                    customdialog()
                    dialog.dismiss()
                }
                // OK runs generateNumbers only if the captured count was above zero, whichever
                // button opened the dialog; with zero it just closes.
                builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, id ->
                    if (remainingcoins > 0) {
                        generateNumbers()
                        dialog.dismiss()
                    }else{

                        dialog.dismiss()
                    }

                }

            val alert = builder.create()
            alert.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     /**
      * Shows a cancelable dialog with three choices: ad settings, the pro version, or carrying on
      * with the basic app.
      */
     fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
         dialog.setCancelable(true)

         dialog.show()


        val textTitle: TextView = dialog.findViewById(R.id.textTitle)
        val textDesc: TextView = dialog.findViewById(R.id.textDesc)
        val showAdsButton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proVersionButton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicAppButton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the first button
        // is relabelled to ask for personalised ads.
        if (checkConsent!!.IsUserinEurope()) {
            if (prefs.getAdIdValue().equals(ConstantValues.ZEROADID)) {
                showAdsButton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        showAdsButton.setOnClickListener {
            dialog.dismiss()

            // Outside Europe this button only closes the dialog.
            if (checkConsent!!.IsUserinEurope()) {
                if (prefs.getAdIdValue().equals(ConstantValues.ZEROADID)) {
                    try {
                        // A missing settings activity is caught, so the click then does nothing
                        // beyond closing the dialog.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent!!.loadFormoptionsfromUserlink()
                }
            }

        }
        proVersionButton.setOnClickListener {
            dialog.dismiss()
            val theintent: Intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP removes any activities above an existing subscription screen instead of
            // stacking a new one.
            theintent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(theintent)
        }
        basicAppButton.setOnClickListener { dialog.dismiss() }


    }

}
