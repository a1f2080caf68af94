package com.intellij.ide.account.session;

import java.util.Date;

/** A licence item past its expiry date. */
public class Expiry extends Failure {
  private final Date date;

  public Expiry(Date date, long key) {
    this.date = date;
  }
}
