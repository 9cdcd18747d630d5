package com.generator.lottomillionseuro.fragments

import android.media.SoundPool
import android.util.Log

/**
 * Classe necessária pois é preciso de saber quando os sons estão data carregados
 */
class PhilippinesLottoFragmentSoundLoadCompleteListener internal constructor() : SoundPool.OnLoadCompleteListener {
    /**
     * Called once per sample; logs the same line whether status reports success or failure.
     */
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        Log.e("LottoWorldApp", "Loading sounds is complete")
    }
}
