/*
 * Builds a test file of the requested size through FileTransferSimulation and returns the
 * resulting File to the caller.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import java.io.File

internal fun launchTransferGenerateFile(fileSize: Long): File {
    return FileTransferSimulation.generateTestFile(
        fileSize)
}
