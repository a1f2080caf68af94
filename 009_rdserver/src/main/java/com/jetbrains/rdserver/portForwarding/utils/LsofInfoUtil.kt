package com.jetbrains.rdserver.portForwarding.utils

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Finds the processes that listen on a TCP port through lsof. */
object LsofInfoUtil {
  suspend fun getPidsUsingPort(port: Int): List<Long> {
    val output = withContext(Dispatchers.IO, LsofInfoUtilGetPidsUsingPortOutputClosure("lsof -t -i TCP:$port -s TCP:LISTEN"))
    return output.lines().mapNotNull { it.trim().toLongOrNull() }.distinct()
  }

  /** Runs [command] and gives what it printed; a command still running after one minute is ended and fails. */
  fun getOutputInOneMinute(command: String): String {
    val process = ProcessBuilder(command.split(' ')).redirectError(ProcessBuilder.Redirect.DISCARD).start()
    if (!process.waitFor(1, TimeUnit.MINUTES)) {
      process.destroyForcibly()
      error("$command did not end in one minute")
    }
    return process.inputStream.bufferedReader().readText()
  }
}
