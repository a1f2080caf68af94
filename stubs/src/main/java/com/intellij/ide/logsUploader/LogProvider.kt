// Stand-in for the IDE host: com.intellij.ide.logsUploader, plain, called members only.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

/** Adds log files to what is collected for a report. */
interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}

/** Log files collected under one name. */
data class LogsEntry(val entryName: String, val files: List<Path>)
