/*
 * Reads a process's command line by pid from the current OS's process info, returning an empty
 * string when it is null.
 */
package com.jetbrains.rdserver.session2

import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil

internal class ProcessCommandLineFetcher(val pid : Int)
{
    suspend fun fetch() : String
    {
        return ProcessInfoUtil.getForCurrentOs().get(pid.toLong()).commandLine ?: ""
    }
}
