package com.intellij.ide.V.V;

import com.intellij.ide.account.session.ClientContext;

/** Presents the licences of a remote connection. */
public class RemoteFormatter extends LicensePresenter {
  private final ClientContext context;

  public RemoteFormatter(int keyHigh, char keyMid, short keyLow, ClientContext context) {
    this.context = context;
  }
}
