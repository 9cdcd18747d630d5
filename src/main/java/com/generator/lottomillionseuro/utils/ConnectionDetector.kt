/*
 * Declares a class constructed from a Context, with no members.
 */
package com.generator.lottomillionseuro.utils

import android.content.Context

class ConnectionDetector(context: Context)
