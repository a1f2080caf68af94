package com.intellij.ide.V.V;

import com.intellij.openapi.ui.DialogWrapper;

/** The licence dialog of a remote context; its content comes from the context through hidden lookups. */
public class RemoteDialog extends DialogWrapper {
  private final RemoteContext context;

  public RemoteDialog(long key, RemoteContext context) {
    this.context = context;
  }
}
