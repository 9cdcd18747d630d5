/*
 * Connects the app to Google Play Billing for one in-app product, which the caller marks as
 * consumable or not when constructing it. The constructor builds the product query and opens the
 * connection. After a successful setup, the price is fetched and passed to PriceInfo, and existing
 * purchases are checked to set the ownership flag in Prefs. purchaseProduct launches the Play
 * purchase screen, and the outcome returns to onPurchasesUpdated, which either acknowledges and
 * records the purchase or consumes it. The class registers itself as every billing listener, so
 * all asynchronous results come back through its override methods.
 */
package com.generator.lottomillionseuro.billing

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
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
 * Implementing the four listener interfaces lets the class pass itself to setListener,
 * acknowledgePurchase, consumeAsync and queryProductDetailsAsync.
 */
class BillingHelperOneTime : PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener,
    ConsumeResponseListener, ProductDetailsResponseListener {
    /**
     * mContext and context hold the same value, and both must be non-null because the constructor
     * dereferences it with !!.
     */
    private val mContext: Context?
    private var mBillingClient: BillingClient? = null
    /**
     * Filled once in initBilling from oneTimeProductsList and sent by getAvailableProducts as the
     * product details query.
     */
    private var skuList : MutableList<QueryProductDetailsParams.Product>
    private val oneTimeProductsList: MutableList<String>
    /**
     * Starts empty and is replaced only on an OK details response; purchaseProduct does nothing
     * until then.
     */
    private var productsDetailsList: List<ProductDetails>
    private var context: Context?
    private var theactivity: Activity
    private val prefs: Prefs

    private var skuname: String
    /**
     * Chooses the route for a completed purchase: false means acknowledge and set the Prefs flag,
     * true means consume and leave Prefs untouched.
     */
    private var isconsumable: Boolean
    private var res: Resources
    private var getthePriceInfo: PriceInfo
    private var mLastPurchaseClickTime: Long = 0

    /**
     * initBilling is called last, so every field is set before the connection starts and callbacks
     * begin to arrive.
     */
    constructor(
        mContext: Context?, activity: Activity, sku: String, consumable: Boolean,
        priceIno: PriceInfo
    ) {
        this.mContext = mContext
        skuList = ArrayList()
        oneTimeProductsList = ArrayList<String>()
        productsDetailsList = ArrayList()
        context = mContext
        theactivity = activity
        prefs = Prefs(context!!)
        this.skuname = sku
        this.isconsumable = consumable
        res = context!!.getResources()
        getthePriceInfo = priceIno
        initBilling()
    }

    /**
     * Each call appends skuname again to both lists and builds and connects a new client.
     */
    fun initBilling() {
        oneTimeProductsList.add(skuname)
        val size: Int = oneTimeProductsList.size
        for (i in 0 until size) {
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(
                    oneTimeProductsList[i]).setProductType(BillingClient.ProductType.INAPP).build())
        }
        setupBillingClient()
        applyUpgrades()
    }

    private fun setupBillingClient() {
        // Enables pending purchases for one-time products and prepaid plans, so a purchase can
        // arrive in PENDING state.
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enablePrepaidPlans()
            .enableOneTimeProducts()
            .build()
        mBillingClient = BillingClient.newBuilder(context!!)
            .enablePendingPurchases(pendingPurchasesParams)
            .setListener(this).build()
        if(mBillingClient==null) return
            mBillingClient!!.startConnection(object : BillingClientStateListener {
        // Product details and existing purchases are loaded only when setup returns OK; on any
        // other code nothing is loaded.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                getAvailableProducts()
                queryPurchaseList()
            }
        }

        // A disconnect is only logged, and this class does not reconnect.
        override fun onBillingServiceDisconnected() {
            Log.e("LottoWorldApp", "onBillingServiceDisconnected")
        }
    })
    }

    fun queryPurchaseList() {
        // Check the user's existing in-app purchases.
        if (mBillingClient != null) {
            // The result is passed to checkPurchase on the billing library's callback.
            mBillingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { billingResult, list -> checkPurchase(billingResult, list) }
        }
    }

    fun checkPurchase(bresult: BillingResult, list: MutableList<out Purchase>) {
        // For a non-consumable, the flag is reset to false before the list is checked, so an empty
        // list or no acknowledged match leaves the product marked as not owned.
        if (!isconsumable) prefs.setOneTimePurchase(false)
        if ( list.isNotEmpty()) {
                    for (purchase in list) {
                        // Only acknowledged purchases count as owned
                                if (purchase.isAcknowledged) {
                                    // Only the first product of each purchase is compared.
                                    // contains is a substring test, so an entry "gold_pack" would
                                    // match a purchased id "gold".
                                    val producttemp = purchase.products[0]
                                    val size = oneTimeProductsList.size
                                    for (i in 0 until size) {
                                        if (oneTimeProductsList.get(i).contains(producttemp)) {
                                            Log.e("LottoWorldApp", " Product one time purchase is found and purchased")
                                            if (!isconsumable) prefs.setOneTimePurchase(true)
                                        }
                                    }
                            }
                    }
                if (!isconsumable) {
                    prefs.getOneTimePurchase()
                }


            }
    }

    /**
     * Re-queries INAPP purchases. Purchased, unacknowledged non-consumables are acknowledged and
     * recorded, and purchased consumables are consumed. Pending purchases are skipped.
     */
    fun acknowledgeUnacknowledgedPurchases() {
        if (mBillingClient != null) {
            mBillingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { billingResult, list ->
                    if (list.isNotEmpty()) {
                        for (purchase in list) {
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    // One time purchase
                                    val producttemp = purchase.products[0]
                                    val size = oneTimeProductsList.size
                                    for (i in 0 until size) {
                                        // The log line runs once per entry in oneTimeProductsList,
                                        // before the product match test.
                                        Log.e("LottoWorldApp", " OneTimeProduct is purchased")
                                        if (oneTimeProductsList.get(i).contains(producttemp)) {
                                            if (!isconsumable) {
                                                Log.e("LottoWorldApp", " Product onetimepurchase is purchased")
                                                if (!purchase.isAcknowledged) {
                                                    Log.e("LottoWorldApp", " Product purchaseonetime is purchased but not acknowledged")
                                                    val acknowledgePurchaseParams =
                                                        AcknowledgePurchaseParams.newBuilder()
                                                            .setPurchaseToken(purchase.purchaseToken)
                                                            .build()
                                                    mBillingClient!!.acknowledgePurchase(
                                                        acknowledgePurchaseParams,
                                                        this
                                                    )
                                                    // Ownership is written as soon as the acknowledge
                                                    // request is sent, without waiting for
                                                    // onAcknowledgePurchaseResponse.
                                                    applyPurchase(purchase)
                                                }
                                            } else consumePurchase(purchase)
                                        }
                                    }
                                }
                        }
                    }

            }

        }
    }
    // Callback to get Products and Prices
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        if (billingResult.responseCode ==BillingClient.BillingResponseCode.OK){
            // formattedPrice is null when a product has no one-time offer, and the null is passed
            // on to PriceInfo as is.
            productsDetailsList = productDetailsResult.productDetailsList
            if (productsDetailsList != null && !productsDetailsList.isEmpty()) {
                for (i in 0 until productsDetailsList.size) {
                    val onetimeoffer = productsDetailsList[i].oneTimePurchaseOfferDetails
                    val formattedPriceF: String? = onetimeoffer?.formattedPrice
                    // Only the product whose id equals the product_id_purchase string resource
                    // reports its price. Exceptions thrown by the PriceInfo callback are caught
                    // and printed so the loop can go on.
                    if (res.getString(R.string.product_id_purchase) == productsDetailsList[i].productId) {
                        Log.e("LottoWorldApp", " The price for onetime purchase is is $formattedPriceF")
                        try {
                            getthePriceInfo.ThePurchaseInfo(productsDetailsList[i].productId, formattedPriceF)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            } else {
                Log.e("LottoWorldApp", " theOneTimeSKUList is empty or null")
            }
        }

    }

    private fun getAvailableProducts() {
        // This needs mBillingClient to be non-null. It is called only from the OK setup callback,
        // when the client exists.
        if (mBillingClient!!.isReady) {
            val params = QueryProductDetailsParams.newBuilder().setProductList( skuList ).build()
            mBillingClient!!.queryProductDetailsAsync(params, this )
        }

    }

    // Response when a purchase was made or when Google Play refreshes the list of purchased items.
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        val debugTag = "LottoWorldApp"
        Log.e(debugTag, "on purchase updated called")
        // An OK code with a null purchase list goes to the final else branch and shows the same
        // error toast as a cancel or any other failure.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user canceling the purchase flow.
            Toasty.error(context!!, res.getString(R.string.sub_purchase_problem), Toasty.LENGTH_LONG)
                .show()
        } else {
            // Handle any other error codes.
            Toasty.error(context!!, res.getString(R.string.sub_purchase_problem), Toasty.LENGTH_LONG)
                .show()
        }
    }

    // Non-consumable purchases are acknowledged and applied, consumable ones are consumed.
    private fun handlePurchase(purchase: Purchase) {
        Log.e("LottoWorldApp", " Handle purchase called")
        // Only PURCHASED purchases are processed. A non-consumable gets acknowledged if needed and
        // is always recorded as owned, while a consumable is consumed.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
         if (!isconsumable) {
             // non consumable
             if (!purchase.isAcknowledged) {
                 val acknowledgePurchaseParams =
                     AcknowledgePurchaseParams.newBuilder()
                         .setPurchaseToken(purchase.purchaseToken)
                         .build()
                 mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
             }
             applyPurchase(purchase)
         } else  consumePurchase(purchase)
        }
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // Pending purchases are not handled yet.
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Runs only for an OK response and shows the success text through Toasty's error
            // style.
            Toasty.error(context!!, res.getString(R.string.inapp_purchase_success), Toasty.LENGTH_LONG).show()
        }
    }

    /**
     * Sets the flag true when the purchase's first product matches by substring, and never sets it
     * back to false. The getOneTimePurchase result is discarded.
     */
    private fun applyPurchase(purchase: Purchase) {
        val producttt = purchase.products[0]
        val size = oneTimeProductsList.size
        for (i in 0 until size) {
            if (oneTimeProductsList.get(i).contains(producttt)) {
                Log.e("LottoWorldApp", "The OneTimeProduct is purchased and setting purchase to true ")
                prefs.setOneTimePurchase(true)
            }
        }
        prefs.getOneTimePurchase()
    }

    fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // With a null client, nothing is consumed; otherwise the result goes to onConsumeResponse.
        mBillingClient?.consumeAsync(consumeParams, this)
    }

    /**
     * Only a successful consume is logged, and failures pass silently.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.e("LottoWorldApp", " Purchase sucessfully consumed ")
        }
    }
    /**
     * Public entry point that re-runs the acknowledge-or-consume pass over existing purchases.
     */
    fun queryPurchases() {
        acknowledgeUnacknowledgedPurchases()
    }

    fun endConnection() {
        // Once the connection ends, this class never reconnects the client, so later queries and
        // purchases go to a closed connection.
        if (mBillingClient != null) mBillingClient!!.endConnection()
    }



    fun purchaseProduct(sku:String) {
        // The check only tests that the initial details query succeeded. The sku passed in is then
        // queried again on its own.
        if (productsDetailsList.isEmpty()) {
            // Product details not loaded yet, nothing to purchase.
        } else {
            val productDetailsParamsList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(
                        sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )

            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productDetailsParamsList)
                    .build()
                 mBillingClient!!.queryProductDetailsAsync(
                    queryProductDetailsParams
                ) {
                        // The billingResult from this query is not checked, and the first returned
                        // product details are used directly.
                        billingResult,  productDetailsList ->
                    // One-time products need no offer token
                    val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetailsList.productDetailsList[0])
                            .build()
                    )

                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()

                    // Launch the billing flow
                    val billingResult = mBillingClient!!.launchBillingFlow(theactivity,billingFlowParams)
                }
        }

    }

    private fun applyUpgrades() {
    }
}
