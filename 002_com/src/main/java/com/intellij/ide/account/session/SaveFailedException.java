package com.intellij.ide.account.session;

/** The licence key file could not be saved. */
public class SaveFailedException extends StorageException {
  public SaveFailedException(Session session, Throwable cause) {
    super(cause);
  }
}
