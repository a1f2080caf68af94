/*
 * Removes the given file from disk; the Boolean returned by File.delete is not passed back.
 */
package com.jetbrains.thinclient.actions.internal

import java.io.File

internal fun launchTransferDelete(file: File) {
    file.delete()
}
