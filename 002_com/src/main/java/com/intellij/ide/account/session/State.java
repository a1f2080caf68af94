package com.intellij.ide.account.session;

import com.intellij.rpc.proxy.Target;
import org.jetbrains.annotations.Nullable;

/** Where a licence is kept: it exists, is deleted, saved and loaded. */
public interface State {
  boolean exists(int seedHigh, char seedMid, short seedLow);

  boolean deleteFile(long seed);

  void save(Target target, long seed) throws StorageException;

  @Nullable Target load(int seedHigh, char seedMid, short seedLow);

  @Nullable Record loadRecord(long seed);
}
