/*
 * Receives the result of a backup or restore, split by whether it was a sync.
 */
package com.generator.lottomillionseuro.backups

interface SyncCheck {
    fun onSynckDone(syncvalue: Boolean?)
    fun onSynckBackupRestoreDone(syncvalue: Boolean?)
}
