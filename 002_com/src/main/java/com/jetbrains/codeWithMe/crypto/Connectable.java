package com.jetbrains.codeWithMe.crypto;

import java.io.IOException;

/** A value that serializes itself into bytes. */
public interface Connectable {
  byte[] serialize(long seed) throws IOException;
}
