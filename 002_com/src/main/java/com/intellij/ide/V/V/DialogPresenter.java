/*
 * Answers the EntryResolver queries without looking at the project. The session and default
 * provider are null, checkFlag is false, collectItems is an empty list, and most text queries give
 * an empty string. Only readPath uses state: it passes its key to the stored PathSource. The two
 * message methods return their message argument, and the event methods do nothing, so calls can
 * come in any order.
 */
package com.intellij.ide.V.V;

import com.intellij.ide.account.EntryResolver;
import com.intellij.ide.account.ProjectRef;
import com.intellij.ide.account.session.Session;
import com.intellij.ide.account.session.SessionFailure;
import com.intellij.ide.session.impl.PathSource;
import com.intellij.rpc.proxy.Target;
import java.util.List;

/**
 * The default licence messages, used for a project that no session answers for: no session, no flags,
 * no items; its texts are hidden strings, so they are empty; its paths start with the host of its path source.
 */
public class DialogPresenter implements EntryResolver {
  private final PathSource paths;

  public DialogPresenter(long key, PathSource paths) {
    this.paths = paths;
  }

  /**
   * Callers must handle null, because no session is ever opened here.
   */
  @Override
  public Session openSession(ProjectRef project, long key, boolean retryRequested, boolean sessionStarted) {
    return null;
  }

  @Override
  public boolean checkFlag(ProjectRef project, boolean providerReplaced, boolean refresh, long key) {
    return false;
  }

  @Override
  public void sendEvent(long key, ProjectRef project, boolean immediate, boolean shouldSave) {
  }

  @Override
  public void dispatchEvent(long key, ProjectRef project) {
  }

  @Override
  public void dispatchEventWith(long key, ProjectRef project, SessionFailure supplement) {
  }

  /**
   * List.of gives an immutable list, so a caller that adds to the result gets an exception.
   */
  @Override
  public List collectItems(ProjectRef project, long key, Target firstInvalid) {
    return List.of();
  }

  @Override
  public String describe(ProjectRef project, long key, boolean shouldSave) {
    return "";
  }

  @Override
  public String readLabel(ProjectRef project, int keyHigh, boolean refresh, char keyMid, short keyLow) {
    return "";
  }

  @Override
  public String readTitle(ProjectRef project, long key, boolean refresh) {
    return "";
  }

  /**
   * The project and fallbackValue are ignored; the result depends only on the key handed to the
   * path source.
   */
  @Override
  public String readPath(ProjectRef project, boolean fallbackValue, long key) {
    return paths.mask(key);
  }

  @Override
  public String readDescription(long key, ProjectRef project, boolean fallbackValue) {
    return "";
  }

  @Override
  public ActionNameProvider getDefaultProvider(long key) {
    return null;
  }

  @Override
  public String requireText(int keyHigh, ProjectRef project, char keyMid, short keyLow) {
    return "";
  }

  @Override
  public String requireName(ProjectRef project, long key) {
    return "";
  }

  @Override
  public String requireLabel(long key, ProjectRef project) {
    return "";
  }

  /**
   * The message passes through untouched, so a null message comes back as null.
   */
  @Override
  public String resolveMessage(int keyHigh, char keyMid, ProjectRef project, String message, short keyLow) {
    return message;
  }

  @Override
  public String requireMessage(long key, String message) {
    return message;
  }
}
