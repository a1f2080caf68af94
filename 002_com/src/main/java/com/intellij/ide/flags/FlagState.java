/*
 * Keeps boolean state for a recorder and reads and writes it only through reflection: each member
 * looks up its target field or method from a constant key combined with the caller-supplied
 * callerClass value through ReflectionHelper. The constructor and the three setters each write
 * booleans. applyConfig reads stored values back, chains a builder call with four entry calls,
 * turns the result into a List and hands it to a static method. Every failure, checked or not,
 * leaves as an undeclared throwable through rethrow.
 */
package com.intellij.ide.flags;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

class FlagState {
  private boolean flag;
  private boolean done;
  private boolean running;
  final EventLogRecorder recorder;

  FlagState(EventLogRecorder recorder, long callerClass) {
    // The recorder is stored directly; only the three writes that follow go through reflection,
    // each setting false on this instance.
    this.recorder = recorder;
    try {
      ReflectionHelper.field(-2740120128048485176L,  callerClass).setBoolean(this, false);
      ReflectionHelper.field(-2739907836100169456L,  callerClass).setBoolean(this, false);
      ReflectionHelper.field(-2739971173163920513L,  callerClass).setBoolean(this, false);
    }
    catch (Throwable t) {
      // Reflective lookups and writes can fail with checked exceptions; rethrow lets them escape a
      // constructor that declares none.
      throw rethrow(t);
    }
  }


  void applyFlag(boolean flag, long callerClass) {
    try {
      // The resolved field receives the flag argument unchanged; which field that is depends on
      // the key together with callerClass.
      ReflectionHelper.field(-4425181861538518401L,  callerClass).setBoolean(this, flag);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  void markDone(long callerClass) {
    try {
      // Unlike applyFlag, the written value is fixed at true, so a second call leaves the state as
      // it was.
      ReflectionHelper.field(761224142344716193L,  callerClass).setBoolean(this, true);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  void markRunning(long callerClass) {
    try {
      ReflectionHelper.field(4050671972206572208L,  callerClass).setBoolean(this, true);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Builds a chain of four entries (the given value and the three stored flags),
  // collects them into a list and passes that list to a static receiver.
  void applyConfig(long callerClass, boolean showSizes) {
    try {
      // Each key splits into three parts: bits 32 to 63 become an int, bits 16 to 31 a char and
      // bits 0 to 15 a short. A key of 0x0000000100020003 gives 1, 2 and 3.
      long builderKey = callerClass ^ 0x30ffbbda96e9L;
      int builderId = (int) (builderKey >>> 32);
      int builderChar = (int) (builderKey << 32 >>> 48);
      int builderShort = (int) (builderKey << 48 >>> 48);
      long entryKey = callerClass ^ 0x3c1ead73e718L;
      int entryId = (int) (entryKey >>> 32);
      int entryChar = (int) (entryKey << 32 >>> 48);
      int entryShort = (int) (entryKey << 48 >>> 48);
      long listKey = callerClass ^ 0x47d07bfefb0L;
      long submitKey = callerClass ^ 0x55fc467185b1L;
      Object source = ReflectionHelper.field(-1029797389680931285L, callerClass).get(this);
      Object[] builderArgs = ReflectionHelper.args(builderId, (char) builderChar, (short) builderShort);
      Method builderMethod = ReflectionHelper.method(-601757553271636228L, callerClass);
      Object builder;
      try {
        // Unwrapping InvocationTargetException sends the invoked method's own exception to the
        // outer catch instead of the reflection wrapper.
        builder = builderMethod.invoke(source, builderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same entry method is called four times, each on the previous call's result, so the
      // chain keeps its order. This first entry carries showSizes, and the later three carry
      // booleans read from this instance, each paired with a value read from a static field.
      Object[] firstEntryArgs = ReflectionHelper.args(entryId, ReflectionHelper.field(-706765646799652062L, callerClass).get(null), (char) entryChar, Boolean.valueOf(showSizes), (short) entryShort);
      Method firstEntryMethod = ReflectionHelper.method(-601669679066955067L, callerClass);
      Object afterFirstEntry;
      try {
        afterFirstEntry = firstEntryMethod.invoke(builder, firstEntryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondEntryArgs = ReflectionHelper.args(entryId, ReflectionHelper.field(-1026502746153125152L, callerClass).get(null), (char) entryChar,
          Boolean.valueOf(ReflectionHelper.field(-1029576813356284793L, callerClass).getBoolean(this)), (short) entryShort);
      Method secondEntryMethod = ReflectionHelper.method(-601669679066955067L, callerClass);
      Object afterSecondEntry;
      try {
        afterSecondEntry = secondEntryMethod.invoke(afterFirstEntry, secondEntryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdEntryArgs = ReflectionHelper.args(entryId, ReflectionHelper.field(-1026259767991877499L, callerClass).get(null), (char) entryChar,
          Boolean.valueOf(ReflectionHelper.field(-1029369091860817569L, callerClass).getBoolean(this)), (short) entryShort);
      Method thirdEntryMethod = ReflectionHelper.method(-601669679066955067L, callerClass);
      Object afterThirdEntry;
      try {
        afterThirdEntry = thirdEntryMethod.invoke(afterSecondEntry, thirdEntryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthEntryArgs = ReflectionHelper.args(entryId, ReflectionHelper.field(-1026371186106661994L, callerClass).get(null), (char) entryChar,
          Boolean.valueOf(ReflectionHelper.field(-1029428030370530512L, callerClass).getBoolean(this)), (short) entryShort);
      Method fourthEntryMethod = ReflectionHelper.method(-601669679066955067L, callerClass);
      Object afterFourthEntry;
      try {
        afterFourthEntry = fourthEntryMethod.invoke(afterThirdEntry, fourthEntryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listArgs = ReflectionHelper.args(listKey);
      Method listMethod = ReflectionHelper.method(-601517321134338278L, callerClass);
      List entries;
      try {
        // The result is cast to List, so a non-List result throws ClassCastException, which the
        // outer catch rethrows.
        entries = (List) listMethod.invoke(afterFourthEntry, listArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] submitArgs = ReflectionHelper.args(submitKey, ReflectionHelper.field(-1029863856244497195L, callerClass).get(null), entries);
      Method submitMethod = ReflectionHelper.method(-601623271374694545L, callerClass);
      try {
        // A null receiver works only if the resolved method is static; it receives a static field
        // value and the collected entries.
        submitMethod.invoke(null, submitArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // Unwrapped target exceptions and reflection errors such as IllegalAccessException both end
      // here and leave undeclared.
      throw rethrow(t);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At each call site T is inferred as RuntimeException, so the cast is unchecked and the
    // original throwable is thrown unchanged. The RuntimeException return type lets callers write
    // throw rethrow(t), so the compiler treats that path as ending.
    throw (T) thrown;
  }
}
