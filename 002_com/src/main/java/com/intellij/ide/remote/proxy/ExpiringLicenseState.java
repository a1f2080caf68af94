package com.intellij.ide.remote.proxy;

/** A trial licence state with the days that are left. */
public class ExpiringLicenseState extends LicenseState {
  private final int days;

  public ExpiringLicenseState(int days) {
    this.days = days;
  }
}
