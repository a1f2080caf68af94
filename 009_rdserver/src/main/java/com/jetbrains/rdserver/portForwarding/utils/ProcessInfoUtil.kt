/*
 * Looks up a process by id and describes it by id, command line, executable path and parent id,
 * each nullable. getForCurrentOs picks the singleton implementation for the running OS.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.util.SystemInfo
import java.nio.file.Path

interface ProcessInfoUtil
{
    fun get(pid:Long):ProcessInfo
    class ProcessInfo(val pid:Long?,val commandLine:String?,val executable:Path?,val parentPid:Long?)
    companion object
    {
        val missingProcessInfo:ProcessInfo = ProcessInfo(null,null,null,null)

        fun getForCurrentOs():ProcessInfoUtil
        {
            if(SystemInfo.isLinux)
            {
                return LinuxProcessInfoUtil
            }
            if(SystemInfo.isMac)
            {
                return MacOSProcessInfoUtil
            }
            if(SystemInfo.isWindows)
            {
                return WindowsProcessInfoUtil
            }
            // Any other OS throws IllegalStateException carrying the OS name.
            error(SystemInfo.OS_NAME)
        }



    }
}
