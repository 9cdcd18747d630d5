/*
 * Shows one lottery game screen that draws numbers into a fixed set of text views and plays a
 * ball-roll sound. It gates its features behind a purchase flag, ad serving and a demo counter
 * kept in Prefs. The factory packs five strings into the arguments, onCreate reads them back, and
 * the history and own-numbers buttons parse them to Int and pass them on as extras. onAttach must
 * run before onCreateView, because the stored context feeds the title, the consent checker and the
 * database. Generate either calls generateNumbers directly or shows a trial dialog;
 * generateNumbers spends a demo credit, counts toward an interstitial and posts the draw 100 ms
 * later.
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
import com.generator.lottomillionseuro.databinding.UkfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class UkLottoFragment : Fragment() {
    /**
     * Arguments are kept as raw strings; the history and own-numbers handlers call toInt on them
     * after !!, so each must be present and hold integer text or the click throws.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null
    private var clickCounter = 0
    private lateinit var binding: UkfragmentLayoutBinding
    var lottoDatabase: LottoDatabase? = null
    lateinit var theview: View
    lateinit var thesearchview: SearchView
    private var searchView: SearchView? = null
    private lateinit var menu: Menu
    private var mInterstitialAd : InterstitAdvertising? = null
    private lateinit var prefs: Prefs
    private  lateinit var checkConsent: CheckConsent

    /**
     * Set in onAttach and read from onCreateView onward, so any use before attach throws as an
     * uninitialized lateinit.
     */
    private lateinit var mcontext: Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this false the fragment adds no options menu items, so onCreateOptionsMenu is not
        // called and menu stays unset while this holds.
        setHasOptionsMenu(false)
       
        Log.e("LottoWorldApp", " UkLottoFragment loaded")

        // Keys match those written by newInstance; param1 is the fragment id, and 2 to 5 are the
        // normal count, extra count, normal range and extra range, as the extra names below label
        // them.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
            Log.e("LottoWorldApp", " Fragment Parameters are "+pFragId.toString()+", "+pNormalNumbers.toString()+", "+pExtraNumbers.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the container supplies layout params when the returned root
        // is attached.
        binding = UkfragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root

        prefs = Prefs(requireContext())
        binding.lottotitle.text  = mcontext.resources.getString(R.string.uklottostring)

        checkConsent = CheckConsent(requireActivity(),mcontext)

        lottoDatabase = LottoDatabase(mcontext)

        // Purchased users lose the premium button and never get an interstitial built, so
        // mInterstitialAd stays null and the ?. call in generateNumbers shows nothing.
        if (prefs!!.isPurchased){
            binding.premmiumversion.visibility = View.GONE
        }else{
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener(){
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }

        }
        // The pool must exist before load; load returns an ID at once while decoding finishes
        // later and is reported to the load-complete listener.
        buildSoundPool()
        soundIds[BALLROL] = soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener(){
            // Free users without ads get the trial dialog instead of the history
            if (!prefs!!.isPurchased && !checkConsent.AdsAreServing()) {
                showTrialDialog(prefs!!.getDemoAppCount())
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                return@setOnClickListener
            }
            // Each extra is parsed with toInt; for example pFragId "3" becomes 3, while null or
            // non-numeric text throws before the activity starts.
            startActivity(
                Intent(
                    requireContext(),
                    ShowHistoryActivity::class.java
                ).putExtra("thefragid", pFragId!!.toInt())
                    .putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                    .putExtra("theextranumber", pExtraNumbers!!.toInt())
                    .putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                    .putExtra("theextranumberrange", pExtraNumbersRange!!.toInt() ))
            Log.e("LottoWorldApp", " History Parameters are "+pFragId.toString()+", "+pNormalNumbers.toString()+", "+pExtraNumbers.toString()+", "+pNormalNumbersRange.toString()+", "+pExtraNumbersRange.toString())
            Log.e("LottoWorldApp", "Starting History")
        }

        binding.ownnumbers.setOnClickListener(){
            // Free users without ads get the trial dialog instead of the own numbers screen
            if (!prefs!!.isPurchased && !checkConsent.AdsAreServing()) {
                showTrialDialog(prefs!!.getDemoAppCount())
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                return@setOnClickListener
            }
            startActivity(Intent(requireContext(), MainActivityOwnNumbers::class.java)
                .putExtra("thefragid", pFragId!!.toInt())
                .putExtra("thenormalnumber", pNormalNumbers!!.toInt())
                .putExtra("theextranumber", pExtraNumbers!!.toInt())
                .putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt())
                .putExtra("theextranumberrange", pExtraNumbersRange!!.toInt() ))
            Log.e("LottoWorldApp", " Own numbers Parameters are "+pFragId.toString()+", "+pNormalNumbers.toString()+", "+pExtraNumbers.toString())
            Log.e("LottoWorldApp", "Starting own numbers")
        }


        binding.btngenerate.setOnClickListener() {

            // Purchased or ads serving passes; otherwise the trial dialog comes from the host
            // activity, so the cast throws unless the host is MainActivity.
            if (prefs!!.isPurchased || checkConsent.AdsAreServing()) {
                generateNumbers()
            }else{
                val demoAppCount: Int = prefs!!.getDemoAppCount()
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                (activity as MainActivity).showTrialDialog(demoAppCount)
            }

        }


        return theview
    }

    fun generateNumbers(){
        // A demo credit is spent only for free users without ads, and never below zero: 1 becomes
        // 0, and 0 stays 0.
        if (!prefs!!.isPurchased){
            if (!checkConsent.AdsAreServing()){

                if (prefs!!.demoAppCount>0) {
                    prefs!!.setDemoAppCount(prefs!!.demoAppCount - 1)
                }

            }
        }

        // View IDs handed to the draw runnable together with this fragment.
        val textViewIds = intArrayOf(
            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44,
            R.id.txtmegam45, R.id.txtmegam46, R.id.txtmegam51, R.id.txtmegam52,
            R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55, R.id.txtmegam56,
            R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2,
            R.id.txtmegam, R.id.txtmegam1, R.id.txtmm5, R.id.txtmm4, R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmm21, R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31
        )

        // Counter trace: 1 becomes 2 with no ad; at 2 the ad is shown and the counter resets to 1,
        // so once cycling every second generation shows an ad.
        if (prefs!!.interstitCount>=2){
                mInterstitialAd?.showInterstitial()
                prefs!!.setInterstitCount(1)

            }else {
                prefs!!.setInterstitCount(prefs!!.interstitCount + 1)
        }

        // myLooper is null on a thread without a Looper, and then nothing is posted and no draw
        // happens; click handlers run on the main thread, which has one.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed(Runnable {
                // Play the ball roll sound, then show the numbers
                playSfx(BALLROL)

                // This already runs on the main thread, so runOnUiThread runs the runnable at
                // once; requireActivity throws if the fragment detached during the 100 ms delay.
                requireActivity().runOnUiThread(UkLottoFragmentGenerateNumbersRunnable(this, textViewIds))

            }, 100)
        }


    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Stored for setItemsVisibility when the search is closed in onOptionsItemSelected.
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        // Applies the same visibility to every item in the menu, in index order.
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var resId = item.itemId
        // Only the home item gets extra handling; every item still goes to super, whose result is
        // returned.
        if (resId == android.R.id.home) {
            // Search was closed with back button
            if (searchView != null) if (searchView!!.isShown()) {
                Log.e("LottoWorldApp", " Search closed with back button")
                setItemsVisibility(menu, true)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " UkLottoFragment on Resume")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with buildSoundPool in onCreateView; a recreated view builds and loads a fresh
        // pool.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    private fun hideKeyboard() {
        // With no focused view there is no window token to hide from, so the method does nothing.
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    @SuppressLint("Range")
    @RequiresApi(Build.VERSION_CODES.S)
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")

                if (it.value == false){
                }
            }
        }

    fun prepareinterstitial(){

        // Built only for unpurchased users, from onCreateView.
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)

    }

    companion object {
        const val TAG = "UkLottoFragment"
        const val NEW_GAME  = 1
        /**
         * An index into soundIds, not a pool ID; the pool ID loaded for the ball-roll sound is
         * stored in this slot.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257

        // the fragment initialization parameters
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
         * @param param3 Parameter 3.
         * @param param4 Parameter 4.
         * @param param5 Parameter 5.
         * @return A new instance of fragment UkLottoFragment.
         */
        fun newInstance(param1: String?, param2: String?,param3: String?, param4: String?,param5: String?): UkLottoFragment {
            val fragment = UkLottoFragment()
            val args = Bundle()
            // Null values are stored as they are, and onCreate reads them back as null.
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)
            fragment.arguments = args
            return fragment
        }
    }

    // sound stuff

    private val NUM_SFX = 7
    /**
     * Sound effects
     */
    private var soundPool: SoundPool? = null

    // All the sound ID's are stored in an array and they are accessed by constants
    private val soundIds = IntArray(NUM_SFX)


    private fun buildSoundPool() : SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // Caps simultaneous streams at 25 for this pool.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttributes)
            .build()
        // Set before any load, so completion of the ball-roll load started in onCreateView reaches
        // this listener.
        soundPool!!.setOnLoadCompleteListener(UkLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }


    fun buildBeforeAPI21() {
        // Uses the SoundPool constructor that is deprecated since API 21 Lollipop
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }


    /**
     * Plays at full left and right volume, priority 1, no loop and normal rate; type is an index
     * into soundIds such as BALLROL.
     */
    fun playSfx(type: Int) {

        val mgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamVolumeMax = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
        val volume = streamVolumeCurrent / streamVolumeMax.toFloat()


        Log.d("LottoWorldApp", "Played sound")

        // soundPool must have been built in onCreateView; a sound still loading makes play return
        // 0 with no audio.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)

    }

    /**
     * Draws from 1..59, drops repeats until count distinct values remain, then sorts ascending;
     * for example draws 12, 7, 12, 40 with count 3 give [7, 12, 40]. A count above 59 never ends,
     * and 0 or less returns an empty list.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbersList = arrayListOf<Int>()
        while (numbersList.size < count) {
            val next = (1..59).random()
            if (!numbersList.contains(next))
                numbersList.add(next)
        }
        return numbersList.sorted()
    }

    /**
     * Hides the buttons and switches to a white background with a black title;
     * changeBackgroundToOriginal reverses these same views.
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



    } // end change color of the print texts

    /**
     * Sets back every view that changeBackgroundToPrint changed, one for one.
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
            ContextCompat.getColor(
                mcontext,
                R.color.white
            )
        )
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE


    } // end change original color and texts

    /**
     * remainingcoins fills the message format and decides what OK does: above zero it runs
     * generateNumbers, which may spend a credit, otherwise it only closes. The options button
     * opens customdialog, and the dialog cannot be dismissed by back or outside taps.
     */
    fun showTrialDialog(remainingcoins: Int) {
        // Failures while building or showing, such as requireActivity on a detached fragment, are
        // caught and only printed.
        try {
            val myDialog = AlertDialog
                .Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            myDialog.setTitle(R.string.free_trial_version)
                .setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            myDialog.setNegativeButton(resources.getString(R.string.trial_options)) { dialogInterface, i ->


                customdialog()
                dialogInterface.dismiss()
            }
            myDialog.setPositiveButton(resources.getString(R.string.string_ok)) { dialogInterface, i ->
                if (remainingcoins > 0) {
                    generateNumbers()
                    dialogInterface.dismiss()
                } else {
                    dialogInterface.dismiss()
                }
            }
            val dialog = myDialog.create()
            dialog.show()
        } catch (exx: Exception) {
            exx.printStackTrace()
        }
    }


    /**
     * Offers three choices: ads consent, the subscription screen, or closing. In Europe, with the
     * stored ad ID equal to ConstantValues.ZEROADID, the ads button is relabeled for personalized
     * ads.
     */
    fun customdialog() {
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()
        val title = dialog.findViewById<TextView>(R.id.textTitle)
        val desc = dialog.findViewById<TextView>(R.id.textDesc)


        val showaddsbutton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val proversionbutton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val basicappbutton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        if (checkConsent.IsUserinEurope()) {
            if (prefs!!.adIdValue.equals(ConstantValues.ZEROADID)) {
                showaddsbutton.text = resources.getString(R.string.enable_person_ads)
            }
        }

        // Outside Europe this only closes the dialog. In Europe the stored ad ID picks the path:
        // equal to ZEROADID opens the system ads privacy settings, with a missing handler caught;
        // any other value loads the consent form options.
        showaddsbutton.setOnClickListener { view1: View? ->
            dialog.dismiss()

            if (checkConsent.IsUserinEurope()) {
                //if user is in europe then we can check the advertising ID
                if (prefs!!.adIdValue.equals(ConstantValues.ZEROADID)) {

                    try {
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                } else {
                    //otherwise show the consent form options
                    checkConsent.loadFormoptionsfromUserlink()
                }
            }

        }

        proversionbutton.setOnClickListener { view1: View? ->
            dialog.dismiss()
            val intent =
                Intent(mcontext, SubscriptionActivityMulti::class.java)
            // If SubscriptionActivityMulti is already in the task, the activities above it are
            // closed rather than a second copy being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

        }

        // Only closes the dialog; prefs are left unchanged.
        basicappbutton.setOnClickListener { view1 -> dialog.dismiss() }
    }



}
