/*
 * Logs a message when SoundPool reports a sample loaded, without checking the sample id or status.
 */
package com.generator.lottomillionseuro.fragments

import android.media.SoundPool
import android.util.Log

class HungaryHatosLottoFragmentSoundLoadCompleteListener : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sample: Int, status: Int) {
        Log.e("LottoWorldApp", "Loading sounds is complete")
    }
}
