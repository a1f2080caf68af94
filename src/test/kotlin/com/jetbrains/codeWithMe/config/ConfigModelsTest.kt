/*
 * Round-trips the connection, product and project config models through kotlinx.serialization
 * JSON, using the default Json settings.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ConfigModelsTest {
  @Test
  fun `the config models go to JSON and back`() {
    val info = ConnectionInfo(hostName = "host", userName = "user", region = "eu")
    // ConnectionInfo is compared as an object, so this relies on its equals.
    assertEquals(info, Json.decodeFromString<ConnectionInfo>(Json.encodeToString(info)))

    // For the product and project models, the JSON text itself must come back unchanged. Field
    // order, explicit nulls and the empty nested objects must all encode exactly as written.
    val product = """{"name":"client","version":"1.0","clientUrl":{},"platform":"linux","clientId":"c","clientBuild":null,""" +
                  """"jreId":null,"plugins":[{}],"tags":[{}],"signature":"s"}"""
    assertEquals(product, Json.encodeToString(Json.decodeFromString<ProductInfo>(product)))

    val project = """{"name":"p","path":"/p","kind":{},"source":{},"target":{},"enabled":true,"properties":{"a":"b"}}"""
    assertEquals(project, Json.encodeToString(Json.decodeFromString<ProjectSpec>(project)))
  }
}
