/*
 * Nullable-argument callbacks for receiving product or SKU details and a product id with its
 * price.
 */
package com.generator.lottomillionseuro.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

interface PriceInfo {

    fun theSKUList(skulist:List<SkuDetails>?)
    fun theProductsList(skulist:List<ProductDetails>?)
    fun ThePurchaseInfo(sku:String?, price:String?)


}
