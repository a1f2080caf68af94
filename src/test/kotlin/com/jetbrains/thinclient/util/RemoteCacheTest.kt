/*
 * Checks a project-scoped remote cache of byte-array keys and values. Put, get and remove work on
 * one instance. A second instance with the same name and version lists the one remaining entry,
 * and the same name with version 2 lists none.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class RemoteCacheTest {
  @Test
  fun `entries put into the remote cache are read back, removed, and seen by a cache opened later`() = runBlocking {
    val project = Project("cached", null)
    val cache = RemoteCache("index", 1, this, project)
    cache.put(byteArrayOf(1), byteArrayOf(10))
    cache.put(byteArrayOf(2), byteArrayOf(20))
    assertArrayEquals(byteArrayOf(10), cache.get(byteArrayOf(1)))
    cache.remove(byteArrayOf(2))
    assertNull(cache.get(byteArrayOf(2)))

    val reopened = RemoteCache("index", 1, this, project).entries().toList()
    // Arrays are turned into lists because arrays compare by identity, not content.
    assertEquals(listOf(listOf<Byte>(1) to listOf<Byte>(10)), reopened.map { it.first.toList() to it.second.toList() })
    assertEquals(0, RemoteCache("index", 2, this, project).entries().toList().size)
  }
}
