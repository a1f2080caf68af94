/*
 * Base of a project's remote proxy that keeps the account settings, project, remote context and
 * action-group registry handed to it at construction.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.V.V.ActionGroupRegistry;
import com.intellij.ide.V.V.RemoteContext;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.session.Project2;

/** A remote licence proxy of a project: its licence facade, context and action groups. */
abstract class ReflectiveRemoteProxy {
  private final AccountSettings settings;
  private final Project2 project;
  private final RemoteContext context;
  private final ActionGroupRegistry actionGroups;

  /**
   * Each subclass must pass all four collaborators through this package-private constructor, which
   * stores them as given.
   */
  ReflectiveRemoteProxy(long key, AccountSettings settings, Project2 project, RemoteContext context, ActionGroupRegistry actionGroups) {
    this.settings = settings;
    this.project = project;
    this.context = context;
    this.actionGroups = actionGroups;
  }
}
