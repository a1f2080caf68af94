/*
 * Reads Windows process details through WinProcessInfo and copies the id, command line, executable
 * and parent id into a ProcessInfo.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.community.wintools.WinProcessInfo
import com.intellij.openapi.diagnostic.Logger

object WindowsProcessInfoUtil: ProcessInfoUtil
{
    override fun get(pid:Long):ProcessInfoUtil.ProcessInfo
    {
        return WinProcessInfo.get(pid).fold(
            {
                ProcessInfoUtil.ProcessInfo(it.pid,it.commandLine,it.executable,it.parentId)
            },
            {
                // The second fold branch logs its argument as a warning and returns the all-null
                // missingProcessInfo instead of throwing.
                Logger.getInstance(this::class.java).warn(it)
                ProcessInfoUtil.missingProcessInfo
            }
        )
    }
}
