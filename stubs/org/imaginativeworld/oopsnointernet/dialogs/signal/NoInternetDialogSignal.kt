// Stand-in for Oops! No Internet's NoInternetDialogSignal (not served by the Maven registry here): watches connectivity, shows a dialog while offline.
package org.imaginativeworld.oopsnointernet.dialogs.signal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback

/**
 * Every text starts empty here, where the library's properties start with its own titles, messages
 * and button labels.
 */
class DialogPropertiesSignal {
    var connectionCallback: ConnectionCallback? = null
    var cancelable = false
    var noInternetConnectionTitle = ""
    var noInternetConnectionMessage = ""
    var showInternetOnButtons = true
    var pleaseTurnOnText = ""
    var wifiOnButtonText = ""
    var mobileDataOnButtonText = ""
    var onAirplaneModeTitle = ""
    var onAirplaneModeMessage = ""
    var pleaseTurnOffText = ""
    var airplaneModeOffButtonText = ""
    var showAirplaneModeOffButtons = true
}

class NoInternetDialogSignal private constructor(
    private val activity: Activity,
    lifecycle: Lifecycle,
    private val properties: DialogPropertiesSignal
) {
    private val connectivityManager =
        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var dialog: AlertDialog? = null
    private var connected: Boolean? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = activity.runOnUiThread { check() }
        override fun onLost(network: Network) = activity.runOnUiThread { check() }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            networkCallback
        )
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) check()
            if (event == Lifecycle.Event.ON_DESTROY) {
                connectivityManager.unregisterNetworkCallback(networkCallback)
                dialog?.dismiss()
            }
        })
    }

    private fun check() {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val hasConnection = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (hasConnection != connected) {
            connected = hasConnection
            properties.connectionCallback?.hasActiveConnection(hasConnection)
        }
        if (hasConnection) {
            dialog?.dismiss()
        } else if (dialog == null) {
            dialog = buildDialog().apply {
                setOnDismissListener { dialog = null }
                show()
            }
        }
    }

    /**
     * Builds a plain AlertDialog, where the library shows its own layout with an animated signal
     * image.
     */
    private fun buildDialog(): AlertDialog {
        val builder = AlertDialog.Builder(activity).setCancelable(properties.cancelable)
        val airplaneMode =
            Settings.Global.getInt(activity.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        if (airplaneMode) {
            builder.setTitle(properties.onAirplaneModeTitle)
            if (properties.showAirplaneModeOffButtons) {
                builder.setMessage(properties.onAirplaneModeMessage + "\n\n" + properties.pleaseTurnOffText)
                    .setPositiveButton(properties.airplaneModeOffButtonText) { _, _ ->
                        activity.startActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS))
                    }
            } else {
                builder.setMessage(properties.onAirplaneModeMessage)
            }
        } else {
            builder.setTitle(properties.noInternetConnectionTitle)
            if (properties.showInternetOnButtons) {
                builder.setMessage(properties.noInternetConnectionMessage + "\n\n" + properties.pleaseTurnOnText)
                    .setPositiveButton(properties.wifiOnButtonText) { _, _ ->
                        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                    .setNeutralButton(properties.mobileDataOnButtonText) { _, _ ->
                        activity.startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                    }
            } else {
                builder.setMessage(properties.noInternetConnectionMessage)
            }
        }
        return builder.create()
    }

    class Builder(private val activity: Activity, private val lifecycle: Lifecycle) {
        val dialogProperties = DialogPropertiesSignal()

        fun build() = NoInternetDialogSignal(activity, lifecycle, dialogProperties)
    }
}
