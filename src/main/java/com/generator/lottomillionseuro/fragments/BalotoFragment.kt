/*
 * A fragment for one lottery game screen, built from five string arguments. In onCreateView it
 * inflates the layout, sets the title, prepares ads or hides the premium button, builds a
 * SoundPool and wires three buttons. The history and own-numbers buttons start other activities
 * with the arguments parsed to Int. The generate button runs generateNumbers, which updates trial
 * and interstitial counters in Prefs, then after 100 ms plays the ball sound and posts
 * BalotoFragmentGenerateNumbersRunnable with two arrays of view IDs. Non-purchased users get a
 * trial dialog instead whenever CheckConsent.AdsAreServing() returns false.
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.generator.lottomillionseuro.databinding.BalotofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class BalotoFragment : Fragment() {

    /**
     * Built in onCreateView by buildSoundPool and released in onDestroyView; playSfx dereferences
     * it with !!, so it must be built before any sound is played.
     */
    private var soundPool : SoundPool? = null
    private val NUM_SFX = 7
    /**
     * Indexed by the companion constants, such as BALLROL = 0; only slot 0 is loaded in
     * onCreateView, so the other six slots hold 0.
     */
    private val soundIds = IntArray(NUM_SFX)

    lateinit var lottoDatabase: LottoDatabase
    private lateinit var binding: BalotofragmentLayoutBinding
    internal lateinit var theview: View
    private lateinit var prefs: Prefs
    private lateinit var checkConsent: CheckConsent

    private lateinit var menu: Menu

    /**
     * These five fields come from the arguments in onCreate and stay null when there are none. The
     * click handlers pass them on with !!.toInt(), so each must be a non-null numeric string, or a
     * NullPointerException or NumberFormatException is thrown.
     */
    internal var pFragId : String? = null
    internal var pNormalNumbers : String? = null
    internal var pExtraNumbers : String? = null
    private var pNormalNumbersRange : String? = null
    private var pExtraNumbersRange : String? = null
    lateinit var numberlist : List<Int>
    private var categorySpinner: Spinner? = null
    private var lottoitems: ArrayList<String>? = null
    private var searchView: SearchView? = null
    lateinit var thesearchview :  SearchView
    private var selectedspinnerevent = 0
    /**
     * Set in onAttach, which runs before onCreateView, so the Prefs, CheckConsent and
     * LottoDatabase setup there can use it.
     */
    private lateinit var mcontext: Context
    private var mContext: Context? = null

    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    var productsCount = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    var pastVisiblesItems = 0
    private var loading: Boolean = true

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches STARTED; the callback logs each permission name with
     * its granted flag.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
            val isGranted = it.value
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this false, the framework does not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " BalotoFragment loaded")
        // The getString calls below map param1 to pFragId through param5 to pExtraNumbersRange,
        // matching the order used by newInstance.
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
        // Inflated with no parent; the root view is returned to the framework, which attaches it
        // to the container.
        binding =
            BalotofragmentLayoutBinding.inflate(layoutInflater, null, false) as BalotofragmentLayoutBinding
        theview = binding.getRoot()

        // prefs, checkConsent and lottoDatabase exist only from here on, and every click handler
        // and generateNumbers read them, so none of these may run before onCreateView.
        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        val mytitle : TextView = binding.lottotitle
        val lotttitle = mcontext.resources.getString(R.string.balotostring)
        mytitle.setText(lotttitle)



        // Only non-purchased users get an interstitial; for purchased users mInterstitialAd stays
        // null, so the safe call in generateNumbers shows nothing.
        if (prefs.isPurchased == false) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener(View.OnClickListener { startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java)) })
        } else {
            binding.premmiumversion.setVisibility(View.GONE)
        }

        buildSoundPool()

        // SoundPool.load is asynchronous and reports completion to the listener set in
        // buildSoundPool; a play call before loading finishes produces no sound.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        // Purchased users always open the history. Non-purchased users open it only while ads are
        // serving; otherwise this fragment's trial dialog appears with the current demoAppCount
        // and the click ends.
        binding.btnhistory.setOnClickListener(View.OnClickListener {
            if (prefs.isPurchased == false) {
                if (checkConsent.AdsAreServing() == false) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@OnClickListener
                } else {
                    val i: Intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                    i.putExtra("thefragid", pFragId!!.toInt())
                    i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                    i.putExtra("theextranumber", pExtraNumbers!!.toInt())
                    i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                    i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                    startActivity(i)
                    Log.e("LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
                    Log.e("LottoWorldApp", "Starting History")
                }
            } else {
                val i: Intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                i.putExtra("thefragid", pFragId!!.toInt())
                i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                i.putExtra("theextranumber", pExtraNumbers!!.toInt())
                i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                startActivity(i)
                Log.e("LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
                Log.e("LottoWorldApp", "Starting History")
            }
        })

        // Same gating as the history button, but it opens MainActivityOwnNumbers with the same
        // five Int extras.
        binding.ownnumbers.setOnClickListener(View.OnClickListener {
            if (prefs.isPurchased == false) {
                if (checkConsent.AdsAreServing() == false) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@OnClickListener
                } else {
                    val i: Intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                    i.putExtra("thefragid", pFragId!!.toInt())
                    i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                    i.putExtra("theextranumber", pExtraNumbers!!.toInt())
                    i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                    i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                    startActivity(i)
                    Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
                    Log.e("LottoWorldApp", "Starting own numbers")
                }
            } else {
                val i: Intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                i.putExtra("thefragid", pFragId!!.toInt())
                i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                i.putExtra("theextranumber", pExtraNumbers!!.toInt())
                i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                startActivity(i)
                Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
                Log.e("LottoWorldApp", "Starting own numbers")
            }
        })

        // In the blocked case this handler calls the host's showTrialDialog, not this fragment's,
        // so the cast requires the fragment to be hosted by MainActivity.
        binding.btngenerate.setOnClickListener(View.OnClickListener {
            if (prefs.isPurchased == false) {
                if (checkConsent.AdsAreServing() == false) {
                    val remaincoins = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity)?.showTrialDialog(remaincoins)
                    return@OnClickListener
                } else {
                    generateNumbers()
                }
            } else {
                generateNumbers()
            }
        })


        // Inflate the layout for this fragment
        return theview
    }

    /**
     * A trial credit is used only when the user has not purchased and ads are not serving. The
     * generate button does not reach this call in that state, but the positive button of this
     * fragment's trial dialog does. The count never drops below 0: 3 becomes 2, while 0 stays 0.
     */
    fun generateNumbers() {

        if (prefs.isPurchased == false) {
            if (checkConsent.AdsAreServing() == false) {
                if ((prefs.demoAppCount) > 0) {
                    prefs.demoAppCount = (prefs.demoAppCount - 1)
                }
            }
        }
        // Five view IDs and, below, 25 more; both arrays go unchanged to
        // BalotoFragmentGenerateNumbersRunnable.
        val viewsarray = intArrayOf(

            R.id.txtmegam46,
            R.id.txtmegam56,
            R.id.txtmegam1,
            R.id.txtmm21,
            R.id.txtmegam31
        )

        val viewsarray2 = intArrayOf(

            R.id.txtmegam41,
            R.id.txtmegam42,
            R.id.txtmegam43,
            R.id.txtmegam44,
            R.id.txtmegam45,


            R.id.txtmegam51,
            R.id.txtmegam52,
            R.id.txtmegam53,
            R.id.txtmegam54,
            R.id.txtmegam55,
            R.id.txtmegam5,
            R.id.txtmegam4,
            R.id.txtmegam3,
            R.id.txtmegam2,
            R.id.txtmegam,

            R.id.txtmm5,
            R.id.txtmm4,
            R.id.txtmm3,
            R.id.txtmm2,
            R.id.txtmm,
            R.id.txtmegam10,
            R.id.txtmegam9,
            R.id.txtmegam8,
            R.id.txtmegam7,
            R.id.txtmegam6,

            )


        // The counter cycles between 1 and 2. At 1, a call only raises it to 2; at 2, the next
        // call shows the interstitial and resets it to 1, so an ad appears on every second
        // generate.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }

        // From a click handler this is the main looper; on a thread with no looper, myLooper() is
        // null and nothing is scheduled. After 100 ms the sound plays and the runnable is posted.
        // Because this already runs on the main thread, runOnUiThread executes it at once, and
        // requireActivity throws if the fragment has been detached during the delay.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)
                requireActivity().runOnUiThread(BalotoFragmentGenerateNumbersRunnable(this@BalotoFragment, viewsarray2, viewsarray))
            }, 100)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept so that onOptionsItemSelected can pass the same menu to setItemsVisibility.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Applies the same visibility to every item, including ones hidden on purpose.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item: MenuItem = menu.getItem(i)
            item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // Only when the search view exists and is on screen does the home button make every
            // menu item visible again; in all cases the item is still passed to super.
            android.R.id.home -> if (searchView != null && searchView!!.isShown) {
                Log.e("LottoWorldApp", " Search closed with back button")
                setItemsVisibility(menu, true)

            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " BalotoFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the loaded samples. When the view is recreated, onCreateView builds a new pool and
        // reloads the sound.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }


    /**
     * Uses the focused view's window token; with no focused view there is nothing to hide and the
     * call does nothing.
     */
    private fun hideKeyboard() {
        val view: View? = requireActivity().currentFocus
        if (view != null) {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    fun prepareinterstitial() {
        // Replaces any earlier instance; generateNumbers calls showInterstitial on whichever
        // instance is stored.
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }


    /**
     * Uses game and sonification attributes with up to 25 simultaneous streams, stores the pool in
     * the field, and returns that same instance.
     */
    private fun buildSoundPool(): SoundPool? {

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(
                AudioAttributes
                    .USAGE_GAME
            )
            .setContentType(
                AudioAttributes
                    .CONTENT_TYPE_SONIFICATION
            )
            .build()

        soundPool = SoundPool.Builder().setMaxStreams(25).setAudioAttributes(audioAttributes)
            .build()

        // The listener set here receives the results of the asynchronous load calls made in
        // onCreateView.
        soundPool!!.setOnLoadCompleteListener(BalotoFragmentSoundLoadCompleteListener())
        return soundPool
    }


    private var mInterstitialAd: InterstitAdvertising? = null
    private var interstitAdvertising: InterstitAdvertising? = null

    /*

Erhalte einen Clickcounter
 */
    private var clickCounter = 0

    fun buildBeforeAPI21() {
        // Uses the older constructor with 10 streams on STREAM_MUSIC and installs no load-complete
        // listener.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    // plays a sound from the sound pool
    fun playSfx(type: Int) {
        // The type argument indexes soundIds, for example BALLROL selects slot 0. SoundPool.play
        // returns stream ID 0 when the sample is not ready.
        val mgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamVolumeMax = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")

        /* Use the SoundPool.play() method to play our sound samples.
        play(sound, float leftVolume, float rightVolume, int priority, int loop, float rate)
        */soundPool!!.play(
            soundIds[type],
            1f,
            1f,
            1,
            0,
            1f
        )
    }

    /**
     * Turns the background white and the title black, and hides the generate, warranty, premium,
     * history and own-numbers controls. changeBackgroundToOriginal makes all of them visible
     * again, so the two calls are meant to be used as a pair.
     */
    fun changeBackgroundToPrint(){
        val contentArray: RelativeLayout = binding.mainContainer
        contentArray.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.white
            )
        )
        binding.btngenerate.setVisibility(View.GONE)
        binding.warranty.setVisibility(View.GONE)
        val mytitle : TextView = binding.lottotitle
        mytitle.setTextColor((ContextCompat.getColor(mcontext, R.color.black)))
        binding.premmiumversion.setVisibility(View.GONE)
        binding.btnhistory.setVisibility(View.GONE)
        binding.ownnumbers.setVisibility(View.GONE)
    }

    /**
     * Also makes the premium button visible, even for purchased users whose button onCreateView
     * hid.
     */
    fun changeBackgroundToOriginal(){
        val contentArray: RelativeLayout = binding.mainContainer
        contentArray.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.backgroundcolor
            )
        )
        binding.btngenerate.setVisibility(View.VISIBLE)
        binding.warranty.setVisibility(View.VISIBLE)
        val mytitle : TextView = binding.lottotitle
        mytitle.setTextColor((ContextCompat.getColor(mcontext, R.color.white)))
        binding.premmiumversion.setVisibility(View.VISIBLE)
        binding.btnhistory.setVisibility(View.VISIBLE)
        binding.ownnumbers.setVisibility(View.VISIBLE)
    }

    /**
     * Draws from 1 to 43, throws away repeats, and sorts the result. For count 5, the draws 7, 31,
     * 7, 2, 40, 19 keep 7, 31, 2, 40 and 19 and return [2, 7, 19, 31, 40]. A count above 43 never
     * ends the loop, and 0 or less returns an empty list.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()

        while (randomNumbers.size < count) {
            val randomNumber = (1..43).random()
            if (randomNumber !in randomNumbers) {
                randomNumbers.add(randomNumber)
            }
        }

        return randomNumbers.sorted()
    }

    /**
     * Uses the same rejection loop over 1 to 16, so count must be at most 16.
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val randomNumber = (1..16).random()
            if (randomNumber !in randomNumbers) {
                randomNumbers.add(randomNumber)
            }
        }

        return randomNumbers.sorted()
    }






    /**
     * remainingcoins is formatted into the message. The dialog cannot be cancelled, so the user
     * must pick a button. "Options" opens customdialog. OK runs generateNumbers only when
     * remainingcoins was above 0 at the time the dialog was built. Exceptions, such as
     * requireActivity failing after detach, are only printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val alertadd = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            alertadd.setTitle(R.string.free_trial_version)
            val dialogMessage: String = java.lang.String.format(resources.getString(R.string.free_trial_info), remainingcoins)
            alertadd.setMessage(dialogMessage)
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
                .setNegativeButton(resources.getString(R.string.trial_options)) { dialog, id ->
                    customdialog()
                    dialog.dismiss()
                }
                .setPositiveButton(resources.getString(R.string.string_ok)) { dialog, id ->
                    if (remainingcoins > 0) {
                        generateNumbers()
                        dialog.dismiss()

                    } else {
                        dialog.dismiss()
                    }
                }
            val alert12 = alertadd.create()
            alert12.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun customdialog() {
        // The dialog is shown before its views are looked up; the casts require
        // consent_dialog_layout to contain these IDs with these view types.
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val titletext: TextView = dialog.findViewById<View>(R.id.textTitle) as TextView
        val desctext: TextView = dialog.findViewById<View>(R.id.textDesc) as TextView
        val showadsbutton: MaterialButton = dialog.findViewById<View>(R.id.showadsbutton) as MaterialButton
        val proversionbutton: MaterialButton = dialog.findViewById<View>(R.id.proversionbutton) as MaterialButton
        val basicappbutton: MaterialButton = dialog.findViewById<View>(R.id.basicappbutton) as MaterialButton
        // For a user in Europe whose stored ad ID equals ConstantValues.ZEROADID, the button is
        // relabelled. Its click then opens the ads privacy settings, while other European users
        // get the consent form through loadFormoptionsfromUserlink. Outside Europe the click only
        // dismisses the dialog.
        if (checkConsent.IsUserinEurope() == true) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }
        showadsbutton.setOnClickListener {
            dialog.dismiss()
            if (checkConsent.IsUserinEurope() == true) {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    try {
                        // The ActivityNotFoundException is caught and printed when no installed
                        // activity handles this action.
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
            val downloadliked: Intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing SubscriptionActivityMulti in the task to
            // the front, closing the activities above it.
            downloadliked.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(downloadliked)
        }
        basicappbutton.setOnClickListener { dialog.dismiss() }
    }

    /**
     * This replaces the view's layout params with LinearLayout params that wrap both dimensions,
     * so the TextView's parent must be a LinearLayout.
     */
    fun setMargin(left: Int, top: Int, right: Int, bottom: Int, textView: TextView) {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(left, top, right, bottom)
        textView.layoutParams = params
    }

    /**
     * Fresh RelativeLayout params fill the width and drop any rules the button had, such as below
     * or alignParent, keeping only these margins.
     */
    fun setMargin(left: Int, top: Int, right: Int, bottom: Int, button: MaterialButton) {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(left, top, right, bottom)
        button.layoutParams = params
    }
    companion object{
        /**
         * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        const val TAG = "BalotoFragment"
        const val NEW_GAME = 1
        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115


        /**
         * The arguments must be numeric strings, because the button handlers call toInt() on all
         * five.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): BalotoFragment {
            val fragment = BalotoFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)

            fragment.arguments = args
            return fragment
        }


        /**
         * Index into soundIds; each constant used this way must stay below NUM_SFX, which is 7.
         */
        private  const val BALLROL = 0
        private  const val DIALOG_LOST = 1
    }
}
