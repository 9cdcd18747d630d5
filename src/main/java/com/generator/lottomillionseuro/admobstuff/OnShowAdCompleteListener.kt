/*
 * Declares a one-method callback interface whose onShowAdComplete takes no arguments and returns
 * nothing.
 */
package com.generator.lottomillionseuro.admobstuff

interface OnShowAdCompleteListener {
    fun onShowAdComplete()
}
