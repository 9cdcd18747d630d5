/*
 * Shows the Austria lotto screen and generates numbers for it, using five string arguments passed
 * through newInstance: an id, two counts and two ranges. onCreateView sets up the layout, the
 * trial and premium handling, the interstitial helper and a SoundPool whose ball sound is loaded
 * into soundIds. Each button first checks the purchase flag in Prefs and the consent result from
 * CheckConsent, and shows a trial dialog when neither allows use. generateNumbers takes one trial
 * credit when one is charged, advances the interstitial counter, and posts the sound and
 * AustriaLottoFragmentGenerateNumbersRunnable 100 ms later. changeBackgroundToPrint and
 * changeBackgroundToOriginal switch the screen between a print look and its normal look.
 */
package com.generator.lottomillionseuro.fragments

import android.app.Activity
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
import com.generator.lottomillionseuro.databinding.LottoaustriafragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class AustriaLottoFragment : Fragment() {
    /**
     * The next five fields hold the raw argument strings, so the history and own-numbers buttons
     * need numeric values in all five. A null throws NullPointerException at !!, and a non-numeric
     * string throws NumberFormatException at toInt.
     */
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    internal lateinit var theview : View
    lateinit var lottoDatabase: LottoDatabase
    private var clickCounter: Int = 0
    private lateinit var binding : LottoaustriafragmentLayoutBinding
    private lateinit var mcontext: Context
    private lateinit var menu: Menu
    private var searchView: SearchView? = null
    lateinit var thesearchview: SearchView
    private lateinit var checkConsent: CheckConsent
    private lateinit var prefs : Prefs
    private var mInterstitialAd: InterstitAdvertising? = null

    private var soundPool: SoundPool? = null
    private val NUM_SFX = 7
    /**
     * Indexed by the sound constants in the companion object; only BALLROL (0) is filled, with the
     * id that SoundPool.load returns.
     */
    private val soundIds = IntArray(NUM_SFX)


    /**
     * mcontext is set here, before onCreate, so every later lifecycle method can use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp"," AustriaLottoFragment loaded")
        // A key that was never put into the bundle reads as null here, and the buttons then fail
        // when they unwrap it.
        arguments?.let {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created again for each view, so it always points at the current view
        // hierarchy.
        binding = LottoaustriafragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(R.string.austrialottostring)
        checkConsent = CheckConsent(requireActivity(),mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        if (!prefs.isPurchased) {
           prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
               startActivity(Intent(requireContext(),SubscriptionActivityMulti::class.java))
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }
        // A new SoundPool is built each time the view is created, because onDestroyView releases
        // the old one.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)
        binding.btnhistory.setOnClickListener {
            // When ads are serving, this branch falls through and the history screen opens;
            // otherwise the trial dialog is shown and the click stops there.
            if (!prefs.isPurchased) {
                if (checkConsent.AdsAreServing()) {
                } else {
                    val remainingcoins = prefs.demoAppCount
                    showTrialDialog(remainingcoins)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            // The five arguments are sent as ints under fixed extra keys, so the receiving
            // activity must read the same key names.
            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            intent.putExtra("thefragid",pFragId!!.toInt())
            intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e("LottoWorldApp"," History Parameters are "+ pFragId +", "+ pNormalNumbers +", "+
                    pExtraNumbers+", "+pNormalNumbersRange+", "+pExtraNumbersRange)
            Log.e("LottoWorldApp","Starting History")
        }
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased) {
                if (checkConsent.AdsAreServing()) {
                } else {
                    val remainingcoins = prefs.demoAppCount
                    showTrialDialog(remainingcoins)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            intent.putExtra("thefragid",pFragId!!.toInt())
            intent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(intent)
            Log.e("LottoWorldApp"," Own numbers Parameters are "+ pFragId +", "+ pNormalNumbers +", "+
                    pExtraNumbers)
            Log.e("LottoWorldApp","Starting own numbers")
        }
        // Unlike history and own numbers, this branch uses the host's trial dialog, so the cast
        // requires the fragment to be hosted by MainActivity or a ClassCastException is thrown.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                if (checkConsent.AdsAreServing()) {
                    generateNumbers()
                } else {
                    val remainingcoins = prefs.demoAppCount
                 Log.e("LottoWorldApp","Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(remainingcoins)
                    return@setOnClickListener
                }
            } else {
                generateNumbers()
            }
        }
        return theview
    }
    /**
     * Can be called from the generate button or from the trial dialog's OK button.
     */
    fun generateNumbers()  {
                if (!prefs.isPurchased) {
                    if (checkConsent.AdsAreServing()) {
                    } else {
                        // A credit is only taken while demoAppCount is above zero, so this code
                        // never drives it below 0.
                        if (prefs.demoAppCount > 0) {
                            prefs.demoAppCount = prefs.demoAppCount.minus(1)
                        }
                    }
                }
                // These 30 view IDs are handed to the runnable in this order.
                val id = intArrayOf(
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
                    R.id.txtmegam31,
                )
                // Shows an ad on every second generation: from a count of 1, the next call raises
                // it to 2 without an ad, and the call after that shows the ad and resets the count
                // to 1.
                if (prefs.interstitCount >= 2) {
                    mInterstitialAd?.showInterstitial()
                    prefs.interstitCount = 1
                } else {
                    prefs.interstitCount = prefs.interstitCount.plus(1)
                }
                // The delay uses the calling thread's Looper, and if that thread has none, nothing
                // is scheduled. The runnable is still posted to the UI thread with runOnUiThread.
                Looper.myLooper()?.let {
                    Handler(it).postDelayed(
                        {
                            playSfx(BALLROL)
                            requireActivity().runOnUiThread(AustriaLottoFragmentGenerateNumbersRunnable(this, id))
                        }, 100
                    )
                }
    }
        /**
         * Keeps the menu so setItemsVisibility can change it later; menu is lateinit, so this has
         * to run before the home item is handled.
         */
        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            this.menu = menu
            inflater.inflate(R.menu.menu_main, menu)
            super.onCreateOptionsMenu(menu, inflater)

        }



        /**
         * Despite the parameter name, every item gets the same visibility, the value of exception.
         */
        private fun setItemsVisibility(menu: Menu, exception: Boolean) {
            val n = menu.size()
            for (i in 0 until n)
                menu.getItem(i).setVisible(exception)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                // Pressing home while the search view is on screen makes every menu item visible
                // again.
                android.R.id.home -> { if (searchView != null && searchView!!.isShown) {
                    Log.e("LottoWorldApp"," Search closed with back button")
                    setItemsVisibility(menu, true)
                }
                }

            }
            return super.onOptionsItemSelected(item)
        }
        override fun onResume() {
            super.onResume()
            Log.e("LottoWorldApp", " $TAG on Resume")
        }



        override fun onDestroyView() {
            super.onDestroyView()
            // Releases the pool built in onCreateView; playSfx must not be called on it
            // afterwards.
            soundPool?.release()
            Log.e("LottoWorldApp", " Fragment home  destroyed")
        }

        private fun hideKeyboard() {
            // Only hide the keyboard when a view has focus
            val view: View? =requireActivity().currentFocus
            view?.let { v ->
                val imm: InputMethodManager =
                    requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                // The window token of the focused view identifies the window whose keyboard is
                // closed.
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    fun prepareinterstitial(){
        // Only called when the app is not purchased, so mInterstitialAd stays null for buyers and
        // the safe call in generateNumbers does nothing.
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    /**
     * Draws values from 1 to 45 and skips repeats, so count must be at most 45 for the loop to
     * end. For example, a count of 6 returns six distinct values in ascending order.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..45).random()
            if (!numbers.contains(randomNumber)) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted() // Sorting the numbers in ascending order
    }

    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // Up to 25 streams may play at once. The same pool is stored in soundPool and returned.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttributes)
            .build()

        soundPool!!.setOnLoadCompleteListener(AustriaLottoFragmentSoundLoadCompleteListener())

        return soundPool
    }

    fun buildBeforeAPI21() {
        @Suppress("DEPRECATION")
        soundPool = SoundPool(
            10, AudioManager.STREAM_MUSIC,
            0
        )
    }

    /**
     * Plays the loaded sample at full left and right volume, with priority 1, no loop and normal
     * rate. type must be an index into soundIds.
     */
    fun playSfx(type : Int) {
            val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            Log.d("LottoWorldApp", "Played sound")
            soundPool!!.play(soundIds[type], 1.0f, 1.0f, 1, 0, 1.0f)
    }

    /**
     * Sets a white background and black title, and hides the generate, warranty, premium, history
     * and own-numbers views. changeBackgroundToOriginal undoes each of these changes.
     */
    fun changeBackgroundToPrint(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext,R.color.white))
        binding.btngenerate.visibility = View.GONE
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext,R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE
    }
    /**
     * Makes the premium button visible even after a purchase, although onCreateView had hidden it.
     */
    fun changeBackgroundToOriginal(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext,R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext,R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }
    /**
     * remainingcoins is inserted into the free_trial_info format string. The dialog can't be
     * dismissed by tapping outside it, and any exception while building it is caught and printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(
                requireActivity(),
                R.style.AlertDialogThemeMaterialDark
            )
            val string = resources.getString(R.string.free_trial_info)
            val finalString = String.format(string, remainingcoins)
            builder.setTitle(R.string.free_trial_version)
                .setMessage(finalString)
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            val stopCode = resources.getString(R.string.trial_options)
            // This button opens the ad and consent options dialog.
            builder.setNegativeButton(
                stopCode
            ) { dialogInterface: DialogInterface, _: Int ->
                customdialog()
                dialogInterface.dismiss()
            }
            // OK runs generateNumbers only while credits remain, whichever button opened the
            // dialog; with 0 credits it just closes.
            builder.setPositiveButton(
                resources.getString(R.string.string_ok)
            ) { dialogInterface: DialogInterface, _: Int ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialogInterface.dismiss()
                } else {
                    dialogInterface.dismiss()

                }
            }
            builder.create().show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The custom dialog offers three choices: show ads, buy the pro version, or keep the basic
     * app.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val title = dialog.findViewById<TextView>(R.id.textTitle)
        val body = dialog.findViewById<TextView>(R.id.textDesc)
        val showadbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)
        // The show-ads label changes only for users in Europe whose stored ad id equals
        // ConstantValues.ZEROADID.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                showadbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        showadbutton.setOnClickListener {
            dialog.dismiss()
            // For users in Europe, a stored id equal to ZEROADID opens the system ads privacy
            // settings, and an ActivityNotFoundException is caught if that screen is missing. Any
            // other id reopens the consent form. Outside Europe, the button only closes the
            // dialog.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    try {
                        startActivity(intent)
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
             val intent = Intent(mcontext, SubscriptionActivityMulti ::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing subscription activity in the task,
            // clearing the activities above it, instead of stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        basicappbutton.setOnClickListener { dialog.dismiss() }
    }
    companion object {
        const val TAG = "AustriaLottoFragment"
        const val NEW_GAME = 1
        private const val SPEECH_REQUEST_CODE = 257
        private const val BALLROL = 0
        private const val PERMISSION_CAMERA = 115
        private const val DIALOG_LOST = 1
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        /**
         * Stores the five strings under the param1 to param5 keys that onCreate reads back.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ) =
            AustriaLottoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }
    }
    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. The callback logs each permission with its granted flag.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val isGranted = it.value
            }
        }

}
