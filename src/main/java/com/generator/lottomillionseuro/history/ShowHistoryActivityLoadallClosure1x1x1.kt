package com.generator.lottomillionseuro.history

class ShowHistoryActivityLoadallClosure1x1x1 internal constructor() : Runnable {

    override fun run() {
    }

}
