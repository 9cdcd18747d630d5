/*
 * Shows a BonoLoto ticket screen that draws numbers, opens the history and own-number screens, and
 * holds back those actions behind a purchase and ad-serving check. newInstance packs five strings
 * into the arguments, and onCreate copies them into fields. The history and own-numbers buttons
 * later parse those fields as ints for their intents. A generate request goes through
 * generateNumbers, which spends a demo coin for users who have not paid and get no ads, advances
 * the interstitial counter, and after 100 ms plays the ball sound and runs the number runnable
 * with the TextView ids. The sound pool is built and loaded in onCreateView and released in
 * onDestroyView, and the two background methods switch the same views between print and normal
 * looks.
 */
package com.generator.lottomillionseuro.fragments

import android.app.Activity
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
import com.generator.lottomillionseuro.databinding.BonolotofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class BonoLotoFragment : Fragment() {

    // Number of sounds and the sound ids loaded into the soundpool
    private val NUM_SFX = 7
    /**
     * Indexed by the sound constants in the companion object; only slot BALLROL (0) is filled in
     * onCreateView, so the other six slots keep the value 0.
     */
    private val soundIds = IntArray(NUM_SFX)
    /**
     * Created by buildSoundPool in onCreateView and released in onDestroyView; playSfx
     * dereferences it with !!, so it must not run before onCreateView.
     */
    private var soundPool: SoundPool? = null

    lateinit	var lottoDatabase: LottoDatabase
    private lateinit var menu: Menu
    /**
     * Set in onAttach, so every later lifecycle method can use it, but nothing may touch it before
     * the fragment is attached.
     */
    private lateinit var mcontext: Context
    private lateinit var prefs: Prefs
    lateinit var theview: View
    private lateinit var binding: BonolotofragmentLayoutBinding
    private lateinit var checkConsent: CheckConsent
    lateinit var thesearchview: SearchView

	 private var clickCounter: Int = 0
     private var searchView: SearchView? = null
	 /**
	  * Assigned only for users who have not purchased; for purchased users it stays null and the
	  * ?. call in generateNumbers does nothing.
	  */
	 private var mInterstitialAd: InterstitAdvertising? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    /**
     * These five strings come from the arguments; the history and own-numbers buttons apply !! and
     * Integer.parseInt to them, so a null or non-numeric argument throws when either button
     * reaches its intent branch.
     */
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        Log.e("LottoWorldApp", " BonoLotoFragment loaded")

        // Without arguments all five fields stay null.
        if (arguments != null) {
            pFragId = requireArguments().getString(ARG_PARAM1)
            pNormalNumbers = requireArguments().getString(ARG_PARAM2)
            pExtraNumbers = requireArguments().getString(ARG_PARAM3)
            pNormalNumbersRange = requireArguments().getString(ARG_PARAM4)
            pExtraNumbersRange = requireArguments().getString(ARG_PARAM5)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment

        // Inflated without a parent and not attached; the root becomes the fragment's view and is
        // returned at the end of this method.
        binding = BonolotofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root
        binding.lottotitle.text = mcontext.resources.getString(R.string.bonotitle)

        prefs = Prefs(requireContext())
        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)

        // Check if user purchased the app if not load the ad and add the button function for subscriptionactivity
        if (!prefs.isPurchased()) {
            // The interstitial is prepared only on this unpaid path, which is why mInterstitialAd
            // can be null later.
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
            // Paying users never see the premium button.
            binding.premmiumversion.visibility = View.GONE
        }

        //play sound with soundpool
        buildSoundPool()
        // The load is asynchronous and completes through the listener set in buildSoundPool; the
        // id it returns is stored at index BALLROL (0) for playSfx.
        soundIds[BALLROL] =
            soundPool!!.load(requireActivity(), R.raw.ballrol, 1)

        // Call the Lotto History List
        binding.btnhistory.setOnClickListener {

            // Only users who have neither purchased nor get ads see the trial dialog; everyone
            // else goes straight to the history screen.
            if (!prefs.isPurchased() && !checkConsent.AdsAreServing()) {
                val demoAppCount = prefs.getDemoAppCount()
                // The count is passed so the dialog can show the remaining coins; its OK button
                // calls generateNumbers when coins remain.
                showTrialDialog(demoAppCount)
                Log.e("LottoWorldApp", "Showing Trial Dialog")
            } else {
                val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
                // Each extra is sent as an int under a fixed key, in the order id, normal count,
                // extra count, normal range, extra range.
                intent.putExtra("thefragid", Integer.parseInt(pFragId!!))
                intent.putExtra("thenormalnumber", Integer.parseInt(pNormalNumbers!!))
                intent.putExtra("theextranumber", Integer.parseInt(pExtraNumbers!!))
                intent.putExtra("thenormalnumberrange", Integer.parseInt(pNormalNumbersRange!!))
                intent.putExtra("theextranumberrange", Integer.parseInt(pExtraNumbersRange!!))
                startActivity(intent)
                Log.e(
                    "LottoWorldApp",
                    " History Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers, $pNormalNumbersRange, $pExtraNumbersRange"
                )
                Log.e("LottoWorldApp", "Starting History")
            }
        }

        // Activate Own Numbers Activity
        binding.ownnumbers.setOnClickListener {

            if (!prefs.isPurchased() && !checkConsent.AdsAreServing()) {
                val demoAppCount = prefs.getDemoAppCount()
                showTrialDialog(demoAppCount)
                Log.e("LottoWorldApp", "Showing Trial Dialog")
            } else {
                val intent = Intent(requireContext(), MainActivityOwnNumbers::class.java)
                intent.putExtra("thefragid", Integer.parseInt(pFragId!!))
                intent.putExtra("thenormalnumber", Integer.parseInt(pNormalNumbers!!))
                intent.putExtra("theextranumber", Integer.parseInt(pExtraNumbers!!))
                intent.putExtra("thenormalnumberrange", Integer.parseInt(pNormalNumbersRange!!))
                intent.putExtra("theextranumberrange", Integer.parseInt(pExtraNumbersRange!!))
                startActivity(intent)
                Log.e(
                    "LottoWorldApp",
                    " Own numbers Parameters are $pFragId, $pNormalNumbers, $pExtraNumbers"
                )
                Log.e("LottoWorldApp", "Starting own numbers")
            }
        }

        // Activate the Generator
        binding.btngenerate.setOnClickListener {

            if (!prefs.isPurchased() && !checkConsent.AdsAreServing()) {
                val demoAppCount = prefs.getDemoAppCount()

                // This branch casts the host to MainActivity and uses its dialog; hosting the
                // fragment in another activity would throw ClassCastException.
                Log.e("LottoWorldApp", "Showing Trial Dialog")
                (activity as MainActivity).showTrialDialog(demoAppCount)
            } else {
                generateNumbers()
            }
        }

        return theview
    } // End of Oncreateview

    /**
     * Runs one draw. It spends a coin for users without a purchase or ads, updates the
     * interstitial counter, then schedules the sound and the runnable 100 ms later on the current
     * looper.
     */
    fun generateNumbers() {

        // Check if user purchased the app if not reduce coins
        if (!prefs.isPurchased() && !checkConsent.AdsAreServing()) {
            // The count is lowered only while it is above zero, so 3 becomes 2 and 0 stays 0; this
            // method does not itself refuse to draw at zero.
            if (prefs.getDemoAppCount() > 0) {
                prefs.setDemoAppCount(prefs.getDemoAppCount() - 1)
            }
        }

        // Thirty TextView ids, in the order the runnable receives them; how they map to drawn
        // numbers is decided inside BonoLotoFragmentGenerateNumbersRunnable.
        val numberIds = intArrayOf(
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

        // Show the interstitial once the counter reaches 2, otherwise count up
        if (prefs.getInterstitCount() >= 2) { //

            // With the counter at 2 or more the ad is shown and the counter drops to 1. Starting
            // from 1, the calls go 1→2 with no ad, then 2→ad and reset to 1, so every second draw
            // shows an ad.
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        } else {
            prefs.setInterstitCount(prefs.getInterstitCount() + 1)
        }

        // Define a handler and a post delay of 100 ms to start the number generation Runnable
        val myLooper = Looper.myLooper()
        // Looper.myLooper is null on a thread without a looper, and then no draw is scheduled at
        // all; click handlers run on the main thread, which has one.
        if (myLooper != null) {
            Handler(myLooper).postDelayed({
                playSfx(BALLROL) // Play the ball rolling sound with delay

                // Already on the UI thread, so runOnUiThread runs the runnable at once;
                // requireActivity throws if the fragment was detached during the 100 ms delay.
                requireActivity().runOnUiThread(BonoLotoFragmentGenerateNumbersRunnable(this, numberIds)) // start the number generation Runnable

            }, 100)
        }
    }

    /**
     * onCreate calls setHasOptionsMenu(false), so this callback and the menu field only come into
     * play if that flag is turned on.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    // If the search view is started and we press back key then close the search view
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        // Applies the same visibility to every item in the menu.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // Only when searchView exists and is on screen are all menu items made visible again;
            // the event still goes to super.
            android.R.id.home ->
                // search action
                if (searchView != null) {
                    if (searchView!!.isShown) {
                        Log.e("LottoWorldApp", " Search closed with back button")
                        setItemsVisibility(menu, true)
                    }
                }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.e("LottoWorldApp", " BonoLotoFragment on Resume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with buildSoundPool in onCreateView; a recreated view builds a fresh pool.
        soundPool?.release()
        Log.e("LottoWorldApp", " Fragment home  destroyed")
    }

    // Function to Hide Keyboard
    private fun hideKeyboard() {
        val currentFocusedView = requireActivity().currentFocus
        // With no focused view there is no window token to pass, so the method does nothing.
        if (currentFocusedView != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocusedView.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
        }
    }


    // Function to Initialize Interstitial Ad
	fun prepareinterstitial(){
	// Built with both the activity and the stored context; generateNumbers shows it through this
	// field.
	mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)	
	}

 /**
  * Draws from 1 to 49 and discards repeats until count distinct values are collected, then sorts
  * them; count 6 gives six distinct ascending numbers, and a count above 49 never finishes.
  */
 fun generateRandomNumbers(count: Int): List<Int> {
	val numbers = mutableListOf<Int>()
	
	while (numbers.size < count) {
        val number = (1..49).random()

        if (!numbers.contains(number)) {
            numbers.add(number)
        }
    }
	
	
	return numbers.sorted()
}
    companion object {

        const val TAG = "BonoLotoFragment"
        /**
         * The keys follow the order of newInstance's parameters, and onCreate reads them back into
         * pFragId through pExtraNumbersRange.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 257


        const val NEW_GAME = 1


        // Constants for sounds in the soundpool
        private const val DIALOG_LOST = 1
        /**
         * Index into soundIds used by the load in onCreateView and by playSfx.
         */
        private const val BALLROL = 0

        /**
         * All five values are stored as strings; the buttons need them to parse as ints later.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): BonoLotoFragment {
            val fragment = BonoLotoFragment()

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
     * Stores the new pool in the field and also returns it; onCreateView ignores the return value
     * and uses the field.
     */
    private fun buildSoundPool(): SoundPool? {
        val audioAttrib = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // At most 25 sounds can play at once; extra play requests are handled by SoundPool's own
        // stream limit.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25) // Number of simultaneous sounds
            .setAudioAttributes(audioAttrib)
            .build()

        // Load completion is reported to this listener.
        soundPool!!.setOnLoadCompleteListener(BonoLotoFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }



    /**
     * Plays the given soundIds slot at full left and right volume, priority 1, no loop and normal
     * rate.
     */
    fun playSfx(type: Int) {
        val am = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actualVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()

        // Play the sound
        Log.d("LottoWorldApp", "Played sound")
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

	
// Function to change Background to white for Printing
    fun changeBackgroundToPrint() {
     // Print look: white background, black title, and the generate, warranty, premium, history and
     // own-numbers views hidden.
     binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white))
     binding.btngenerate.visibility = View.GONE
     binding.warranty.visibility = View.GONE   
     binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black))  
     binding.premmiumversion.visibility = View.GONE  
     binding.btnhistory.visibility = View.GONE  
     binding.ownnumbers.visibility = View.GONE  
}

// RestoreBackground
    fun changeBackgroundToOriginal() {
	 // Restores exactly the views hidden by changeBackgroundToPrint, with the normal background
	 // and a white title.
	 binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor))
	 binding.btngenerate.visibility = View.VISIBLE
     binding.warranty.visibility = View.VISIBLE 
     binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white)) 
     binding.premmiumversion.visibility = View.VISIBLE 
     binding.btnhistory.visibility = View.VISIBLE 
     binding.ownnumbers.visibility = View.VISIBLE 
	}

	// permission result callback

    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            // Logs each requested permission with its granted flag.
            Log.e("DEBUG", "${it.key} = ${it.value}")
            if (it.value) {
            }

        }

    }

//   Function to open the trial dialog

    fun showTrialDialog(remainingcoins: Int) {
        // Any exception while building or showing the dialog, such as requireActivity on a
        // detached fragment, is caught and only printed.
        try {
            val builder =
                AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
                    .setTitle(R.string.free_trial_version) // Set the title of the dialog
                    .setMessage(
                        String.format(
                            resources.getString(R.string.free_trial_info), remainingcoins
                        )
                    ) // Set the content of the dialog
                    .setIcon(R.drawable.alert_icon) // Set the icon for the dialog
                    .setCancelable(false) // Set the dialog to not be cancelable by touching outside the dialog

            // The options button opens the consent and upgrade dialog from customdialog.
            builder.setNegativeButton(
                resources.getString(R.string.trial_options)
            ) { dialog: DialogInterface, which: Int ->
                customdialog()
                dialog.dismiss() // Dismiss the dialog
            }

            // Set the positive button with text
            builder.setPositiveButton(
                resources.getString(R.string.string_ok)
            ) { dialog: DialogInterface, which: Int ->
                if (remainingcoins > 0) {
                    // A draw runs only while coins remain; at zero OK just closes the dialog.
                    generateNumbers() // Generate the Numbers
                    dialog.dismiss() // Dismiss the dialog
                } else {
                    dialog.dismiss() // Dismiss the dialog
                }
            }

            // Create the dialog from the builder
            val alertDialog1 = builder.create()
            alertDialog1.show() // Show the dialog
        } catch (error: Exception) {
            error.printStackTrace() // Print the error stack trace
        }
    }

// Show custom Dialog
fun customdialog() {
        // Shows the consent layout untitled and cancelable; the buttons are looked up after show,
        // from the dialog's own content.
        val dialog = Dialog(requireActivity(), R.style.UploadDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.consent_dialog_layout)
        dialog.setCancelable(true)
        dialog.show()

        val txtTitle = dialog.findViewById<TextView>(R.id.textTitle)

        val txtDesc = dialog.findViewById<TextView>(R.id.textDesc)
        val btn1 = dialog.findViewById<MaterialButton>(R.id.showadsbutton)
        val btn2 = dialog.findViewById<MaterialButton>(R.id.proversionbutton)
        val btn3 = dialog.findViewById<MaterialButton>(R.id.basicappbutton)

        // For users in Europe whose stored ad id equals ZEROADID, the first button is relabeled to
        // offer personalised ads.
        if (checkConsent.IsUserinEurope()) {
            if (prefs.getAdIdValue().equals(
                    ConstantValues.ZEROADID
                )
            ) btn1.text = resources.getString(R.string.enable_person_ads)
        }

        btn1.setOnClickListener { v: View? ->
            dialog.dismiss()
            if (checkConsent.IsUserinEurope()) {
                // Same check on click: with that ad id it opens the system ad-privacy settings,
                // and catches the case where no activity handles that action; otherwise it reloads
                // the consent form. Outside Europe the button only closes the dialog.
                if (prefs.getAdIdValue().equals(
                        ConstantValues.ZEROADID
                    )
                ) try {
                    startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } else checkConsent.loadFormoptionsfromUserlink()
            }
        }

        btn2.setOnClickListener { v: View? ->
            dialog.dismiss()
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing subscription screen in the task and
            // clears whatever sits above it.
            val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        // The basic-app choice only closes the dialog.
        btn3.setOnClickListener { v: View? -> dialog.dismiss() }
    }
// End of class
}
