/*
 * Shows one lotto game screen, loads and plays a ball-rolling sound, and starts number generation,
 * the history screen or the own-numbers screen. Each of those actions runs only when the user has
 * purchased or ads are serving; otherwise a trial dialog is shown. The five string arguments
 * stored by newInstance are read in onCreate, and the history and own-numbers handlers later parse
 * them as integers. mcontext is set in onAttach before onCreateView uses it, and the SoundPool
 * built in onCreateView is released in onDestroyView. Generation counts toward an interstitial,
 * waits 100 ms, plays the sound and hands the slot view ids to a runnable on the UI thread.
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
import com.generator.lottomillionseuro.databinding.LottonetherlandfragmentLayoutBinding
import com.generator.lottomillionseuro.history.ShowHistoryActivity
import com.generator.lottomillionseuro.ownnumbers.MainActivityOwnNumbers
import com.generator.lottomillionseuro.premiumversion.SubscriptionActivityMulti
import com.generator.lottomillionseuro.utils.Prefs

class LottoNetherlandFragment : Fragment() {

    /**
     * Assigned in onCreateView, so changeBackgroundToPrint and changeBackgroundToOriginal may only
     * run once the view exists.
     */
    private lateinit var binding : LottonetherlandfragmentLayoutBinding
    lateinit var theview : View
    /**
     * Set in onAttach, so it is ready for onCreateView, the dialogs and the colour lookups that
     * follow.
     */
    private lateinit var mcontext : Context
    private var searchView: SearchView? = null
    private lateinit var menu: Menu
    lateinit var thesearchview : SearchView
    private lateinit var checkConsent: CheckConsent
    private lateinit var prefs: Prefs
    lateinit var lottoDatabase: LottoDatabase
    /**
     * Stays null for purchased users because prepareinterstitial is only called for non-purchased
     * ones; the safe call in generateNumbers then skips the ad.
     */
    private var mInterstitialAd: InterstitAdvertising? = null
  private val NUM_SFX = 7
    private var soundPool: SoundPool? = null
    /**
     * Holds one SoundPool sample id per effect, indexed by companion constants such as BALLROL, so
     * a valid index is 0 to NUM_SFX - 1.
     */
    private val soundIds = IntArray(NUM_SFX)
/**
 * These strings come from the fragment arguments; the history and own-numbers handlers need all
 * five to be non-null and numeric.
 */
var pFragId : String? = null
    var pNormalNumbers: String? = null
    var pExtraNumbers: String? = null
    private var pNormalNumbersRange : String?=null
    private var pExtraNumbersRange: String? = null
    private var clickCounter = 0

    override fun onAttach(context: Context) {
        super.onAttach( context )
        this.mcontext = context

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate( savedInstanceState )
        setHasOptionsMenu(false)



        Log.e( "LottoWorldApp", " LottoNetherlandFragment loaded" )

        // Without arguments, for example when the fragment is not built through newInstance, all
        // five fields stay null.
        if(arguments != null)
        {
            pFragId  = requireArguments().getString(ARG_PARAM1)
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
    ): View? {

        // Inflated with no parent and without attaching, because the fragment manager adds the
        // returned root to its container.
        binding = LottonetherlandfragmentLayoutBinding.inflate( layoutInflater, null, false)
        theview = binding.root

        prefs = Prefs(requireContext())

        binding.lottotitle.text = mcontext.resources.getString(R.string.lottonetherlandstring)


        // We will check if user has given consent to show Ads.
        checkConsent  = CheckConsent(requireActivity(),mcontext)
        lottoDatabase = LottoDatabase( mcontext )

        // The interstitial and the premium button listener are set up only for non-purchased
        // users; for purchased users the premium button is removed from the layout.
        if (!prefs .isPurchased()){
             prepareinterstitial()
            binding.premmiumversion.setOnClickListener {
                startActivity(Intent(requireContext(), SubscriptionActivityMulti::class.java))
            }
        }
        else{
            binding.premmiumversion.visibility = View.GONE
        }

        // buildSoundPool must run first, because the next line dereferences soundPool with !!.
        buildSoundPool()
         // load returns the sample id at once but decodes in the background, and the listener
         // installed in buildSoundPool is told when loading finishes.
         soundIds[BALLROL] = soundPool!!.load(this.requireActivity(), R.raw.ballrol, 1)

        binding.btnhistory.setOnClickListener {

            // Purchased users or users with serving ads get access, others see the trial dialog.
            if (prefs .isPurchased() || (checkConsent.AdsAreServing()) )
            {
                val newintent  = Intent( requireContext(), ShowHistoryActivity::class.java )
                // Each toInt throws NumberFormatException for a non-numeric string, and each !!
                // throws when an argument was never given.
                newintent.putExtra("thefragid", pFragId!!.toInt() )
                newintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt() )
                newintent.putExtra("theextranumber", pExtraNumbers!!.toInt() )
                newintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt() )
                newintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt() )
                startActivity(newintent)
                Log.e( "LottoWorldApp", " History Parameters are ${pFragId}, $pNormalNumbers, ${pExtraNumbers}, ${pNormalNumbersRange}, ${pExtraNumbersRange}" )
                Log.e( "LottoWorldApp", "Starting History" )
            }
            else
            {
                // The remaining demo count is passed in so the dialog message can show it.
                showTrialDialog( prefs.getDemoAppCount() )
                Log.e( "LottoWorldApp", "Showing Trial Dialog" )
            }
            }

        binding.ownnumbers.setOnClickListener {

            // Purchased users or users with serving ads get access, others see the trial dialog.
            if (prefs .isPurchased() || (checkConsent.AdsAreServing()) )
            {
                val newintent  = Intent( requireContext(), MainActivityOwnNumbers::class.java )
                newintent.putExtra("thefragid", pFragId!!.toInt() )
                newintent.putExtra("thenormalnumber", pNormalNumbers!!.toInt() )
                newintent.putExtra("theextranumber", pExtraNumbers!!.toInt() )
                newintent.putExtra("thenormalnumberrange", pNormalNumbersRange!!.toInt() )
                newintent.putExtra("theextranumberrange", pExtraNumbersRange!!.toInt() )
                startActivity(newintent)
                Log.e( "LottoWorldApp", " Own numbers Parameters are ${pFragId}, $pNormalNumbers, ${pExtraNumbers}" )
                Log.e( "LottoWorldApp", "Starting own numbers" )
            }
            else
            {
                showTrialDialog( prefs.getDemoAppCount() )
                Log.e( "LottoWorldApp", "Showing Trial Dialog" )
            }
        }


        // Unlike the two handlers above, the blocked branch calls MainActivity's showTrialDialog,
        // so the cast requires the host activity to be MainActivity.
        binding.btngenerate.setOnClickListener {

            if (prefs .isPurchased() || checkConsent.AdsAreServing()) {

                generateNumbers()
            }
            else{
                val demoAppCount = prefs.getDemoAppCount()
                Log.e( "LottoWorldApp", "Showing Trial Dialog" )
                (activity as MainActivity).showTrialDialog( demoAppCount )
            }

        }




        return theview

    }

    /**
     * Reached from the generate button and from the positive button of the trial dialog.
     */
    fun generateNumbers() {

        // Free users without serving ads use up one trial generation.
        if (!prefs.isPurchased() && !checkConsent.AdsAreServing()) {
            // The count never drops below zero: a stored 1 becomes 0, and a stored 0 stays 0.
            if (prefs.getDemoAppCount() > 0) {
                prefs.setDemoAppCount(prefs.getDemoAppCount() - 1)
            }
        }

        // The order of these ids is the order in which the runnable receives the number slots.
        val sliderlist = intArrayOf(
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

         // Show interstitial every 2 times the player generates numbers.
        if (prefs.getInterstitCount() >=2)
        {
            // Starting from a stored value of 1, one press raises it to 2 and the next press shows
            // the ad and resets it to 1, so afterwards every second press shows an ad.
            mInterstitialAd?.showInterstitial()
            prefs.setInterstitCount(1)
        } else {
            prefs.setInterstitCount(prefs.getInterstitCount()+1)
        }

        // The delay runs on the calling thread's Looper; if that thread has none, myLooper returns
        // null and nothing is posted.
        val delayMillis : Long = 100
        Looper.myLooper()?.let {
            Handler(it).postDelayed({
                // The sound starts just before the generation runnable is posted, and
                // requireActivity throws if the fragment has been detached during the 100 ms
                // delay.
                playSfx(BALLROL)
                requireActivity().runOnUiThread(LottoNetherlandFragmentGenerateNumbersRunnable(this, sliderlist))
            }, delayMillis)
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

    /**
     * Sets the same visibility on every top-level item of the given menu.
     */
    private fun setItemsVisibility(menu: Menu, visible: Boolean) {
        for ( i in 0 until menu.size() ) {
            menu.getItem( i ).isVisible = visible

        }
    }

    /**
     * Only the home item gets extra handling, and the result always comes from the superclass.
     */
    override fun onOptionsItemSelected( item: MenuItem ): Boolean {
        when ( item.itemId ) {
            //handle click on back button
            android.R.id.home -> {
                // Show the menu items again when the search view is closed with back.
                if (searchView?.isShown == true) {
                    Log.e("LottoWorldApp", " Search closed with back button")
                    setItemsVisibility(menu, visible = true)
                            }

            }
        }
        return super.onOptionsItemSelected( item )
    }

    override fun onResume() {
        super.onResume()
        Log.e( "LottoWorldApp", " LottoNetherlandFragment on Resume" )

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the loaded samples; when the view is created again, onCreateView builds a new pool
        // and reloads the sound.
        soundPool?.release()



        Log.e( "LottoWorldApp", " Fragment home  destroyed" )
    }

    /**
     * The keyboard is hidden through the window token of the focused view, which is why a focused
     * view is needed.
     */
    private fun hideKeyboard() {

        // Only hide the keyboard when a view has focus.
        var thecurrentfocus = requireActivity().currentFocus
        if (thecurrentfocus != null) {
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(thecurrentfocus.windowToken, 0)
        }


    }


    fun prepareinterstitial(){

        // Built with the host activity, so this must run while the fragment is attached.
        mInterstitialAd = InterstitAdvertising(
            requireActivity(),
            mcontext )
    }

    /**
     * Draws from 1..45 and retries on repeats, so count must be between 0 and 45 or the loop never
     * ends; for example, count 6 returns six different values in ascending order, and count 0
     * returns an empty list.
     */
    fun generateRandomNumbers(count: Int): List<Int> {
        val numbers = mutableListOf<Int>()
        while (numbers.size < count) {
            val randomNumber = (1..45).random()
            if (randomNumber !in numbers) {
                numbers.add(randomNumber)
            }
        }
        return numbers.sorted()
    }


    private fun buildSoundPool(): SoundPool? {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Allows up to 25 streams of the same sound to play at once, using game and sonification
        // attributes.
        soundPool = SoundPool.Builder()
            .setMaxStreams(25)
            .setAudioAttributes(attributes)
            .build()
        // The listener is attached before any load call, so every completed load is reported to
        // it.
        soundPool!!.setOnLoadCompleteListener(LottoNetherlandFragmentSoundLoadCompleteListener())
        return soundPool
    }

    fun buildBeforeAPI21() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * type indexes soundIds, so it must be a valid effect index such as BALLROL.
     */
    fun playSfx(type: Int) {

        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        Log.d("LottoWorldApp", "Played sound")
        // Plays at full left and right volume with priority 1, no loop and normal rate; if
        // decoding has not finished, the call may produce no sound.
        soundPool!!.play(soundIds[type], 1f, 1f, 1, 0, 1f)
    }

    /**
     * Switches to a plain white layout with a black title and hides all buttons and the warranty
     * text; changeBackgroundToOriginal reverses each of these changes.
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

    fun changeBackgroundToOriginal()
    {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(mcontext,R.color.backgroundcolor))
        binding.btngenerate.visibility = View.VISIBLE
        binding.warranty.visibility = View.VISIBLE
        binding.lottotitle.setTextColor(ContextCompat.getColor(mcontext, R.color.white))
        binding.premmiumversion.visibility = View.VISIBLE
        binding.btnhistory.visibility = View.VISIBLE
        binding.ownnumbers.visibility = View.VISIBLE




    }

    /**
     * Builds a non-cancelable dialog that shows the remaining trial count and offers two buttons:
     * trial options opens customdialog, and OK generates when any trial count remains.
     */
    fun showTrialDialog(remainingcoins: Int)
    {
       try {


        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)
                   builder.setTitle(R.string.free_trial_version)
                           .setMessage(
                               String.format( resources.getString( R.string.free_trial_info ),
                                           remainingcoins ) )
                           .setIcon(R.drawable.alert_icon)
                           .setCancelable(false)


               builder.setNegativeButton(resources.getString(R.string.trial_options)) { dialog, which ->

                   customdialog()
                   dialog.dismiss()
               }



               builder.setPositiveButton(resources.getString(R.string.string_ok)) { dialog, which ->


                   if (remainingcoins > 0) {
                       generateNumbers()
                       dialog.dismiss()
                   }
                   else
                       {
                       dialog.dismiss()
                   }

               }

               val dialog: AlertDialog = builder.create()
               dialog.show()
           }
              catch ( e: Exception )
              {
                   // Any failure while building or showing the dialog, such as requireActivity
                   // throwing after detach, is only printed, and no dialog appears.
                   e.printStackTrace()
               }





       }



 /**
  * Opens the consent options dialog with three buttons: change ad settings, buy the premium
  * version, or keep the basic app.
  */
 fun customdialog() {

     val dialog = Dialog(requireActivity(), R.style.UploadDialog)

     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
     // The content view must be set before the findViewById calls below, which look up views in
     // this layout and are used as non-null.
     dialog.setContentView(R.layout.consent_dialog_layout)
     dialog.setCancelable(true)

     dialog.show()
     val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
     val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
     val okbutton = dialog.findViewById<com.google.android.material.button.MaterialButton>(R.id.showadsbutton)

     val probutton = dialog.findViewById<com.google.android.material.button.MaterialButton>(R.id.proversionbutton)
     val demoappbutton = dialog.findViewById<com.google.android.material.button.MaterialButton>(R.id.basicappbutton)


     // For users in Europe whose stored ad id equals ConstantValues.ZEROADID, the first button is
     // relabelled to ask the user to enable personalised ads.
     if (checkConsent.IsUserinEurope()) {
         if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
             okbutton.text = resources.getString(R.string.enable_person_ads)


         }
     }


     // Outside Europe this button only closes the dialog; inside Europe it opens the system ad
     // privacy settings or the consent options form, depending on the stored ad id.
     okbutton.setOnClickListener {
         dialog.dismiss()
         if (checkConsent.IsUserinEurope()) {
             if (prefs.getAdIdValue() == ConstantValues.ZEROADID) {
                 try {
                     // ActivityNotFoundException is caught because a device may have no activity
                     // that handles this settings action.
                     startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                 } catch (e: ActivityNotFoundException) {
                     e.printStackTrace()
                 }
             }
             else {
                 checkConsent.loadFormoptionsfromUserlink()
             }
         }


     }




     probutton.setOnClickListener {
         dialog.dismiss()
         val intent = Intent(mcontext, SubscriptionActivityMulti::class.java)
         // FLAG_ACTIVITY_CLEAR_TOP reuses an existing subscription screen in the task and closes
         // the activities above it.
         intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
         startActivity(intent)
     }


     demoappbutton.setOnClickListener { dialog.dismiss() }


 }


    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created;
     * the callback logs each requested permission with its granted result.
     */
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                Log.e("DEBUG", "${it.key} = ${it.value}")
                if (!it.value) {

                }
                else
                    {

                }
            }
        }

    companion object {
        const val TAG = "LottoNetherlandFragment"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        /**
         * Index of the ball-rolling sample inside soundIds.
         */
        private const val BALLROL = 0




        const val NEW_GAME = 1
        private const val DIALOG_LOST = 1
        private const val PERMISSION_CAMERA = 115
        private const val SPEECH_REQUEST_CODE = 0x101

        /*
         * This method sets argument values
         * with given value from parameter.
         */
        fun newInstance(
            param1: String?,
            param2: String?,
            param3:String?,
            param4:String?,
            param5:String?

        ): LottoNetherlandFragment {
            // Each parameter is stored under the key that onCreate reads back into the matching
            // field.
            val fragment = LottoNetherlandFragment()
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


}
