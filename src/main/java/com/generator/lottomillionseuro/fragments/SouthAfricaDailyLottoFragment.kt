/*
 * Shows one lottery screen with a generate button, a history button and an own-numbers button, and
 * fills a fixed set of number views when the user generates a draw. Five string arguments set by
 * newInstance are read in onCreate, then parsed to ints and passed as extras when the history or
 * own-numbers screens are opened. onCreateView must run before any button or generateNumbers call,
 * because it creates prefs, checkConsent, the ad holder and the sound pool. Users without a
 * purchase get a trial dialog instead when ads are not serving. Each generation can also show an
 * interstitial and plays a ball-roll sound after a short delay.
 */
package com.generator.lottomillionseuro.fragments

import android.app.Activity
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
import com.generator.lottomillionseuro.databinding.SouthafricadailylottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class SouthAfricaDailyLottoFragment : Fragment() {
    /**
     * Raw argument strings. They are only turned into numbers with toInt when a screen is
     * launched, so a null or non-numeric value fails at that click rather than at creation.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    private lateinit var mcontext: Context
    lateinit var lottoDatabase: LottoDatabase

    private lateinit var binding: SouthafricadailylottofragmentLayoutBinding

    /**
     * Created only for users without a purchase, so for buyers it stays null and the safe call in
     * generateNumbers shows nothing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    private var clickCounter = 0

    lateinit var theview: View
    lateinit var thesearchview: SearchView


    /**
     * Assigned in onCreateOptionsMenu and read back by onOptionsItemSelected to restore item
     * visibility.
     */
    private lateinit var menu: Menu
    private var searchView: SearchView? = null

    private lateinit var checkConsent: CheckConsent

    private lateinit var prefs: Prefs



    /**
     * The context is kept from attach so that onCreateView and the dialogs can reach resources
     * before and after the view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " SouthAfricaDailyLottoFragment loaded")

        // Without newInstance the arguments are null, and all five fields stay null.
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
        // Inflated with no parent and without attaching; the framework attaches the returned root
        // itself.
        binding = SouthafricadailylottofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs= Prefs(requireContext())

        binding.lottotitle.text= mcontext.resources.getString(R.string.southafricadailylottostring)

        checkConsent=CheckConsent(requireActivity(),mcontext)

        lottoDatabase = LottoDatabase(mcontext)

        // The purchase flag decides two things here: whether an interstitial is prepared, and
        // whether the premium button is wired up or hidden.
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(
                    Intent(
                        requireContext(),
                        SubscriptionActivityMulti::class.java
                    )
                )
            }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }
        // The pool must exist before load; the returned sound id is stored in slot BALLROL, which
        // playSfx reads later.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased) {
                // Both launch buttons share the same gate: a user without a purchase whose ads are
                // not serving gets this fragment's trial dialog, and the click ends there.
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener

                }
            }

            val i = Intent(requireContext(), ShowHistoryActivity::class.java)
            // The !! and toInt calls throw on a null or non-numeric argument, so all five
            // arguments must be numeric strings for this button to work.
            i.putExtra("thefragid", pFragId!!.toInt())
            i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            i.putExtra("theextranumber", pExtraNumbers!!.toInt())
            i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(i)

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
            // Sends the same five parsed extras as the history button, under the same keys.
            val i = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            i.putExtra("thefragid", pFragId!!.toInt())
            i.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            i.putExtra("theextranumber", pExtraNumbers!!.toInt())
            i.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            i.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(i)

            Log.e(
                "LottoWorldApp",
                " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
            )
            Log.e("LottoWorldApp", "Starting own numbers")


        }


        // Generate uses the host's trial dialog instead of this fragment's, so the cast requires
        // the fragment to sit inside MainActivity.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {


                    val demoAppCount= prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")

                    (activity as MainActivity).showTrialDialog(demoAppCount)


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


    /**
     * Bundle keys. Each one maps in order to pFragId, pNormalNumbers, pExtraNumbers,
     * pNormalNumbersRange and pExtraNumbersRange.
     */
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"



        /**
         * Packs the five strings into the arguments bundle so they survive fragment re-creation
         * and are read back in onCreate.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?


        ): SouthAfricaDailyLottoFragment {
            val fragment =
                SouthAfricaDailyLottoFragment()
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
         * Index into soundIds; BALLROL is the only slot that gets loaded.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        const val NEW_GAME = 1
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        const val TAG = "SouthAfricaDailyLottoFragment"
    }






    /**
     * Generation costs one trial credit only for users without a purchase whose ads are not
     * serving. The count never drops below zero: a count of 1 becomes 0, and 0 stays 0.
     */
    fun generateNumbers() {
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                if (prefs.demoAppCount > 0) {
                    prefs.demoAppCount = prefs.demoAppCount - 1
                }
            }
        }
        // These 25 view ids are handed to the runnable in exactly this order.
        val nums = intArrayOf(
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
            R.id.txtmegam6
        )

        // The counter persists in prefs. Starting from 0, calls one and two raise it to 1 and 2,
        // call three shows the ad and resets it to 1, and from then on every second call shows an
        // ad.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }


        // On a thread with no looper, myLooper returns null and nothing is generated. On the main
        // thread, the sound and the runnable follow after 100 ms.
        Looper.myLooper()?.let { looper ->
            Handler(
                looper
            ).postDelayed({ // Actions to do after 100 ms
                playSfx(BALLROL)
                val runnable = SouthAfricaDailyLottoFragmentGenerateNumbersRunnable(this, nums)
                // requireActivity throws if the fragment has been detached during the 100 ms
                // delay.
                requireActivity().runOnUiThread(runnable)
            }, 100)
        }
    }




    /**
     * Keeps the menu reference that setItemsVisibility needs when the search view closes.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // Only when a search view exists and is on screen does the home button make every menu
            // item visible again. The event is still passed to super either way.
            android.R.id.home -> if (searchView != null) if (searchView!!.isShown) {
                Log.e("LottoWorldApp", " Search closed with back button")
                setItemsVisibility(menu, true)
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp","SouthAfricaDailyLottoFragment on Resume")
    }

    /**
     * The pool is released with the view, and onCreateView builds a new one, so a recreated view
     * gets a fresh pool and a fresh sound load.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    /**
     * Uses the token of whichever view currently has focus; with no focused view it does nothing.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm =
                requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    //Interstitial
    fun prepareinterstitial() {
        // Needs an attached activity, so it is only called from onCreateView.
        mInterstitialAd =
            InterstitAdvertising(requireActivity(), mcontext)
    }


    /**
     * Duplicates are absorbed by the set, so the loop runs until count distinct values from 1 to
     * 36 are held. count must therefore be at most 36. A count of 6 returns six distinct ascending
     * numbers, and a count of 0 or less returns an empty list.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val result = mutableSetOf<Int>()

        while (result.size < count) {
            result += (1..36).random()
        }

        return result.sorted()
    }

    /**
     * Builds a pool for game sound effects with up to 25 streams, stores it in the field and
     * returns it. The load listener is set before any load call.
     */
    private fun buildSoundPool(): SoundPool? {
        val audioAttrib = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val builder = SoundPool.Builder()
        builder.setMaxStreams(25).setAudioAttributes(audioAttrib)
        soundPool = builder.build()
        soundPool!!.setOnLoadCompleteListener(SouthAfricaDailyLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }

    /**
     * Shared by buildSoundPool, buildBeforeAPI21, playSfx and onDestroyView.
     */
    private var soundPool: SoundPool? = null

    @Suppress("DEPRECATION")
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Plays the sound id stored at index type at full left and right volume, priority 1, no loop
     * and normal rate. The pool must have been built first.
     */
    fun playSfx(type: Int) {
        val aMgr =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val curVolume = aMgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = aMgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Seven slots, of which only BALLROL is filled here; the others hold 0.
     */
    private val NUM_SFX = 7

    private val soundIds =
        IntArray(NUM_SFX)


    /**
     * Registered as a field initialiser, so it is created with the fragment as the Activity Result
     * API requires. Each permission result is only logged.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val isGranted = it.value
            }
        }





    /**
     * Print mode: white background, black title, and the warranty text plus all four buttons
     * hidden. changeBackgroundToOriginal sets the same views back.
     */
    fun changeBackgroundToPrint() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.warranty.visibility = View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility = View.GONE
        binding.btngenerate.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE


    }

    /**
     * Restores the theme background and white title, and makes the warranty and all four buttons
     * visible.
     */
    fun changeBackgroundToOriginal() {
        binding.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                mcontext,
                R.color.backgroundcolor
            )
        )
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btngenerate.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }


    /**
     * Non-cancelable dialog whose message formats the remaining trial count. Options opens
     * customdialog. OK generates numbers only while the count is above zero. Any exception while
     * building or showing the dialog is caught and printed.
     */
    fun showTrialDialog(remainingcoins: Int) {

        try {
            val builder = AlertDialog.Builder(requireActivity(),R.style.AlertDialogThemeMaterialDark)

            builder.setTitle(R.string.free_trial_version)
                .setMessage(
                    String.format(resources.getString(R.string.free_trial_info), remainingcoins),
                )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            builder.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { dialog, _ ->
                customdialog()
                dialog.dismiss()
            }
            builder.setPositiveButton(
                resources.getString(R.string.string_ok)
            ) { dialog, i ->

                if (remainingcoins > 0) {
                    generateNumbers()

                    dialog.dismiss()


                } else {
                    dialog.dismiss()
                }
            }
            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Content must be set before findViewById, or the button lookups would return null.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val title = dialog.findViewById<TextView>(R.id.textTitle)
        val desc = dialog.findViewById<TextView>(R.id.textDesc)

        val btnokey = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val endbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val cancelbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)


        // For a user in Europe whose ad id equals ZEROADID, the first button is relabelled to
        // enable personalised ads.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue == ConstantValues.ZEROADID) {
                btnokey.text = resources.getString(R.string.enable_person_ads)
            }
        }


        // For a user in Europe, this either opens the Google Play services ads privacy settings or
        // reloads the consent form; outside Europe it only closes the dialog.
        btnokey.setOnClickListener {
            dialog.dismiss()

            if (checkConsent.IsUserinEurope()) {

                if (prefs.adIdValue == ConstantValues.ZEROADID) {
                    try {
                        // Devices without that settings screen throw ActivityNotFoundException,
                        // which is caught and printed.
                        this.startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }

        }

        endbutton.setOnClickListener {
            dialog.dismiss()
            val i = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP removes any activities above an existing subscription screen instead of
            // stacking a second one.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
        }

        cancelbutton.setOnClickListener {
            dialog.dismiss()
        }
    }

}
