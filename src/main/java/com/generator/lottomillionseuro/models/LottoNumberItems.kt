/*
 * Holds one set of lottery numbers. It records the fragment it belongs to, how many normal and
 * extra numbers it uses, a Long timestamp, an integer favourite value, seven Int numbers and an
 * eighth value kept as a String. The time comparator is an instance property rather than a
 * companion member, so sorting with it needs an existing instance, e.g.
 * list.sortedWith(list[0].COMPARE_BY_THETIME).
 */
package com.generator.lottomillionseuro.models

class LottoNumberItems {
    var id: Int = 0
    var idfragment:Int = 0
    var normalnumbers:Int = 0
    var extranumbers:Int = 0
    var thetime:Long = 0
    var favourite:Int = 0
    var numberone:Int = 0
    var numbertwo: Int = 0
    var numberthree: Int = 0
    var numberfour: Int = 0
    var numberfive: Int = 0
    var numbersix: Int = 0
    var numberseven: Int = 0
    /**
     * Typed as String through its empty default, unlike the seven Int numbers above it.
     */
    var numbereight = ""

    // Orders items by their time stamp, oldest first
    var COMPARE_BY_THETIME: Comparator<LottoNumberItems> = Comparator { one, other ->
        one.thetime.compareTo(other.thetime)
    }


    constructor() {

    }

    /**
     * Copies all thirteen arguments into their fields unchanged, with no check that the numbers
     * agree with normalnumbers or extranumbers; id is not a parameter and stays 0.
     */
    constructor(theidfragmend:Int,thenormalnumbers:Int,theextranumbers:Int, thetime: Long, thefafourite: Int, thenumberone: Int, thenumbertwo: Int, thenumberthree: Int, thenumberfour: Int, thenumberfive: Int, thenumbersix: Int,thenumberseven:Int,thenumbereight: String) {

        this.idfragment = theidfragmend

        this.normalnumbers = thenormalnumbers
        this.extranumbers = theextranumbers

        this.thetime = thetime
        this.favourite = thefafourite
        this.numberone = thenumberone
        this.numbertwo = thenumbertwo
        this.numberthree = thenumberthree
        this.numberfour = thenumberfour
        this.numberfive = thenumberfive
        this.numbersix = thenumbersix
        this.numberseven = thenumberseven
        this.numbereight = thenumbereight


    }



}
