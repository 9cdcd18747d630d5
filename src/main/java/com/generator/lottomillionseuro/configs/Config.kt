package com.generator.lottomillionseuro.configs

/** App-wide shared mutable flags. */
object Config {
    /**
     * Both start false, so ads count as neither ready nor personalized until a caller sets them.
     */
    var readyForAds: Boolean = false
    var showPersonalizedAds: Boolean = false
    var checkinet: Boolean = true
}
