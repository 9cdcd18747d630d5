/*
 * Shows one lottery game screen whose five game parameters arrive as string fragment arguments,
 * and routes the user from it to number generation, history, own-number entry or the premium
 * screen. The arguments are stored in onCreate from the bundle built by newInstance. onCreateView
 * then inflates the binding, sets up consent, database, ad and sound objects, and wires the
 * buttons. Each button checks the same purchase-or-ads-serving condition before acting, and
 * otherwise falls back to a trial dialog. Generating bumps the demo and interstitial counters in
 * Prefs, then posts a 100 ms delayed task that plays the ball sound and hands thirty view ids to a
 * runnable. onAttach must run before onCreateView, because mcontext is read there.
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
import com.generator.lottomillionseuro.databinding.HungaryhatoslottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class HungaryHatosLottoFragment constructor() : Fragment() {

    /**
     * Sizes soundIds; in this file only slot BALLROL (0) is ever loaded.
     */
    private val NUM_SFX = 7
    /**
     * Sample ids returned by SoundPool.load, indexed by constants such as BALLROL; playSfx reads
     * them back by that index.
     */
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Assigned in onAttach, so it is initialised before onCreateView and every later lifecycle
     * call that reads it.
     */
    private lateinit var mcontext: Context
    private lateinit var prefs: Prefs
    private var searchView: androidx.appcompat.widget.SearchView? = null
    lateinit var thesearchview: SearchView
    private var soundPool: SoundPool? = null
    private lateinit var menu: Menu
    private var clickCounter = 0
    /**
     * Assigned only for non-purchasers in onCreateView; for purchasers it stays null and the safe
     * call in generateNumbers shows nothing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null

    private lateinit var checkConsent: CheckConsent

    // the fragment initialization parameters
    internal var pFragId: String? = null
    /**
     * Kept as strings exactly as passed to newInstance; the click handlers convert them with !!
     * and toInt, so each must be a non-null numeric string.
     */
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    internal lateinit var theview: View
    lateinit var lottoDatabase: LottoDatabase


    /**
     * Assigned in onCreateView; changeBackgroundToPrint and changeBackgroundToOriginal touch it,
     * so they may only be called after the view exists.
     */
    private lateinit var binding: HungaryhatoslottofragmentLayoutBinding


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu callbacks below run only if options-menu participation is switched on
        // elsewhere.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " HungaryHatosLottoFragment loaded")

        // When the fragment is created without newInstance, arguments is null and all five
        // parameters stay null.
        arguments?.let {
            pFragId = it.getString(ARG_PARAM1)
            pNormalNumbers = it.getString(ARG_PARAM2)
            pExtraNumbers = it.getString(ARG_PARAM3)
            pNormalNumbersRange = it.getString(ARG_PARAM4)
            pExtraNumbersRange = it.getString(ARG_PARAM5)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and no attach; the FragmentManager attaches the returned root to
        // the container itself.
        binding = HungaryhatoslottofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        prefs = Prefs(requireContext())
        binding.lottotitle.setText(mcontext.resources.getString(R.string.hungaryhatoslottostring))
        checkConsent = CheckConsent(requireActivity(),mcontext)
        lottoDatabase= LottoDatabase(mcontext)
        // Free users get an interstitial prepared and a working premium button; purchasers have
        // the button hidden and no ad object.
        if (!prefs.isPurchased())
        {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        }else{
            binding.premmiumversion.visibility=View.GONE
        }
        // Must come before load below, since load dereferences soundPool with !!.
        buildSoundPool()

        // Loading runs asynchronously; the returned sample id is stored in slot 0 for playSfx.
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {
            // Only a non-purchaser whose ads are not serving is stopped here; purchasers, or free
            // users with ads serving, go straight to the history screen.
            if (!prefs.isPurchased()&&!checkConsent.AdsAreServing()) {
                showTrialDialog(prefs.getDemoAppCount())
                Log.e("LottoWorldApp","Showing Trial Dialog")
            } else {
                val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                // The five extras use the same keys as the own-numbers intent below; a null or
                // non-numeric argument makes toInt or !! throw on click.
                intent.putExtra("thefragid", pFragId!!.toInt())
                intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
                intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                startActivity(intent)
                Log.e("LottoWorldApp"," History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
                Log.e("LottoWorldApp","Starting History")
            }
        }
        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased()&&!checkConsent.AdsAreServing()) {
                showTrialDialog(prefs.getDemoAppCount())
                Log.e("LottoWorldApp","Showing Trial Dialog")
            } else {
                val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                intent.putExtra("thefragid", pFragId!!.toInt())
                intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
                intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
                startActivity(intent)
                Log.e("LottoWorldApp"," Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
                Log.e("LottoWorldApp","Starting own numbers")
            }
        }
        binding.btngenerate.setOnClickListener {
            // Unlike the other two buttons, this path shows the host activity's trial dialog, so
            // the cast requires the fragment to be hosted by MainActivity.
            if (!prefs.isPurchased()&&!checkConsent.AdsAreServing()) {
                var   howmanycoins=prefs.getDemoAppCount()
                Log.e("LottoWorldApp","Showing Trial Dialog")
                (activity as MainActivity).showTrialDialog(howmanycoins)
            } else {
                generateNumbers()
            }
        }
        return theview
    }

    /**
     * Public so the trial dialog can call it after the user confirms; it repeats the purchase
     * check to decide whether to spend a demo credit.
     */
    fun generateNumbers()
    {
        if (!prefs.isPurchased()&&!checkConsent.AdsAreServing())
        {
            // The credit never goes below zero: a count of 3 becomes 2, while 0 stays 0.
            if (prefs.getDemoAppCount()>0)
            {
                prefs.setDemoAppCount(prefs.getDemoAppCount().minus(1))
            }
        }
        // Ids of thirty text views handed unchanged, in this order, to the runnable that fills
        // them.
        val id2 = intArrayOf(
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
        // Shows an ad on every second call once the count is running: from 1, a call raises it to
        // 2, the next call shows the ad and resets it to 1, and so on. A missing ad object still
        // resets the count.
        if(prefs.getInterstitCount()>=2) {
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        }
        else
        {
            prefs.setInterstitCount(prefs.getInterstitCount()+1)
        }

        // Schedules on the calling thread's looper, which is the main thread from a click, so
        // runOnUiThread runs the runnable immediately. If the thread has no looper, nothing is
        // scheduled.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                playSfx(BALLROL)
                requireActivity().runOnUiThread(HungaryHatosLottoFragmentGenerateNumbersRunnable(this, id2))
            }, 100)
        }
    }

    /**
     * Keeps the menu so setItemsVisibility can later show its items again.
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
        // Take appropriate action for each action item click
        when (item.itemId) {
            // The home item restores every menu item only when searchView is non-null and
            // currently shown; otherwise the click passes straight to the superclass.
            android.R.id.home -> if (searchView != null) {
                if (searchView!!.isShown) {
                    Log.e("LottoWorldApp"," Search closed with back button")
                    setItemsVisibility(menu, true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp"," HungaryHatosLottoFragment on Resume")
    }

    /**
     * Releases the pool together with the view; a new view builds and loads a fresh pool in
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp"," Fragment home  destroyed")
    }

    /**
     * Does nothing when no view in the activity has focus, since there is no window token to hide
     * the keyboard from.
     */
    private fun hideKeyboard() {
        // Check if no view has focus:
        val view = requireActivity().currentFocus
        if (view != null) {
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun prepareinterstitial()
    {
        mInterstitialAd = InterstitAdvertising(requireActivity(),mcontext)
    }

    /**
     * Draws from 1..45 until count distinct values are collected, then returns them ascending.
     * Example: count 6 may give [3, 11, 17, 29, 40, 44]; count 0 returns an empty list. A count
     * above 45 can never be reached, so the loop would not end.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbersSet = mutableSetOf<Int>()
        // Use a set to ensure all numbers are unique
        while (numbersSet.size < count) {
            val num = (1..45).random()
            numbersSet.add(num) // Adds only unique numbers
        }
        return numbersSet.sorted() // Sorts the list of numbers in ascending order
    }


    /**
     * Builds a game/sonification pool allowing 25 simultaneous streams and stores it in soundPool;
     * the returned value is that same pool.
     */
    private fun buildSoundPool() : SoundPool? {
        val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
        soundPool = SoundPool.Builder().setMaxStreams(25).setAudioAttributes(attributes).build()
        soundPool!!.setOnLoadCompleteListener(HungaryHatosLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }


    /**
     * Uses the legacy stream-type constructor with 10 streams on the music stream and no load
     * listener.
     */
    @Suppress("DEPRECATION")
    fun buildBeforeAPI21()
    {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }



    /**
     * Plays the sample at full left and right volume, priority 1, no loop, normal rate. type must
     * be an index below NUM_SFX whose slot has been loaded.
     */
    fun playSfx(type: Int) {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(
            soundIds[type],
            1f,
            1f,
            1,
            0,
            1f
        )
    }

    /**
     * Turns the screen white with black title text and hides all action buttons;
     * changeBackgroundToOriginal restores exactly these views.
     */
    fun changeBackgroundToPrint()
    {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility=View.GONE
        binding.warranty.visibility=View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))
        binding.premmiumversion.visibility=View.GONE
        binding.btnhistory.visibility=View.GONE
        binding.ownnumbers.visibility=View.GONE
    }

    fun changeBackgroundToOriginal()
    {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility=View.VISIBLE
        binding.warranty.visibility=View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility=View.VISIBLE
        binding.btnhistory.visibility=View.VISIBLE
        binding.ownnumbers.visibility=View.VISIBLE
    }

    /**
     * Not cancelable, so the user must choose. OK generates numbers only when remainingcoins is
     * above 0, and the other button opens the options dialog.
     */
    fun showTrialDialog(remainingcoins:Int){
        try{
            AlertDialog.Builder(requireActivity(),R.style.AlertDialogThemeMaterialDark)
                .setTitle(R.string.free_trial_version)
                .setMessage(String.format(resources.getString(R.string.free_trial_info),remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setNegativeButton(resources.getString(R.string.trial_options)){dialog,which ->
                    customdialog()
                    dialog.dismiss()
                }
                .setCancelable(false)
                .setPositiveButton(resources.getString(R.string.string_ok)) { dialog, which ->
                    if (remainingcoins>0)
                    {
                        // generateNumbers checks the purchase state again and spends one demo
                        // credit.
                        generateNumbers()
                        dialog.dismiss()
                    }
                    else
                    {
                        dialog.dismiss()
                    }
                }
                .create().show()

        }
        catch (e:Exception)
        {
            // Failures while building or showing the dialog, for example requireActivity on a
            // detached fragment, are printed and swallowed, so no dialog appears.
            e.printStackTrace()
        }
    }

    /**
     * Offers three choices: ad settings, premium purchase, or simply closing the dialog.
     */
    fun customdialog()
    {
        val newDialog = Dialog(requireActivity(), R.style.UploadDialog)
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog.setContentView(R.layout.consent_dialog_layout)
        newDialog.setCancelable(true)
        newDialog.show()
        val textTitle= newDialog.findViewById<TextView>(R.id.textTitle)
        val textDesc= newDialog.findViewById<TextView>(R.id.textDesc)
        val showAdsbtn= newDialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val purchaseProbtn= newDialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val appBasicbtn= newDialog.findViewById<MaterialButton>(R.id.basicappbutton)
        // In Europe, when the stored ad id equals ZEROADID, the button is relabelled to offer
        // enabling personalised ads.
        if (checkConsent.IsUserinEurope())
        {
            if (prefs.getAdIdValue()==ConstantValues.ZEROADID)
            {
                showAdsbtn.text=resources.getString(R.string.enable_person_ads)
            }
        }
        showAdsbtn.setOnClickListener {
            newDialog.dismiss()
            // Outside Europe this button only closes the dialog.
            if(checkConsent.IsUserinEurope())
            {
                if (prefs.getAdIdValue()==ConstantValues.ZEROADID)
                {
                    // Opens the Google Play services ads privacy settings; on devices without a
                    // handler the exception is printed and nothing opens.
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }else
                {
                    // With a non-zero ad id, the consent options form is shown instead of the
                    // system settings.
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }
        purchaseProbtn.setOnClickListener {
            newDialog.dismiss()
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing subscription screen in the task and removes any
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        appBasicbtn.setOnClickListener {
            newDialog.dismiss()
        }
    }


    companion object {
        // the fragment initialization parameters
        const val TAG = "HungaryHatosLottoFragment"
        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1
        /**
         * These keys are shared by newInstance, which writes them, and onCreate, which reads them;
         * both sides must use the same key for each parameter.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115
        /**
         * Slot index into soundIds for the ball-rolling sample.
         */
        private const val BALLROL = 0

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         *
         * @return A new instance of fragment HungaryHatosLottoFragment.
         */
        fun newInstance(param1: String?, param2: String?,param3: String?,param4: String?,param5: String?): HungaryHatosLottoFragment {
            // Passing parameters through arguments rather than the constructor lets them survive
            // the system re-creating the fragment.
            val fragment = HungaryHatosLottoFragment()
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
     * Registered as a field initializer because the launcher must be registered before the
     * fragment is started; each granted or denied permission is only logged.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
            }
        }
}
