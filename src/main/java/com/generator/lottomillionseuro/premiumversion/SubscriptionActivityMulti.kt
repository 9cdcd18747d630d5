/*
 * Subscription screen that offers a yearly premium plan and links to the store's subscription
 * management page. onCreate builds the layout and a BillingHelperSubscriptionSubsPrefMultiSKUS
 * that reports back through the PriceInfo methods, where theProductsList writes the yearly price
 * into the buy button. Each time the screen resumes, it asks the helper to query purchases, then
 * recomputes Prefs.isPurchased from the stored subscription and one-time flags. Leaving through
 * the toolbar home button or back press recomputes the flag once more and ends the billing
 * connection.
 */
package com.generator.lottomillionseuro.premiumversion

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.billing.BillingHelperSubscriptionSubsPrefMultiSKUS
import com.generator.lottomillionseuro.billing.PriceInfo
import com.generator.lottomillionseuro.databinding.ActivityPremiumSubscriptionMultiNeuBinding
import com.generator.lottomillionseuro.utils.Prefs
import es.dmoral.toasty.Toasty
import androidx.appcompat.app.AppCompatActivity

class SubscriptionActivityMulti : AppCompatActivity(), PriceInfo {
    private lateinit var mContext: Context
    private lateinit var prefs: Prefs
    private var preferences: SharedPreferences? = null
    /**
     * Created in onCreate and ended when the user leaves; onResume dereferences it with !!, which
     * relies on onCreate having run first.
     */
    private var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS? =
        null
    private lateinit var priceInfo: PriceInfo
    private var menu: Menu? = null
    private lateinit var binding: ActivityPremiumSubscriptionMultiNeuBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPremiumSubscriptionMultiNeuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        prefs = Prefs(mContext)
        billingHelperSubscriptionSubsPrefMultiSKUS = BillingHelperSubscriptionSubsPrefMultiSKUS(
            mContext,
            this
        )
        setSupportActionBar(binding.toolbar)
        // The toolbar was installed just above, so supportActionBar is present when the up arrow
        // is enabled.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.managesubsbutton.setOnClickListener(View.OnClickListener {
            // Opens the Play Store subscription management page through an ACTION_VIEW intent,
            // which the system routes to a browser or the store app.
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
            startActivity(browserIntent)
        })
        // Starts the yearly subscription purchase only when Prefs does not already mark the user
        // as premium.
        binding.premiumbuttonyearly.setOnClickListener { view: View? ->
            if (!prefs.isPurchased) {
                billingHelperSubscriptionSubsPrefMultiSKUS?.purchaseProduct(resources.getString(R.string.product_id_subscribe_yearly))
            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Only logs; for this screen, prices come through theProductsList instead.
     */
    override fun ThePurchaseInfo(sku: String?, price: String?) {
        Log.e("LottoWorldApp", " The PurchaseInfo is called ")
    }

    override fun theProductsList(skulist: List<ProductDetails>?) {
        if (skulist == null || skulist.isEmpty()) {
            Log.e("LottoWorldApp", " theSKUList is empty or null")
        }
        // Null and empty lists only log a message, and the button keeps its layout text.
        if (skulist == null || skulist.isEmpty()) {
            Log.e("LottoWorldApp", " SKU Detailist is emptry")
        } else {
            Log.e(
                "LottoWorldApp",
                " theSKUList is not null and size is " + skulist.size
            )
            // Each product's price comes from the first pricing phase of its first subscription
            // offer; the safe calls give a null price when the offer details or phase list are
            // missing.
            for (s in skulist.indices) {
                Log.e("LottoWorldApp", " S is $s")
                // price of the first pricing phase of the first offer
                val price = skulist[s].subscriptionOfferDetails?.get(0)?.pricingPhases
                    ?.pricingPhaseList?.get(0)?.formattedPrice
                Log.e("LottoWorldApp", "When SKU called  and SKU is " + skulist[s].productId)
                /*Show all the prices*/
                if (skulist[s].productId == resources.getString(R.string.product_id_subscribe_yearly)) {
                    Log.e("LottoWorldApp", " The price yearly is $price")
                    // Only the product whose id matches the yearly id changes the button; with
                    // price "€9.99" the button reads the yearly label, a space and "€9.99".
                    binding.premiumbuttonyearly.text =
                        resources.getString(R.string.subscription_multi_yearly) + " " + price
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the helper to query purchases before checkPurchase derives isPurchased from the
        // stored flags.
        billingHelperSubscriptionSubsPrefMultiSKUS!!.queryPurchases()
        checkPurchase()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_premium_subs, menu)
        this.menu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        val id = item.itemId

        // The toolbar up arrow refreshes the premium flag, closes the billing connection and
        // finishes the activity itself, returning true so the event goes no further.
        if (id == android.R.id.home) {
            Log.e("LottoWorldApp", " home button called")
            checkPurchase()
            billingHelperSubscriptionSubsPrefMultiSKUS?.endConnection()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The super call finishes the activity first, but the flag refresh and the end of the
        // billing connection below still run in this call.
        super.onBackPressed()
        checkPurchase()
        Log.e("LottoWorldApp", " OnBackPressed called")
        billingHelperSubscriptionSubsPrefMultiSKUS?.endConnection()
    }

    /**
     * Sets isPurchased to true when either the subscription flag or the one-time flag is set, and
     * to false only when both are false.
     */
    fun checkPurchase() {
        if (prefs.subscriptionPurchase || prefs.oneTimePurchase) {
            prefs.isPurchased = true
        } else {
            prefs.isPurchased = false
        }
    }

    override fun theSKUList(skulist: List<SkuDetails>?) {}

    companion object
}
