/*
 * Holds one cart line as mutable fields; the full constructor leaves itemid at 0 and stores
 * totalprice exactly as given rather than computing it from quantity times itemprice.
 */
package com.generator.lottomillionseuro.models

class Cart {
    var itemid:Int = 0
    var itemtitle:String = ""
    var quantity: Int = 0
    var itemprice:Double = 0.0
    var totalprice:Double = 0.0

    constructor() {}

    constructor(quantity:Int ,itemprice: Double, totalprice: Double, itemtitle: String) {
        this.quantity = quantity
        this.itemprice = itemprice
        this.totalprice = totalprice
        this.itemtitle = itemtitle
    }

}
