/*
 * Declares the per-project queries a licence entry answers: opening a session, checking flags,
 * sending events, collecting items, and reading or resolving texts. Every method takes a key,
 * which some signatures split into int, char and short parts. DialogPresenter is the shown
 * implementation.
 */
package com.intellij.ide.account;

import com.intellij.ide.V.V.ActionNameProvider;
import com.intellij.ide.account.session.Session;
import com.intellij.ide.account.session.SessionFailure;
import com.intellij.rpc.proxy.Target;
import java.util.List;

/** Answers the licence questions about a project: its session, flags, events, labels and messages. */
public interface EntryResolver {
  Session openSession(ProjectRef project, long key, boolean retryRequested, boolean sessionStarted);

  boolean checkFlag(ProjectRef project, boolean providerReplaced, boolean refresh, long key);

  void sendEvent(long key, ProjectRef project, boolean immediate, boolean shouldSave);

  void dispatchEvent(long key, ProjectRef project);

  void dispatchEventWith(long key, ProjectRef project, SessionFailure supplement);

  /**
   * Target here is the rpc proxy type, not the feature target class of the same simple name.
   */
  List collectItems(ProjectRef project, long key, Target firstInvalid);

  String describe(ProjectRef project, long key, boolean shouldSave);

  String readLabel(ProjectRef project, int keyHigh, boolean refresh, char keyMid, short keyLow);

  String readTitle(ProjectRef project, long key, boolean refresh);

  String readPath(ProjectRef project, boolean fallbackValue, long key);

  String readDescription(long key, ProjectRef project, boolean fallbackValue);

  /**
   * Only this method and requireMessage take no ProjectRef.
   */
  ActionNameProvider getDefaultProvider(long key);

  String requireText(int keyHigh, ProjectRef project, char keyMid, short keyLow);

  String requireName(ProjectRef project, long key);

  String requireLabel(long key, ProjectRef project);

  /**
   * Takes the message text itself; DialogPresenter returns it unchanged.
   */
  String resolveMessage(int keyHigh, char keyMid, ProjectRef project, String message, short keyLow);

  String requireMessage(long key, String message);
}
