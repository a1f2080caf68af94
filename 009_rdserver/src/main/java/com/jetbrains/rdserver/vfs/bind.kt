package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId

/** The file's id for the client: its path; folders are not sent. */
@Suppress("UNUSED_PARAMETER")
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = if (isDirectory) null else RdFileId(path)
