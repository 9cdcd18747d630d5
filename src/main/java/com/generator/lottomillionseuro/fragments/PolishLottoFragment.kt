/*
 * Shows the Polish lotto screen and drives number generation, the history and own-number screens,
 * and the paywall around them. newInstance packs five strings into the arguments, and onCreate
 * copies them into fields. The click handlers parse those fields to ints before starting other
 * activities. Free users with no ads serving get a trial dialog instead of the action. Each
 * generation may use up a demo credit, advances the interstitial counter, and after 100 ms plays a
 * sound and passes 30 view ids to a runnable. The sound pool is built in onCreateView and released
 * in onDestroyView.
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
import com.generator.lottomillionseuro.databinding.PolishlottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class PolishLottoFragment : Fragment()  {

    companion object {
        /**
         * Bundle keys for the fragment id, the normal and extra number counts, and the two number
         * ranges, in that order.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        /**
         * Index into soundIds; it is the only slot this class fills or plays.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        const val NEW_GAME = 1
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        const val TAG = "PolishLottoFragment"

        /**
         * All five values are stored as strings, and later parsing with toInt expects each one to
         * be numeric.
         */
        fun newInstance(param1: String?, param2: String?,param3: String?,param4: String?,param5: String?): PolishLottoFragment {
            val fragment = PolishLottoFragment()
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
     * These string copies of the arguments stay null when the fragment was created without
     * arguments. The history and own-number buttons would then throw on the non-null assertion.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pExtraNumbersRange: String? = null
    private var  pNormalNumbersRange: String? = null
    private lateinit var mcontext: Context
    private lateinit var binding: PolishlottofragmentLayoutBinding
    private var searchView : SearchView? = null
    lateinit var theview: View
    lateinit var thesearchview: SearchView
    private var clickCounter: Int = 0
    lateinit var  lottoDatabase : LottoDatabase
    private lateinit var  checkConsent : CheckConsent
    private var soundPool : SoundPool? = null
    private val NUM_SFX = 7
    /**
     * Holds one loaded sample id per slot; only slot BALLROL is loaded in onCreateView.
     */
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Created only for users who have not purchased, so calls on it use the safe-call operator.
     */
    private var mInterstitialAd: InterstitAdvertising?=null
    private lateinit var  prefs : Prefs
    private lateinit var menu: Menu

    /**
     * Permission results are only logged, one line per permission.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val isGranted = it.value
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for resource, color and database lookups after attachment; it is set before
        // onCreate and onCreateView run.
        mcontext = context
        val thelottoname = getString(R.string.lottopolandstring)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp"," PolishLottoFragment loaded")
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
            Log.e("LottoWorldApp"," Fragment Parameters are " + pFragId + ", " + pNormalNumbers+", " + pExtraNumbers)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent because the returned root is attached by the fragment
        // machinery.
        binding = PolishlottofragmentLayoutBinding.inflate(layoutInflater,null,false)
        theview = binding.root
        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(R.string.lottopolandstring)
        checkConsent = CheckConsent(requireActivity(),mcontext)
        lottoDatabase =  LottoDatabase(mcontext)

        // Purchased users get no interstitial and no premium button; everyone else gets the ad and
        // a link to the subscription screen.
        if(! prefs.isPurchased()){
            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {

                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }

        } else{
            binding.premmiumversion.visibility = View.GONE
        }

        // buildSoundPool must run before load, because the load call asserts soundPool is
        // non-null.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {
            // The gate applies only to users who are not premium and have no ads serving. They see
            // the trial dialog with their remaining demo count, and the history screen is not
            // opened.
            if (! prefs.isPurchased()) {
                if (! checkConsent.AdsAreServing() ) {
                    val remainingcoins : Int = prefs.getDemoAppCount()!!
                    showTrialDialog(remainingcoins)
                    Log.e("LottoWorldApp","Showing Trial Dialog")

                    return@setOnClickListener
                }
            }

            val myIntent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each extra is parsed with toInt, so a non-numeric argument throws
            // NumberFormatException at click time.
            myIntent.putExtra("thefragid",pFragId!!.toInt())
            myIntent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            myIntent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            myIntent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            myIntent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(myIntent)

            Log.e("LottoWorldApp"," History Parameters are " + pFragId + ", " + pNormalNumbers+", "
                    + pExtraNumbers+", " + pNormalNumbersRange+", " + pExtraNumbersRange)
            Log.e("LottoWorldApp","Starting History")

        }

        // Same gate and same five int extras as the history button, sent to the own-numbers
        // activity.
        binding.ownnumbers.setOnClickListener {
            if (! prefs.isPurchased()) {
                if (! checkConsent.AdsAreServing() ) {
                    val remainingcoins : Int = prefs.getDemoAppCount()!!
                    showTrialDialog(remainingcoins)

                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener
                }
            }

            val myIntent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            myIntent.putExtra("thefragid",pFragId!!.toInt())
            myIntent.putExtra("thenormalnumber",pNormalNumbers!!.toInt())
            myIntent.putExtra("theextranumber",pExtraNumbers!!.toInt())
            myIntent.putExtra("thenormalnumberrange",pNormalNumbersRange!!.toInt())
            myIntent.putExtra("theextranumberrange",pExtraNumbersRange!!.toInt())
            startActivity(myIntent)

            Log.e("LottoWorldApp"," Own numbers Parameters are " + pFragId + ", " + pNormalNumbers+", "
                    + pExtraNumbers)
            Log.e("LottoWorldApp","Starting own numbers")

        }


        // Here the trial dialog comes from MainActivity, not from this fragment's showTrialDialog.
        // Both the premium path and the ads-serving free path end in generateNumbers.
        binding.btngenerate.setOnClickListener {
            // Free users without serving ads get the trial dialog instead of new numbers
            if (!prefs.isPurchased()) {
            if (!checkConsent.AdsAreServing()) {
                val remainingCoins = prefs.getDemoAppCount()!!
                Log.e("LottoWorldApp","Showing Trial Dialog")
                (activity as MainActivity).showTrialDialog(remainingCoins)
                return@setOnClickListener
            }
            generateNumbers()
        } else {
            generateNumbers()

        }


        }



        return  theview
    }

    /**
     * Charges a credit, may show an ad, then schedules the draw. Non-premium users with no ads
     * serving lose one demo credit per call while the count is above zero, so the count never
     * drops below zero here. Premium users and users with ads serving are never charged.
     */
    fun generateNumbers() {
        if (!prefs.isPurchased() ) {
        if (! checkConsent.AdsAreServing() ) {
            if( prefs.getDemoAppCount() > 0){
                prefs.setDemoAppCount(prefs.getDemoAppCount().toInt() - 1)}
        }
        }

        // The 30 view ids are passed in this order to the runnable that fills them.
        val idArray = intArrayOf(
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

        // The counter cycles between 1 and 2 once it reaches 2. Starting from 0, calls one and two
        // raise it to 1 and 2, and call three shows the ad and resets it to 1. After that, an ad
        // is shown on every second generation.
        if (prefs.getInterstitCount() >= 2) {
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        } else {
            prefs.setInterstitCount( prefs.getInterstitCount() + 1)
        }

        // If the current thread has no Looper, nothing is posted, so neither the sound nor the
        // draw happens.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({

                playSfx(BALLROL)

                // The post already runs on the main Looper when called from a click, so
                // runOnUiThread runs the runnable at once.
                requireActivity().runOnUiThread(PolishLottoFragmentGenerateNumbersRunnable(this, idArray))
            }, 100)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Stored so that setItemsVisibility can reach the menu later; that requires this callback
        // to have run first.
        this.menu = menu
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        // Walks only the top-level items of the given menu.
        for (i in 0 until menu.size()) {
            val item: MenuItem = menu.getItem(i)
            item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Restores all menu items only when the up button is pressed while a search view is
            // showing.
            android.R.id.home -> if (searchView != null) {
                if ((searchView as SearchView).isShown()) {
                    Log.e("LottoWorldApp", " Search closed with back button")
                    setItemsVisibility(menu, true)
                }
            }

        }
        return super.onOptionsItemSelected(item)

    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp"," PolishLottoFragment on Resume")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the sound pool's native resources together with the view; the pool is rebuilt in
        // the next onCreateView.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")

    }

    private fun hideKeyboard() {
        // Does nothing when no view in the activity has focus, because the keyboard window token
        // comes from that view.
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun prepareinterstitial(){

        // Needs the hosting activity, so it can only be called while the fragment is attached.
        mInterstitialAd =  InterstitAdvertising(requireActivity(),mcontext)

    }

    /**
     * Draws from 1 to 49 until it has count distinct values, then returns them in ascending order.
     * For example, count 6 might give [3, 11, 19, 27, 40, 48]. Count 0 gives an empty list. Count
     * must not exceed 49, or the loop never finishes.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val number = (1..49).random()
            // Repeated draws are discarded, so the list never holds a duplicate.
            if (!numbers.contains(number)) {
                numbers.add(number)
            }
        }
        return numbers.sorted()
    }

    /**
     * Game usage with sonification content; up to 25 streams can play at once. The instance is
     * both stored in the soundPool field and returned.
     */
    private fun buildSoundPool(): SoundPool? {
        val attr: AudioAttributes
        attr = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attr)
            .build()
        soundPool!!.setOnLoadCompleteListener(PolishLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21(){
        // Uses the deprecated constructor with 10 streams on the music stream and a quality value
        // of 0.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * The AudioManager volume readings do not affect playback. The sample always plays at full
     * left and right volume, priority 1, no loop, at normal rate.
     */
    fun playSfx(type: Int) {
        val mgr = requireContext()!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamVolumeMax = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val volume = 1.0f
        Log.d("LottoWorldApp", "Played sound")
        // Requires the pool to exist and soundIds[type] to have been loaded; the pool is released
        // after onDestroyView.
        soundPool!!.play(soundIds[type], volume, volume, 1, 0, 1.0f)
    }

    /**
     * Switches to a printable look with a white background, black title and no buttons.
     * changeBackgroundToOriginal reverses every change made here.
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

    fun changeBackgroundToOriginal(){

        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        // The premium button is shown here whether or not the user has purchased.
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE

    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must choose a button. Any
     * exception while building or showing it is caught and printed, so no dialog appears.
     */
    fun showTrialDialog( remainingcoins : Int) {
        try {
            val alertdialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            alertdialog.setTitle(R.string.free_trial_version)

            // The free_trial_info string is expected to hold one format slot for the remaining
            // count.
            val trialmessage = String.format(resources.getString(R.string.free_trial_info), remainingcoins)
            with(alertdialog)
            {
                setMessage(trialmessage)
                setIcon(R.drawable.alert_icon)
                setCancelable(false)
            }

            alertdialog.setNegativeButton(resources.getString(R.string.trial_options), DialogInterface.OnClickListener { dialog, whichButton ->
                customdialog()
                dialog.dismiss()
            })

            // remainingcoins is the value captured when the dialog was built. With 1 or more, OK
            // runs generateNumbers, which may use up another credit. With 0, OK only closes the
            // dialog.
            alertdialog.setPositiveButton(resources.getString(R.string.string_ok), DialogInterface.OnClickListener { dialog, whichButton ->

                if (remainingcoins > 0) {
                    generateNumbers()
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            })

            val dialog = alertdialog.create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Not cancelable; the only way out is OK, which just dismisses.
     */
    fun showProHistoryTrialDialog( count : Int) {

        val alertdialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogThemeMaterialDark)
        with (alertdialog) {
            setTitle(getString(R.string.premium_verson_title))
            setMessage(getString(R.string.pro_version_only_summary))
            setIcon(R.drawable.alert_icon)
            setCancelable(false)
        }
        alertdialog.setPositiveButton(R.string.string_ok) { dialog, whichButton ->
                dialog.dismiss()

        }

        val dialog = alertdialog.create()
        dialog.show()
    }

    /**
     * The dialog offers three choices: show ads, open the subscription screen, or keep the basic
     * app. It is shown before its views are looked up, because findViewById on a Dialog works only
     * after setContentView.
     */
    fun customdialog(){

        val dialog2 = Dialog(requireActivity(), R.style.UploadDialog)
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog2.setContentView(R.layout.consent_dialog_layout)
        dialog2.setCancelable(true)
        dialog2.show()

        val tx1: TextView = dialog2.findViewById(R.id.textTitle)
        val tx2: TextView = dialog2.findViewById(R.id.textDesc)

        val showads = dialog2.findViewById(R.id.showadsbutton) as MaterialButton
        val proversionbutton = dialog2.findViewById(R.id.proversionbutton) as MaterialButton
        val basicversionbutton = dialog2.findViewById(R.id.basicappbutton) as MaterialButton

        // The ads button label changes only for users in Europe whose stored ad id equals
        // ConstantValues.ZEROADID.
        if( checkConsent.IsUserinEurope() ){
            if ( prefs.getAdIdValue().equals(ConstantValues.ZEROADID) ) {
                showads.setText( resources.getString(R.string.enable_person_ads) )
            }

        }

        showads.setOnClickListener {
            dialog2.dismiss()
            // The ads button acts only for users in Europe; for everyone else it only closes the
            // dialog.
            if ( checkConsent.IsUserinEurope() ){
                if ( prefs.getAdIdValue().equals(ConstantValues.ZEROADID) ) {

                    try {
                        // Opens the system screen for this intent action. If no activity handles
                        // it, the exception is printed and nothing else happens.
                        startActivity( Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                } else{
                    // In Europe with any other stored ad id, the consent options form is shown
                    // again.
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }
        }

        proversionbutton.setOnClickListener {
            dialog2.dismiss()
            val intent = Intent(mcontext,SubscriptionActivityMulti::class.java)
            // CLEAR_TOP removes activities above an existing subscription screen in the task
            // instead of stacking a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        basicversionbutton.setOnClickListener {
            dialog2.dismiss()
        }

    }


}
