/*
 * SoundPool load-complete callback that logs one error-level message under LottoWorldApp and reads
 * neither sampleId nor status.
 */
package com.generator.lottomillionseuro.fragments

import android.media.SoundPool
import android.util.Log

class LaPrimitivaFragmentSoundLoadCompleteListener: SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        val TAG = "LottoWorldApp"
        Log.e(TAG, "Loading sounds is complete")
    }
}
