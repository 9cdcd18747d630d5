package com.generator.lottomillionseuro.backupszip

import android.app.Activity
import android.net.Uri
import android.util.Log
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.backups.SyncCheck
import com.generator.lottomillionseuro.configs.FileDirectories
import com.generator.lottomillionseuro.database.LottoDatabase
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import java.io.File
import java.io.FileNotFoundException

/**
 * Backs up the app's database as a zip with password (AES) into a chosen document and restores it from one.
 * The zip is made in the app's zip folder first; the work runs in the background and the result
 * (true when done) goes to syncCheck on the main thread: onSynckDone for a sync, else onSynckBackupRestoreDone.
 */
class BackupRestoreHelperZipwithPassword(private val activity: Activity, private val syncCheck: SyncCheck) {

    private val database: File = activity.getDatabasePath(LottoDatabase.DBNAME)

    private val zipFile: File =
        File(activity.getExternalFilesDir(FileDirectories.LOTTO_ZIPDIR), activity.getString(R.string.databasezipfile))

    // the database file and the journal files SQLite keeps beside it
    private fun databaseFiles(): List<File> =
        listOf("", "-journal", "-wal", "-shm").map { File(database.path + it) }

    fun DoBackupWork(uri: Uri, issync: Boolean, password: String) {
        Thread {
            val done = try {
                ZipOutputStreamActivKotlin().zipOutputStreamExample(
                    zipFile, databaseFiles().filter { it.exists() }, password.toCharArray(),
                    CompressionMethod.DEFLATE, true, EncryptionMethod.AES, AesKeyStrength.KEY_STRENGTH_256
                )
                activity.contentResolver.openOutputStream(uri, "wt")!!.use { out ->
                    zipFile.inputStream().use { it.copyTo(out) }
                }
                true
            } catch (e: Exception) {
                Log.e(FileDirectories.MAINTAG, "Backup failed", e)
                false
            }
            reportDone(issync, done)
        }.start()
    }

    fun DoRestoreWork(uri: Uri, issync: Boolean, password: String) {
        Thread {
            val done = try {
                activity.contentResolver.openInputStream(uri)!!.use { input ->
                    zipFile.outputStream().use { input.copyTo(it) }
                }
                // unzip into a folder of its own first, so a wrong password or file leaves the database as it is
                val restoreDir = File(zipFile.parentFile, "restore")
                restoreDir.deleteRecursively()
                restoreDir.mkdirs()
                val names = databaseFiles().map { it.name }
                ZipFile(zipFile, password.toCharArray()).use { zip ->
                    zip.fileHeaders.filter { it.fileName in names }.forEach { zip.extractFile(it, restoreDir.path) }
                }
                if (!File(restoreDir, database.name).exists()) {
                    throw FileNotFoundException("No database in " + uri)
                }
                databaseFiles().forEach { it.delete() }
                restoreDir.listFiles()!!.forEach { it.copyTo(File(database.parentFile, it.name), true) }
                restoreDir.deleteRecursively()
                true
            } catch (e: Exception) {
                Log.e(FileDirectories.MAINTAG, "Restore failed", e)
                false
            }
            reportDone(issync, done)
        }.start()
    }

    private fun reportDone(issync: Boolean, done: Boolean) {
        activity.runOnUiThread {
            if (issync) syncCheck.onSynckDone(done) else syncCheck.onSynckBackupRestoreDone(done)
        }
    }
}
