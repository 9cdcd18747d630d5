/*
 * Shows a lottery number generator screen for one game, configured by five string arguments: a
 * game id, the normal and extra number values, and their ranges. Its buttons pass through one
 * gate. A user who has not purchased and for whom ads are not serving gets a trial dialog, and
 * everyone else proceeds to generating numbers, the history screen or the own-numbers screen, with
 * the arguments parsed into Int extras. Generating spends a trial coin for gated users, advances
 * an interstitial counter kept in Prefs, then plays a ball-rolling sound and hands a fixed set of
 * view ids to a runnable after a short delay. A SoundPool is built each time the view is created
 * and released when it is destroyed, and a pair of methods switches the layout between a printable
 * look and its normal look.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.generator.lottomillionseuro.MainActivity
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.admobstuff.InterstitAdvertising
import com.generator.lottomillionseuro.configs.ConstantValues
import com.generator.lottomillionseuro.constentstuff.CheckConsent
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.SouthafricalottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * Keeps state across lifecycle calls: the context from onAttach, the parsed arguments from
 * onCreate, and the binding, Prefs, consent helper, database and sound pool created in
 * onCreateView.
 */
class SouthAfricaLottoFragment : Fragment() {
    companion object {
        /**
         * Bundle keys for the five newInstance arguments, read back in onCreate into pFragId,
         * pNormalNumbers, pExtraNumbers, pNormalNumbersRange and pExtraNumbersRange, in that
         * order.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        const val TAG = "SouthAfricaLottoFragment"

        /**
         * Creates a new instance of this fragment with the given parameters.
         */
        fun newInstance(param1: String?,
                        param2: String?,
                        param3: String?,
                        param4: String?,
                        param5: String?): SouthAfricaLottoFragment {
            // Packs the strings into the arguments Bundle so they survive fragment recreation.
            // Each value should be an integer string, because the history and own-numbers buttons
            // parse every one with toInt.
            val fragment = SouthAfricaLottoFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)
            fragment.arguments = args
            return fragment
        }

        const val NEW_GAME = 1

        private const val PERMISSION_CAMERA = 115

        private const val SPEECH_REQUEST_CODE = 257

        private const val DIALOG_LOST = 1

        /**
         * Index into soundIds for the ball-rolling effect, used both when loading in onCreateView
         * and when playing in generateNumbers.
         */
        private const val BALLROL = 0


    }

    private lateinit var prefs: Prefs
    /**
     * Context saved in onAttach and used by onCreateView and later methods, so those must not run
     * before attach.
     */
    private lateinit var mcontext: Context
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    /**
     * Stays null for purchased users, because prepareinterstitial only runs when no purchase is
     * recorded. The ?. call in generateNumbers then skips showing an ad.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    private lateinit var checkConsent: CheckConsent
    private lateinit var binding: SouthafricalottofragmentLayoutBinding
    lateinit var lottoDatabase: LottoDatabase
    lateinit var theview: View
    lateinit var thesearchview: androidx.appcompat.widget.SearchView


    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created. The callback only logs each requested permission with whether it was
     * granted.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                val permissionName = it.key
                val isGranted = it.value

                Log.e("DEBUG", "$permissionName = $isGranted")
            }
        }

    /**
     * Slots for loaded sound ids; in this class only the BALLROL slot is filled.
     */
    private val NUM_SFX = 7
    private var soundPool: SoundPool ? = null
    private val soundIds = IntArray(NUM_SFX)




    private var clickCounter: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Declares that this fragment adds no items to the host's options menu.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " SouthAfricaLottoFragment loaded")
        // Arguments are read only when present. Without them all five fields stay null, and the !!
        // conversions in the button handlers throw.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
            Log.e(
                "LottoWorldApp", " Fragment Parameters are " + pFragId
                        + ", " + pNormalNumbers + ", " + pExtraNumbers
            )
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent (attachToParent false); the fragment manager attaches the
        // returned root view itself.
        binding = SouthafricalottofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        // Prefs is created per view and answers every purchase, trial-coin and
        // interstitial-counter query below.
        prefs = Prefs(requireContext())

        binding.lottotitle.text = mcontext.resources.getString(R.string.southafricalottostring)


        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)

        // Only unpurchased users get an interstitial prepared and a working premium button;
        // purchased users have the button hidden.
        if (!prefs.isPurchased()) {
            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {
                val intent = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                this.startActivity(intent)

            }


        }
        else{
            binding.premmiumversion.visibility = View.GONE
        }

        // buildSoundPool assigns soundPool as a side effect, so it must run before the load below.
        // A new pool is built every time the view is recreated, matching the release in
        // onDestroyView.
        buildSoundPool()
        // SoundPool.load decodes asynchronously and returns an id at once, so playback requested
        // before loading finishes may be silent.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)



        // Gate: when the app is not purchased and ads are not serving, the trial dialog is shown
        // instead of opening history. In every other case history opens with the five arguments
        // parsed to Int.
        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                } else {
                    val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                    // Each toInt throws if its argument is null or not an integer string, so
                    // newInstance must receive numeric strings.
                    intent.putExtra("thefragid", pFragId!!.toInt())
                    intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                    intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
                    intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                    intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                    this.startActivity(intent)

                    Log.e(
                        "LottoWorldApp", " History Parameters are " + pFragId
                                + ", " + pNormalNumbers + ", " + pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange
                    )

                    Log.e("LottoWorldApp", "Starting History")
                }

            } else {
                val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                intent.putExtra("thefragid", pFragId!!.toInt())
                intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
                intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                this.startActivity(intent)

                Log.e("LottoWorldApp", " History Parameters are " + pFragId + ", " + pNormalNumbers + ", " + pExtraNumbers + ", " + pNormalNumbersRange + ", " + pExtraNumbersRange)
                Log.e("LottoWorldApp", "Starting History")
            }

        }


        // Same gate as history, but it opens the own-numbers screen with the same five Int extras.
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                } else {
                    val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                    intent.putExtra("thefragid", pFragId!!.toInt())
                    intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                    intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
                    intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                    intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                    this.startActivity(intent)

                    Log.e(
                        "LottoWorldApp", " Own numbers Parameters are " + pFragId
                                + ", " + pNormalNumbers + ", " + pExtraNumbers
                    )

                    Log.e("LottoWorldApp", "Starting own numbers")
                }

            } else {
                val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                intent.putExtra("thefragid", pFragId!!.toInt())
                intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
                intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                this.startActivity(intent)

                Log.e(
                    "LottoWorldApp", " Own numbers Parameters are " + pFragId
                            + ", " + pNormalNumbers + ", " + pExtraNumbers
                )

                Log.e("LottoWorldApp", "Starting own numbers")
            }

        }
        // Unlike the other two buttons, the gated case here shows the host activity's trial
        // dialog. The host must therefore be a MainActivity, or the cast throws.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    val trialcoins: Int = prefs.getDemoAppCount()
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                   (activity as MainActivity).showTrialDialog(trialcoins)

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
     * Runs for every user; only the trial-coin bookkeeping depends on purchase and ad state.
     */
    fun generateNumbers() {
        if (!prefs.isPurchased()) {
            if (!checkConsent.AdsAreServing()) {
                // Coins are spent only while positive, so the stored count never drops below zero;
                // for example, 3 becomes 2, while 0 stays 0.
                if (prefs.getDemoAppCount() > 0) {
                    val trialcoins: Int = prefs.getDemoAppCount()
                    prefs.setDemoAppCount(trialcoins - 1)
                }
            }
        }


        // Thirty view ids, handed unchanged together with this fragment to the runnable posted
        // below.
        val valuesList = intArrayOf(
            R.id.txtmegam41,  R.id.txtmegam42, R.id.txtmegam43,
            R.id.txtmegam44, R.id.txtmegam45,  R.id.txtmegam46,
            R.id.txtmegam51,  R.id.txtmegam52, R.id.txtmegam53,
            R.id.txtmegam54, R.id.txtmegam55,  R.id.txtmegam56,  R.id.txtmegam5,  R.id.txtmegam4,  R.id.txtmegam3,  R.id.txtmegam2,  R.id.txtmegam, R.id.txtmegam1,  R.id.txtmm5,  R.id.txtmm4,  R.id.txtmm3,  R.id.txtmm2, R.id.txtmm,   R.id.txtmm21,
            R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8,   R.id.txtmegam7,R.id.txtmegam6, R.id.txtmegam31

            )
        // Interstitial pacing: each call raises the counter by one until it reaches 2, then shows
        // an ad and sets the counter back to 1. Starting from 0, calls one and two only count up,
        // the third shows an ad, and from then on every second call shows one.
        if (prefs.getInterstitCount() >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        } else {
            val temp = prefs.getInterstitCount()
            prefs.setInterstitCount(temp + 1)
        }


        val interval = 100L
        // Handler bound to the calling thread's looper. From click handlers and dialog buttons
        // this is the main looper; on a thread without a looper the handler is null and nothing is
        // scheduled.
        val handler = Looper.myLooper()?.let { Handler(it) }
        // After 100 ms the sound starts and the runnable runs. Because the handler already runs on
        // the main thread, runOnUiThread executes it immediately, and requireActivity throws if
        // the fragment was detached during the delay.
        handler?.postDelayed({
            playSfx(BALLROL)

            requireActivity().runOnUiThread(
                SouthAfricaLottoFragmentGenerateNumbersRunnable(this@SouthAfricaLottoFragment, valuesList)
            )
        }, interval)
    }


    private lateinit var menu: Menu
    /**
     * Keeps the menu so setItemsVisibility can later toggle its items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets every item of the given menu to the same visibility, walking indices 0 to size - 1.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        var i = 0
        val size = menu.size()
        while (i < size) {
            val item = menu.getItem(i)
            item.isVisible = visible
            i++
        }
    }


    private var searchView: androidx.appcompat.widget.SearchView? = null
    /**
     * When the home item is tapped while the search view is showing, the menu items are made
     * visible again before normal handling continues.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (null != searchView) {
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
        Log.e("LottoWorldApp"," SouthAfricaLottoFragment on Resume")
    }



    /**
     * Releases the pool tied to this view. onCreateView builds a fresh one, so playSfx must not be
     * called between this and the next view creation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
        soundPool?.release()

    }


    /**
     * Dismisses the soft keyboard through the focused view's window token; does nothing when no
     * view has focus.
     */
    private fun hideKeyboard() {
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /**
     * Requires an attached fragment, since requireActivity throws otherwise.
     */
    fun prepareinterstitial() {
        mInterstitialAd =
            InterstitAdvertising(
                requireActivity(), mcontext
            )
    }




    /**
     * Draws from 1..52 and discards repeats until count distinct values are collected, then
     * returns them in ascending order. Count must be at most 52 or the loop cannot finish; count 0
     * returns an empty list.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbersList = mutableListOf<Int>()

        while (numbersList.size < count) {
            val randomNumber = (1..52).random() // Change range based on your needs
            if (!numbersList.contains(randomNumber)) {
                numbersList.add(randomNumber)
            }
        }

        return  numbersList.sorted()
    }




    /*
     * Implement SoundPoolBuilder
     */
    private fun buildSoundPool(): SoundPool {
        // Game usage with the sonification content type marks the effect as a short interface
        // sound for audio routing.
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val builder = SoundPool.Builder()
        // Up to 25 sounds may play at once in this pool.
        builder.setMaxStreams(25)
        builder.setAudioAttributes(audioAttributes)
        soundPool = builder.build()
        soundPool!!.setOnLoadCompleteListener(SouthAfricaLottoFragmentSoundLoadCompleteListener())
        return soundPool as SoundPool
    }

    fun buildBeforeAPI21() {
        //SoundPool(int maxStreams, int streamType, int srcQuality)
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Plays the sound in the given slot at full left and right volume, with priority 1, no looping
     * (0) and normal rate (1F). Requires soundPool to have been built in onCreateView.
     */
    fun playSfx(type: Int) {
        val am = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val mgrVol = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVol = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()

        //pass the sound to soundpool

        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1F, 1F, 1, 0, 1F)
    }






    /**
     * Printable look: white background and black title, with the generate, history, own-numbers
     * and premium buttons and the warranty text hidden. changeBackgroundToOriginal reverses each
     * change.
     */
    fun changeBackgroundToPrint(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))

        binding.btngenerate.visibility = View.GONE




        binding.warranty.visibility = View.GONE




        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))

        binding.premmiumversion.visibility = View.GONE








        binding.btnhistory.visibility = View.GONE
        binding.ownnumbers.visibility = View.GONE


    }


    /**
     * Restores the normal colours and makes every element hidden by changeBackgroundToPrint
     * visible again, the premium button included.
     */
    fun changeBackgroundToOriginal(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))

        binding.btngenerate.visibility = View.VISIBLE



        binding.warranty.visibility = View.VISIBLE



        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))

        binding.premmiumversion.visibility = View.VISIBLE





        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE


    }







    /**
     * Non-cancellable dialog that shows remainingcoins in its message. OK generates numbers only
     * when coins remain, and the other button opens the options dialog. Any exception while
     * building or showing the dialog is printed instead of thrown.
     */
    fun showTrialDialog( remainingcoins:Int) {
        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
                .setMessage(String.format(getResources().getString(R.string.free_trial_info), remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)


            builder.setNegativeButton(getResources().getString(R.string.trial_options)) { dialog, which ->

                customdialog()
                dialog.dismiss()
            }
            builder.setPositiveButton(getResources().getString(R.string.string_ok)) { dialog, which ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }




            }
            val dialog: AlertDialog = builder.create()
                dialog.show()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


    }



    /**
     * Fixed, non-cancellable notice that a feature belongs to the premium version; its only button
     * dismisses it.
     */
    fun showProHistoryTrialDialog(trialhistorycount:Int){
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        builder.setPositiveButton(R.string.string_ok){ dialog, _ ->
            dialog.dismiss()

        }
        val dialog = builder.create()
        dialog.show()
    }


    /**
     * Filled in onCreate from the fourth and fifth arguments and sent as range extras to the
     * history and own-numbers screens.
     */
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    /**
     * Options dialog with three choices: show ads (consent form or ads settings), subscribe, or
     * keep the basic app. Each choice first dismisses the dialog.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val showadsbtn = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val premiumadsbtn = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicadsbtn = dialog.findViewById<MaterialButton>(R.id.basicappbutton)



        // Inside Europe, a stored ad id equal to ConstantValues.ZEROADID relabels the first
        // button, matching the settings branch its click takes. Outside Europe, that click only
        // dismisses the dialog.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.getAdIdValue()
                    .equals(ConstantValues.ZEROADID, ignoreCase = false)
            ) {
                showadsbtn.setText(
                    getResources().getString(R.string.enable_person_ads)
                )
            }
        }
        showadsbtn.setOnClickListener {
            dialog.dismiss()

            //if user is in Europe
            if (checkConsent.IsUserinEurope()) {
                //if he has enabled none personal ads on the device, direct him to open ads settings
                if (prefs.getAdIdValue()
                        .equals(ConstantValues.ZEROADID, ignoreCase = false)
                ) {
                    // Opens the system ads privacy settings; if no activity handles the action,
                    // the exception is caught and printed instead of crashing.
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    //show the form
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        premiumadsbtn.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing subscription activity in the task and finishes any
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        // The basic choice only closes the dialog, with no other effect.
        basicadsbtn.setOnClickListener { dialog.dismiss() }


    }


}
