/*
 * Connects to Google Play Billing for subscription products, keeps a stored subscription flag in
 * Prefs up to date, and starts the purchase flow. Construction runs initBilling, which builds the
 * product query list and opens the billing connection. After a successful setup it fetches product
 * details for the hosting activity through PriceInfo and checks purchases the user already owns.
 * Owned purchases from queries and from the purchase-update callback are acknowledged if needed,
 * then passed to applyPurchase, which sets the flag. The no-argument checkPurchase folds that flag
 * and the one-time purchase flag into the overall purchased flag.
 */
package com.generator.lottomillionseuro.billing

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.utils.Prefs

import es.dmoral.toasty.Toasty

/**
 * The class registers itself as the listener for purchase updates, acknowledgements and
 * product-detail responses, so all of those results arrive in its own override methods.
 */
class  BillingHelperSubscriptionSubsPrefMultiSKUS(mContext: Context?, private val activity: Activity)  : PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener, ProductDetailsResponseListener {


    /**
     * Stays null until setupBillingClient runs from init, so methods that run later either test
     * for null or dereference it with !!.
     */
    private var mBillingClient: BillingClient? = null
    private val context: Context? = mContext
    /**
     * mContext must be non-null, because these initialisers dereference it with !! during
     * construction.
     */
    private var prefs: Prefs = Prefs(context!!)
    private val res: Resources = context!!.getResources()
    private var mLastPurchaseClickTime:Long = 0
    /**
     * Holds one query entry per id in subsProductsList, built in initBilling, and is sent as a
     * single batch by getAvailableProducts.
     */
    private val skuList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
    /**
     * These ids serve two purposes: they build the product queries, and they decide whether an
     * owned purchase turns the subscription flag on.
     */
    private val subsProductsList: MutableList<String> = ArrayList()

    /**
     * Each successful details response replaces this list. purchaseProduct does nothing while it
     * is empty, so no purchase can start before the first response arrives.
     */
    private var productsDetailsList: MutableList<ProductDetails> = ArrayList()

    /**
     * The cast throws a ClassCastException at construction if the activity does not implement
     * PriceInfo.
     */
    private var getthePriceInfo: PriceInfo = activity as PriceInfo

    /**
     * Property initialisers run before this block because they are declared above it, so res,
     * prefs and the lists already exist when initBilling uses them.
     */
    init {

        initBilling()
    }


    /**
     * Each call appends the yearly id again and builds and connects a new client.
     */
    fun initBilling(){

        // - - - - - - - - - - - - - - - - - - - -
        // Only 1 Product (Subscriptions)
        // - - - - - - - - - - - - - - - - - - - -
        subsProductsList.add(res.getString(R.string.product_id_subscribe_yearly))
        // With the single id added above, this loop builds exactly one SUBS query entry.
        for (i in 0 until subsProductsList.size) {
            val product =
                QueryProductDetailsParams.Product.newBuilder().setProductId(subsProductsList[i])
                    .setProductType(BillingClient.ProductType.SUBS).build()
            skuList.add(product)
        }

        // skuList must be filled before the connection starts, because the setup callback queries
        // it right away.
        setupBillingClient()
        applyUpgrades()


    }

    private fun setupBillingClient() {
        // Enables pending purchases for prepaid plans and one-time products before building the
        // client.
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enablePrepaidPlans()
            .enableOneTimeProducts()
            .build()
        mBillingClient =
            BillingClient.newBuilder(context!!)
                .enablePendingPurchases(pendingPurchasesParams)
                .setListener(this).build()
        if (mBillingClient != null) {
            mBillingClient!!.startConnection(object : BillingClientStateListener {
                // Only an OK setup result triggers the product-details fetch and the
                // owned-purchase check. Any other result leaves the client unused, and nothing
                // retries.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        getAvailableProducts()
                        queryPurchaseList()
                    }
                }

                // A disconnection is only logged. Nothing here reconnects the client.
                override fun onBillingServiceDisconnected() {
                    Log.e("LottoWorldApp", "onBillingServiceDisconnected")
                }
            })
        }
    }

    /**
     * Asks for the user's owned subscriptions and hands the async result to checkPurchase, which
     * rewrites the subscription flag.
     */
    fun queryPurchaseList() {
        if (mBillingClient != null) {
            mBillingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            ) { billingResult: BillingResult, purchaseList: MutableList<Purchase> ->
                checkPurchase(
                    billingResult,
                    purchaseList
                )
            }
        }
    }

    /**
     * The flag is first cleared, so an empty or null list leaves it false. It is then set true
     * only for an acknowledged purchase whose first product id matches a listed id. Unacknowledged
     * purchases are acknowledged and applied in the same pass.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>?) {
        prefs.setSubscriptionPurchase(false)
        if (list != null && !list.isEmpty()) {
            for (purchase in list) {
                if (purchase.isAcknowledged) {
                    val ownedSku = purchase.products[0]
                    Log.e("LottoWorldApp", "Compare SKU is $ownedSku")
                    for (i in 0 until subsProductsList.size) {
                        // This is a substring test on String, so an owned id "abc" would match a
                        // listed id "abcd".
                        if (subsProductsList[i].contains(ownedSku)) {
                            Log.e(
                                "LottoWorldApp",
                                " Product is subscribed and setting purchase to true "
                            )
                            prefs.setSubscriptionPurchase(true)
                        }
                    }
                }
                // Acknowledge purchases that are purchased but not yet acknowledged.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val ownedSku = purchase.products[0]
                    for (i in 0 until subsProductsList.size) {
                        Log.e("LottoWorldApp", " Product purchasequery is purchased")
                        // The acknowledgement check does not depend on i, so it runs once per
                        // listed id; with the single id it runs once.
                        if (!purchase.isAcknowledged) {
                            Log.e("LottoWorldApp", " Product purchasequery is purchased but not acknowledged")
                            val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken).build()
                            mBillingClient!!.acknowledgePurchase(
                                acknowledgePurchaseParams,
                                this
                            )
                            // The flag is set right away, without waiting for
                            // onAcknowledgePurchaseResponse.
                            applyPurchase(purchase)
                        }
                    }
                }
            }
            val getmypurchase: Boolean = prefs.getSubscriptionPurchase()
        }
    }


    // This is a function that if the user has paid but not acknowledged the purchase it also does produce an acknowledgement
    fun acknowledgeUnacknowledgedPurchases() {
        // Works like the acknowledging half of checkPurchase, but it never clears the flag first,
        // so it can only turn it on.
        if (mBillingClient != null) {

            mBillingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            ) { billingResult: BillingResult, list: MutableList<Purchase> ->
                if (!list.isEmpty()) {
                    for (purchase in list) {
                        // Check if purchase is purchased (because it can be pending as well)
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val ownedSku = purchase.products[0]
                            for (i in 0 until subsProductsList.size) {
                                Log.e("LottoWorldApp", " Product purchasequery is purchased")
                                if (!purchase.isAcknowledged) {
                                    Log.e(
                                        "LottoWorldApp",
                                        " Product purchasequery is purchased but not acknowledged"
                                    )
                                    val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken).build()
                                    mBillingClient!!.acknowledgePurchase(
                                        acknowledgePurchaseParams,
                                        this
                                    )
                                    applyPurchase(purchase)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On OK this replaces the stored details and forwards them to the activity. On any other code
     * the previous list stays and PriceInfo is not called.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult,
                                          queryProductDetailsResult: QueryProductDetailsResult) {
        Log.e("LottoWorldApp","onProductDetailsResponse SKU Details Response called ")

        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {

                productsDetailsList = queryProductDetailsResult.productDetailsList
            getthePriceInfo.theProductsList(productsDetailsList)

        }
    }

    // GET SUBSCRIPTION PRICES:
    private fun getAvailableProducts() {
        // The !! dereference holds because this runs only from the setup callback, after the
        // client has been built.
        if (mBillingClient!!.isReady) {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList)
                .build()
            mBillingClient!!.queryProductDetailsAsync(params, this)
        }
    }

    /**
     * The library calls this with the result of a launched billing flow. On OK every returned
     * purchase is handled. Any other code, including a user cancellation, shows the same problem
     * message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.e("LottoWorldApp", " onPurchasesUpdated Called")
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_problem),
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_problem),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * A PURCHASED purchase is acknowledged if needed and applied. A PENDING one is only logged, so
     * the flag stays unchanged until a later query sees it as purchased.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("LottoWorldApp", " Handle purchase called")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Log.e("LottoWorldApp", " The subscription was purchased ")

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
            }
            applyPurchase(purchase)
        }
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Log.e("LottoWorldApp", " The subscription is pending / purchase not compleated")
        }

    }


    /**
     * Only an OK response shows the success message; other response codes are silent.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_success),
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Only the first product id of the purchase is compared. This method can set the flag to true
     * but never clears it.
     */
    private fun applyPurchase(purchase: Purchase) {
        val ownedSku = purchase.products[0]
        for (i in 0 until subsProductsList.size) {
            if (subsProductsList[i].contains(ownedSku)) {
                Log.e("LottoWorldApp", " Product is subscribed and setting purchase to true ")
                prefs.setSubscriptionPurchase(true)
            }
        }
        val getmypurchase: Boolean = prefs.getSubscriptionPurchase()
    }

    /**
     * Delegates to acknowledgeUnacknowledgedPurchases, so it can set the subscription flag but
     * never clear it.
     */
    fun queryPurchases() {
        acknowledgeUnacknowledgedPurchases()
    }

    /**
     * Closes the client's connection; the client reference itself is kept.
     */
    fun endConnection() {
        if (mBillingClient != null) {
            mBillingClient!!.endConnection()
        }
    }

    // ------------------------------------------------------------------------------------------
    //                              Purchase Subscription Plan
    // ------------------------------------------------------------------------------------------
    fun purchaseProduct(sku: String) {
        // This check only confirms that a details response has arrived; it does not verify that
        // sku appears in that list.
        if (productsDetailsList.isNotEmpty()){

            val productList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

            // Queries details for sku alone, then launches the flow only if the response is OK and
            // contains at least one product.
            mBillingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult,
                                                                                   productDetailsList ->
                // check billingResult
                // process returned productDetailsList
                if (billingResult.responseCode ==
                    BillingClient.BillingResponseCode.OK && !productDetailsList.productDetailsList.isNullOrEmpty()) {
                    // Process the result
                    val prodDetails:MutableList<ProductDetails> = productDetailsList.productDetailsList
                    // The first returned product is used, with its first subscription offer token.
                    // The !! throws if that product has no subscription offers.
                    val mProductDetails:ProductDetails = prodDetails[0]

                    // Retrieve a value for "offerToken" by querying the product details.
                    // getSubscriptionOfferDetails() returns a list of subscription options for a given product.
                    val offerToken:String = mProductDetails.subscriptionOfferDetails!![0].offerToken
                    val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(mProductDetails)
                            .setOfferToken(offerToken)
                            .build()
                    )

                    // The result of launchBillingFlow is not inspected here; the outcome of the
                    // purchase arrives later in onPurchasesUpdated.
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()

                    // Launch the billing flow
                    val billingResult:BillingResult = mBillingClient!!.launchBillingFlow(activity, billingFlowParams)


                }
            }



        }

    }


    // ------------------------------------------------------------------------------------------
    //                          Update Purchased State
    // ------------------------------------------------------------------------------------------
    fun checkPurchase(){
        // Purchased is true if either flag is set; for example, subscription false and one-time
        // true gives true. Purchase queries complete asynchronously, so calling this right after
        // starting one may read the previous subscription value.
        prefs.setPurchased(prefs.getSubscriptionPurchase() || prefs.getOneTimePurchase())
   }

    private fun applyUpgrades(){
    }

}
