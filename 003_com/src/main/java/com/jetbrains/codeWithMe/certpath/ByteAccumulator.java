package com.jetbrains.codeWithMe.certpath;

/**
 * Takes the signed bytes of an {@link EncodedMessage} for its signature check. Its calls are looked up by
 * opaque id, which this program can't resolve, so it has no members beyond its constructor.
 */
public class ByteAccumulator {
}
