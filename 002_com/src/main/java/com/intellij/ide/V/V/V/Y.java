package com.intellij.ide.V.V.V;

/** A step of the licence flow: its session, product, dialog state, provider and action groups. */
abstract class Y {
  private final com.intellij.ide.V.g session;
  private final com.intellij.ide.V.f descriptor;
  private final com.intellij.ide.V.V.AE state;
  private final com.intellij.ide.V.t.P provider;
  private final com.intellij.ide.V.V.Ai actionGroups;

  Y(com.intellij.ide.V.g session, com.intellij.ide.V.f descriptor, com.intellij.ide.V.V.AE state,
    com.intellij.ide.V.t.P provider, com.intellij.ide.V.V.Ai actionGroups, long key) {
    this.session = session;
    this.descriptor = descriptor;
    this.state = state;
    this.provider = provider;
    this.actionGroups = actionGroups;
  }
}
