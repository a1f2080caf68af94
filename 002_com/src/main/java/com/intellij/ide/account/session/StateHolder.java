package com.intellij.ide.account.session;

import com.intellij.ide.session.Project2;

/** The shared project view and session handler of the licence facade. */
final class StateHolder {
  static final Project2 INSTANCE = new Project2("");
  static SessionHandler SESSION;

  private StateHolder() {
  }
}
