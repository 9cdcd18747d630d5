/*
 * Holds one favourites entry: a title, an idfragment value, counts of normal and extra numbers,
 * and an integer favourite value.
 */
package com.generator.lottomillionseuro.models

class FavoritesItems {
    var id: Int = 0
    var title:String = ""
    var idfragment: Int = 0
    var normalnumbers: Int = 0
    var extranumbers: Int = 0
    var favorite: Int = 0


    constructor() {

    }

    /**
     * Copies each argument into its field unchanged; id is not a parameter and keeps its default
     * of 0 unless assigned afterwards.
     */
    constructor(theidfragmend:Int,thenormalnumbers:Int,theextranumbers:Int, thefavorite:Int,thetitle:String) {
        this.idfragment = theidfragmend
        this.normalnumbers = thenormalnumbers
        this.extranumbers = theextranumbers
        this.favorite = thefavorite
        this.title = thetitle

    }


}
