/*
 * Holds the credentials store, remote project, context, consent host and action-group registry
 * that a subclass works with, all fixed once at construction.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.V.V.ActionGroupRegistry;
import com.intellij.ide.V.V.RemoteContext;
import com.intellij.ide.consent.ConsentHost;
import com.intellij.ide.remote.GlobalCredentialsStore;
import com.intellij.ide.remote.RemoteProject;

/** A form of licence links: its credentials, project, context, consent host and action groups. */
abstract class AbstractFormLoader {
  private final GlobalCredentialsStore settings;
  private final RemoteProject project;
  private final RemoteContext context;
  private final ConsentHost consentHost;
  private final ActionGroupRegistry actionGroups;

  /**
   * Stores each collaborator exactly as passed, with no null check, so a null argument stays null
   * in the field.
   */
  AbstractFormLoader(GlobalCredentialsStore settings, RemoteProject project, RemoteContext context, ConsentHost consentHost,
      ActionGroupRegistry actionGroups, long key) {
    this.settings = settings;
    this.project = project;
    this.context = context;
    this.consentHost = consentHost;
    this.actionGroups = actionGroups;
  }
}
