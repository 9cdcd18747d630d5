package com.generator.lottomillionseuro.fragments

import android.media.SoundPool
import android.util.Log

/**
 * Called once for each loaded sample; it only logs, whatever the status.
 */
class UkLottoFragmentSoundLoadCompleteListener internal constructor() : SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        // Now when the sound is ready to be played
        Log.e("LottoWorldApp", "Loading sounds is complete")
    }

}
