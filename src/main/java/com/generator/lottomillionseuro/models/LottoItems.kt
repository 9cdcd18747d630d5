/*
 * Describes one catalogue item with an integer id, a nullable title, short description and price,
 * a category number, and two integer extras fields. The three full constructors differ in whether
 * they take an id and whether they take the extras fields.
 */
package com.generator.lottomillionseuro.models

class LottoItems {

    var itemid:Int = 0
    var itemTitle:String? = null
    var itemShortDescription:String? = null
    var itemPrice:Double? = null
    var itemCategory:Int = 0
    var hasExtras:Int = 0
    var extrasPricelist:Int = 0



    constructor() {}

    /**
     * Takes no id, so itemid keeps its default of 0.
     */
    constructor(itemTitle: String?, itemShortDescription: String?, itemPrice: Double?, itemCategory: Int,hasExtras: Int,extrasPricelist: Int) {
        this.itemTitle = itemTitle
        this.itemShortDescription = itemShortDescription
        this.itemPrice = itemPrice
        this.itemCategory = itemCategory
        this.hasExtras = hasExtras
        this.extrasPricelist = extrasPricelist

    }

    /**
     * A null id is turned into 0 by the elvis operator, so id = null gives itemid 0 while id = 7
     * gives itemid 7.
     */
    constructor(id: Int?, itemTitle: String?, itemShortDescription: String?, itemPrice: Double?, itemCategory: Int, hasExtras: Int,extrasPricelist:Int) {
        this.itemid = id ?: 0
        this.itemTitle = itemTitle
        this.itemShortDescription = itemShortDescription
        this.itemPrice = itemPrice
        this.itemCategory = itemCategory
        this.hasExtras = hasExtras
        this.extrasPricelist = extrasPricelist

    }

    /**
     * Handles a null id the same way; hasExtras and extrasPricelist are not parameters here, so
     * they end up at their default of 0.
     */
    constructor(id: Int?, itemTitle: String?, itemShortDescription: String?, itemPrice: Double?, itemCategory: Int) {
        this.itemid = id ?: 0
        this.itemTitle = itemTitle
        this.itemShortDescription = itemShortDescription
        this.itemPrice = itemPrice
        this.itemCategory = itemCategory
        this.hasExtras = hasExtras
        this.extrasPricelist = extrasPricelist

    }
}
