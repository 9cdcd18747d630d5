/*
 * A category record: a numeric id starting at 0 and a name starting empty.
 */
package com.generator.lottomillionseuro.models

class Categories {
    var id: Int = 0
    var categoryName: String = ""
}
