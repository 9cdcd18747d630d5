/*
 * Shows one lottery game screen: onCreateView wires the title, generate, history, own-numbers and
 * premium buttons using five string arguments supplied through newInstance. Users who have not
 * purchased are gated by ad consent. When ads are not serving, history and own numbers show a
 * trial dialog instead, and generating spends one demo credit. Each generate press counts toward
 * an interstitial, then after a 100 ms delay plays a ball sound and hands thirty result view ids
 * to a runnable on the UI thread. A sound pool is built per view and released in onDestroyView,
 * and two methods switch the layout between a plain print look and its normal colors.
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
import com.generator.lottomillionseuro.databinding.AustraliasaturdayfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

import kotlin.ranges.IntRange

class AustraliaSaturdayFragment : Fragment() {

    /**
     * Read with a safe call in onOptionsItemSelected, so while it is null the home branch never
     * restores the menu items.
     */
    private var searchView: SearchView? = null
    lateinit var thesearchview : SearchView
    private lateinit var mcontext: Context

    lateinit var theview : View
    /**
     * Filled from the arguments in onCreate; the history and own-numbers buttons parse these with
     * toInt, so they must hold whole-number text.
     */
    var pFragId: String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    /**
     * Ranges travel the same way as the counts above and are parsed to Int only when history or
     * own numbers is opened.
     */
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange:  String? = null
    lateinit var  lottoDatabase: LottoDatabase
    private lateinit var prefs : Prefs
    private lateinit var binding: AustraliasaturdayfragmentLayoutBinding
    /**
     * Created only for users who have not purchased; for purchased users it stays null, so the
     * safe call in generateNumbers shows nothing.
     */
    private var mInterstitialAd: InterstitAdvertising?=null
    private lateinit var menu: Menu
    private lateinit var checkConsent: CheckConsent
    private var clickCounter = 0

    private var soundPool: SoundPool? = null

    private val NUM_SFX = 7
    /**
     * One load id per effect index; only the BALLROL slot (index 0) is filled, in onCreateView,
     * and playSfx reads it back by that index.
     */
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created; the callback only logs each permission with its grant result.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                val isGranted = it.value
            }
        }

    companion object {

        /**
         * Keys for the five arguments, in the order onCreate reads them: fragment id, normal
         * count, extra count, normal range and extra range.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257
        private const val DIALOG_LOST = 1
        private const val BALLROL = 0
        const val NEW_GAME = 1

        const val TAG = "AustraliaSaturdayFragment"

        /**
         * Builds the fragment with all five values stored as strings in its arguments bundle; a
         * null value is stored as null and later fails the !! checks in the button handlers.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: String?,
            param4: String?,
            param5: String?
        ): AustraliaSaturdayFragment =
            AustraliaSaturdayFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                    putString(ARG_PARAM5, param5)
                }
            }
    }




    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Saved here so onCreateView can use it for the title, consent helper and database;
        // onAttach runs before onCreate and onCreateView.
        mcontext = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        Log.e("LottoWorldApp"," ${TAG} loaded")

        // With no arguments all five fields stay null, and the history and own-numbers buttons
        // would then throw at their !! checks.
        if (arguments != null) {

            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)


            Log.e("LottoWorldApp"," Fragment Parameters are ${pFragId}, ${pNormalNumbers}, ${pExtraNumbers}")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?
    ): View {

        binding =
            AustraliasaturdayfragmentLayoutBinding.inflate(layoutInflater, null, false)

        theview = binding.root

        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.getResources().getString(R.string.australiasaturdaystring)

        checkConsent = CheckConsent(
            requireActivity(),
            mcontext)


        lottoDatabase=LottoDatabase(mcontext);

        // Purchased users get no interstitial and a hidden premium button; everyone else gets a
        // prepared interstitial and a button that opens the subscription screen.
        if(!prefs.isPurchased()){

            prepareinterstitial()

            binding.premmiumversion.setOnClickListener {
                startActivity(
                    Intent(
                        requireContext(),
                        SubscriptionActivityMulti::class.java
                    )
                )
            }

        }else{
            binding.premmiumversion.visibility = View.GONE
        }

        buildSoundPool();


        // Must follow buildSoundPool, which assigns soundPool. Because SoundPool loads
        // asynchronously, a play issued before loading finishes can be silent.
        soundIds[BALLROL] = soundPool!!.load(
            requireActivity(),
            R.raw.ballrol,
            1
        );

        binding.btnhistory.setOnClickListener {

            // The gate applies only when not purchased and ads are not serving; then the trial
            // dialog replaces navigation and the handler returns early.
            if(!prefs.isPurchased()){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.demoAppCount);
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener;
                }
            }

            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            // Each !!.toInt() throws if its argument is null or not a whole number, for example
            // "6" gives 6 but "six" raises NumberFormatException.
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

            if(!prefs.isPurchased()){
                if(!checkConsent.AdsAreServing()){
                    showTrialDialog(prefs.demoAppCount);
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    return@setOnClickListener;
                }
            }

            // Sends the same five extras under the same keys as the history screen.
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

        binding.btngenerate.setOnClickListener {
            if(!prefs.isPurchased()){
                // Unlike the other two buttons, this asks the host activity for the trial dialog,
                // so the host must be a MainActivity or the cast throws.
                if(!checkConsent.AdsAreServing()){
                    val demoAppCount = prefs.demoAppCount
                    Log.e("LottoWorldApp","Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)
                    return@setOnClickListener;
                }else{
                    generateNumbers();
                }
            }else{
                generateNumbers();
            }
        }

        return theview
    }




    fun generateNumbers() {

        // A demo credit is spent only in the gated case, and only while above zero, so the count
        // never drops below zero here.
        if(!prefs.isPurchased() && !checkConsent.AdsAreServing()) {

            if(prefs.demoAppCount>0) {
                prefs.demoAppCount = prefs.demoAppCount - 1;
            }

        }

        // IDs av TextViews som ska uppdateras
        val numberViewIds = intArrayOf(

            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45, R.id.txtmegam46,
            R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55, R.id.txtmegam56,
            R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2, R.id.txtmegam,R.id.txtmegam1,
            R.id.txtmm5, R.id.txtmm4, R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmm21,
            R.id.txtmegam10, R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6, R.id.txtmegam31,


        )


        // Starting from a stored 0, presses go 0 to 1, 1 to 2, then the third press shows the ad
        // and resets to 1, so after that an ad appears on every second press.
        if(prefs.interstitCount >=2){
            mInterstitialAd?.showInterstitial()
            prefs.interstitCount = 1;
        }else{
            prefs.interstitCount =  prefs.interstitCount +1;
        }


        // Uses the calling thread's looper; if that thread has none, the sound and number update
        // are skipped entirely.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({

                playSfx(BALLROL)

                // The runnable gets this fragment plus the id array and is posted to the UI
                // thread, since it updates views.
                requireActivity().runOnUiThread(AustraliaSaturdayFragmentGenerateNumbersRunnable(this, numberViewIds))

            }, 100) // Delay of 0.1 seconds
        }

    }






    /**
     * Keeps the menu so setItemsVisibility can reach it later; the lateinit field is unset until
     * this callback has run.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Applies the same visibility to every top-level item, index 0 to size minus 1.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                // Only when the search view is showing does the home press restore all menu items;
                // the call still falls through to super.
                if (searchView?.isShown == true) {
                    Log.e("LottoWorldApp"," Search closed with back button")
                    setItemsVisibility(menu,true);
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()

        Log.e("LottoWorldApp"," ${TAG} on Resume")
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the loaded sounds with the view; onCreateView builds a fresh pool whenever the
        // view is recreated.
        soundPool?.release()

        Log.e("LottoWorldApp"," Fragment home  destroyed")
    }


    /**
     * Does nothing when no view has focus, because the keyboard is hidden through the focused
     * view's window token.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Needs an attached activity, since requireActivity throws otherwise.
     */
    fun prepareinterstitial(){

        mInterstitialAd = InterstitAdvertising(
            requireActivity(),
            mcontext)
    }

    /**
     * Draws from 1 to 45 inclusive and retries on repeats until count distinct values exist, then
     * sorts them, for example six draws might return [3, 11, 17, 28, 40, 44]. Count must not
     * exceed 45 or the loop cannot finish.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val generatedNumbers = mutableListOf<Int>()

        while (generatedNumbers.size < count) {
            val randomNumber = IntRange(1, 45).random()
            if (!generatedNumbers.contains(randomNumber)) {
                generatedNumbers.add(randomNumber)
            }
        }

        return generatedNumbers.sorted()
    }


    /**
     * Game usage with sonification content, up to 25 simultaneous streams; the load listener is
     * attached before any load call in onCreateView.
     */
    private fun buildSoundPool(): SoundPool? {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        val soundPoolBuilderAPI21 = SoundPool.Builder()
        soundPoolBuilderAPI21.setMaxStreams(25)
        soundPoolBuilderAPI21.setAudioAttributes(audioAttributes)

        soundPool = soundPoolBuilderAPI21.build()
        soundPool!!.setOnLoadCompleteListener(AustraliaSaturdayFragmentSoundLoadCompleteListener())
        return soundPool
    }

    @Suppress("deprecation")
    fun buildBeforeAPI21() {
        val SOUND_POOL_MAX_VOICES = 10
        soundPool = SoundPool(
            SOUND_POOL_MAX_VOICES,
            AudioManager.STREAM_MUSIC,
            0 /* srcQuality (unused) */
        )
    }


    /**
     * Plays the sound loaded at soundIds[type] at full left and right volume, priority 1, no loop
     * and normal rate; type must be a valid index below NUM_SFX.
     */
    fun playSfx(type: Int) {
        val am = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioCurrentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        val audioMaxVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)

        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Gives a white background with black title and hides the six action views and warning text,
     * so only the title and results remain.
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

    fun changeBackgroundToOriginal() {
        // Revert to the original background color
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))

        // Set visibility of views back to VISIBLE
        binding.btngenerate.visibility = View.VISIBLE
        // Undoes each change made by changeBackgroundToPrint, view for view.
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE
    }

    fun showTrialDialog(remainingcoins: Int){
        try {

            val dialogBuilder = AlertDialog.Builder(
                requireActivity(),
                R.style.AlertDialogThemeMaterialDark
            )

            // The remaining count is formatted into the message text; the dialog cannot be
            // dismissed by tapping outside it.
            dialogBuilder.setTitle(R.string.free_trial_version)
                .setMessage(String.format(getResources().getString(R.string.free_trial_info),remainingcoins))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
            // Closes this dialog after opening the custom options dialog.
            dialogBuilder.setNegativeButton(getResources().getString(R.string.trial_options))
            { dialog, which ->
                customdialog();
                dialog.dismiss()
            }
            dialogBuilder.setPositiveButton(getResources().getString(R.string.string_ok))
            { dialog, which ->
                if(remainingcoins>0) {
                    generateNumbers();
                    dialog.dismiss()
                }else{
                    dialog.dismiss()
                }
            }

            dialogBuilder.create().show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun customdialog() {
        val dialog: Dialog = Dialog(
            requireActivity(),
            R.style.UploadDialog
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()

        val txtTitle: TextView = dialog.findViewById(R.id.textTitle)
        val txtDesc: TextView = dialog.findViewById(R.id.textDesc)

        val levela: MaterialButton = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val levelb: MaterialButton = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val levelc: MaterialButton = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // The first button's label changes only for users in Europe whose stored ad id equals
        // ConstantValues.ZEROADID.
        if(checkConsent.IsUserinEurope() && prefs.getAdIdValue().equals(ConstantValues.ZEROADID,false)){

            levela.setText(getResources().getString(R.string.enable_person_ads))

        }
        levela.setOnClickListener {

            dialog.dismiss()

            // Outside Europe this button only closes the dialog. Inside Europe, a matching ad id
            // opens the system ad privacy settings and any other value reloads the consent form.
            if(checkConsent.IsUserinEurope()){

                if(prefs.getAdIdValue().equals(ConstantValues.ZEROADID,false)){
                    try {
                        startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }else {

                    checkConsent.loadFormoptionsfromUserlink()

                }
            }
        }

        levelb.setOnClickListener {


            dialog.dismiss()

            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
            // CLEAR_TOP reuses an existing subscription screen in the task, removing the
            // activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

        }

        // The third button only closes the dialog, with no other effect.
        levelc.setOnClickListener { dialog.dismiss() }

    }


}
