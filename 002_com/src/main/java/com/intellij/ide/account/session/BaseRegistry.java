package com.intellij.ide.account.session;

import java.util.ArrayList;
import java.util.List;

/** A named registry of an owner (a session or a product), with the session bindings it holds. */
public abstract class BaseRegistry {
  private final Object owner;
  private final String name;
  private final List<SessionBinding> bindings = new ArrayList<>();

  protected BaseRegistry(Object owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  public List<SessionBinding> getBindings() {
    return bindings;
  }
}
