/*
 * Full-screen screen that sells a one-time premium upgrade. In onCreate it inflates the layout,
 * creates a BillingHelperOneTime with this activity as its PriceInfo callback, and wires the
 * premium button to start a purchase unless Prefs already marks the user as premium. The helper
 * reports the product price through ThePurchaseInfo, which writes it into the price label.
 * onResume recomputes isPurchased from the stored one-time and subscription flags, so the button
 * check uses fresh flags whenever the screen returns to the foreground.
 */
package com.generator.lottomillionseuro.premiumversion

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.billing.BillingHelperOneTime
import com.generator.lottomillionseuro.billing.PriceInfo
import com.generator.lottomillionseuro.databinding.ActivityPremiumOnetimeBinding
import com.generator.lottomillionseuro.utils.Prefs
import es.dmoral.toasty.Toasty

class OneTimePurchaseActivity : AppCompatActivity(), PriceInfo {
    private lateinit var activityPremiumOnetimeBinding: ActivityPremiumOnetimeBinding
    private lateinit var mContext: Context
    private lateinit var billingHelperOneTime: BillingHelperOneTime
    private lateinit var priceInfo: PriceInfo
    private lateinit var prefs: Prefs
    private var preferences: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        //hide the statusbar
        val view = window.decorView
        mContext = this
        prefs = Prefs(mContext)
        priceInfo = this
        // Hides the status bar on the decor view, in addition to the fullscreen window flag set
        // above.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        activityPremiumOnetimeBinding = ActivityPremiumOnetimeBinding.inflate(
            layoutInflater
        )
        setContentView(activityPremiumOnetimeBinding.root)
        // Passes the one-time product id and priceInfo, which is this activity, so price callbacks
        // arrive in ThePurchaseInfo below.
        billingHelperOneTime = BillingHelperOneTime(
            mContext,
            this,
            resources.getString(R.string.product_id_purchase),
            false,
            priceInfo
        )
        // Reads isPurchased as onResume last computed it, so a buyer gets a toast instead of a
        // second purchase flow.
        activityPremiumOnetimeBinding.premiumbutton.setOnClickListener { view1: View? ->
            if (!prefs.isPurchased) {
                billingHelperOneTime.purchaseProduct(resources.getString(R.string.product_id_purchase))
            } else {
                Toasty.info(mContext, "You have already bought the premium version !", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * With a price of "€2.99" the label becomes the first title string, a space, "€2.99", a space
     * and the second info string; a null price is inserted as the text "null".
     */
    override fun ThePurchaseInfo(sku: String?, price: String?) {
        activityPremiumOnetimeBinding.priceinfo.text =
            resources.getString(R.string.title_the_price_is) + " " + price + " " + resources.getString(
                R.string.title_the_price_is_info_two
            )
    }

    override fun onResume() {
        super.onResume()
        // A purchase of either kind grants premium; for example, one-time false and subscription
        // true gives true.
        prefs.isPurchased =
            prefs.oneTimePurchase || prefs.subscriptionPurchase
    }

    /**
     * Product and SKU lists are not used here; the price arrives only through ThePurchaseInfo.
     */
    override fun theProductsList(skulist: List<ProductDetails>?) {}

    override fun theSKUList(skulist: List<SkuDetails>?) {}

    companion object
}
