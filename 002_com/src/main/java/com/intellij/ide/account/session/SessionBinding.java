package com.intellij.ide.account.session;

import com.intellij.ide.account.EntryResolver;
import com.intellij.ide.account.ProjectEntry;
import java.util.List;

/** The entries of one session and the resolver that answers for them; the first entry is the primary one. */
public class SessionBinding {
  private final List<ProjectEntry> entries;
  private final EntryResolver resolver;

  public SessionBinding(List<ProjectEntry> entries, EntryResolver resolver) {
    this.entries = entries;
    this.resolver = resolver;
  }

  public List<ProjectEntry> getEntries(long key) {
    return entries;
  }

  public ProjectEntry getPrimaryEntry(long key) {
    return entries.get(0);
  }

  public EntryResolver getResolver(long key) {
    return resolver;
  }
}
