/*
 * Hosts one lottery game screen, configured by five string arguments that newInstance packs and
 * onCreate reads back in the same order. onCreateView builds the layout, a SoundPool with the ball
 * sound, the premium prompt and three buttons. Each button first checks the purchase flag and
 * whether ads are serving, and shows a trial dialog instead of acting when neither holds.
 * generateNumbers spends a demo credit, paces interstitials through a counter in Prefs, then after
 * a short delay plays the sound and hands thirty TextView ids to a runnable. The two
 * changeBackground methods switch the view between a white print look and its normal colours, and
 * depend on binding from onCreateView.
 */
package com.generator.lottomillionseuro.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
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
import androidx.annotation.RequiresApi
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
import com.generator.lottomillionseuro.databinding.IrishlottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class IrishLottoFragment : Fragment() {
    /**
     * Fragment id, pick counts and number ranges, kept as the raw strings from the arguments; the
     * button handlers convert them with toInt, so a missing or non-numeric value throws on click.
     */
    var pFragId: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private lateinit var checkConsent:CheckConsent
    private lateinit var prefs: Prefs
    private var clickCounter = 0
     lateinit var lottoDatabase: LottoDatabase
    lateinit var thesearchview: SearchView



    /**
     * Does nothing when no view in the activity has focus, because the window token comes from the
     * focused view.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val inputManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }




    private var mInterstitialAd:InterstitAdvertising? = null
    /**
     * Needs mcontext, so it must run after onAttach; it is called only for non-purchased users, so
     * mInterstitialAd stays null for buyers and the later show call is skipped.
     */
    fun prepareinterstitial(){
        mInterstitialAd= InterstitAdvertising(requireActivity(),mcontext)
    }

    /**
     * Draws until count distinct values from 1 to 47 are collected, retrying on duplicates, then
     * sorts them, so count must be at most 47 or the loop never ends; count 0 or below returns an
     * empty list. For count 6, a draw of 12, 5, 12 keeps only one 12 and continues.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val randomNumbers = mutableListOf<Int>()
        while (randomNumbers.size < count) {
            val randomNumber = (1..47).random()
            if (!randomNumbers.contains(randomNumber)) {
                randomNumbers.add(randomNumber)
            }
        }
        return randomNumbers.sorted()
    }


    /**
     * One slot per sound id, indexed by constants such as BALLROL (slot 0).
     */
    private val NUM_SFX = 7
    private val soundIds = IntArray(NUM_SFX)
    private var soundPool: SoundPool? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun buildSoundPool(): SoundPool {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()
        soundPool!!.setOnLoadCompleteListener(IrishLottoFragmentSoundLoadCompleteListener())
        return soundPool!!
    }

    /**
     * Legacy constructor with 10 streams on the music stream; unlike buildSoundPool it attaches no
     * load-complete listener.
     */
    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * type is an index into soundIds and must be below NUM_SFX; the pool must already be built, or
     * the !! throws. Plays at full left and right volume, priority 1, no loop, normal rate.
     */
    fun playSfx(type: Int) {
        val sound = soundIds[type]
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val faphonevolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(sound, 1f, 1f, 1, 0, 1f)
    }


    private lateinit var mcontext: Context
    /**
     * Keeps the attach context for resource, colour and intent calls made later in onCreateView
     * and the dialogs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }
    companion object {
        // the fragment initialization parameters
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        const val TAG = "IrishLottoFragment"
        const val NEW_GAME = 1
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        private const val PERMISSION_CAMERA=115
        private const val SPEECH_REQUEST_CODE = 257
        /**
         * The five values are stored under param1 to param5 and read back in onCreate as fragment
         * id, normal numbers, extra numbers, normal range and extra range, so callers must pass
         * them in that order.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?,param4: String?,param5: String?) =
            IrishLottoFragment().apply {

                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }
    }
    private lateinit var menu: Menu
    lateinit var theview:View
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the framework does not call this fragment's onCreateOptionsMenu, so the menu
        // field is assigned only if that callback is invoked some other way.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " IrishLottoFragment loaded")

        arguments?.let {
            pFragId = it.getString(ARG_PARAM1)
            pNormalNumbers = it.getString(ARG_PARAM2)
            pExtraNumbers = it.getString(ARG_PARAM3)
            pNormalNumbersRange = it.getString(ARG_PARAM4)
            pExtraNumbersRange = it.getString(ARG_PARAM5)
            Log.e("LottoWorldApp", " Fragment Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")

        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attachToParent false; the fragment framework adds the
        // returned root to the container.
        binding = IrishlottofragmentLayoutBinding.inflate(layoutInflater,null,false)
        theview = binding.root
        prefs=Prefs(requireContext())
        binding.lottotitle.text=mcontext.resources.getString(R.string.irishlottostring)
        checkConsent= CheckConsent(requireActivity(),mcontext)
        lottoDatabase=LottoDatabase(mcontext)
         // Buyers get no interstitial and no premium button; non-buyers get both, with the button
         // opening the subscription screen.
         if(!prefs.isPurchased()!!){
            prepareinterstitial()
             binding.premmiumversion.setOnClickListener {
                 startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
             }
        }else{
            binding.premmiumversion.visibility=View.GONE

        }

        // The pool is rebuilt on every view creation because onDestroyView releases it; the ball
        // sound is loaded into slot BALLROL, which generateNumbers plays.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {
            // The screen opens when the app is purchased or ads are serving; otherwise the trial
            // dialog appears with the current demo count and the handler returns.
            if (!prefs.isPurchased()!!){
                if(!checkConsent.AdsAreServing()!!
                ){
                    showTrialDialog(prefs.getDemoAppCount()!!)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            // All five arguments are passed on as Ints under fixed extra keys that the opened
            // activity reads.
            val lNewGameIntent = Intent(requireContext(), ShowHistoryActivity::class.java)
            lNewGameIntent.putExtra("thefragid",pFragId!!.toInt())
            lNewGameIntent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            lNewGameIntent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            lNewGameIntent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            lNewGameIntent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(lNewGameIntent)
            Log.e("LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange")
            Log.e("LottoWorldApp", "Starting History")



        }
        //own numbers
        binding.ownnumbers.setOnClickListener {
            // Same gate and the same five extras as the history button, but opens the own-numbers
            // screen.
            if (!prefs.isPurchased()!!){
                if(!checkConsent.AdsAreServing()!!){
                    showTrialDialog(prefs.getDemoAppCount()!!)
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@setOnClickListener
                }
            }
            val lNewGameIntent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            lNewGameIntent.putExtra("thefragid",pFragId!!.toInt())
            lNewGameIntent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            lNewGameIntent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            lNewGameIntent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            lNewGameIntent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(lNewGameIntent)
            Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp", "Starting own numbers")

        }

        // Unlike the other two buttons, the trial dialog here is the host activity's, so the host
        // must be MainActivity or the cast throws.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased()!!){
                if(!checkConsent.AdsAreServing()!!){
                     val demoAppCount = prefs.getDemoAppCount()!!
                     Log.e("LottoWorldApp", "Showing Trial Dialog")
                     (activity as MainActivity).showTrialDialog(demoAppCount)
                return@setOnClickListener
                }else{
                    generateNumbers()
                }
            }else{
                generateNumbers()
            }
        }


        return theview
    }





    @SuppressLint("SetTextI18n")
    fun generateNumbers(){
        if(!prefs.isPurchased()!!){
            if(!checkConsent.AdsAreServing()!!){
                if (prefs.getDemoAppCount()!! > 0) {
                    prefs.setDemoAppCount(prefs.getDemoAppCount()!! - 1)
                }
            }
        }

        // Thirty view ids in five rows of six, handed as-is to the generating runnable, which
        // receives them in this order.
        val tvs = intArrayOf(
            R.id.txtmegam41,R.id.txtmegam42,R.id.txtmegam43, R.id.txtmegam44,R.id.txtmegam45, R.id.txtmegam46,
            R.id.txtmegam51,R.id.txtmegam52,R.id.txtmegam53, R.id.txtmegam54,R.id.txtmegam55, R.id.txtmegam56,
            R.id.txtmegam5,R.id.txtmegam4,R.id.txtmegam3, R.id.txtmegam2,R.id.txtmegam, R.id.txtmegam1,
            R.id.txtmm5,R.id.txtmm4,R.id.txtmm3, R.id.txtmm2,R.id.txtmm, R.id.txtmm21,
            R.id.txtmegam10,R.id.txtmegam9,R.id.txtmegam8, R.id.txtmegam7,R.id.txtmegam6, R.id.txtmegam31
        )
        // Interstitial pacing: from a stored 1, the first call raises it to 2 with no ad, and the
        // next shows the ad and resets it to 1, so an ad shows on every second generation. A
        // stored 0 needs two calls before the first ad.
        if(prefs.getInterstitCount()!!>=2){
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        }else{
            prefs.setInterstitCount(prefs.getInterstitCount()!!+1)
        }
        // The handler uses the calling thread's looper; on a thread without one it is null and
        // nothing is played or generated. The 100 ms delay lets the sound start before the numbers
        // are shown.
        val handler = Looper.myLooper()
            ?.let { Handler(it) }
        handler?.postDelayed({
            playSfx(BALLROL)
            requireActivity().runOnUiThread(IrishLottoFragmentGenerateNumbersRunnable(this, tvs))
        }, 100)


    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets the same visibility on every item of the given menu.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
       for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
       }
     }
    private var searchView: SearchView? = null
   /**
    * Restores all menu items when the home button is pressed while the search view is on screen;
    * the selection always continues to the superclass.
    */
   override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (searchView != null) {
                if (searchView!!.isShown) {
                    Log.e("LottoWorldApp"," Search closed with back button")
                    setItemsVisibility(menu, true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
     }

     @SuppressLint("SourceLockedOrientationActivity")
     override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " IrishLottoFragment on Resume")

    }
     override fun onDestroyView() {
        super.onDestroyView()
        // Releases the pool built in onCreateView; the field keeps the released pool until the
        // next onCreateView replaces it.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    /**
     * Print look: white background, black title and every action button hidden;
     * changeBackgroundToOriginal undoes these same views. Both need binding, so they may only be
     * called after onCreateView.
     */
    fun changeBackgroundToPrint(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.btngenerate.visibility=View.GONE
        binding.warranty.visibility=View.GONE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext,R.color.black))
                binding.premmiumversion.visibility=View.GONE
        binding.btnhistory.visibility=View.GONE
        binding.ownnumbers.visibility=View.GONE

    }

    fun changeBackgroundToOriginal(){
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility=View.VISIBLE
        binding.warranty.visibility=View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext,R.color.white))
        binding.premmiumversion.visibility=View.VISIBLE
        binding.btnhistory.visibility=View.VISIBLE
        binding.ownnumbers.visibility=View.VISIBLE

    }

    /**
     * remainingcoins is formatted into the message and, read when the dialog was built, decides
     * whether OK generates numbers; at 0, OK only closes. The dialog cannot be cancelled, so the
     * user must pick a button, and any exception while building it is printed and swallowed.
     */
    fun showTrialDialog(remainingcoins:Int) {
        try {
            val builder =
                AlertDialog.Builder(requireActivity(),R.style.AlertDialogThemeMaterialDark)
            builder.setTitle(R.string.free_trial_version)
                .setMessage(
                    java.lang.String.format(this.resources.getString(R.string.free_trial_info),remainingcoins)
                )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            builder.setNegativeButton(
                this.resources.getString(R.string.trial_options)
            ) { dialog, _ ->

                customdialog()
                dialog.dismiss()
            }
            builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, _ ->

                if (remainingcoins > 0) {
                    generateNumbers()
                }
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Views are looked up after show(); they come from the layout set by setContentView.
     */
    fun customdialog(){
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val textTitle =  dialog.findViewById<TextView>(R.id.textTitle)
        val textdesc =  dialog.findViewById<TextView>(R.id.textDesc)
        val btnshowAds =  dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val btnproversion =  dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val btn3months =  dialog.findViewById<MaterialButton>(R.id.basicappbutton)
        // In Europe with the stored ad id equal to ZEROADID, the show-ads button is relabelled to
        // offer personalised ads.
        if(checkConsent.IsUserinEurope()!!)
        {
            if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                btnshowAds.text = resources.getString(R.string.enable_person_ads)
            }
        }
       // Outside Europe this button only closes the dialog. In Europe with ZEROADID it opens the
       // system ads privacy settings, printing the error if no activity handles that intent;
       // otherwise it loads the consent options form.
       btnshowAds.setOnClickListener {
            dialog.dismiss()
           if(checkConsent.IsUserinEurope()!!){

                if(prefs.getAdIdValue() == ConstantValues.ZEROADID){
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }else{
                    checkConsent.loadFormoptionsfromUserlink()
                }

           }
        }
        btnproversion.setOnClickListener {
            dialog.dismiss()
            val subscriptionpage= Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing subscription screen in the task instead of stacking
            // another on top.
            subscriptionpage.flags=Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(subscriptionpage)
        }
        btn3months.setOnClickListener {
            dialog.dismiss()
        }

    }
    /**
     * Registered as a property initializer, so it is set up before the fragment is created, as the
     * Activity Result API requires; the callback only logs each permission with its grant result.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
            }
        }

    /**
     * Assigned in onCreateView; the click handlers and background methods read it, so they fail
     * before then.
     */
    private lateinit var  binding: IrishlottofragmentLayoutBinding
}
