/*
 * Routes each EntryResolver call either to the resolver of a session binding whose project matches
 * or to a fallback DialogPresenter. Most methods XOR their key with a fixed per-method constant
 * and pass it to resolveProxy or findProxyFor to pick a resolver, then forward the call with the
 * original arguments. resolveProxy walks the manager registry's bindings in iteration order and
 * returns the first match, so a project held by several bindings goes to the earliest one. Four
 * methods skip the lookup and use the fallback every time.
 */
package com.intellij.ide.account.session;

import java.util.Iterator;
import java.util.List;

import com.intellij.ide.account.EntryResolver;
import com.intellij.ide.account.ProjectEntry;
import com.intellij.ide.account.ProjectRef;
import com.intellij.ide.account.session.Session;
import com.intellij.ide.V.V.ActionNameProvider;
import com.intellij.ide.V.V.DialogPresenter;
import com.intellij.rpc.proxy.Target;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class RemoteSessionProxy implements EntryResolver {
  /**
   * Fallback returned when no binding matches or the project is null. findProxyFor compares
   * against it by reference, so it must be the same instance that resolveProxy returns.
   */
  final DialogPresenter defaultMessages;
  /**
   * Supplies the binding registry that resolveProxy scans on every routed call.
   */
  final RemoteSessionManager manager;

  RemoteSessionProxy(RemoteSessionManager manager, DialogPresenter messages) {
    this.manager = manager;
    defaultMessages = messages;
  }

  @Override
  public Session openSession(ProjectRef project, long key, boolean retryRequested, boolean sessionStarted) {
    // The retry flag doubles as the search mode: true scans every entry of each binding, false
    // checks only each binding's primary entry.
    EntryResolver resolver = resolveProxy(key ^ 0x64e6b3c54b23L, project, retryRequested);
    return resolver.openSession(project, key, retryRequested, sessionStarted);
  }

  @Override
  public boolean checkFlag(ProjectRef project, boolean providerReplaced, boolean refresh, long key) {
    // Here providerReplaced chooses the search mode, as the boolean argument does in the other
    // resolveProxy callers.
    EntryResolver resolver = resolveProxy(key ^ 0x31c6b6d4ff3eL, project, providerReplaced);
    return resolver.checkFlag(project, providerReplaced, refresh, key);
  }

  @Override
  public void sendEvent(long key, ProjectRef project, boolean immediate, boolean shouldSave) {
    EntryResolver resolver = resolveProxy(key ^ 0x271450649e44L, project, immediate);
    resolver.sendEvent(key, project, immediate, shouldSave);
  }

  @Override
  public void dispatchEvent(long key, ProjectRef project) {
    EntryResolver resolver = findProxyFor(key ^ 0x60d1daf3a448L, project);
    resolver.dispatchEvent(key, project);
  }

  @Override
  public void dispatchEventWith(long key, ProjectRef project, SessionFailure supplement) {
    EntryResolver resolver = findProxyFor(key ^ 0x621d2c9c8bccL, project);
    resolver.dispatchEventWith(key, project, supplement);
  }

  @Override
  public List collectItems(ProjectRef project, long key, Target firstInvalid) {
    EntryResolver resolver = findProxyFor(key ^ 0x42415197e291L, project);
    return resolver.collectItems(project, key, firstInvalid);
  }

  @Override
  public String describe(ProjectRef project, long key, boolean shouldSave) {
    EntryResolver resolver = findProxyFor(key ^ 0x35fa383a548dL, project);
    return resolver.describe(project, key, shouldSave);
  }

  @Override
  public String readLabel(ProjectRef project, int keyHigh, boolean refresh, char keyMid, short keyLow) {
    // Rebuilds one 64-bit key from three parts: keyHigh fills bits 32–63, keyMid bits 16–31 and
    // keyLow bits 0–15. The left shift followed by an unsigned right shift drops sign extension,
    // so keyLow = -1 becomes 0xFFFF rather than all ones. Example: keyHigh 1, keyMid 2, keyLow 3
    // give 0x0000000100020003.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    EntryResolver resolver = resolveProxy(key ^ 0x396022789d86L, project, refresh);
    // The delegate receives the three separate parts, not the rebuilt key.
    return resolver.readLabel(project, keyHigh, refresh, keyMid, keyLow);
  }

  @Override
  public String readTitle(ProjectRef project, long key, boolean refresh) {
    EntryResolver resolver = resolveProxy(key ^ 0x71194c542b5dL, project, refresh);
    return resolver.readTitle(project, key, refresh);
  }

  @Override
  public String readPath(ProjectRef project, boolean fallbackValue, long key) {
    // No lookup happens here. Path, description, default provider and requireMessage come from the
    // fallback every time.
    return defaultMessages.readPath(project, fallbackValue, key);
  }

  @Override
  public String readDescription(long key, ProjectRef project, boolean fallbackValue) {
    return defaultMessages.readDescription(key, project, fallbackValue);
  }

  @Override
  public ActionNameProvider getDefaultProvider(long key) {
    return defaultMessages.getDefaultProvider(key);
  }

  @NotNull
  @Override
  public String requireText(@Nullable int keyHigh, @Nullable ProjectRef project, char keyMid, short keyLow) {
    // Same bit packing as in readLabel.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    EntryResolver resolver = findProxyFor(key ^ 0x11fcdd8d3519L, project);
    return resolver.requireText(keyHigh, project, keyMid, keyLow);
  }

  @NotNull
  @Override
  public String requireName(@Nullable ProjectRef project, long key) {
    EntryResolver resolver = findProxyFor(key ^ 0x5e84223b5736L, project);
    return resolver.requireName(project, key);
  }

  @NotNull
  @Override
  public String requireLabel(@Nullable long key, @Nullable ProjectRef project) {
    EntryResolver resolver = findProxyFor(key ^ 0x1062c1174273L, project);
    return resolver.requireLabel(key, project);
  }

  @NotNull
  @Override
  public String resolveMessage(@Nullable int keyHigh, @NotNull char keyMid, @Nullable ProjectRef project, @NotNull String message,
                               short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    EntryResolver resolver = findProxyFor(key ^ 0x760fbbed12d6L, project);
    return resolver.resolveMessage(keyHigh, keyMid, project, message, keyLow);
  }

  @NotNull
  @Override
  public String requireMessage(long key, String message) {
    return defaultMessages.requireMessage(key, message);
  }

  // Tries the primary entries first and only searches all entries when that yields the default resolver.
  private EntryResolver findProxyFor(long key, ProjectRef project) {
    // Both passes XOR with the same constant, so they see one key and differ only in search mode.
    final EntryResolver proxy = resolveProxy(key ^ 0x401db2fbaf91L, project, false);
    // Compared by reference: any result other than the fallback instance ends the search after the
    // primary-entry pass.
    return proxy != defaultMessages ? proxy : resolveProxy(key ^ 0x401db2fbaf91L, project, true);
  }

  // Returns the resolver of the binding that owns the project, or the default messages if none does.
  private EntryResolver resolveProxy(long key, ProjectRef project, boolean searchAllEntries) {
    // Each registry call gets its own key, derived from the one passed in.
    long entriesKey = key ^ 0x64f461221a90L;
    long projectKey = key ^ 0x770eb5a4e6bfL;
    long resolverKey = key ^ 0x54c324e37f3eL;
    long primaryKey = key ^ 0x5c894e457a2fL;
    // A null project never reaches the registry, and the fallback is returned at once.
    if (project == null) {
      return defaultMessages;
    }
    final Iterator iterator = manager.registry.getBindings().iterator();
    while (iterator.hasNext()) {
      final SessionBinding binding = (SessionBinding) iterator.next();
      if (searchAllEntries) {
        // In all-entries mode the primary entry is not checked on its own. It matches only if
        // getEntries returns it.
        for (Object element : binding.getEntries(entriesKey)) {
          final ProjectEntry entry = (ProjectEntry) element;
          if (project.equals(entry.getProject(projectKey))) {
            // First match wins, and later bindings are not examined.
            return binding.getResolver(resolverKey);
          }
        }
      }
      else if (project.equals(binding.getPrimaryEntry(primaryKey).getProject(projectKey))) {
        return binding.getResolver(resolverKey);
      }
    }
    // Reached when the registry has no bindings or none of them matches the project.
    return defaultMessages;
  }
}
