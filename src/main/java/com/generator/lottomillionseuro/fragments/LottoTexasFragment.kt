/*
 * Shows a lottery number screen whose game id, number counts and number ranges arrive as five
 * string arguments from newInstance and are read in onCreate. onCreateView builds the binding,
 * preferences, consent checker, database and sound pool, then wires the history, own-numbers and
 * generate buttons. For users without a purchase, each button first checks whether ads are serving
 * and shows a trial dialog instead when they are not. generateNumbers updates the demo and
 * interstitial counters, then after 100 ms plays a sound and hands the thirty ball view ids to
 * LottoTexasFragmentGenerateNumbersRunnable. The context stored in onAttach is used by the view,
 * sound and dialog code, so all of it must run after attachment.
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
import com.generator.lottomillionseuro.databinding.LottotextasfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class LottoTexasFragment : Fragment() {
    private lateinit var menu: Menu

    private var searchView: SearchView? = null
    /**
     * These values stay strings until a button click runs !!.toInt() on them, so a missing or
     * non-numeric argument only fails at click time, with a NullPointerException or
     * NumberFormatException.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    // Sounds
    private var soundPool: SoundPool? = null
    /**
     * Seven slots are reserved, but onCreateView loads a sound only into slot BALLROL (0).
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    private lateinit var binding: LottotextasfragmentLayoutBinding
    lateinit var theview: View
    private lateinit var mcontext: Context
    private var clickCounter = 0
    private lateinit var prefs: Prefs
    lateinit var lottoDatabase: LottoDatabase
    private var mInterstitialAd: InterstitAdvertising? = null
    private lateinit var checkConsent: CheckConsent
    lateinit var thesearchview: SearchView

    companion object {
        /**
         * onCreate reads the arguments with the literal keys "param1" to "param5", so these values
         * must stay identical to those strings.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        const val TAG = "LottoTexasFragment"
        const val NEW_GAME = 1
        /**
         * Index into soundIds for the rolling-ball sound. It is used both when loading and when
         * playing.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        private const val SPEECH_REQUEST_CODE = 0X101
        private const val PERMISSION_CAMERA = 0X73

        /**
         * Packs the five values into the arguments bundle, which survives fragment re-creation.
         * For example, a param2 of "6" becomes pNormalNumbers "6", and a click later sends it to
         * the next activity as the Int 6.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?) =
            LottoTexasFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the later resource, database, dialog and intent calls, which all need a context
        // after attachment.
        mcontext =context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the host does not route options menu callbacks to this fragment, so
        // onCreateOptionsMenu and onOptionsItemSelected below are not invoked.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", "LottoTexasFragment loaded")
        // When no bundle was supplied, all five fields stay null.
        arguments?.let {
            pFragId = requireArguments().getString("param1")
            pNormalNumbers = requireArguments().getString("param2")
            pExtraNumbers = requireArguments().getString("param3")
            pNormalNumbersRange = requireArguments().getString("param4")
            pExtraNumbersRange = requireArguments().getString("param5")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the container passed in is ignored and layout params come
        // from the layout root alone.
        binding = LottotextasfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireContext())
        binding.lottotitle.setText(mcontext.resources.getString(R.string.lottotexasstring))
        checkConsent = CheckConsent(requireActivity(), mcontext )
        lottoDatabase = LottoDatabase(mcontext)

        // Check if billing is available for Premium Version App
        if (!prefs.purchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener { _: View? -> startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java)) }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        // Prepare Sounds
        buildSoundPool()
        // SoundPool loads asynchronously, so a play request made before loading finishes may be
        // silent.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        // Show History Activity
        binding.btnhistory.setOnClickListener buttonhistory@ {
            // A user without a purchase whose ads are not serving gets the trial dialog with the
            // current demo count, and the history screen is not opened.
            if (!prefs.purchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@buttonhistory
                }
            }
            val thehistoryintent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // All five extras are sent as Ints under fixed key names, which the receiving activity
            // must read with the same keys.
            thehistoryintent.putExtra("thefragid", pFragId!!.toInt())
            thehistoryintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            thehistoryintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            thehistoryintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            thehistoryintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(thehistoryintent)
            Log.e(
                "LottoWorldApp",
                " History Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange
            )
            Log.e("LottoWorldApp", "Starting History")
        }

        // Select own numbers
        binding.ownnumbers.setOnClickListener {
            if (!prefs.purchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            // Same gate and the same five Int extras as the history button, sent to the
            // own-numbers screen instead.
            val theownnumbersintent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            theownnumbersintent.putExtra("thefragid", pFragId!!.toInt())
            theownnumbersintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            theownnumbersintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            theownnumbersintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            theownnumbersintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(theownnumbersintent)
            Log.e(
                "LottoWorldApp",
                " Own numbers Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers
            )
            Log.e("LottoWorldApp", "Starting own numbers")
        }

        // Generate numbers
        binding.btngenerate.setOnClickListener {

            // Check if billing is available
            if (!prefs.purchased) {
                // This path calls MainActivity's showTrialDialog rather than this fragment's, so
                // the host activity must be a MainActivity or the cast throws ClassCastException.
                if (!checkConsent.AdsAreServing()) {
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(prefs.demoAppCount)
                    return@setOnClickListener
                } else {
                    generateNumbers()
                }
            } else generateNumbers()
        }
        return theview
    }

    // Generate numbers
    fun generateNumbers() {

        // The demo count goes down only for users without a purchase whose ads are not serving,
        // and it never drops below 0. For example, 3 becomes 2, while 0 stays 0.
        if (!prefs.purchased) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount -= 1
                }
            }
        }

        // Thirty view ids in five groups of six. The runnable receives them in exactly this order.
        val theballids = intArrayOf(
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

        // Counter for interstitial ads
        if (prefs.interstitCount >= 2 ) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else prefs.interstitCount = prefs.interstitCount + 1

        // Clicks arrive on the main thread, so this is the main looper. The 100 ms delay lets the
        // ad call return first, and runOnUiThread then runs the runnable right away because it is
        // already on the UI thread.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)
                requireActivity().runOnUiThread(
                    LottoTexasFragmentGenerateNumbersRunnable(
                        this,
                        theballids
                    )
                )
            }, 100.toLong())
        }
    }

    // Inflate options menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is kept so setItemsVisibility can later restore its items.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        // Applies the same visibility to every top-level item in menu order.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Pressing the home button while the search view is on screen makes all menu items visible
        // again, and the event is then still passed on to super.
        if (item.itemId == android.R.id.home) {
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
        Log.e("LottoWorldApp", " " + TAG + " on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the sound pool together with the view. The next onCreateView builds and loads a
        // new pool, so the IDs in soundIds are reassigned there.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    private fun hideKeyboard() {
        // Hide the keyboard for the focused view, if any
        val view = requireActivity().currentFocus
        // With no focused view there is no window token to use, so nothing is done.
        if (view != null) {
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Registered during field initialization, because registerForActivityResult has to be called
     * before the fragment is created. The result callback only logs each permission and whether it
     * was granted.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.forEach {
            Log.e("DEBUG", "${it.key} = ${it.value}")
        }
    }

    // Prepare interstitial for ads
    fun prepareinterstitial() {
        // Created with the activity and the stored context, so it needs an attached fragment.
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    /**
     * Draws from 1 to 54 and discards repeats until size distinct values are collected, then sorts
     * them. For example, size 6 yields six different ascending numbers. A size of 0 or less
     * returns an empty list, and a size above 54 never terminates.
     */
    fun generateRandomNumbers(size: Int): List<Int> {
        val numbers = mutableListOf<Int>()

        while (numbers.size < size) {
            val randomnumber = (1..54).random()

            if (!numbers.contains(randomnumber)) {
                numbers.add(randomnumber)
            }
        }
        return numbers.sorted() // Return sorted numbers in ascending order
    }

    private fun buildSoundPool(): SoundPool {
        val attributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Up to 25 streams can play at once, with game and sonification attributes.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()

        // The listener is attached before any load call so that every completion callback is
        // delivered. Callers use the soundPool field, not the returned value.
        soundPool!!.setOnLoadCompleteListener(LottoTexasFragmentSoundLoadCompleteListener())

        return soundPool!!
    }

    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    fun playSfx(sfxNumber: Int) {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // Plays at full left and right volume with priority 1, no loop and normal rate. The !!
        // throws if the pool was never built.
        soundPool!!.play(soundIds[sfxNumber], 1.0f, 1.0f, 1, 0, 1.0f)
    }

    /**
     * Switches to a white, control-free layout. changeBackgroundToOriginal restores each view
     * hidden here, so a change to either method needs the matching change in the other.
     */
    fun changeBackgroundToPrint() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE
    }

    fun changeBackgroundToOriginal() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }

    fun showTrialDialog(remainingcoins: Int) {
        try {
            // The dialog cannot be cancelled, so the user must choose one of its two buttons.
            val alertDialog = AlertDialog.Builder(
                requireActivity(),
                R.style.AlertDialogThemeMaterialDark
            )
            alertDialog.setTitle(R.string.free_trial_version)
                .setMessage(
                    java.lang.String.format(
                        resources.getString(R.string.free_trial_info),
                        remainingcoins
                    )
                )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            // The options button replaces this dialog with the custom ad and premium choice
            // dialog.
            alertDialog.setNegativeButton(resources.getString(R.string.trial_options)) { dialog: DialogInterface, whichButton: Int ->

                customdialog()
                dialog.dismiss()
            }
            // OK generates numbers only when coins remain. With 0 coins it just closes, so
            // generation is blocked until the user picks an option.
            alertDialog.setPositiveButton(resources.getString(R.string.string_ok)) { dialog: DialogInterface, whichButton: Int ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }
            val myDialog = alertDialog.create()
            myDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun customdialog() {
        // Views are looked up after show() and setContentView, so the lookups find the inflated
        // layout.
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val thetitle = dialog.findViewById<TextView>(R.id.textTitle)
        val thedescription = dialog.findViewById<TextView>(R.id.textDesc)
        val showads = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val googlepremiumvversion =
            dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // Check if user is from europe and place a specific button to change advertising settings
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                showads.text = resources.getString(R.string.enable_person_ads)
            }
        }
        showads.setOnClickListener {
            dialog.dismiss()
            // For users in Europe, the ad id check decides between opening the system ad privacy
            // settings and reloading the consent form. Users outside Europe only have the dialog
            // closed.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    try {
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        googlepremiumvversion.setOnClickListener {
            dialog.dismiss()
            val i = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing subscription screen in the task is brought
            // forward, and activities above it are cleared instead of stacking a second one.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
        }
        basicappbutton.setOnClickListener {
            // The basic option only closes the dialog and leaves the trial state unchanged.
            dialog.dismiss()
        }
    }

}
