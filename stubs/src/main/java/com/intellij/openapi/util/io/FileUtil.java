// Stand-in for the IDE host: com.intellij.openapi.util.io, plain, called members only.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** File helpers. */
public class FileUtil {
  /** Deletes the file, or the directory with all it holds; true when nothing is left. */
  public static boolean delete(File file) {
    if (!file.exists()) return true;
    try (Stream<Path> paths = Files.walk(file.toPath())) {
      paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
    } catch (IOException e) {
      return false;
    }
    return !file.exists();
  }
}
