package com.intellij.platform.split.connection

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

internal fun loopbackServer(): ServerSocketChannel =
  ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))

/** A blocking channel whose connect to [address] may still be pending, as a TCP step hands it on. */
internal fun connectingChannel(address: SocketAddress): SocketChannel = SocketChannel.open().apply {
  configureBlocking(false)
  connect(address)
  configureBlocking(true)
}
