/*
 * Data class holding a single mutable String property, with equality based on its value.
 */
package com.generator.lottomillionseuro.models

data class Test(
   var s: String = ""
)
