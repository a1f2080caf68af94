package com.jetbrains.bytevalue;

import com.intellij.rpc.transport.ReflectiveFault;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base class for encodable values that write themselves through a {@link FrameWriter}.
 */
public abstract class StreamEncoder extends RemoteProxy {

  /**
   * Set once at class load if no value is present yet.
   */
  private static String key;

  static {if (getKey() == null) {setKey("f54zq");}}

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  StreamEncoder() {}

  /**
   * Writes data to the provided {@link OutputStream}. This method delegates
   * the write operation to the underlying frame writer.
   *
   * @param out   The {@link OutputStream} to which the data will be written.
   */
  @Override
  public void writeStream(OutputStream out, int seedA, char seedB, short seedC) throws IOException {
    // The three seed parts are packed into one 64-bit key
    long seed = ((long) seedA << 32) | ((long) seedB << 48 >>> 32) | ((long) seedC << 48 >>> 48);
    try {
      // The open call and the write call each receive their own key derived from seed.
      long openKey = seed ^ 0x0000441ca97390c3L;
      long writeKey = seed ^ 0x00007e612754811L;
      FrameWriter writer;
      Object[] openArgs = ReflectionHelper.args(openKey, out);
      Method openMethod = ReflectionHelper.findMethod(-5613673969137989375L, seed);
      try {
        // Invoked with a null target, so the open method is static and yields the writer for out.
        writer = (FrameWriter) openMethod.invoke(null, openArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      {
        // Writes this value with the flag set to true.
        Object[] writeArgs = ReflectionHelper.args(writeKey, this, true);
        Method writeMethod = ReflectionHelper.findMethod(-5612545632368793009L, seed);
        try {
          writeMethod.invoke(writer, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      {
        Object[] finishArgs = ReflectionHelper.noArgs();
        // Finish runs only after the write returned. If the write throws, finish is skipped.
        Method finishMethod = ReflectionHelper.findMethod(-5613644267911634727L, seed);
        try {
          finishMethod.invoke(writer, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes data to the provided {@link OutputStream}. This method delegates
   * the write operation to the underlying frame writer.
   *
   * @param out   The {@link OutputStream} to which the data will be written.
   */
  @Override
  public void writeNamed(int seedA, OutputStream out, char seedB, String name, short seedC) throws IOException {
    long seed = ((long) seedA << 32) | ((long) seedB << 48 >>> 32) | ((long) seedC << 48 >>> 48);
    try {
      // Same open, write and finish order as writeStream. Here the open call also takes name, in
      // the order stream, name, key.
      long openKey = seed ^ 0x000038bc573ec2a8L;
      long writeKey = seed ^ 0x000050e84bbafe39L;
      FrameWriter writer;
      Object[] openArgs = ReflectionHelper.args(out, name, openKey);
      Method openMethod = ReflectionHelper.findMethod(301957112955836064L, seed);
      try {
        writer = (FrameWriter) openMethod.invoke(null, openArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      {
        Object[] writeArgs = ReflectionHelper.args(writeKey, this, true);
        Method writeMethod = ReflectionHelper.findMethod(302986327814790247L, seed);
        try {
          writeMethod.invoke(writer, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      {
        Object[] finishArgs = ReflectionHelper.noArgs();
        Method finishMethod = ReflectionHelper.findMethod(301744789290194673L, seed);
        try {
          finishMethod.invoke(writer, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Checks this StreamEncoder instance against the provided object. The comparison
   * goes through the encoder of the other object.
   *
   * @param obj The object to compare with this StreamEncoder instance.
   * @return {@code true} if the encoded values are considered equal, {@code false} otherwise.
   */
  @Override
  public final boolean equals(Object obj) {
    try {
      // The constant seed means every equals call builds the other encoder with the same parts.
      long contextKey = 105342861950964L ^ 0x00006f37d3983e41L;
      int contextA = (int) (contextKey >>> 32);
      int contextB = (int) (contextKey << 32 >>> 48);
      int contextC = (int) (contextKey << 48 >>> 48);      long compareKey = 105342861950964L ^ 0x0000764e769fb03bL;
      String lookupKey = getLookupKey();
      try {
        // Without a lookup key, the same reference is equal with no reflective call.
        if (lookupKey == null && this == obj) {
          return true;
        }
      } catch (ReflectiveFault cause) {
        throw relayException(cause);
      }
      boolean isInstance;
      try {
        // While a lookup key is set, this is tested instead of obj. This always passes because
        // StreamEncoder is Transportable.
        isInstance = (lookupKey != null ? this : obj) instanceof Transportable;
      } catch (ReflectiveFault cause) {
        throw relayException(cause);
      }
      try {
        // While a lookup key is set, the type check alone decides
        if (lookupKey != null) {
          // So with a lookup key set, the result is true for any argument, null included.
          return isInstance;
        }
        // Without a lookup key, null fails instanceof and is unequal.
        if (!isInstance) {
          return false;
        }
      } catch (ReflectiveFault cause) {
        throw relayException(cause);
      }
      {
        Object[] contextArgs = ReflectionHelper.args(contextA, (char) contextB, (short) contextC);
        Method contextMethod = ReflectionHelper.findMethod(-5005531707617306190L, 105342861950964L);
        Object otherEncoder;
        // The cast is reached only after the instanceof check above has passed.
        Transportable other = (Transportable) obj;
        try {
          otherEncoder = contextMethod.invoke(other, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        {
          Object[] compareArgs = ReflectionHelper.args(otherEncoder, compareKey);
          Method compareMethod = ReflectionHelper.findMethod(-5005588769689701510L, 105342861950964L);
          try {
            // The comparison runs on this, with the other encoder and compareKey as arguments.
            return ((Boolean) compareMethod.invoke(this, compareArgs)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Compares StreamEncoder instances. Without a lookup key the same reference
   * counts as equal; otherwise the result of a reflective comparison decides.
   *
   * @param other  The other StreamEncoder instance to compare.
   * @param seed   The key for the reflective comparison.
   * @return       {@code true} if the instances match, {@code false} otherwise.
   */
  public final boolean isSameAs(StreamEncoder other, long seed) {
    try {
      // Derived per call from the caller's seed, as is the lookup of the comparison method.
      long compareKey = seed ^ 0x00004eaab45358c7L;
      Object result;
      String lookupKey = RemoteProxy.getLookupKey();
      try {
        // Only without a lookup key does the same reference skip the reflective comparison.
        if (lookupKey == null && this == other) {
          return true;
        }
      } catch (ReflectiveFault cause) {
        throw relayException(cause);
      }
      try {
        Object[] compareArgs = ReflectionHelper.args(other, compareKey);
        Method compareMethod = ReflectionHelper.findMethod(5941562289293958022L, seed);
        try {
          // The result must be a Boolean, because it is cast below.
          result = compareMethod.invoke(this, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          if (lookupKey != null ? !((Boolean) result).booleanValue() : !((Boolean) result).booleanValue()) {
            return false;
          }
        } catch (ReflectiveFault cause) {
          throw relayException(cause);
        }
        // Reached only when the comparison returned true.
        return true;
      } catch (ReflectiveFault cause) {
        throw relayException(cause);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns this StreamEncoder instance, unchanged.
   *
   * @return      This StreamEncoder instance.
   */
  @Override
  public final StreamEncoder withContext(int seedA, char seedB, short seedC) {
    return this;
  }

  /**
   * Returns this StreamEncoder instance, unchanged.
   *
   * @param seed     Not used.
   * @return        This StreamEncoder instance.
   */
  StreamEncoder withSession(long seed) {
    return this;
  }

  /**
   * Returns this StreamEncoder instance, unchanged.
   *
   * @param seed     Not used.
   * @return        This StreamEncoder instance.
   */
  StreamEncoder withHandle(long seed) {
    return this;
  }

  /**
   * Redeclared abstract so subclasses must supply their own and cannot inherit the reflective one
   * from RemoteProxy.
   */
  @Override
  public abstract int hashCode();

  abstract void writeFrame(FrameWriter writer, boolean flag, long seed) throws IOException;

  abstract int encodeFlagged(int seedA, char seedB, short seedC, boolean flag) throws IOException;

  abstract boolean equalsInternal(StreamEncoder sometimes, long seed);

  /**
   * Overwrites the value set at class load. Not synchronized.
   */
  public static void setKey(String key) {
    StreamEncoder.key = key;
  }

  public static String getKey() {
    return StreamEncoder.key;
  }

  /**
   * Returns the cause unchanged, so the caught fault is rethrown as is.
   */
  private static ReflectiveFault relayException(ReflectiveFault cause) {
    return cause;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
