package com.intellij.ide.account.session;

/** The licence key file could not be stored. */
public class StorageException extends Exception {
  public StorageException(Throwable cause) {
    super(cause);
  }
}
