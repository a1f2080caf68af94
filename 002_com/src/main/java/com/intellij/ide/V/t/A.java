package com.intellij.ide.V.t;

/** The account a licence dialog controller works for, with its status. */
public class A extends P {
  private final com.intellij.ide.V.W.f account;
  private final com.intellij.ide.V.W.Z status;

  public A(com.intellij.ide.V.W.f account, com.intellij.ide.V.W.Z status) {
    this.account = account;
    this.status = status;
  }
}
