package com.intellij.ide.session;

import com.intellij.ide.account.session.Record;
import com.intellij.ide.account.session.State;
import java.util.Date;

/** The data of a licence session: flags, records, filter, state, level, project and deadline. */
public interface SessionData {
  boolean isFlagSet(long code);

  boolean isOptionSet(int i, char c, short s);

  com.intellij.entries.api.BaseEntry buildRecord(long code, String id);

  Record createItem(String name, long ctrl, String span, String url, int t, String supplier, String customer,
      String instanceId, long code);

  SessionFilter createFilter();

  State getState(long code);

  int getLevel(int code, char c, short s);

  ProjectInfo getProject(int i, char c, short s);

  Date getDeadline(long code);
}
