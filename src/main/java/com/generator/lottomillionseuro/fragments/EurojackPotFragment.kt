/*
 * Runs a lottery number screen for one game. The five strings passed to newInstance come back in
 * onCreate and are turned into integers when the history or own-numbers activities are opened.
 * Each of the three buttons first checks whether the user has purchased and whether ads are
 * serving. If neither holds, a trial dialog is shown instead of the action. generateNumbers lowers
 * the demo counter, counts toward an interstitial, waits 100 ms, plays the ball sound and hands
 * the ball view ids to a runnable. The view binding and the SoundPool are created in onCreateView,
 * and the pool is released in onDestroyView, so code that touches either needs a live view.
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
import com.generator.lottomillionseuro.databinding.EurojackpotfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

import java.util.ArrayList

/**
 * Most members rely on state set in onAttach (mcontext) or onCreateView (binding, prefs,
 * checkConsent, soundPool), so they need those callbacks to have run first.
 */
class EurojackPotFragment : Fragment() {

    /**
     * These argument strings are parsed with !!.toInt() when activities are started, so a missing
     * or non-numeric value throws at that click.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String ? = null
    private var pExtraNumbersRange: String ? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    lateinit var lottoDatabase: LottoDatabase
    private lateinit var checkConsent: CheckConsent

    var pastVisiblesItems: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    var productsCount: Int = 0
    private var clickCounter = 0
    lateinit var theview: View
    lateinit var thesearchview: SearchView

    lateinit  var numberlist:List<Int>


    private var mContext: Context? = null

    // these SoundPool fields are set in buildSoundPool methods depending on API level
    private val NUM_SFX = 7
    /**
     * The array is indexed by sound type constants, and only the BALLROL slot (0) is filled, in
     * onCreateView.
     */
    private val soundIds = IntArray(NUM_SFX)
    private var soundPool: SoundPool? = null
    private var loading = true
    private var selectedspinnerevent = 0


    /**
     * Set in onAttach, so it is available in onCreateView for the consent helper, the database,
     * resources and the ad object.
     */
    private lateinit var mcontext: Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    /**
     * Registration happens as the fragment is constructed, which the Activity Result API requires
     * before the fragment is created; the callback only logs each permission name and whether it
     * was granted.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    )
    { permissions ->
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
        }

    }

    private var lottoitems: ArrayList<String>? = null
    private lateinit var menu: Menu
    private var searchView: SearchView? = null
    private lateinit var prefs: Prefs
    private var categorySpinner: Spinner? = null
    private var mInterstitialAd: InterstitAdvertising? = null
    private var interstitAdvertising: InterstitAdvertising? = null


    companion object {


        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1
        private const val BALLROL = 0
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257

        const val TAG = "EuroJackPotFragment"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        /**
         * The values are stored under param1 to param5, and onCreate reads them back in the same
         * order into the id, normal, extra, normal-range and extra-range fields.
         */
        fun newInstance(param1: String?, param2: String?,
                        param3: String?, param4: String?, param5: String?) =
                EurojackPotFragment().apply {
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

        // With this set to false, the framework does not deliver onCreateOptionsMenu or
        // onOptionsItemSelected to this fragment unless it is enabled again.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " EuroJackPotFragment loaded")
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

      // The layout is inflated with no parent and attachToRoot false, and its root is returned as
      // the fragment's view.
      binding = EurojackpotfragmentLayoutBinding.inflate(layoutInflater,null,false)


      theview = binding.root
        prefs = Prefs(requireActivity())

        checkConsent = CheckConsent(requireActivity(),mcontext)
        lottoDatabase = LottoDatabase(mcontext)



       binding.lottotitle.text = (mcontext.resources.getString(R.string.eurojackpotstring))

        // Only free users get an interstitial object and a working premium button; for purchased
        // users mInterstitialAd stays null, so the ?. call in generateNumbers does nothing.
        if (!prefs.isPurchased) {

             prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                        startActivity(
                                Intent(
                                        this@EurojackPotFragment.requireContext(),
                                        SubscriptionActivityMulti::class.java
                                )
                        )
                    }
        }
        else
        {
            binding.premmiumversion.visibility = View.GONE
        }


        // The pool must exist before load; loading is asynchronous, and the listener attached in
        // buildSoundPool is told when the sample is ready.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)


        Log.e("LottoWorldApp","Param Frag is " + pFragId)

        // A free user with no ads serving sees this fragment's trial dialog; anyone else gets the
        // history screen with all five parameters as ints.
        binding.btnhistory.setOnClickListener {

            // free users without serving ads get the trial dialog
            if (!prefs.isPurchased)
            {
                if (!checkConsent.AdsAreServing())
                {

                    showTrialDialog( prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val mIntent = Intent(this@EurojackPotFragment.requireContext(), ShowHistoryActivity::class.java)
            mIntent.putExtra("thefragid", pFragId!!.toInt())
            mIntent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            mIntent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            mIntent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            mIntent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(mIntent)

            Log.e("LottoWorldApp", " History Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers  + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange    )
            Log.e("LottoWorldApp", "Starting History")
        }

        // Uses the same trial gate as history, then opens the own-numbers screen with the same
        // five integer extras.
        binding.ownnumbers.setOnClickListener {


            // free users without serving ads get the trial dialog
            if (!prefs.isPurchased)
            {
                if (!checkConsent.AdsAreServing())
                {

                    showTrialDialog( prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener

                }
            }


            val customlistIntent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            customlistIntent.putExtra("thefragid", pFragId!!.toInt())
            customlistIntent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            customlistIntent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            customlistIntent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            customlistIntent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(customlistIntent)
            Log.e("LottoWorldApp", " Own numbers Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers )
            Log.e("LottoWorldApp", "Starting own numbers")
        }


        // Unlike the other two buttons, this one uses the host activity's trial dialog, so the
        // fragment must be hosted by MainActivity or the cast throws.
        binding.btngenerate.setOnClickListener {

            // free users without serving ads get the trial dialog of the activity
            if (!prefs.isPurchased)
            {
                if (!checkConsent.AdsAreServing())
                {

                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
                    return@setOnClickListener

                }
                else
                {
                    generateNumbers()
                }


            }
            else
            {
                generateNumbers()
            }


        }



        return theview
    }


    /**
     * The demo counter drops by one only for free users without serving ads, and never below zero:
     * 3 becomes 2, while 0 stays 0.
     */
    fun generateNumbers()
    {


        if (!prefs.isPurchased)
        {
            if (!checkConsent.AdsAreServing())
            {
                if (prefs.demoAppCount > 0)
                {
                    prefs.demoAppCount = prefs.demoAppCount - 1


                }


            }
        }

        // results holds 10 view ids and ballfields holds 25. Both are passed unchanged, together
        // with this fragment, to the runnable that fills in the numbers.
        val results = intArrayOf(R.id.txtmegam46, R.id.txtmegam47 ,R.id.txtmegam56,R.id.txtmegam57,R.id.txtmegam1,R.id.txtmegam100 ,R.id.txtmm21,R.id.txtmm101,R.id.txtmegam31,R.id.txtmegam102)
        // initiate balls
        val ballfields = intArrayOf(R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45  ,

                R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55  ,
                R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2, R.id.txtmegam  ,R.id.txtmm5,R.id.txtmm4,R.id.txtmm3,R.id.txtmm2,R.id.txtmm,
                R.id.txtmegam10,R.id.txtmegam9,R.id.txtmegam8,R.id.txtmegam7,R.id.txtmegam6
        )

        // The counter is stored in prefs, so it persists across sessions. Starting from 0, presses
        // one and two raise it to 2, and press three shows the ad and resets it to 1. After that,
        // every second press shows an ad.
        if (prefs.interstitCount >=2)
        {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        }
        else
        {
            prefs.interstitCount = prefs.interstitCount + 1
        }


        // The click runs on the main thread, so its looper delays the work by 100 ms.
        // runOnUiThread then runs the runnable at once, right after the sound starts.
        Looper.myLooper()?.let {
                Handler(it).postDelayed({


                playSfx(BALLROL)


                    requireActivity().runOnUiThread(EurojackPotFragmentGenerateNumbersRunnable(this, ballfields,results))




            },100

            )


        }




    }

    /**
     * Keeps the menu so setItemsVisibility can show its items again later.
     */
    override fun onCreateOptionsMenu(menu: Menu,   inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)


    }

    /**
     * Walks every item by index and sets the same visibility on each.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    /**
     * check if back btn is pressed while the search view is shown to show the menu items again
     *
     * @param item the selected menu item
     * @return result of the default handling
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        // Pressing home while the search view is shown makes all menu items visible again; the
        // item still goes to the default handling afterwards.
        when (item.itemId) {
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

        Log.e("LottoWorldApp", " EuroJackPotFragment on Resume")

    }

    /**
     * The pool is released with the view; a new view builds a fresh pool in onCreateView and
     * reloads the ball sound into it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e(
                "LottoWorldApp",
                " Fragment home  destroyed"
        )
    }

    /**
     * Does nothing when no view has focus; otherwise it hides the soft keyboard using the focused
     * view's window token.
     */
    private fun hideKeyboard() {
        val currentFocus = requireActivity().currentFocus
        if (currentFocus != null) {
            val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising (requireActivity(), mcontext)
    }



    /**
     * The pool uses game-usage sonification attributes and allows up to 25 streams at once. It is
     * stored in the field and also returned, and onCreateView ignores the return value.
     */
    private fun buildSoundPool(): SoundPool {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // for API >= 21
        soundPool = SoundPool.Builder() // init only with required params
            .setMaxStreams( /* maxStreams = */25) // use Builder for rest of params
            .setAudioAttributes(audioAttributes)
            .build()
        // attach the same listener for all samples
        soundPool!!.setOnLoadCompleteListener(EurojackPotFragmentSoundLoadCompleteListener())
        return soundPool as SoundPool
    }

    /**
     * Builds the pool with the older constructor: 10 streams on the music stream. No load-complete
     * listener is attached here.
     */
    fun buildBeforeAPI21() {
        // for API < 21
        soundPool = SoundPool(
            /* maxStreams = */  10,
            /* streamType = */  AudioManager.STREAM_MUSIC,
            /* srcQuality = */  0
        )
    }



    /**
     * @param type the sound we want to play
     */
    fun playSfx(type: Int) {
        // Plays the loaded sample once at full left and right volume, normal rate and priority 1.
        // soundIds[type] must hold a loaded sample, and SoundPool returns 0 if the play fails.
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        val pitch = 1.0f
        soundPool!!.play(
            /* soundID = */  soundIds[type],
            /* leftVolume = */ 1.0f,
            /* rightVolume = */ 1.0f,
            /* priority = */ 1,
            /* loop = */ 0,
            /* rate = */ pitch)
    }








    /**
     * Sets a white background and black title, and hides the generate, warranty, premium, history
     * and own-numbers controls.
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
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE

    }

    /**
     * Reverses changeBackgroundToPrint. It also makes the premium button visible whatever the
     * purchase state, even though onCreateView hides it for purchased users.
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
        binding.lottotitle.setTextColor(
                ContextCompat.getColor(
                        mcontext,
                        R.color.white
                )
        )
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }

    /**
     * Draws from 1..50 into a set until it holds count distinct values, then sorts them ascending.
     * For count 5 the result might be [3, 17, 22, 40, 49]. Count 0 returns an empty list, and
     * count must not exceed 50 or the loop cannot finish.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val generatedNumbers = HashSet<Int>()
        while (generatedNumbers.size < count) {
            val number = (1..50).random()
            generatedNumbers.add(number)
        }
        return generatedNumbers.toList().sorted()
    }


    /**
     * Works the same way over 1..12, so count must be at most 12. For example, count 2 might give
     * [4, 9].
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val generatedNumbers = HashSet<Int>()
        while (generatedNumbers.size < count) {
            val number = (1..12).random()
            generatedNumbers.add(number)
        }
        return generatedNumbers.toList().sorted()
    }

    /**
     * The remaining count is formatted into the message, and the dialog cannot be cancelled. The
     * negative button opens the options dialog, and the positive one generates numbers only while
     * remainingcoins is above zero. Any exception while building the dialog is only printed.
     */
    fun showTrialDialog(remainingcoins:Int) {
        try {
            val alertDialog = AlertDialog.Builder(
                    requireActivity(),
                    R.style.AlertDialogThemeMaterialDark
            )
            alertDialog.setTitle(R.string.free_trial_version)

            alertDialog.setMessage(java.lang.String.format(resources
                    .getString(R.string.free_trial_info), remainingcoins))
                    .setIcon(R.drawable.alert_icon)
                    .setCancelable(false)
            alertDialog.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, _ ->
                // Call the customdialog() function with the correct context
                this@EurojackPotFragment.customdialog()
                dialog.dismiss()
            }
            alertDialog.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, _ ->
                if (remainingcoins>0)
                {
                    generateNumbers()
                    dialog.dismiss()
                }
                else
                {
                    dialog.dismiss()
                }

            }
            alertDialog.create().show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the options dialog with three buttons, and each button dismisses the dialog before
     * acting.
     */
    fun customdialog() {
        val d = Dialog(requireActivity(), R.style.UploadDialog)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(R.layout.consent_dialog_layout)
        d.setCancelable(true)


        d.show()
        val title: TextView = d.findViewById(R.id.textTitle)
        val desc: TextView = d.findViewById(R.id.textDesc)
        val adsbtn: MaterialButton = d.findViewById(R.id.showadsbutton)
        val premiumbtn: MaterialButton = d.findViewById(R.id.proversionbutton)
        val freeversionbutton: MaterialButton = d.findViewById(R.id.basicappbutton)

        // Users in Europe whose stored ad id equals ConstantValues.ZEROADID get a different label;
        // the click handler repeats the same test to choose its action.
        if (checkConsent.IsUserinEurope())
        {
            if (prefs.adIdValue == ConstantValues.ZEROADID)
            {
                adsbtn.text = resources.getString(R.string.enable_person_ads)
            }
        }
        // Interactivos

        adsbtn.setOnClickListener { v ->
            d.dismiss()
            // Outside Europe this button only dismisses the dialog.
            if (checkConsent.IsUserinEurope())
            {
                if (prefs.adIdValue == ConstantValues.ZEROADID)
                {
                    try {
                        // Starts whatever activity handles this action; if none exists, the
                        // exception is caught and only printed.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                else
                {
                    // Users in Europe with any other ad id are handed to the consent helper's
                    // options form.
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }



        }

        premiumbtn.setOnClickListener { v ->
            d.dismiss()
            val customlistIntent = Intent(this@EurojackPotFragment.mcontext, SubscriptionActivityMulti::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the
            // subscription screen in the task instead of stacking a new one.
            customlistIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(customlistIntent)
        }

        freeversionbutton.setOnClickListener { v -> d.dismiss() }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: EurojackpotfragmentLayoutBinding

}
