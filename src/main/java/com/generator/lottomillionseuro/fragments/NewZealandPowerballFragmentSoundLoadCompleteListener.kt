/*
 * Implements the SoundPool load-complete callback by logging a constant message at error level;
 * nothing else reacts to the load.
 */
package com.generator.lottomillionseuro.fragments

import android.media.SoundPool
import android.util.Log

class NewZealandPowerballFragmentSoundLoadCompleteListener internal constructor() : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        Log.e("LottoWorldApp", "Loading sounds is complete")
    }
}
