/*
 * Hosts one lottery screen: it reads five argument strings, then in onCreateView sets up
 * preferences, consent checks, the database, an optional interstitial and a sound pool, and wires
 * the premium, history, own-numbers and generate buttons. For unpurchased users whose ads are not
 * serving, these buttons lead to a trial dialog instead. Otherwise generateNumbers spends a trial
 * count if needed and advances the interstitial counter. After 100 ms it plays the roll sound and
 * runs TotoLotoPortugalFragmentGenerateNumbersRunnable, which calls back into
 * generateRandomNumbers, generateExtraNumbers, theview and lottoDatabase.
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
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.PortugaltotolotofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton
import kotlin.random.Random

class TotoLotoPortugalFragment : Fragment() {

    /**
     * Public so the runnable can copy them into each saved row; filled from the arguments in
     * onCreate and expected to hold integer strings.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    /**
     * The range strings are only passed on to the history and own-numbers screens.
     */
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    /**
     * Set in onAttach, which runs before onCreateView, where it is first used.
     */
    private lateinit var mcontext: Context

    /**
     * Root of the inflated layout; the runnable looks up its ticker views here.
     */
    lateinit var theview: View

    private lateinit var prefs: Prefs

    private lateinit var checkConsent: CheckConsent

    private var soundPool: SoundPool? = null
    /**
     * Stays null for purchased users, so the ?. call in generateNumbers shows nothing for them.
     */
    private var mInterstitialAd: InterstitAdvertising? = null

    /**
     * Seven slots of loaded sample ids, indexed by constants such as BALLROL; only the BALLROL
     * slot is filled here.
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    /**
     * The runnable writes rows through this, so it must be set in onCreateView before any
     * generation.
     */
    lateinit var lottoDatabase: LottoDatabase

    private lateinit var binding: PortugaltotolotofragmentLayoutBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " $TAG loaded")

        // With no arguments, all five fields stay null and the later !!.toInt() calls throw.
        arguments?.let {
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
        // Inflate the layout for this fragment
        binding = PortugaltotolotofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root

        prefs = Prefs(requireActivity())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)

        binding.lottotitle.text =
            mcontext.resources.getString(R.string.portugaltotolotostring)

        // Only unpurchased users get the interstitial and a working premium button; for purchased
        // users the button is hidden.
        if (!prefs.isPurchased) {
            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {
                val intent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(intent)
            }

        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        buildSoundPool()
        // load returns the sample id that playSfx later plays from soundIds[BALLROL].
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {
            // Unpurchased users whose ads are not serving get the trial dialog, and the history
            // screen does not open.
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.demoAppCount)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val i = Intent(
                requireContext(),
                ShowHistoryActivity::class.java
            )
            // Each extra is parsed from an argument string, so a null or non-integer argument
            // throws here.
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
            val i = Intent(
                requireContext(),
                MainActivityOwnNumbers::class.java
            )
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

        binding.btngenerate.setOnClickListener {
            // The trial case here goes to MainActivity's dialog, not this fragment's
            // showTrialDialog, and the !! cast requires the host to be MainActivity.
            if (!prefs.isPurchased) {
                if (!checkConsent.AdsAreServing()) {
                    val demoappcounts: Int = prefs.demoAppCount
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity?)!!.showTrialDialog(demoappcounts)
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
     * Called from the generate button and from the trial dialog's OK button. It spends a trial
     * count when needed, steps the interstitial counter and schedules the runnable that fills and
     * saves five lines.
     */
    fun generateNumbers() {
        /*
        If the user is not premium and ads are not serving, the app runs in trial mode
        and one trial count is used up
         */
        if (!prefs.isPurchased) {
            if (!checkConsent.AdsAreServing()) {
                // The count is lowered only while above zero, so it never goes below 0; for
                // example, 3 becomes 2.
                if (prefs.demoAppCount > 0) {
                    var demoappcounts: Int = prefs.demoAppCount
                    demoappcounts--
                    prefs.demoAppCount = demoappcounts
                }
            }
        }


        // One extra-number view per line: entry d receives line d's extra number.
        val pResultIds = intArrayOf(
            R.id.txtmegam46,
            R.id.txtmegam56,
            R.id.txtmegam1,
            R.id.txtmm21,
            R.id.txtmegam31
        )


        val allballs = intArrayOf(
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

        // Starting from 1, the next call raises the count to 2 and the call after that shows the
        // ad and resets it to 1, so an ad comes every second call. The count also moves for
        // purchased users, whose mInterstitialAd is null.
        if (prefs.interstitCount >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1
        } else {
            prefs.interstitCount = prefs.interstitCount + 1
        }

        // On the main thread myLooper returns the main looper; on a thread without a looper the
        // handler is null and nothing is generated.
        val handler = Looper.myLooper()?.let { Handler(it) }
        handler?.postDelayed({
            playSfx(BALLROL)
            // When the handler's thread is the main thread, the delayed block already runs there,
            // so runOnUiThread runs the runnable at once.
            requireActivity().runOnUiThread(
                TotoLotoPortugalFragmentGenerateNumbersRunnable(
                    this,
                    allballs,
                    pResultIds
                )
            )
        }, 100)
    }

    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
    }

    /**
     * Builds a pool of up to 25 simultaneous streams with game/sonification attributes and a
     * listener that only logs finished loads. It stores the pool in soundPool, which must happen
     * before any load or play.
     */
    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        val builder = SoundPool.Builder()
            .setMaxStreams(25)
        builder.setAudioAttributes(audioAttributes)
        soundPool = builder
            .build()
        soundPool!!.setOnLoadCompleteListener(TotoLotoPortugalFragmentSoundLoadCompleteListener())

        return soundPool
    }

    /**
     * Plays the sample in soundIds[type] at full left and right volume, priority 1, no loop and
     * normal rate; soundPool must be built first or the !! throws.
     */
    fun playSfx(type: Int) {
        val ams = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        ams.getStreamVolume(AudioManager.STREAM_MUSIC)
        ams.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!
            .play(
                soundIds[type], 1f, 1f,
                1, 0, 1f
            )
    }

    /**
     * Turns the screen into a plain white view with a black title and hides every button and the
     * warranty text; changeBackgroundToOriginal reverses each change.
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
            ContextCompat.getColor(mcontext, R.color.black)
        )

        binding.premmiumversion.visibility = View.GONE
        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE

    }

    /**
     * Restores the background, the white title and the visibility of every control that
     * changeBackgroundToPrint hid.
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
            ContextCompat.getColor(mcontext, R.color.white)
        )

        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }

    /**
     * Draws distinct numbers from 1 to 49 by retrying on repeats and returns them sorted, so count
     * must be at most 49 or the loop never ends. For count 5, the draws 12, 7, 12, 40, 3, 29 keep
     * 12, 7, 40, 3, 29 and return [3, 7, 12, 29, 40].
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..49).random(Random)
            if (!numbers.contains(randomNumber)) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }

    /**
     * Uses the same retry scheme over 1..13, so count must not exceed 13; with count 1 no retry
     * ever happens.
     */
    fun generateExtraNumbers(count : Int): List<Int> {
        val ebole = mutableListOf<Int>()
        while (ebole.size < count) {
            val randomNumber = (1..13).random(Random)
            if (!ebole.contains(randomNumber)) {
                ebole.add(randomNumber)
            }
        }
        return ebole.sorted()
    }

    /**
     * remainingcoins is the count at the time the dialog is built, and the dialog cannot be
     * cancelled, so the user must choose OK or the trial options.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(
                requireActivity(),
                R.style.AlertDialogThemeMaterialDark
            )
            builder.setTitle(R.string.free_trial_version)
                .setMessage(
                    String.format(
                        resources.getString(R.string.free_trial_info),
                        remainingcoins
                    )
                ).setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            builder.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, which ->
                customdialog()
                dialog.dismiss()
            }

            // OK generates only while trial counts remain; at 0 it just closes.
            builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, which ->
                if (remainingcoins > 0) {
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
     * Shows the options dialog to enable ads, buy the premium version or keep the basic app; each
     * button dismisses it first.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val title = dialog.findViewById<TextView>(R.id.textTitle)
        val description = dialog.findViewById<TextView>(R.id.textDesc)
        val showadsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)


        // Inside Europe, when the stored ad id equals ConstantValues.ZEROADID, the ads button is
        // relabelled to ask for personalized ads.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.adIdValue.equals(ConstantValues.ZEROADID, ignoreCase = false)
            ) {
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        showadsbutton.setOnClickListener {
            // Outside Europe this button only closes the dialog.
            dialog.dismiss()
            //Here we check if user is from europe region
            //If he is check if he has enabled person ISD settings
            if (checkConsent.IsUserinEurope()) {
                if (prefs.adIdValue.equals(
                        ConstantValues.ZEROADID,
                        ignoreCase = false
                    )
                ) {
                    //Open google ISD in order to enable ISD for personalized ads
                    try {
                        // The settings screen may not exist on the device;
                        // ActivityNotFoundException is caught and printed.
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    //Otherwise open the consent form in order to choose personalized or non personalized ads
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }

        proversionbutton.setOnClickListener {
            dialog.dismiss()

            val i = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses a subscription activity already in the task by
            // clearing the activities above it.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)

        }

        basicappbutton.setOnClickListener {
            dialog.dismiss()
        }
    }

    companion object {

        const val TAG = "TotoLotoPortugalFragment"
        /**
         * Index into soundIds for the ball-rolling sample.
         */
        private const val BALLROL = 0

        /**
         * Bundle keys for, in order, the fragment id, normal count, extra count, normal range and
         * extra range, as read in onCreate.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TotoLotoPortugalFragment.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?,
        ): TotoLotoPortugalFragment {
            // Values are stored as strings; onCreate reads them back by the same keys, and each
            // must parse as an integer where it is used.
            val fragment = TotoLotoPortugalFragment()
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
