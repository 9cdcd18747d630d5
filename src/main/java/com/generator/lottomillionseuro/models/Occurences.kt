/*
 * Pairs an id with a count. The companion comparator sorts in ascending order of numbercount, e.g.
 * counts 5, 2, 9 sort as 2, 5, 9, and it treats equal counts as equal.
 */
package com.generator.lottomillionseuro.models

class Occurences {

    var id:Int = 0
    var numbercount:Int = 0

    constructor() {

    }

    constructor(theid:Int ,thenumbercount:Int) {
        this.id = theid
        this.numbercount = thenumbercount

    }

    companion object {
        var COMPARE_BY_NUMBERCOUNT: Comparator<Occurences> = Comparator { one, other -> one.numbercount.compareTo(other.numbercount) }
    }

}
