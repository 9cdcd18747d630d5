/*
 * Wraps the Play Billing client for a fixed list of product ids and reports results to the hosting
 * context through ConsumeInfo. Construction builds one query entry per id and connects. Once setup
 * returns OK, it fetches product details for the host and checks owned purchases; when not
 * consumable, it records one-time ownership in Prefs. purchaseProduct launches the billing flow,
 * and onPurchasesUpdated consumes what was bought and reports success. queryPurchases acknowledges
 * or consumes earlier purchases depending on isconsumable, and endConnection releases the client.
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
import com.android.billingclient.api.ConsumeParams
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
 * mContext must be non-null and implement ConsumeInfo, or init throws. consumable chooses between
 * consuming purchases and acknowledging them as one-time purchases.
 */
class ConsumablePurchaseHelper(mContext: Context?,activity: Activity,skulist:List<String>, consumable : Boolean) :

    PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener,
    ProductDetailsResponseListener {

    /**
     * Stays null until setupBillingClient runs from init; later calls reach it through ?. or !!.
     */
    private var billingClient: BillingClient? = null
    private val mContext: Context?
    private var mSkuList: List<String> = mutableListOf()

    /**
     * One query entry per id in skulist, built in initBilling and sent by getAvailableProducts.
     */
    private val skuListConsumable:MutableList<QueryProductDetailsParams.Product> = mutableListOf()

    /**
     * Compared against the first product id of each purchase in checkPurchase,
     * acknowledgeUnacknowledgedPurchases and applyPurchase.
     */
    private val consumableProductsList:MutableList<String> = mutableListOf()
    private var theactivity: Activity
    /**
     * Starts empty, so purchaseProduct does nothing until onProductDetailsResponse stores a
     * non-empty result.
     */
    private var productsDetailsList: List<ProductDetails>? = mutableListOf()
    private var context:Context?
    private var gettheConsumeInfo: ConsumeInfo
    private var res: Resources
    private val prefs:Prefs
    /**
     * True means every matched purchase is consumed; false means it is acknowledged and stored in
     * Prefs as a one-time purchase.
     */
    private var isconsumable: Boolean = false
    private var mLastPurchaseClickTime: Long = 0



    /**
     * Fields are set before initBilling because the billing callbacks it triggers read context,
     * res, prefs and gettheConsumeInfo. A null context throws at the first !!.
     */
    init {
        this.mContext = mContext
        context = mContext
        theactivity = activity
        prefs = Prefs(context!!)
        mSkuList = skulist
        isconsumable = consumable
        res = context!!.resources
        // The hosting context is expected to implement ConsumeInfo
        gettheConsumeInfo = context as ConsumeInfo
        initBilling()
    }


    /**
     * Appends to both lists and builds a new client, so a second call adds each id again. For
     * example, skulist ["a","b"] yields two Product entries.
     */
    fun initBilling(){
        for (i in 0 until mSkuList.size) {
            consumableProductsList.add(mSkuList[i])
        }
        for (i in 0 until consumableProductsList.size) {
            skuListConsumable.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(consumableProductsList[i])
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        setupBillingClient()
        applyUpgrades()

    }

    fun getSetConsumable(): Boolean {
        return isconsumable
    }

    /**
     * Changes only later decisions in checkPurchase and acknowledgeUnacknowledgedPurchases, not
     * work already under way.
     */
    fun setSetConsumable(theconsumable: Boolean) {
        this.isconsumable = theconsumable
    }


    /**
     * This class receives purchase updates as the listener. Connection is asynchronous, and
     * details and purchases are queried only after an OK setup result; any other code leaves both
     * unqueried.
     */
    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(context!!).setListener(this).build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    getAvailableProducts()
                    queryPurchaseList()
                }
            }

            // Only logs; nothing here reconnects.
            override fun onBillingServiceDisconnected() {
                Log.e("LottoWorldApp","onBillingServiceDisconnected")
            }
        })
    }


    /**
     * Sends the owned in-app purchases to checkPurchase asynchronously; the response code is
     * passed along but never read.
     */
    fun queryPurchaseList()
    {
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { bresult, list -> checkPurchase(bresult, list) }
    }

    /**
     * When not consumable, the flag is first reset to false and then set true if any acknowledged
     * purchase matches, so an empty list leaves it false. For example, an acknowledged purchase
     * "x" with configured ["x"] gives true.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>)
    {
            if(!isconsumable)
            {
                prefs.setOneTimePurchase(false)
            }


        if(list.isNotEmpty())
        {
            for(response in list)
            {
                // Only acknowledged purchases count here; unacknowledged ones are handled by
                // acknowledgeUnacknowledgedPurchases.
                if(response.isAcknowledged)
                {
                    // Only the first product id of each purchase is checked.
                    val purchaseproductid = response.products.get(0)
                    for(i in 0 until consumableProductsList.size)

                        // Matches when the configured id contains the purchased id as a substring;
                        // equal ids always match.
                        if(consumableProductsList[i].contains(purchaseproductid)) {
                            Log.e("LottoWorldApp"," Product one time purchase is found and purchased")
                            if (!isconsumable) {
                                prefs.setOneTimePurchase(true)

                            }
                        }
                }

            }

            if(!isconsumable)
            {
                prefs.getOneTimePurchase()
            }

        }

    }



     /**
      * Skips purchases that are not PURCHASED, such as pending ones. Matching non-consumable
      * purchases get acknowledged if needed, and consumable ones are consumed. The acknowledgement
      * result arrives in onAcknowledgePurchaseResponse.
      */
     fun acknowledgeUnacknowledgedPurchases() {
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { billingResult, list ->

            if (list.isNotEmpty()) {
                for (purchase in list) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {



                        val purchaseproductid = purchase.products.get(0)
                        for(i in 0 until consumableProductsList.size) {
                            Log.e("LottoWorldApp"," OneTimeProduct is purchased")
                            if (consumableProductsList[i].contains(purchaseproductid))
                            {
                                if(!isconsumable)
                                {
                                    Log.e("LottoWorldApp"," Product onetimepurchase is purchased")
                                    if(!purchase.isAcknowledged)
                                    {
                                        Log.e("LottoWorldApp"," Product purchaseonetime is purchased but not acknowledged")
                                        val acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(
                                                    purchase.purchaseToken
                                                ).build()
                                        billingClient!!.acknowledgePurchase(
                                            acknowledgePurchaseParams,this
                                        )
                                        // Runs right after the asynchronous acknowledgement is
                                        // sent and does not wait for its result.
                                        applyPurchase(purchase)
                                    }


                                }
                                else {
                                    // Runs once for each configured id that matches, so two
                                    // matching ids consume the same token twice.
                                    consumePurchase(purchase)
                                }
                            }

                        }
                    }

                }
            }

        }
    }


    /**
     * On OK, the list is stored even when empty, but it is forwarded to the host only when
     * non-empty. A non-OK response keeps the previous value.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        p1: QueryProductDetailsResult
    ) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            productsDetailsList = p1.productDetailsList
            if (productsDetailsList != null && productsDetailsList!!.isNotEmpty()) {
                productsDetailsList = p1.productDetailsList
                gettheConsumeInfo.theProductsList(productsDetailsList!!)
            }
            else {
                Log.e("LottoWorldApp"," theOneTimeSKUList is empty or null")
            }

        }

    }


    /**
     * Called only after an OK setup, so billingClient is already built.
     */
    private fun getAvailableProducts() {
        if (billingClient!!.isReady && billingClient!!.isReady) {
            billingClient!!.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder()
                    .setProductList(skuListConsumable).build(), this
            )
        }
    }


    /**
     * OK with purchases hands each one to handlePurchase. ITEM_ALREADY_OWNED and ERROR are only
     * logged. Every other code, for example a user cancel, shows the error toast.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.e("LottoWorldApp","on purchase updated called ConsumablePurchaseHelper")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.e("LottoWorldApp","Error onPurchasesUpdated = Item already owned")
         } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            Log.e("LottoWorldApp","Error onPurchasesUpdated = Error 6 Fatal error during the API action")
         }
        else {
            Toasty.error(
                context!!, res.getString(R.string.inapp_purchase_problem), Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Every purchase from the flow is consumed, whatever isconsumable holds.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("LottoWorldApp"," Handle purchase called")
        consumePurchase(purchase)
        purchase.purchaseState
    }


    /**
     * Only an OK result shows a message; other codes are ignored.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Toasty.error(context!!, res.getString(R.string.inapp_purchase_success), Toast.LENGTH_LONG).show()

      }

    }

    /**
     * Sets the flag true on a match and never sets it false.
     */
    private fun applyPurchase(purchase: Purchase) {
        val purchaseproductid = purchase.products.get(0)
        for(i in 0 until consumableProductsList.size) {
             if (consumableProductsList[i].contains(purchaseproductid))
             {
                 Log.e("LottoWorldApp","The OneTimeProduct is purchased and setting purchase to true ")
                prefs.setOneTimePurchase(true)
             }
        }
        prefs.getOneTimePurchase()
    }

    /**
     * Asynchronous; the host hears getSuccess(true) only on OK, and a failed consume is not
     * reported. Nothing happens while billingClient is null.
     */
    fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        if (billingClient != null) {
            billingClient!!.consumeAsync(consumeParams) { billingResult, outToken ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                     Log.e("LottoWorldApp","Item Consumed!!!")
                    gettheConsumeInfo.getSuccess(true)

                }
            }
        }
    }


    /**
     * Public entry point for recovering earlier purchases.
     */
    fun queryPurchases() {
        acknowledgeUnacknowledgedPurchases()
    }


    /**
     * After this, the class does not reconnect the client.
     */
    fun endConnection() {
        if (billingClient != null) {
            billingClient!!.endConnection()
        }
    }

    /**
     * Does nothing until product details have been stored. It re-queries sku as an in-app product
     * and launches the flow for the first result. sku must be a product the store returns details
     * for, since an empty result makes get(0) throw.
     */
    fun purchaseProduct(sku:String) {


        if(!productsDetailsList!!.isEmpty())
        {
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(sku)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()))
                    .build()


            // The response code is not checked before the flow is built.
            billingClient!!.queryProductDetailsAsync(queryProductDetailsParams,
                ProductDetailsResponseListener { billingResult, productDetailsList ->
                    val productDetailsParamsList =
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetailsList.productDetailsList.get(0))
                                .build()
                        )

                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()




                    // Uses the activity given at construction; the outcome returns through
                    // onPurchasesUpdated.
                    billingClient!!.launchBillingFlow(theactivity, billingFlowParams)


                }
            )

        }
    }



    private fun applyUpgrades() {}




}
