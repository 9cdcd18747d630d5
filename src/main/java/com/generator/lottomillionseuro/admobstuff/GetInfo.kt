/*
 * Starts a background fetch of the device's advertising id and saves it to Prefs.adIdValue,
 * returning to the caller without waiting. Advid is shared between the caller and the IO
 * coroutine, and the preference is written only once both the info and its id are non-null. Any
 * failure is printed and leaves the stored preference as it was.
 */
package com.generator.lottomillionseuro.admobstuff

import android.content.Context
import android.util.Log
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

object GetInfo {
    fun getAdId(context: Context): String? {
        var adInfo: AdvertisingIdClient.Info? = null
        var Advid = ""
        val prefs = Prefs(context)
        // The id is fetched in the background and stored in the preferences;
        // the returned value does not wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // The double non-null assertion throws if the info or its id is null; that
                    // exception is caught by the outer catch, so prefs.adIdValue is then not
                    // written.
                    Advid = adInfo!!.id!!
                    Log.e("LottoWorldApp", "Your getiad id is $Advid")
                    // This stored value is what InterstitAdvertising later compares against
                    // ConstantValues.ZEROADID when building ad requests.
                    prefs.adIdValue = Advid
                    if (adInfo!!.isLimitAdTrackingEnabled) {
                        Log.e("LottoWorldApp", "Limit Ad Tracking is enabled")
                    } else {
                        Log.e("LottoWorldApp", "Limit Ad Tracking is not enabled")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.e("LottoWorldApp", "Returning ad id is $Advid")
        return if (Advid != null) Advid else null

    }
}
