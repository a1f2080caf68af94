// Stand-in for the IDE host: com.intellij.platform.experiment.ab.impl, plain, called members only.
package com.intellij.platform.experiment.ab.impl;

/** A/B experiment options; this host runs no experiment, so none is enabled. */
public enum ABExperimentOption {
  SHOW_TRIAL_SURVEY;

  public boolean isEnabled() {
    return false;
  }
}
