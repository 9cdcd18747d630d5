/*
 * Shows a lottery screen whose generate, history and own-numbers buttons are gated by purchase
 * status and ad consent, and fills number text views through a posted runnable. Five string
 * arguments stored by newInstance are read back in onCreate and later parsed to integers as intent
 * extras for the history and own-numbers activities. Each generation press may use up a trial
 * count, advances an interstitial counter and, after 100 ms, plays the ball-roll sound and runs
 * the number runnable on the UI thread. The SoundPool is built and loaded in onCreateView and
 * released in onDestroyView. The trial dialog can open a second dialog that leads to ad privacy
 * settings, the consent form or the subscription screen.
 */
package com.generator.lottomillionseuro.fragments

import android.app.Activity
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
import com.generator.lottomillionseuro.databinding.HungaryotoslottofragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

class HungaryOtosLottoFragment : Fragment() {
    /**
     * Assigned in onCreateView, so changeBackgroundToPrint and changeBackgroundToOriginal may only
     * run once the view exists.
     */
    private lateinit var binding: HungaryotoslottofragmentLayoutBinding
    private lateinit var prefs: Prefs

    /**
     * A new database object is created on every onCreateView.
     */
    lateinit var lottoDatabase: LottoDatabase

    /**
     * Built by buildSoundPool and released in onDestroyView; playSfx dereferences it with !!, so
     * it must be built before any sound plays.
     */
    private var soundPool: SoundPool? = null

    private val NUM_SFX: Int = 7
    /**
     * Holds SoundPool sample IDs indexed by companion constants; BALLROL (0) is the slot loaded in
     * onCreateView.
     */
    private val soundIds = IntArray(NUM_SFX)
    private lateinit var checkConsent: CheckConsent
    /**
     * Stays null for purchased users, because prepareinterstitial runs only in the non-purchased
     * branch of onCreateView; generateNumbers checks for null before showing.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
    /**
     * Assigned only in onCreateOptionsMenu; onOptionsItemSelected reads it when hiding or showing
     * items.
     */
    private lateinit var menu: Menu
    private var searchView: SearchView? = null


    lateinit var theview: View
    lateinit var thesearchview: SearchView

    /**
     * Captured in onAttach, so it is available to every later lifecycle step that builds
     * resources, colors and intents.
     */
    private lateinit var mcontext: Context
    /**
     * Both range strings come from arguments 4 and 5 and are passed through Integer.parseInt, so
     * they must hold decimal integers or the launch throws NumberFormatException.
     */
    private var pNormalNumbersRange: String? = null
    private var pExtraNumbersRange: String? = null


    private var clickCounter = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment asks for no options menu of its own.
        setHasOptionsMenu(false)//set to false
        Log.e("LottoWorldApp", " " + TAG + " loaded")
        // Argument keys map in order to fragment id, normal count, extra count, normal range and
        // extra range; without arguments all five fields stay null and the history and own-numbers
        // listeners need them non-null.
        if(arguments != null) {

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
    ): View {
        // Inflated with no parent and attachToParent false; the container attaches the returned
        // root itself.
        binding = HungaryotoslottofragmentLayoutBinding.inflate(layoutInflater, null, false)
        theview = binding.root

        prefs = Prefs(requireContext())
        binding.lottotitle.text = mcontext.resources.getString(R.string.hungaryotoslottostring)

        checkConsent = CheckConsent(requireActivity(), mcontext)
        lottoDatabase = LottoDatabase(mcontext)


        // Only non-purchased users get an interstitial object and a working premium button;
        // purchased users have the button hidden.
        if (!prefs.isPurchased) {
            prepareinterstitial()
            binding.premmiumversion.setOnClickListener(View.OnClickListener {

                val i = Intent(requireContext(), SubscriptionActivityMulti::class.java)
                startActivity(i)

            })
        } else {
            binding.premmiumversion.visibility = View.GONE
        }

        // Must run before the load call below, which dereferences soundPool with !!.
        buildSoundPool()

        //Hit sound loaded
        soundIds[BALLROL] = this@HungaryOtosLottoFragment.soundPool!!.load(requireActivity(), R.raw.ballrol, 1)


        // A non-purchased user with no ads serving gets this fragment's trial dialog and no
        // navigation; otherwise the five arguments go to the history screen as integers, e.g.
        // fragment id "7" becomes the int extra 7.
        binding.btnhistory.setOnClickListener(View.OnClickListener {
            if ((!prefs.isPurchased)) {
                // If no ads are being served, the trial dialog is shown instead
                if  (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")

                    return@OnClickListener
                }
            }
            val intent = Intent(requireContext(), ShowHistoryActivity::class.java)
            intent.putExtra("thefragid", Integer.parseInt(pFragId!!))
            intent.putExtra("thenormalnumber", Integer.parseInt(pNormalNumbers!!))
            intent.putExtra("theextranumber", Integer.parseInt(pExtraNumbers!!))
            intent.putExtra("thenormalnumberrange", Integer.parseInt(pNormalNumbersRange!!))
            intent.putExtra("theextranumberrange", Integer.parseInt(pExtraNumbersRange!!))
            startActivity(intent)
            Log.e("LottoWorldApp", " History Parameters are "+pFragId+", "+pNormalNumbers+", "+pExtraNumbers+", "+pNormalNumbersRange+", "+pExtraNumbersRange)
            Log.e("LottoWorldApp", "Starting History")
        })

        // Click listener, to start a new activity that will show ownnumbers
        binding.ownnumbers.setOnClickListener(View.OnClickListener {
            // Same gate as the history button, then the same five integer extras are passed to the
            // own-numbers screen.
            if ((!prefs.isPurchased)) {
                // If no ads are being served, the trial dialog is shown instead
                if  (!checkConsent.AdsAreServing()) {
                    showTrialDialog(prefs.getDemoAppCount())
                    Log.e("LottoWorldApp", "Showing Trial Dialog")

                    return@OnClickListener
                }
            }
            val i = Intent(requireContext(), MainActivityOwnNumbers::class.java)
            i.putExtra("thefragid", Integer.parseInt(pFragId!!))
            i.putExtra("thenormalnumber", Integer.parseInt(pNormalNumbers!!))
            i.putExtra("theextranumber", Integer.parseInt(pExtraNumbers!!))
            i.putExtra("thenormalnumberrange", Integer.parseInt(pNormalNumbersRange!!))
            i.putExtra("theextranumberrange", Integer.parseInt(pExtraNumbersRange!!))
            startActivity(i)
            Log.e("LottoWorldApp", " Own numbers Parameters are "+pFragId+", "+pNormalNumbers+", "+pExtraNumbers)
            Log.e("LottoWorldApp", "Starting own numbers")
        })


        // Unlike the other two buttons, the blocked case here calls the host's showTrialDialog, so
        // the fragment must be hosted by MainActivity or the cast throws ClassCastException.
        binding.btngenerate.setOnClickListener{


            if ((!prefs.isPurchased)) {
                //If the user is not a premium user and no ads are being served,
                // the activity's trial dialog is shown
                if  (!checkConsent.AdsAreServing()) {
                    val demoAppCount = prefs.getDemoAppCount()
                    Log.e("LottoWorldApp", "Showing Trial Dialog")
                    (activity as MainActivity).showTrialDialog(demoAppCount)

                } else { //else show as many numbers generations he wants

                    generateNumbers()
                }
            } else {
                //Premium users can always generate numbers without showing any ads
                 generateNumbers()
            }

        }
        return theview

    }


    /**
     * Counts down a trial use when needed, handles interstitial pacing, then schedules the sound
     * and the fill of the number views 100 ms later.
     */
    fun generateNumbers() {

        if ((!prefs.isPurchased)) {
            // Without served ads, each generation uses up one trial count
            if (!checkConsent.AdsAreServing()) {
                // The count only drops while positive, so it never goes below zero: 3 becomes 2,
                // while 0 stays 0.
                if (prefs.getDemoAppCount() > 0) {
                    val counting = prefs.getDemoAppCount()
                    prefs.setDemoAppCount(counting - 1)
                }
            }
        }

        // The runnable receives these 25 view IDs in exactly this order.
        val textViewIds = intArrayOf(

            R.id.txtmegam41, R.id.txtmegam42, R.id.txtmegam43, R.id.txtmegam44, R.id.txtmegam45,
            R.id.txtmegam51, R.id.txtmegam52, R.id.txtmegam53, R.id.txtmegam54, R.id.txtmegam55,
            R.id.txtmegam5, R.id.txtmegam4, R.id.txtmegam3, R.id.txtmegam2, R.id.txtmegam,
            R.id.txtmm5, R.id.txtmm4, R.id.txtmm3, R.id.txtmm2, R.id.txtmm, R.id.txtmegam10,
            R.id.txtmegam9, R.id.txtmegam8, R.id.txtmegam7, R.id.txtmegam6,


            )

        // Every second press shows an ad: a count of 1 rises to 2 with no ad, the next press at 2
        // shows the ad if one exists and resets the count to 1.
        if (prefs.getInterstitCount() >= 2) {
            if (mInterstitialAd != null) {
                mInterstitialAd!!.showInterstitial()
            }
            prefs.setInterstitCount(1)

        } else {
            prefs.setInterstitCount(prefs.getInterstitCount() + 1)

        }



        // A thread with no Looper skips the posted work entirely, so neither the sound nor the
        // numbers would appear; click listeners run on the main thread, which has one.
        Looper.myLooper()?.let {
            Handler(it).postDelayed({
                playSfx(BALLROL)

                // The fragment and view IDs are handed to the runnable, which does the number
                // filling.
                requireActivity().runOnUiThread(
                    HungaryOtosLottoFragmentGenerateNumbersRunnable(
                        this@HungaryOtosLottoFragment,
                        textViewIds
                    )
                )

            }, 100.toLong())
        }


    }


    /**
     * Stores the menu so setItemsVisibility can reach it later from onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(
        menu: Menu, inflater: MenuInflater,
    ) {
        this.menu = menu


        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)

    }

    /**
     * Applies one visibility to every top-level item; an empty menu leaves nothing to change.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Items are shown again only if a search view exists and is currently on screen when
            // home is pressed.
            android.R.id.home -> if (searchView != null) {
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
        Log.e("LottoWorldApp", " HungaryOtosLottoFragment on Resume")





    }

    /**
     * The pool is released together with the view; onCreateView builds a fresh one on the next
     * view creation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPool?.release()

        Log.e("LottoWorldApp", " Fragment home  destroyed")

    }


    /**
     * Does nothing when no view in the activity holds focus.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun prepareinterstitial() {
        // Interstitial ad
        mInterstitialAd = InterstitAdvertising(requireActivity(), mcontext)
    }



    /**
     * Draws from 1..90 and rejects duplicates until count distinct values exist, then sorts
     * ascending; e.g. draws 17, 3, 17, 88, 42, 60 for count 5 give [3, 17, 42, 60, 88]. Count must
     * be at most 90, or the loop cannot finish.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..90).random()
            if (randomNumber !in numbers) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }


    /**
     * Builds up the SoundPool to hold a bunch of sound resources.
     */
    private fun buildSoundPool(): SoundPool? {
        // Marks the sounds as game sonification so the system routes and ducks them accordingly.
        val audioAttrib = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // Up to 25 samples may play at the same time.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(audioAttrib)
            .build()

        // The listener is set before any load call, so it receives the completion of the ball-roll
        // sample.
        soundPool!!.setOnLoadCompleteListener(HungaryOtosLottoFragmentSoundLoadCompleteListener())
        return soundPool
    }


    // This was the previous way to create the SoundPool, but it
    // was deprecated in API level 21.
    fun buildBeforeAPI21() {
        // Legacy constructor allowing 10 streams on the music stream with quality 0.
        @Suppress("DEPRECATION")
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Plays the sample stored at soundIds[type] at full left and right volume, priority 1, no loop
     * and normal rate; type must be a valid index into soundIds.
     */
    fun playSfx(type: Int) {
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamVolumeMax = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("LottoWorldApp", "Played sound")

        soundPool!!.play(soundIds[type], 1F, 1F, 1, 0, 1f)

    }

    fun changeBackgroundToPrint() {
        // Switches to a white, button-free layout with black title text;
        // changeBackgroundToOriginal undoes each of these steps.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white));
        binding.btngenerate.visibility = View.GONE;
        binding.warranty.visibility = View.GONE;
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.black));
        binding.premmiumversion.visibility = View.GONE;
        binding.btnhistory.visibility = View.GONE;
        binding.ownnumbers.visibility = View.GONE;


    }


    fun changeBackgroundToOriginal() {
        // Restores the colors and shows all buttons again, the premium button included.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.backgroundcolor));
        binding.btngenerate.visibility = View.VISIBLE;
        binding.warranty.visibility = View.VISIBLE;
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white));
        binding.premmiumversion.visibility = View.VISIBLE;
        binding.btnhistory.visibility = View.VISIBLE;
        binding.ownnumbers.visibility = View.VISIBLE;


    }

    /**
     * Shows a non-cancelable dialog with remainingcoins formatted into the message; the negative
     * button opens customdialog and the positive button generates again only when coins remain.
     * Any exception while building or showing is caught and printed, so no dialog appears.
     */
    fun showTrialDialog(remainingcoins: Int) {
        try {
            val dialogBuilder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
            dialogBuilder.setTitle(R.string.free_trial_version).setMessage(String.format(resources.getString(R.string.free_trial_info), remainingcoins)).setIcon(R.drawable.alert_icon).setCancelable(false)
            dialogBuilder.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, which ->
                customdialog()
                dialog.dismiss()

            }

            dialogBuilder.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, which ->
                if (remainingcoins > 0) {
                    generateNumbers()

                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }



            val alertDialog = dialogBuilder.create()
            alertDialog.show()
        }catch (e:Exception){
            e.printStackTrace()
        }


    }



        /**
         * Builds a titleless dialog from the consent layout with three buttons: show ads, pro
         * version and no thanks.
         */
        fun customdialog() {
            val dialog = Dialog(requireActivity(), R.style.UploadDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setContentView(R.layout.consent_dialog_layout)
            dialog.setCancelable(true)

            dialog.show()



            //Get the TextViews and the buttons of the dialog
            val mtTtile = dialog.findViewById<TextView>(R.id.textTitle)
            val mtDesctextView = dialog.findViewById<TextView>(R.id.textDesc)

            val showadbutton =
                dialog.findViewById<MaterialButton>(R.id.showadsbutton)
            val proversion =
                dialog.findViewById<MaterialButton>(R.id.proversionbutton)
            val nothanks =
                dialog.findViewById<MaterialButton>(R.id.basicappbutton)


            //For users in Europe with a zeroed ad id,
            // the button offers to enable personalized ads
            if (checkConsent.IsUserinEurope()) {
                // For users in Europe whose stored ad ID equals ConstantValues.ZEROADID, the first
                // button's text changes to the personalized-ads offer.
                if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                    showadbutton.text = resources.getString(R.string.enable_person_ads)
                }
            }




            // In Europe, the matching ad ID opens the system ads privacy settings, and a missing
            // settings activity is caught and printed; any other ID opens the consent form, while
            // outside Europe the button only closes the dialog.
            showadbutton.setOnClickListener(View.OnClickListener {
                dialog.dismiss()


                if (checkConsent.IsUserinEurope()) {
                    if (prefs.adIdValue.equals(ConstantValues.ZEROADID)) {
                        try {
                            startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    } else {
                        //Show the consent form options
                        checkConsent.loadFormoptionsfromUserlink()
                    }

                }


            })

            proversion.setOnClickListener(View.OnClickListener {

                dialog.dismiss()

                // CLEAR_TOP brings back an existing subscription activity in the task and removes
                // the activities above it.
                val go = Intent(mcontext, SubscriptionActivityMulti::class.java)
                go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(go)






            })

            // Only closes the dialog, with no further action.
            nothanks.setOnClickListener(View.OnClickListener {
                dialog.dismiss()

            })




    }




    companion object {
        const val TAG = "HungaryOtosLottoFragment"

        private const val SPEECH_REQUEST_CODE = 257
        private const val PERMISSION_CAMERA = 115
        /**
         * Index into soundIds for the ball-roll sample.
         */
        private const val BALLROL = 0
        private const val DIALOG_LOST = 1
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"

        const val NEW_GAME = 1




        /**
         * Stores the five strings under param1..param5, which onCreate reads back as fragment id,
         * normal count, extra count, normal range and extra range.
         */
        fun newInstance(
            param1: String?, param2: String?,
            param3: String?, param4: String?,
            param5: String?
        ): HungaryOtosLottoFragment {
            val fragment =
                HungaryOtosLottoFragment()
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
     * Internal rather than private, so other code in the same module can read the values set in
     * onCreate.
     */
    internal var pFragId: String? = null
    internal var pNormalNumbers: String? = null
    internal var pExtraNumbers: String? = null
    /**
     * Registered as a property initializer, which places the registration before the fragment is
     * created, as the Activity Result API requires; the callback logs each requested permission
     * with its grant result.
     */
    private val requestMultiplePermissions =
        registerForActivityResult<Array<String>, Map<String, Boolean>>(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            for (entry in permissions.entries) {
                Log.e("DEBUG", "${entry.key} = ${entry.value}")
            }
        }




}
