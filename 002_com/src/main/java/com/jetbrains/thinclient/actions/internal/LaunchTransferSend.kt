/*
 * Starts a transfer of the given file name and size through the FileTransferSimulationApi
 * instance, passing false as the first argument.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi

internal suspend fun launchTransfer(fileName: String, fileSize: Long) {
    val service = FileTransferSimulationApi.getInstance()
    service.launchTransfer(false, fileName, fileSize)
}
