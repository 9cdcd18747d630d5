/*
 * Runs the local backup screen. One button opens the system picker to create a zip file for
 * export, and the other opens it to pick an existing zip for import. Both pickers report to the
 * same result launcher, and the writebackup and readbackup flags, set just before each launch,
 * tell that callback which branch to run. A confirmed pick saves the chosen Uri in Prefs and
 * passes it to the zip helper for backup or restore, and a restore also shows a progress dialog.
 * The helper was built with this fragment as its SyncCheck listener, and onSynckBackupRestoreDone
 * hides that dialog.
 */
package com.generator.lottomillionseuro.localbackup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.backups.SyncCheck
import com.generator.lottomillionseuro.backupszip.BackupRestoreHelperZipwithPassword
import com.generator.lottomillionseuro.databinding.FragmentLocalBackupBinding
import com.generator.lottomillionseuro.progressbar.Progressbar
import com.generator.lottomillionseuro.utils.Permissions
import com.generator.lottomillionseuro.utils.Prefs
import com.google.android.material.button.MaterialButton

/**
 * Implements SyncCheck so the fragment itself can be handed to the zip helper as the listener for
 * completed work.
 */
class FragmentLocalBackup : Fragment(), ActivityCompat.OnRequestPermissionsResultCallback, SyncCheck {
    private var mContext: Context? = null
    private var binding: FragmentLocalBackupBinding? = null
    private var progressbar: Progressbar? = null
    private var backupRestoreHelperZipwithPassword: BackupRestoreHelperZipwithPassword? = null
    /**
     * Uri returned by the create-document picker for the export target; it is cleared before each
     * export launch.
     */
    private var writebackupffile: Uri? = null
    /**
     * Uri returned by the open-document picker for the file to restore.
     */
    private var importbackupfile: Uri? = null
    private var syncCheck: SyncCheck? = null
    private var prefs: Prefs? = null

    // Flag for permission write/read
    private var permwrite = false

    // Flag for Backup write/read
    private var writebackup = false
    private var readbackup = false

    companion object {
        // For user has to provide permissions or not
        private const val PER_WRITE_STORAGE = 35
        private const val PER_AUDIO_RECODRING = 70
        private const val PERMISSION_REQUEST_CODE = 2

        // Flag for calling intent in case of backup-file write/read
        private const val BACKUP_WRITE_REQUEST_CODE = 9505
        private const val RESTORE_IMPORT_REQUEST_CODE = 9506
        private const val mAction = 0
    }

    /**
     * The context is kept for Prefs and the content resolver. The catch stops an
     * IllegalStateException from setRetainInstance from aborting the attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        try {
            retainInstance = true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent and attachToParent false; the fragment manager attaches the
        // returned root itself.
        binding = FragmentLocalBackupBinding.inflate(layoutInflater, null, false)
        val view: View = binding!!.root
        initButtons(view)
        prefs = Prefs(mContext!!)
        syncCheck = this
        // Instantiate the helper
        progressbar = Progressbar(requireActivity())
        // The helper needs an attached activity, so it is created here rather than in onAttach.
        backupRestoreHelperZipwithPassword = BackupRestoreHelperZipwithPassword(requireActivity(), syncCheck!!)
        return view
    }


    private fun initButtons(view: View) {
        val button_import =
            view.findViewById<MaterialButton>(R.id.button_import)
        val button_export =
            view.findViewById<MaterialButton>(R.id.button_export)
        button_export.setOnClickListener { view1: View? ->
            val local_filename = resources.getString(R.string.databasezipfile)
            val sharingIntent = Intent(
                Intent.ACTION_CREATE_DOCUMENT
            )
            sharingIntent.addCategory(Intent.CATEGORY_OPENABLE)
            // With ACTION_CREATE_DOCUMENT the picker creates an empty document of this type and
            // returns its Uri.
            sharingIntent.type = "application/zip"
            sharingIntent.putExtra(
                Intent.EXTRA_TITLE,  // PROVIDE YOUR FILENAME
                local_filename
            )
            sharingIntent.flags =
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            writebackupffile = null
            // The flag has to be set before launch, because the shared result callback has no
            // other way to tell an export from an import.
            writebackup = true // Turn on backup for writing/sharing
            thebackup.launch(sharingIntent)
        }
        button_import.setOnClickListener { view1: View? ->
            val sharingIntent = Intent(
                Intent.ACTION_OPEN_DOCUMENT
            )
            sharingIntent.addCategory(Intent.CATEGORY_OPENABLE)
            // EXTRA_MIME_TYPES widens the filter past the single type below, so zips reported by a
            // provider under another zip-like or generic binary type can still be picked.
            val mimetypes = arrayOf(
                "application/zip",
                "application/octet-stream",
                "application/x-zip-compressed",
                "multipart/x-zip"
            )
            sharingIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
            sharingIntent.type = "application/zip"
            // flags needed for Write or Read operation
            sharingIntent.flags =
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            readbackup = true // Turn on backup for restore
            thebackup.launch(sharingIntent)
        }
    } // InitButtons

    // Here we check result code and result data for write and read and do backup/restore
    private val thebackup = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (writebackup && result.resultCode == Activity.RESULT_OK) {
            writebackup = false
            writebackupffile = null
            Log.e("Backup", " Activity result request")
            // On RESULT_OK the picker's Intent carries the chosen document Uri in its data field.
            writebackupffile = result.data!!.data
            // With user choice doing writing in backup
            if (writebackupffile != null) { // Save in prefs for current selected filter
                // The chosen location is saved in Prefs before the backup runs, so it is stored
                // even if the backup then throws.
                prefs!!.setSyncUri(writebackupffile.toString())
                Log.e("Backup", "write uri is$writebackupffile")
                try {
                    // Any exception from the helper is caught here, so a failed backup only prints
                    // a stack trace and the screen stays open.
                    backupRestoreHelperZipwithPassword!!.DoBackupWork(writebackupffile!!, false, "password")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } // data and uri not null
        } // resultCode

        // When user press cancel we have to delete this autocreated file.
        if (writebackup && result.resultCode != Activity.RESULT_OK) {
            try {
                DocumentsContract.deleteDocument(mContext!!.contentResolver, writebackupffile!!)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("Document", " Backup canceled and delete not found")
            }
            // Clearing the flag keeps a later import result from also entering the export
            // branches.
            writebackup = false
        } // user cancellation

        // ++++++++++++++++++ Activity results for Reading Backup File
        if (readbackup && result.resultCode == Activity.RESULT_OK) {
            readbackup = false
            importbackupfile = null
            Log.e("Backup", " Activity result request")
            importbackupfile = result.data!!.data

            // With user choice doing Import from backup
            if (importbackupfile != null) { // save value
                prefs!!.setSyncUri(importbackupfile.toString())
                Log.e("Backup", "import uri is$importbackupfile")
                try {
                    backupRestoreHelperZipwithPassword!!.DoRestoreWork(
                        importbackupfile!!, false, "password"
                    )
                    Log.e("LottoWorldApp", " setting progressbar for import")
                    // The dialog is opened after DoRestoreWork returns, and it is only dismissed
                    // by onSynckBackupRestoreDone.
                    progressbar!!.showOnlyProgressDialog(
                        requireActivity().getString(R.string.common_progress_message), "alert_icon"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } // data and uri not null
        } // resultCode
        // Cancelling an import creates nothing, so only the flag is reset.
        if (readbackup && result.resultCode != Activity.RESULT_OK) {
            // When user press cancel
            Log.e("Document", " Backup import canceled and delete not found")
            readbackup = false
        } // user cancel import backup
    } // new Result Launcher
    //-------------------------------------------------------------------------//
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result: Map<String, Boolean> ->
        // Ends up holding the grant state of the last entry
        var permcamera = false
        for (entry in result.entries) {
            Log.e(
                "DEBUG", entry.key + " = " + entry.value
            )
            permcamera = entry.value
        }
        if (permwrite && permcamera) {
            permwrite = false
        }
    }

    /**
     * On SDK 30 and above the check relies on Permissions.writePermissionoverR. Below 30, any
     * missing permission in Permissions.PERMISSIONS triggers a runtime request, and permwrite is
     * set first so the callback can clear it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Android R and we have permission MANAGE_EXTERNAL_STORAGE
        if (Permissions.writePermissionoverR(requireActivity())) {
            Log.e("LottoWorldApp", " Permission is true because >= R")
        } else if (Build.VERSION.SDK_INT < 30 && !Permissions.hasPermissions(mContext, *Permissions.PERMISSIONS)) {
            permwrite = true
            requestMultiplePermissions.launch(Permissions.PERMISSIONS)
        }
    }

// Back/Home button menu items

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes every item already in the menu, so none appear while this fragment is shown.
        menu.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework would not invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Required by SyncCheck; this screen does nothing on a plain sync result.
     */
    override fun onSynckDone(syncvalue: Boolean?) {
        // Synch done
    }

    override fun onSynckBackupRestoreDone(syncvalue: Boolean?) {
        // Backup and restore done
        Log.e("LottoWorldApp", " Interface BackupRestoreDone called")
        // Closes the progress dialog opened in the restore branch of the result callback.
        progressbar!!.hideProgressdialog()
    }

}
