/*
 * A lottery generator screen, hosted by MainActivity, that reads five string arguments stored by
 * newInstance and wires three buttons: generate, history and own numbers. For users who have not
 * purchased, each button first checks whether ads are serving; if not, it shows a trial dialog
 * instead of going on. Generating uses up one demo run when needed and advances an interstitial
 * counter, then after 100 ms plays a sound and runs
 * BrasilMilionariaFragmentGenerateNumbersRunnable with two arrays of view ids. The history and
 * own-numbers buttons parse the arguments to ints and pass them as extras to other activities.
 * onAttach must run before onCreateView, and the SoundPool built in onCreateView is released in
 * onDestroyView.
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
import com.generator.lottomillionseuro.databinding.BrasilmilionariafragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class BrasilMilionariaFragment : Fragment() {
    private lateinit var binding: BrasilmilionariafragmentLayoutBinding
    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so it is ready when
     * onCreateView builds the consent checker, the database and the interstitial.
     */
    private lateinit var mcontext: Context
    private lateinit var prefs: Prefs   //app preferences (purchase state, demo and interstitial counters)
    private lateinit var menu: Menu
    private var lottoitems: ArrayList<String>? = null
    private var searchView: SearchView? = null
    private var mContext: Context? = null
    private lateinit var checkConsent: CheckConsent
    private  var interstitAdvertising: InterstitAdvertising? = null
    lateinit var lottoDatabase: LottoDatabase
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    /**
     * Created only when the app is not purchased; it stays null otherwise, so the safe call in
     * generateNumbers skips showing the ad.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    private var clickCounter = 0

    var totalItemCount = 0
    lateinit var thesearchview: SearchView
    lateinit var theview: View
    lateinit var numberlist: List<Int>
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var soundPool: SoundPool? = null
    /**
     * Sizes soundIds, so every sound index such as BALLROL (0) must be below 7.
     */
    private val NUM_SFX = 7  //number of sound slots

    /**
     * Holds the ids returned by SoundPool.load, indexed by the sound constants; slots never loaded
     * stay 0.
     */
    private val soundIds = IntArray(NUM_SFX)

    private var loading = true

    /**
     * registerForActivityResult has to be called before the fragment is created, which is why this
     * is a property initializer; the callback only logs each permission with its granted flag.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                permissions.entries.forEach {
                    Log.e("DEBUG", "${it.key} = ${it.value}")
                    val isGranted = it.value
                }
            }

    private var selectedspinnerevent = 0
    var productsCount = 0
    private var categorySpinner: Spinner? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    // fragment arguments
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null


    companion object {

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        private const val PERMISSION_CAMERA = 115

        //New game menu option to start a new game
        const val NEW_GAME = Menu.FIRST
        private const val SPEECH_REQUEST_CODE = 257
        const val TAG = "BrasilMilionariaFragment"

        /**
         * Stores the parameters under param1..param5 in order; onCreate reads them back as the id,
         * normal count, extra count, normal range and extra range.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): BrasilMilionariaFragment {
            val args = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
                putString(ARG_PARAM3, param3)
                putString(ARG_PARAM4, param4)
                putString(ARG_PARAM5, param5)
            }
            return BrasilMilionariaFragment().apply {
                arguments = args
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the framework does not call this fragment's onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp"," BrasilMilionariaFragment loaded")
        // Without arguments, the five fields stay null.
        arguments?.let {
            pFragId = it.getString(ARG_PARAM1)
            pNormalNumbers = it.getString(ARG_PARAM2)
            pExtraNumbers = it.getString(ARG_PARAM3)
            pNormalNumbersRange = it.getString(ARG_PARAM4)
            pExtraNumbersRange = it.getString(ARG_PARAM5)

        }


    }//onCreate();





    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflated with no parent, so container is not used and the root is returned as is.
        binding = BrasilmilionariafragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root

        prefs = Prefs(requireActivity())

        checkConsent = CheckConsent(requireActivity(),mcontext)
        lottoDatabase = LottoDatabase(mcontext)
        binding.lottotitle.text = mcontext.resources.getString(R.string.brasilmilionariastring)
        // Purchased users get neither an interstitial object nor the premium button; other users
        // get a button that opens the subscription screen.
        if (!prefs.isPurchased()) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener { startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java)) }
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        buildSoundPool()
        //load the intended sound in the soundArray
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        // Non-purchased users with no ads serving see the trial dialog and the click ends;
        // everyone else opens the history screen.
        binding.btnhistory.setOnClickListener {
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    val remainingcoins = prefs.getDemoAppCount()

                    showTrialDialog(remainingcoins)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)

            // Each extra is an int parsed from its argument string, for example "6" becomes 6.
            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())



            startActivity(intent)
            Log.e("LottoWorldApp"," History Parameters are ${pFragId}, ${pNormalNumbers}, ${pExtraNumbers}, ${pNormalNumbersRange}, ${pExtraNumbersRange}")
            Log.e("LottoWorldApp","Starting History")


        }

        binding.ownnumbers.setOnClickListener {
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    val remainingcoins = prefs.getDemoAppCount()

                    showTrialDialog(remainingcoins)
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)

            intent.putExtra("thefragid", pFragId!!.toInt())
            intent.putExtra("thenormalnumber", pNormalNumbers!!.toInt())
            intent.putExtra("theextranumber", pExtraNumbers!!.toInt())
            intent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
            intent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt())



            startActivity(intent)

            Log.e("LottoWorldApp"," Own numbers Parameters are ${pFragId}, ${pNormalNumbers}, ${pExtraNumbers}")
            Log.e("LottoWorldApp","Starting own numbers")
        }


        // The trial dialog here is MainActivity's, so the host must be a MainActivity or the cast
        // throws; both other paths reach generateNumbers.
        binding.btngenerate.setOnClickListener {
            if (!prefs.isPurchased()) {
                if (!checkConsent.AdsAreServing()) {
                    val remainingcoins = prefs.getDemoAppCount()

                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(remainingcoins)
                    return@setOnClickListener
                }
                generateNumbers()
                return@setOnClickListener
            }
            generateNumbers()
        }



        return theview
    }

    /**
     * Spends a demo run when needed, advances the interstitial counter, then schedules the sound
     * and the display runnable.
     */
    fun generateNumbers() {

        if (!prefs.isPurchased()) {
            // The generate button returns before calling here in this state, so on this fragment's
            // own paths the branch is reached through the trial dialog's OK button; the check
            // keeps the count from going below 0.
            if (!checkConsent.AdsAreServing()) {


                if (prefs!!.getDemoAppCount() > 0)
                    prefs.setDemoAppCount(prefs.getDemoAppCount() - 1) //use up one of the remaining demo runs
            }
        }
        // Ten view ids, followed by thirty in the next array; both are handed to the runnable in
        // this order.
        var thesearrayleft = intArrayOf(R.id.txtmegam47, R.id.txtmegam48, R.id.txtmegam57, R.id.txtmegam58, R.id.txtmegam100, R.id.txtmegam101, R.id.txtmm101, R.id.txtmm102, R.id.txtmegam102, R.id.txtmegam103)

        var thesearray = intArrayOf(R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45, R.id.txtmegam46, R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55, R.id.txtmegam56, R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2, R.id.txtmegam, R.id.txtmegam1, R.id.txtmm5, R.id.txtmm4, R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmm21, R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31)


        // Starting from 0, clicks one and two raise the count to 1 and 2, click three shows the ad
        // and resets it to 1, click four raises it to 2, and click five shows the ad again, so one
        // ad every second click.
        if (prefs.getInterstitCount() >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        } else
            prefs.setInterstitCount(prefs.getInterstitCount() + 1)
        // On the main thread this is the main looper; on a thread without a looper it is null and
        // nothing is scheduled. requireActivity throws if the fragment is detached before the 100
        // ms pass.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({


                playSfx(BALLROL)
                // This method will be executed once the timer is over

                requireActivity().runOnUiThread(BrasilMilionariaFragmentGenerateNumbersRunnable(this, thesearray, thesearrayleft))

            }, 100)
        }
    }



    /**
     * Keeps the menu because onOptionsItemSelected passes it to setItemsVisibility; reading the
     * lateinit before this runs throws.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        //Set the global menu object so it is accessible externally

        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)

        //Inflate the menu; this adds items to the action bar if it is present.

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Changes only the top-level items; items inside submenus keep their state.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {

        for (i in 0 until menu.size()) {

            menu.getItem(i).isVisible = visible

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home->{
                // Only when the search view exists and is shown are all items made visible again;
                // the result always comes from super.
                if(searchView!=null) {
                    if (searchView!!.isShown) {

                        Log.e("LottoWorldApp"," Search closed with back button")

                        setItemsVisibility(menu, true)


                    }
                }
            }

        }



        return super.onOptionsItemSelected(item)

    }

    override fun onResume() {
        super.onResume()
        Log.e(
                "LottoWorldApp",
                " BrasilMilionariaFragment on Resume"
        )
    }


    override fun onDestroyView() {

        super.onDestroyView()
        // The pool is released with the view because onCreateView builds a new one each time the
        // view is created.
        soundPool?.release()
        Log.e("LottoWorldApp"," Fragment home  destroyed")
    }


    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    fun prepareinterstitial() {
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)


    }







    /**
     * Allows up to 25 streams at once with game audio attributes; the listener is attached before
     * any load, so each completion is reported. The pool is stored in the field and also returned.
     */
    private fun buildSoundPool() : SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

        soundPool = SoundPool.Builder()
                .setMaxStreams(25)
                .setAudioAttributes(audioAttributes)
                .build()
        soundPool!!.setOnLoadCompleteListener(BrasilMilionariaFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21(){
        // Uses the plain constructor with 10 streams on the music stream and quality 0.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * type indexes soundIds and must be below NUM_SFX.
     */
    fun playSfx(type: Int) {



        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")
        // Plays at full left and right volume, priority 1, no loop and normal rate; if the sample
        // has not finished loading, SoundPool plays nothing.
        soundPool!!.play(soundIds[type], 1f , 1f, /*priority*/1, /*looping*/0, /*playbackRate*/1f)

    }


    /**
     * White background, black title and hidden buttons, so only the numbers and title remain.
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

    /**
     * Sets every view that changeBackgroundToPrint hid back to VISIBLE, the premium button
     * included, and restores the colors.
     */
    fun changeBackgroundToOriginal() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }

    /**
     * Draws from 1..50 and discards repeats until count distinct values remain, then sorts them,
     * for example [4, 11, 23, 37, 50]; count 0 returns an empty list, and a count above 50 never
     * ends.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val thenumbers = mutableListOf<Int>()
        while (thenumbers.size < count) {
            val rand = (1..50).random()

            if (thenumbers.contains(rand) == false) {
                thenumbers.add(rand)
            }


        }
        return thenumbers.sorted()
        //return lotto number
    }


    /**
     * Same rejection loop over 1..6, so count must be at most 6; for example count 2 could give
     * [2, 5].
     */
    fun generateExtraNumbers(count: Int): List<Int> {
        //Generate distinct random extra numbers
        val theextranumbers = mutableListOf<Int>()
        while (theextranumbers.size < count) {
            val rand = (1..6).random()

            if (theextranumbers.contains(rand) == false) {
                theextranumbers.add(rand)
            }


        }
        return theextranumbers.sorted()
        //return extra numbers
    }


    /**
     * The dialog cannot be dismissed without a button; the message fills remainingcoins into the
     * string's format. Any exception while building it is caught and printed.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)


            builder.setTitle(R.string.free_trial_version)
                    .setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins))
                    .setIcon(R.drawable.alert_icon)
                    .setCancelable(false)

            // Opens the options dialog and then closes this one.
            builder.setNegativeButton(resources.getString(R.string.trial_options)) { dialogInterface, _ ->

                customdialog()
                dialogInterface.dismiss()
            }
            // OK generates numbers only while demo runs remain; at 0 it just closes.
            builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialogInterface, _ ->

                if (remainingcoins > 0) {


                    generateNumbers();
                    dialogInterface.dismiss()
                    return@setPositiveButton
                }
                dialogInterface.dismiss()


            }
            val dialog = builder.create()
            dialog.show()


        } catch (e: Exception) {

            e.printStackTrace()

        }
    }




    /**
     * A cancelable dialog with three buttons: ad consent, subscription and continue with the basic
     * app.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()

        val textTitle: TextView = dialog.findViewById(R.id.textTitle)
        val textDesc: TextView = dialog.findViewById(R.id.textDesc)
        val showadsbutton: MaterialButton = dialog.findViewById(R.id.showadsbutton)
        val proversionbutton: MaterialButton = dialog.findViewById(R.id.proversionbutton)
        val basicappbutton: MaterialButton = dialog.findViewById(R.id.basicappbutton)



        // The label changes under the same condition the ads button checks on click.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                showadsbutton.text = resources.getString(R.string.enable_person_ads)
            }

        }

        showadsbutton.setOnClickListener {

            dialog.dismiss()
            // Outside Europe the button only closes the dialog; inside, it opens the ads privacy
            // settings when the stored ad id equals ConstantValues.ZEROADID, and otherwise the
            // consent form.
            if (checkConsent.IsUserinEurope()) {
                if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                    try {
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }


                } else
                    checkConsent.loadFormoptionsfromUserlink()
            }
        }
        proversionbutton.setOnClickListener {

            dialog.dismiss()
            val i = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses a subscription activity already in the task and closes the
            // activities above it.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
        }
        basicappbutton.setOnClickListener { dialog.dismiss() }
    }
}
