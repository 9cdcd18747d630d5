/*
 * Holds app-wide constants, a mutable proVersionOnly flag, and a function that builds a new
 * three-entry licence list on every call.
 */
package com.generator.lottomillionseuro.configs

object ConstantValues {
    var proVersionOnly = true

    const val ZEROADID = "00000000-0000-0000-0000-000000000000"

    fun licenceList(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add("")
        list.add("")
        list.add("LICENCE_KEY_PLACEHOLDER")
        return list
    }
}
