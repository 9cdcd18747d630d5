/*
 * A Runnable whose run method is empty, so executing it has no effect.
 */
package com.generator.lottomillionseuro.history

class ShowHistoryActivityLoadallRunnable internal constructor() : Runnable {

    override fun run() {
    }

}
