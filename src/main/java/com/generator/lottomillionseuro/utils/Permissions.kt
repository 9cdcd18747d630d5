/*
 * Groups Android permission names into arrays for request and check calls, and offers helpers that
 * report whether permissions are held or whether storage writes need no runtime grant.
 * hasPermissions checks each name in turn and stops at the first one that is not granted. canWrite
 * and writePermissionoverR branch on the Android R API level. checkExactAlarm sends the user to
 * the exact alarm settings screen on Android S and later when the app may not schedule exact
 * alarms.
 */
package com.generator.lottomillionseuro.utils

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object  Permissions {

    val PERMISSIONS = arrayOf(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val PERMISSIONSLOCATION = arrayOf(
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )

    val PERMISSIONSLOCATIONANDWIFI = arrayOf(
        android.Manifest.permission.ACCESS_WIFI_STATE,
        android.Manifest.permission.CHANGE_WIFI_STATE,
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * POST_NOTIFICATIONS became a runtime permission in Android 13 (API 33).
     */
    val PERMISSIONSNOTIFICATION = arrayOf(
        android.Manifest.permission.POST_NOTIFICATIONS,

    )

    val PERMISSIONSLOCATIONFINE = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * These arrays are var, so other code can replace them after load, unlike the val arrays
     * above.
     */
    var PERMISSIONSCAMERA = arrayOf(
        android.Manifest.permission.CAMERA
    )
    var PERMISSIONSCAMERAANDWRITE = arrayOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    var PERMISSIONSAUDIO = arrayOf(
        android.Manifest.permission.RECORD_AUDIO
    )
    var PERMISSIONSAUDIOANDWRITE = arrayOf(
        android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )
    var PERMISSIONSCONTACT = arrayOf(
        android.Manifest.permission.READ_CONTACTS
    )

    /**
     * From Android R (API 30) this returns true without any check. Below R, the context must be
     * non-null because !! throws on null, and the result is whether WRITE_EXTERNAL_STORAGE is
     * granted.
     */
    public fun canWrite(context: Context?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            true
        } else  ContextCompat.checkSelfPermission(
            context!!,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    }

    /**
     * Depends on the API level alone: true from Android R on, false before it; context is not
     * used.
     */
    fun writePermissionoverR(context: Context?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            true
        } else  false

    }


    /**
     * A null context skips the loop and returns true, and so does an empty list, while a null
     * entry throws through !!. Example: with READ granted and WRITE denied, the loop returns false
     * when it reaches WRITE.
     */
    fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission!!
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Does nothing below Android S. mActivity only supplies the package name for the package: Uri.
     */
    fun checkExactAlarm(mContext: Context, mActivity: Activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val packageName:String = mActivity.packageName
            // The settings screen is only launched, not awaited, so the permission state is
            // unknown when this returns.
            if (!alarmManager.canScheduleExactAlarms()){
                mContext.startActivity(
                    Intent(
                    Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:$packageName")
                )
                )
            }
        }
    }
}
