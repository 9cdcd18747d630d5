/*
 * Shows one lottery game screen whose numbers are drawn on demand, and holds that game's id,
 * number counts and ranges, which arrive as five string arguments. newInstance packs the strings
 * and onCreate unpacks them; onCreateView then builds the sound pool, the interstitial helper and
 * the button listeners that open the history, own-numbers and subscription screens. Users who have
 * not purchased and for whom checkConsent.AdsAreServing() is false get a trial dialog instead of
 * the requested action. generateNumbers spends demo credits, paces interstitials through a counter
 * in prefs, then posts a short delayed task that plays the ball sound and runs the number
 * runnable. The print-mode helpers switch colours and button visibility, and the dialog helpers
 * lead to the subscription screen or the consent and ad-privacy options.
 */
package com.generator.lottomillionseuro.fragments

import android.annotation.TargetApi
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
import com.generator.lottomillionseuro.databinding.HomefragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class HomeFragment : Fragment()
{
    companion object
    {
        const val TAG = "HomeFragment"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val PERMISSION_CAMERA = 115
        private const val DIALOG_LOST = 1
        const val NEW_GAME = DIALOG_LOST
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val BALLROL = 0
        private const val SPEECH_REQUEST_CODE = 257

        // Stores the five strings under ARG_PARAM1 to ARG_PARAM5, and onCreate reads them back in
        // that order: param1 becomes pFragId, param2 pNormalNumbers, param3 pExtraNumbers, param4
        // and param5 the two ranges. The history and own-numbers buttons later call toInt on each
        // one, so callers must pass numeric strings, for example "6" rather than null or "six".
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): HomeFragment
        {
            val fragment = HomeFragment()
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
     * Kept as strings from the arguments bundle and turned into Int only when passed as intent
     * extras.
     */
    var pNormalNumbers: String? = null
    var pFragId: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    private lateinit var binding: HomefragmentLayoutBinding
    lateinit var theview: View
    private lateinit var mcontext: Context
    private lateinit var checkConsent: CheckConsent
    private lateinit var menu: Menu
    lateinit var lottoDatabase: LottoDatabase

    private var searchView: SearchView? = null

    lateinit var thesearchview : SearchView

    private lateinit var prefs: Prefs
    private var clickCounter = 0
    /**
     * Stays null for purchased users because prepareinterstitial runs only when
     * prefs.isPurchased() is false, so the safe call in generateNumbers then shows nothing.
     */
    private var mInterstitialAd: InterstitAdvertising?=null
    /**
     * mcontext is set here, before onCreate and onCreateView run, so those methods can use it for
     * resources, CheckConsent and LottoDatabase.
     */
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the framework does not deliver onCreateOptionsMenu to this fragment, so the
        // menu field is set only if that is turned on.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " ${TAG} loaded")

        if (arguments != null)
        {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
            Log.e("LottoWorldApp", " Fragment Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")


        }
    }
    /**
     * Hides the soft keyboard for whichever view has focus and does nothing when no view has
     * focus.
     */
    private fun hideKeyboard() {

        requireActivity().currentFocus?.let { view ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached; the framework attaches the returned root
        // itself.
        binding = HomefragmentLayoutBinding.inflate(layoutInflater,null,false)
        theview = binding.root
        // prefs must exist before the purchase checks below and before any click listener runs.
        prefs=Prefs(requireContext()).apply {  }
        binding.lottotitle.setText(mcontext.resources.getString(R.string.sixfromfourtynine))

        //create instance of check consent class
        checkConsent = CheckConsent(requireActivity(),mcontext)

        lottoDatabase=LottoDatabase(mcontext)

        if (!prefs.isPurchased())
        {
            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))

            }
        }

        else binding.premmiumversion.setVisibility(View.GONE)


        // The pool has to be built before load is called through soundPool!!. The returned sample
        // id goes into slot BALLROL, which is 0, and playSfx later reads that slot.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        // The gate is the same for history and own numbers: purchased users, or users for whom ads
        // are serving, go through, and everyone else sees this fragment's showTrialDialog with the
        // current demo count.
        binding.btnhistory.setOnClickListener(View.OnClickListener {
            if(!prefs.isPurchased())
            {
                if(!checkConsent.AdsAreServing())
                {
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@OnClickListener
                }
            }

            val thehistoryintent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each toInt throws if its argument string is null or not numeric.
            thehistoryintent.putExtra("thefragid", pFragId!!.toInt())
            thehistoryintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            thehistoryintent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            thehistoryintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            thehistoryintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(thehistoryintent)



            Log.e("LottoWorldApp", " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, " +
                    "$pNormalNumbersRange, $pExtraNumbersRange")
            Log.e("LottoWorldApp", "Starting History")
        })




        binding.ownnumbers.setOnClickListener(View.OnClickListener {
            if(!prefs.isPurchased())
            {
                if(!checkConsent.AdsAreServing())
                {
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    return@OnClickListener
                }
            }

            val mainActivityIntent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            mainActivityIntent.putExtra("thefragid", pFragId!!.toInt())
            mainActivityIntent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            mainActivityIntent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            mainActivityIntent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            mainActivityIntent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())
            startActivity(mainActivityIntent)



            Log.e("LottoWorldApp", " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers")
            Log.e("LottoWorldApp", "Starting own numbers")
        })


        // Unlike the two buttons above, this uses the host activity's showTrialDialog, so the cast
        // requires the fragment to be hosted by MainActivity.
        binding.btngenerate.setOnClickListener {
            if(!prefs.isPurchased())
            {
                if(!checkConsent.AdsAreServing())
                {
                    val demoAppCount = prefs.getDemoAppCount()
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)

                    return@setOnClickListener
                }

            }

            generateNumbers()


        }
        return theview
    }


    /**
     * Runs both from the generate button and from the trial dialog's OK button when credits
     * remain.
     */
    fun generateNumbers()
    {
        // trial users without ads use up one demo set per draw
        if(!prefs.isPurchased())
        {
          if(!checkConsent.AdsAreServing())
          {
             // The count never goes below zero: 3 becomes 2, but 0 stays 0.
             if(prefs.getDemoAppCount()>0){
              prefs.setDemoAppCount(prefs.getDemoAppCount().minus(1))}
         }
        }


        // Thirty text view ids, handed in this order to HomeFragmentGenerateNumbersRunnable.
        val numbers = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43,
            R.id.txtmegam44, R.id.txtmegam45, R.id.txtmegam46,
            R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53,
            R.id.txtmegam54, R.id.txtmegam55, R.id.txtmegam56,
            R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3,
            R.id.txtmegam2, R.id.txtmegam, R.id.txtmegam1,
            R.id.txtmm5, R.id.txtmm4, R.id.txtmm3,
            R.id.txtmm2, R.id.txtmm, R.id.txtmm21,
            R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8,
            R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31
        )

        // Pacing trace from a stored count of 0: the first call stores 1 and the second stores 2.
        // The third finds 2, shows the ad and resets to 1, so from then on an ad appears on every
        // second call.
        if(prefs.getInterstitCount()>=2)
        {
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        }
        else
        {
            prefs.setInterstitCount(prefs.getInterstitCount()+1)
        }

        // The task is posted on the caller's looper, the main one when called from a click, and
        // nothing is posted if the thread has no looper. When it runs 100 ms later, requireContext
        // in playSfx and requireActivity both need the fragment to still be attached.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed(Runnable {
                playSfx(BALLROL)
                requireActivity().runOnUiThread(HomeFragmentGenerateNumbersRunnable(this, numbers))
            },100)
        }
        }



    /**
     * Keeps the menu so that setItemsVisibility can change its items later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu=menu
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    // Dynamically hide or show certain items
    // in the Toolbar.
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        var item: MenuItem
        // Applies the same visibility to every item, indexed from 0 to size minus 1.
        for (i in 0 until menu.size())
        {
            item = menu.getItem(i)
                item!!.isVisible = visible
        }


    }

    /**
     * Only android.R.id.home is handled, and only when searchView is set and currently shown; in
     * that case all menu items are made visible again. The return value always comes from super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            android.R.id.home -> if (searchView != null) {

                if (searchView!!.isShown) {
                    Log.e("LottoWorldApp", " Search closed with back button")
                    setItemsVisibility(
                        menu = menu,
                         visible = true
                    )



                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " ${TAG} on Resume")


    }

    /**
     * The pool is released together with the view, and onCreateView builds a new pool when the
     * view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")

    }
    fun prepareinterstitial() {
            mInterstitialAd= InterstitAdvertising(requireActivity(),mcontext).apply {  }
    }

    /**
     * Draws from 1 to 49 and skips repeats until count distinct values are collected, then returns
     * them in ascending order; for example, count 6 returns six sorted distinct numbers. Count
     * must be at most 49, or the loop cannot finish.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..49).random()
            if (!numbers.contains(randomNumber)) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted().sorted()
    }



    private var soundPool: SoundPool? = null
    private val NUM_SFX = 7
    /**
     * Sample ids indexed by sound type; onCreateView fills only index BALLROL.
     */
    private val soundIds = IntArray(NUM_SFX)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttributes)
            .build()
        soundPool!!.setOnLoadCompleteListener(HomeFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Plays the sample in soundIds[type] at full left and right volume with priority 1, no loop
     * and normal rate. It needs buildSoundPool and load to have run for that type.
     */
    fun playSfx(type: Int) {
        val au = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volumeLevel = au.getStreamVolume(AudioManager.STREAM_MUSIC)
        val vol = au.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Print mode sets a white background and black title and hides all five buttons;
     * changeBackgroundToOriginal reverses each of these changes.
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
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created. The callback only logs each permission with its grant result.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
            }
        }

    /**
     * The message formats remainingcoins into free_trial_info. The dialog cannot be cancelled, so
     * the user has to pick a button. Any exception while building or showing it is printed and
     * swallowed.
     */
    fun showTrialDialog(remainingcoins:Int) {
        try {
            val warningDialog =
                AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)

            warningDialog.setTitle(R.string.free_trial_version)
            warningDialog.setMessage(
                String.format(
                    this.resources.getString(R.string.free_trial_info),
                    remainingcoins
                )
            )
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            // Every value of remainingcoins takes the else branch, so this button always opens
            // customdialog.
            warningDialog.setNegativeButton(resources.getString(R.string.trial_options)) { di, i ->
                when (remainingcoins) {

                    else -> {

                        customdialog()

                        di.dismiss()

                    }
                }
            }

            warningDialog.setPositiveButton(resources.getString(R.string.string_ok)) { di, i ->
                when {

                    // With credits left, OK generates numbers at once, and generateNumbers spends
                    // one credit; with 0 credits it only closes.
                    remainingcoins > 0 -> {
                        generateNumbers()
                        di.dismiss()

                    }
                    else -> {

                        di.dismiss()

                    }
                }
            }
            val warningDialogI = warningDialog.create()
            warningDialogI.show()


        }
        catch (e : java.lang.Exception)
        {
            e.printStackTrace()
        }


    }

    /**
     * Shows a non-cancellable premium-only notice whose single OK button just dismisses it,
     * whatever count is.
     */
    fun showProHistoryTrialDialog(count:Int) {

            val warningDialog =
                AlertDialog.Builder(requireContext(), R.style.AlertDialogThemeMaterialDark)

        warningDialog.setTitle(getString(R.string.premium_verson_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        warningDialog.setPositiveButton(R.string.string_ok) { di, i ->
            when (count) {
                else -> {

                    di.dismiss()
                }
            }
        }


            val warningDialogI = warningDialog.create()
            warningDialogI.show()




    }
    /**
     * The dialog is shown before its views are looked up, and cancelling is allowed, so the user
     * can leave without pressing any of the three buttons.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()

        val title = dialog.findViewById<TextView>(R.id.textTitle)
        val desc = dialog.findViewById<TextView>(R.id.textDesc)

        val showads = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversion = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicversion = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the ads button is
        // relabelled to offer enabling personalized ads.
        if( checkConsent.IsUserinEurope()){

            //if user disable personalized ads than display the "Enable Personalized ads" button

            if (prefs.getAdIdValue() == ConstantValues.ZEROADID)
            {
                showads.text = resources.getString(R.string.enable_person_ads)
            }
        }
        showads.setOnClickListener {
            dialog.dismiss()


            // The ads button's action depends on location and ad id. In Europe with ZEROADID it
            // opens the system ads privacy settings, and a missing handler is caught and printed.
            // In Europe otherwise it reloads the consent form options. Outside Europe it only
            // dismisses the dialog.
            if( checkConsent.IsUserinEurope()){

                //if user disabled personalized ads, open the ads privacy settings

                if ( prefs.getAdIdValue() == ConstantValues.ZEROADID){

                    try {
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }


                    return@setOnClickListener
                }
                else checkConsent.loadFormoptionsfromUserlink()

            }




        }


        proversion.setOnClickListener {
            dialog.dismiss()
            var subscriptionactivity: Intent =
                Intent(mcontext, SubscriptionActivityMulti::class.java)


            // If the subscription activity is already in the task, CLEAR_TOP removes the
            // activities above it instead of stacking a second copy.
            subscriptionactivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(subscriptionactivity)

        }


        basicversion.setOnClickListener{ dialog.dismiss() }

    }




}
