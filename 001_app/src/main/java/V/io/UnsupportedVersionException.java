package V.io;

import java.io.IOException;

/**
 * Thrown when serialized data carries a version that the reader does not know.
 */
public class UnsupportedVersionException extends IOException {
}
