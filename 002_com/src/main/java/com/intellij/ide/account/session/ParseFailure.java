package com.intellij.ide.account.session;

import java.io.IOException;

/** Licence-server JSON that cannot be read. */
public class ParseFailure extends IOException {
  public ParseFailure(String message) {
    super(message);
  }
}
