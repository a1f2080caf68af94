/*
 * Serializes a value in two steps: a reflectively found method on this object yields an encoder
 * object, then a second found method on that encoder writes to a stream. Each entry point derives
 * its keys by XOR from a 64-bit seed, which is either packed from int, char and short parts or
 * passed whole, and splits each key back into three parts. hashCode and equals follow the same
 * two-step path. equals behaves differently while the shared static lookup key is non-null.
 * Failures reach the caller unwrapped.
 */
package com.jetbrains.bytevalue;

import com.intellij.rpc.transport.ReflectiveFault;
import com.jetbrains.codeWithMe.crypto.Connectable;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * {@code RemoteProxy} is an abstract base for {@link Transportable} values that can be written
 * to output streams or serialized into byte arrays.
 */
public abstract class RemoteProxy implements Transportable, Connectable {

  /**
   * Shared by all instances. While it is non-null, equals skips its identity and type checks and
   * compares this instance with itself.
   */
  private static String lookupKey;

  static {if (getLookupKey() != null) {setLookupKey("LoYie");}}

  /**
   * The packing puts seedA in the high 32 bits, seedB in bits 16 to 31 and seedC in the low 16
   * bits, and the shifts strip sign extension: seedA=1, seedB=2, seedC=-1 gives
   * 0x000000010002FFFF.
   */
  public void writeStream(OutputStream out, int seedA, char seedB, short seedC) throws IOException {
    // The three seed parts are packed into one 64-bit key
    long seed = ((long) seedA << 32) | ((long) seedB << 48 >>> 32) | ((long) seedC << 48 >>> 48);
    try {
      long contextKey = seed ^ 0x00000fdc40833628L;
      // Splits the key back into the high 32 bits, bits 16 to 31 and the low 16 bits, which the
      // later casts to char and short restore.
      int contextA = (int) (contextKey >>> 32);
      int contextB = (int) (contextKey << 32 >>> 48);
      // writeKey is XORed with zero and so equals seed, so writeA, writeB and writeC come out
      // equal to seedA, seedB and seedC once cast back.
      int contextC = (int) (contextKey << 48 >>> 48);      long writeKey = seed ^ 0x00000000;      int writeA = (int) (writeKey >>> 32);
      int writeB = (int) (writeKey << 32 >>> 48);
      int writeC = (int) (writeKey << 48 >>> 48);
      Object encoder;
      Object[] contextArgs = ReflectionHelper.args(contextA, (char) contextB, (short) contextC);
      Method contextMethod = ReflectionHelper.findMethod(-5613402891978623789L, seed);
      try {
        // The encoder has to be obtained first, because the write call that follows is invoked on
        // it rather than on this.
        encoder = contextMethod.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the caller sees the exception thrown by the invoked
        // method itself.
        throw e.getTargetException();
      }
      {
        Object[] writeArgs = ReflectionHelper.args(out, writeA, (char) writeB, (short) writeC);
        Method writeMethod = ReflectionHelper.findMethod(-5613329012986428198L, seed);
        try {
          writeMethod.invoke(encoder, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      // Any throwable, including checked ones other than IOException, leaves this method unchanged
      // and undeclared.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same two-step path as writeStream, with its own XOR constant for the encoder key.
   * The name travels with the stream to the write call.
   */
  public void writeNamed(int seedA, OutputStream out, char seedB, String name, short seedC) throws IOException {
    long seed = ((long) seedA << 32) | ((long) seedB << 48 >>> 32) | ((long) seedC << 48 >>> 48);
    try {
      long contextKey = seed ^ 0x000058d2194c8000L;
      int contextA = (int) (contextKey >>> 32);
      int contextB = (int) (contextKey << 32 >>> 48);
      int contextC = (int) (contextKey << 48 >>> 48);      long writeKey = seed ^ 0x00000000;      int writeA = (int) (writeKey >>> 32);
      int writeB = (int) (writeKey << 32 >>> 48);
      int writeC = (int) (writeKey << 48 >>> 48);
      Object encoder;
      Object[] contextArgs = ReflectionHelper.args(contextA, (char) contextB, (short) contextC);
      Method contextMethod = ReflectionHelper.findMethod(302155423752454907L, seed);
      try {
        encoder = contextMethod.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      {
        // The argument order mirrors this method's own parameter order, with the write key parts
        // interleaved.
        Object[] writeArgs = ReflectionHelper.args(writeA, out, (char) writeB, name, (short) writeC);
        Method writeMethod = ReflectionHelper.findMethod(302247604665755509L, seed);
        try {
          writeMethod.invoke(encoder, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public byte[] serialize(long seed) throws IOException {
    try {
      long contextKey = seed ^ 0x000076d9cc60dd5dL;
      int contextA = (int) (contextKey >>> 32);
      int contextB = (int) (contextKey << 32 >>> 48);
      int contextC = (int) (contextKey << 48 >>> 48);      long writeKey = seed ^ 0x000079058ce3eb75L;      int writeA = (int) (writeKey >>> 32);
      int writeB = (int) (writeKey << 32 >>> 48);
      int writeC = (int) (writeKey << 48 >>> 48);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      Object encoder;
      Object[] contextArgs = ReflectionHelper.args(contextA, (char) contextB, (short) contextC);
      Method contextMethod = ReflectionHelper.findMethod(6443620592956825510L, seed);
      try {
        encoder = contextMethod.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      {
        Object[] writeArgs = ReflectionHelper.args(buffer, writeA, (char) writeB, (short) writeC);
        Method writeMethod = ReflectionHelper.findMethod(6443536184817692591L, seed);
        try {
          writeMethod.invoke(encoder, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // This line is reached only after both reflective calls return normally, so a failure never
      // returns partial bytes.
      return buffer.toByteArray();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works like serialize, but also passes tag to the write call and uses different XOR constants
   * for both keys.
   */
  public byte[] serializeTagged(long seed, String tag) throws IOException {
    try {
      long contextKey = seed ^ 0x00001ce681332c16L;
      int contextA = (int) (contextKey >>> 32);
      int contextB = (int) (contextKey << 32 >>> 48);
      int contextC = (int) (contextKey << 48 >>> 48);      long writeKey = seed ^ 0x00004434987fac16L;      int writeA = (int) (writeKey >>> 32);
      int writeB = (int) (writeKey << 32 >>> 48);
      int writeC = (int) (writeKey << 48 >>> 48);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      Object encoder;
      Object[] contextArgs = ReflectionHelper.args(contextA, (char) contextB, (short) contextC);
      Method contextMethod = ReflectionHelper.findMethod(-6330023726875758867L, seed);
      try {
        encoder = contextMethod.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      {
        Object[] writeArgs = ReflectionHelper.args(writeA, buffer, (char) writeB, tag, (short) writeC);
        Method writeMethod = ReflectionHelper.findMethod(-6329940475471000733L, seed);
        try {
          writeMethod.invoke(encoder, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return buffer.toByteArray();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Uses a fixed seed, so every call makes the same two lookups. The result must be an Integer;
   * otherwise the cast fails and that exception propagates.
   */
  @Override
  public int hashCode() {
    try {
      long contextKey = 23048135126435L ^ 0x0000240e97adac16L;
      int contextA = (int) (contextKey >>> 32);
      int contextB = (int) (contextKey << 32 >>> 48);
      int contextC = (int) (contextKey << 48 >>> 48);
      Object encoder;
      Object[] contextArgs = ReflectionHelper.args(contextA, (char) contextB, (short) contextC);
      Method contextMethod = ReflectionHelper.findMethod(2893285809372802797L, 23048135126435L);
      try {
        encoder = contextMethod.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      {
        Object[] hashArgs = ReflectionHelper.noArgs();
        Method hashMethod = ReflectionHelper.findMethod(2945184261572429830L, 23048135126435L);
        try {
          return ((Integer) hashMethod.invoke(encoder, hashArgs)).intValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean equals(Object obj) {
    try {
      // selfKey and otherKey are computed identically, so both sides request their encoders with
      // the same three parts.
      long selfKey = 69616344088770L ^ 0x0000fa809304177L;
      int selfA = (int) (selfKey >>> 32);
      int selfB = (int) (selfKey << 32 >>> 48);
      int selfC = (int) (selfKey << 48 >>> 48);      long otherKey = 69616344088770L ^ 0x0000fa809304177L;      int otherA = (int) (otherKey >>> 32);
      int otherB = (int) (otherKey << 32 >>> 48);
      int otherC = (int) (otherKey << 48 >>> 48);
      long compareKey = 69616344088770L ^ 0x0000587b186497caL;

      // While a lookup key is set, this instance is compared with itself
      String lookupKey = getLookupKey();
      // The identity shortcut and the type check below apply only when no lookup key is set.
      try {
        if (lookupKey == null && this == obj) {
          return true;
        }
      } catch (ReflectiveFault cause) {
        throw wrapException(cause);
      }
      try {
        // A null obj fails instanceof and returns false here. With a lookup key set, obj is
        // ignored entirely and this is compared with itself.
        if (lookupKey == null && !(obj instanceof Transportable)) {
          return false;
        }
      } catch (ReflectiveFault cause) {
        throw wrapException(cause);
      }

      Transportable other = lookupKey != null ? this : (Transportable) obj;
      Object[] selfArgs = ReflectionHelper.args(selfA, (char) selfB, (short) selfC);
      Method selfMethod = ReflectionHelper.findMethod(-4231642315975441524L, 69616344088770L);
      Object selfEncoder;
      try {
        // Each side's encoder comes from a separately located method, one invoked on this and one
        // on other, before the comparison runs on this side's encoder.
        selfEncoder = selfMethod.invoke(this, selfArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] otherArgs = ReflectionHelper.args(otherA, (char) otherB, (short) otherC);
      Method otherMethod = ReflectionHelper.findMethod(-4197733147167922556L, 69616344088770L);
      Object otherEncoder;
      try {
        otherEncoder = otherMethod.invoke(other, otherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      {
        // compareKey is a fixed value passed along with the other encoder. The Boolean that comes
        // back is unboxed as the result.
        Object[] compareArgs = ReflectionHelper.args(otherEncoder, compareKey);
        Method compareMethod = ReflectionHelper.findMethod(-4231452663766890225L, 69616344088770L);
        try {
          return ((Boolean) compareMethod.invoke(selfEncoder, compareArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Subclasses implement this to return an encoder for the three seed parts.
   */
  @Override
  public abstract StreamEncoder withContext(int seedA, char seedB, short seedC);

  /**
   * Changes equals for every instance at once, because the field is static.
   */
  public static void setLookupKey(String lookupKey) {
    RemoteProxy.lookupKey = lookupKey;
  }

  public static String getLookupKey() {
    return RemoteProxy.lookupKey;
  }

  /**
   * Returns its argument unchanged, so callers throw the original fault object.
   */
  private static ReflectiveFault wrapException(ReflectiveFault cause) {
    return cause;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the throwable is rethrown as it is. The declared
    // RuntimeException return type lets callers write throw.
    throw (T) thrown;
  }
}
