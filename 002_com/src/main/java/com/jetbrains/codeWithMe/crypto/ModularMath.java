/*
 * Provides big-integer helpers that work modulo a given number: drawing a value between two
 * bounds, a modular routine that checks its modulus and reduces its operand before combining word
 * arrays, a residue-style yes/no test built the same way, and random bit generation. Each step
 * looks up a method or field through ReflectionHelper by a numeric id plus the caller's key and
 * invokes it. The cause of any InvocationTargetException is rethrown, so callers see the callee's
 * own exception. randomInRange, modMultiply, isQuadraticResidue and randomBytes read
 * ControlFlags.current() on entry; whether it is null, together with the sign of key, chooses the
 * branch taken. The static initializer must finish before decodeString works, since it reads both
 * string arrays, and every Throwable leaves through sneakyThrow unchecked.
 */
package com.jetbrains.codeWithMe.crypto;

import com.intellij.ide.account.AccountSettings;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

// Members are resolved by id through ReflectionHelper; the key and the control flags also steer the flow.
public final class ModularMath {
  /**
   * Result of the resolved static call given the long 0; ONE, TWO and THREE below come from the
   * same call given 1, 2 and 3.
   */
  public static final BigInteger ZERO;
  public static final BigInteger ONE;
  public static final BigInteger TWO;
  private static final BigInteger THREE;
  /**
   * Parsed in base 16 from a decoded table entry during class initialization.
   */
  private static final BigInteger PRIME;
  /**
   * Integer returned by a no-argument call on the object that the static call produces for the
   * argument 743.
   */
  private static final int bitLength;
  /**
   * Filled by the static initializer; decodeString indexes into it and treats an index past its
   * end, or a null entry, as the empty string.
   */
  private static final String[] stringTable;
  /**
   * Cache parallel to stringTable: slot i holds the decoded, interned form of stringTable[i] once
   * decodeString has produced it, so each entry is decoded at most once.
   */
  private static final String[] internedStrings;

  // Decodes the string table, then resolves the constants.
  static {
    // Everything runs inside one try, so any failure, including the unwrapped target of a
    // reflective call, leaves through sneakyThrow and the JVM reports it as a failure of class
    // initialization.
    try {
      long key = 126425055133018L;
      String[] decoded = new String[8];
      int count = 0;
      String encoded = "";
      int encodedLength = ""
          .length();
      // Each chunk's length is carried as a char: the first chunk uses 35 ('#'), and every later
      // length is read from the char just before its chunk.
      char chunkLength = '#';
      int offset = -1;
      decoding:
      while (encodedLength > 0) {
        // XOR seed for the first source; it changes to 18 when decoding moves on to the second
        // source.
        int seed = 39;
        offset++;
        String chunk = encoded.substring(offset, offset + chunkLength);
        int stage = -1;
        while (true) {
          char[] chars = chunk.toCharArray();
          int position = 0;
          do {
            int mask;
            // Each char is XORed with seed ^ mask, where mask cycles through seven fixed values by
            // position; for example, with seed 39 the char at position 1 is XORed with 39 ^ 86 =
            // 113.
            switch (position % 7) {
              case 0: mask = 47; break;
              case 1: mask = 86; break;
              case 2: mask = 52; break;
              case 3: mask = 12; break;
              case 4: mask = 113; break;
              case 5: mask = 20; break;
              default: mask = 12; break;
            }
            chars[position] = (char) (chars[position] ^ (seed ^ mask));
            position++;
          } while (position < chars.length);
          // Interning makes equal decoded strings share one instance.
          String value = new String(chars).intern();
          decoded[count++] = value;
          offset += chunkLength;
          // stage stays -1 while the first source is read and becomes 0 for the second; in the
          // first source a remaining chunk restarts the outer loop with seed 39, and once that
          // source is used up the variables are reset to the second source, whose first chunk is
          // 28 chars long.
          if (stage == 0) {
            if (offset >= encodedLength)
              break decoding;
            // In the second source each next length is read from the char after the previous
            // chunk, and reaching the end of that source ends decoding.
            chunkLength = encoded.charAt(offset);
          } else {
            if (offset < encodedLength) {
              chunkLength = encoded.charAt(offset);
              continue decoding;
            }
            encoded = "";
            encodedLength = ""
                .length();
            chunkLength = '\u001c';
            offset = -1;
          }
          seed = 18;
          offset++;
          chunk = encoded.substring(offset, offset + chunkLength);
          stage = 0;
        }
      }
      // Slots past the number of decoded strings stay null, which decodeString reports as empty.
      stringTable = decoded;
      internedStrings = new String[8];

      // The same resolved static method is called four times, with 0 to 3; the lookup is repeated
      // before each call rather than reused.
      Object[] args = ReflectionHelper.args(0L);
      Method method = ReflectionHelper.findMethod(9097554788170515130L, key);
      BigInteger zero;
      try {
        // A static call, so the receiver is null; InvocationTargetException is unwrapped so the
        // callee's own exception propagates.
        zero = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ZERO = zero;

      args = ReflectionHelper.args(1L);
      method = ReflectionHelper.findMethod(9097554788170515130L, key);
      BigInteger one;
      try {
        one = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ONE = one;

      args = ReflectionHelper.args(2L);
      method = ReflectionHelper.findMethod(9097554788170515130L, key);
      BigInteger two;
      try {
        two = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      TWO = two;

      args = ReflectionHelper.args(3L);
      method = ReflectionHelper.findMethod(9097554788170515130L, key);
      BigInteger three;
      try {
        three = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      THREE = three;

      // Hexadecimal text from the string table; a NumberFormatException from the BigInteger
      // constructor would abort class initialization.
      PRIME = new BigInteger(decodeString(-1602199680 - 7852, 1602199680 + 18689, (int) key), 16);

      args = ReflectionHelper.args(743L);
      method = ReflectionHelper.findMethod(9097554788170515130L, key);
      Object source;
      try {
        source = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Here the resolved method is invoked on source instead of statically, and its Integer
      // result is unboxed into bitLength.
      args = ReflectionHelper.noArgs();
      method = ReflectionHelper.findMethod(9093558266017620190L, key);
      int bits;
      try {
        bits = (Integer) method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      bitLength = bits;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a value drawn between min and max using random. Comparisons are made by a resolved
   * call on the left operand that takes the right one. When key is positive and flags are present,
   * a result of 0 for min against max returns min directly and a positive result raises
   * IllegalArgumentException. Otherwise the bit figures of min and max choose between a recursive
   * draw over their difference shifted by min, and rejection sampling with up to 1000 counted
   * attempts followed by a fallback.
   */
  public static BigInteger randomInRange(BigInteger min, long key, BigInteger max, SecureRandom random) {
    try {
      // rangeKey equals key (XOR with 0) and is passed to the recursive call; bitsKey is passed to
      // every candidate draw.
      long rangeKey = key ^ 0L;
      long bitsKey = key ^ 0x56341d56ebbL;
      String[] flags = ControlFlags.current();
      Object[] args = ReflectionHelper.args(max);
      Method method = ReflectionHelper.findMethod(7408900375852703787L, key);
      int comparison;
      try {
        // Invoked on min with max as the argument; the same id later tests candidates, which are
        // accepted when the result against min is not negative and the result against max is not
        // positive.
        comparison = (Integer) method.invoke(min, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int bits;
      Object state;
      flagsRead: {
        bits = comparison;
        state = flags;
        // With a non-positive key the comparison result itself becomes the starting figure, and no
        // bound check is done.
        if (key <= 0L)
          break flagsRead;
        bitsRead: {
          if (state == null)
            break bitsRead;
          if (bits >= 0) {
            if (comparison <= 0)
              return min;
            throw sameException(new IllegalArgumentException(decodeString(1445308890 - 20891,
                -1445308890 - -(char) -25915, (int) key)));
          }
          // Reached only when the comparison is negative: bits becomes the figure the no-argument
          // call gives for min, which is then compared with the same figure for max.
          args = ReflectionHelper.noArgs();
          method = ReflectionHelper.findMethod(7412549992401418290L, key);
          try {
            bits = (Integer) method.invoke(min, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        state = flags;
      }
      attemptsReady: {
        sampled: {
          if (key >= 0L) {
            if (state == null)
              break attemptsReady;
            args = ReflectionHelper.noArgs();
            method = ReflectionHelper.findMethod(7412549992401418290L, key);
            try {
              state = method.invoke(max, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Worked case: if min yields 5 and max yields 12, then 5 <= 12 / 2 = 6, so the sampling
          // loop runs with attempts starting at 0; if min yields 10, then 10 > 6 and the recursive
          // branch is taken.
          int maxBits = (Integer) state;
          if (bits <= maxBits / 2)
            break sampled;
          // Wide range: draw an offset recursively and shift it by min.
          Object base = ReflectionHelper.findField(7005312134502232227L, key).get(null);
          args = ReflectionHelper.args(min);
          method = ReflectionHelper.findMethod(7005177970764137988L, key);
          Object span;
          try {
            span = method.invoke(max, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The recursive call receives the field value as its lower bound, rangeKey as key, the
          // difference as upper bound, and the same random source.
          args = ReflectionHelper.args(base, rangeKey, span, random);
          method = ReflectionHelper.findMethod(7005249140492292238L, key);
          Object offset;
          try {
            offset = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ReflectionHelper.args(min);
          method = ReflectionHelper.findMethod(7412614783352234211L, key);
          try {
            return (BigInteger) method.invoke(offset, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Resetting to 0 gives the sampling loop its full budget of counted draws.
        bits = 0;
      }
      // Draws candidates until one lies in range or the attempts run out.
      int attempts = bits;
      sampling:
      while (true) {
        Object value = null;
        boolean exhausted;
        // Once 1000 rejected draws have been counted, sampling stops and the fallback branch runs
        // instead.
        if (attempts < 1000) {
          args = ReflectionHelper.noArgs();
          method = ReflectionHelper.findMethod(7412549992401418290L, key);
          try {
            value = method.invoke(max, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          exhausted = false;
        } else {
          exhausted = true;
        }
        while (true) {
          int bitCount;
          chosen: {
            if (!exhausted) {
              // Each candidate is drawn with as many bits as max reports, so a candidate can fall
              // below min or above max and must be tested.
              int sampleBits = (Integer) value;
              args = ReflectionHelper.args(sampleBits, random, bitsKey);
              method = ReflectionHelper.findMethod(7004293645543096884L, key);
              BigInteger candidate;
              try {
                candidate = (BigInteger) method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              String[] currentFlags;
              retried: {
                rejected: {
                  currentFlags = flags;
                  // With a non-positive key the candidate is not tested; the outer loop simply
                  // draws again, and no attempt is counted.
                  if (key <= 0L)
                    break retried;
                  // Without flags the candidate is dropped and control moves to the fallback.
                  if (currentFlags == null)
                    break rejected;
                  args = ReflectionHelper.args(min);
                  method = ReflectionHelper.findMethod(7408900375852703787L, key);
                  try {
                    bitCount = (Integer) method.invoke(candidate, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (flags == null)
                    break chosen;
                  belowMin: {
                    // A negative result against min counts as one failed attempt, and the outer
                    // loop redraws.
                    if (bitCount < 0)
                      break belowMin;
                    if (flags == null)
                      return candidate;
                    args = ReflectionHelper.args(max);
                    method = ReflectionHelper.findMethod(7408900375852703787L, key);
                    int comparedToMax;
                    try {
                      comparedToMax = (Integer) method.invoke(candidate, args);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (comparedToMax <= 0)
                      return candidate;
                  }
                  attempts++;
                  break rejected;
                }
                currentFlags = flags;
              }
              if (currentFlags == null) {
                exhausted = true;
                continue;
              }
              continue sampling;
            }
            // Fallback: value becomes the difference given by the same call used for span above,
            // invoked on max with min.
            args = ReflectionHelper.args(min);
            method = ReflectionHelper.findMethod(7005177970764137988L, key);
            try {
              value = method.invoke(max, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (key < 0L) {
              exhausted = false;
              continue;
            }
            // The draw uses one bit fewer than the figure reported for the difference, and its
            // result is shifted by min as in the recursive branch; no range test follows this
            // draw.
            args = ReflectionHelper.noArgs();
            method = ReflectionHelper.findMethod(7412549992401418290L, key);
            try {
              bitCount = ((Integer) method.invoke(value, args)).intValue() - 1;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          args = ReflectionHelper.args(bitCount, random, bitsKey);
          method = ReflectionHelper.findMethod(7004293645543096884L, key);
          Object offset;
          try {
            offset = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ReflectionHelper.args(min);
          method = ReflectionHelper.findMethod(7412614783352234211L, key);
          try {
            return (BigInteger) method.invoke(offset, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks modulus, brings operand below it when needed, converts both to int word arrays,
   * combines them through resolved static routines, and packs the result back into a BigInteger. A
   * boolean query on modulus with argument 0 must be true and an integer query on it must equal 1;
   * otherwise IllegalArgumentException or ArithmeticException is thrown. A zero status from the
   * combining routine also raises ArithmeticException, and which checks run depends on the sign of
   * key and on flags.
   */
  public static BigInteger modMultiply(long key, BigInteger modulus, BigInteger operand) {
    try {
      // Three call keys are derived by XOR with fixed constants, so every resolved helper receives
      // a key tied to this call's key.
      long convertKey = key ^ 0x4d38277c3082L;
      long inverseKey = key ^ 0x73ac0a8411aaL;
      long packKey = key ^ 0x6d8549c3a8c7L;
      // packKey is split into bits 63..32, bits 31..16 and bits 15..0; for packKey
      // 0x0000123456789ABC this gives 0x1234, 0x5678 and 0x9ABC.
      int packHigh = (int) (packKey >>> 32);
      int packMid = (int) (packKey << 32 >>> 48);
      int packLow = (int) (packKey << 48 >>> 48);
      String[] flags = ControlFlags.current();
      int value;
      sized: {
        reduced: {
          BigInteger reducedOperand;
          replaced: {
            checked: {
              String[] currentFlags;
              flagsRead: {
                signChecked: {
                  oddChecked: {
                    Object[] args = ReflectionHelper.args(0);
                    Method method = ReflectionHelper.findMethod(-6213690836074373357L, key);
                    try {
                      // The Boolean result is recoded as 1 or 0 so it can share the int variable
                      // used by the later checks.
                      value = ((Boolean) method.invoke(modulus, args)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    currentFlags = flags;
                    // A non-positive key skips the boolean check and goes straight to the test
                    // that value equals 1, which then tests the recoded boolean instead of the
                    // integer query.
                    if (key <= 0L)
                      break flagsRead;
                    if (currentFlags == null)
                      break signChecked;
                    // With flags present, a false result ends the call with
                    // IllegalArgumentException.
                    if (value != 0)
                      break oddChecked;
                    throw sameException(new IllegalArgumentException(decodeString(1271772210 + (char) -7431,
                        -1271903280 - -(char) -8008, (int) key)));
                  }
                  Object[] args = ReflectionHelper.noArgs();
                  Method method = ReflectionHelper.findMethod(-5846555841456760324L, key);
                  try {
                    value = (Integer) method.invoke(modulus, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                if (key < 0L)
                  break checked;
                currentFlags = flags;
              }
              positive: {
                if (currentFlags == null)
                  break checked;
                // Only a result of exactly 1 passes; any other value raises ArithmeticException.
                if (value == 1)
                  break positive;
                throw new ArithmeticException(decodeString(1271772210 + (char) -7434,
                    -1271903280 - -(char) -11730, (int) key));
              }
              // operand is kept by default; with a positive key and flags present, it is replaced
              // by the resolved call with modulus only when its integer query is negative or its
              // size figure exceeds the modulus's.
              reducedOperand = operand;
              Object[] args = flags;
              if (key > 0L) {
                if (args == null)
                  break replaced;
                args = ReflectionHelper.noArgs();
              }
              Method method = ReflectionHelper.findMethod(-5846555841456760324L, key);
              try {
                value = (Integer) method.invoke(reducedOperand, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            inRange: {
              if (key > 0L) {
                if (value < 0)
                  break inRange;
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.findMethod(-6211655100608088281L, key);
                try {
                  value = (Integer) method.invoke(operand, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              if (flags == null)
                break sized;
              Object[] args = ReflectionHelper.noArgs();
              Method method = ReflectionHelper.findMethod(-6211655100608088281L, key);
              int modulusBits;
              try {
                modulusBits = (Integer) method.invoke(modulus, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Worked case: a modulus figure of 256 and an operand figure of 300 send the operand
              // to the reducing call, while an operand figure of 200 keeps it as it is.
              if (value > modulusBits)
                break inRange;
              break reduced;
            }
            Object[] args = ReflectionHelper.args(modulus);
            Method method = ReflectionHelper.findMethod(-6213795572614953653L, key);
            try {
              reducedOperand = (BigInteger) method.invoke(operand, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          operand = reducedOperand;
        }
        // On this path count is the modulus's size figure, and both conversions below receive that
        // same count.
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.findMethod(-6211655100608088281L, key);
        try {
          value = (Integer) method.invoke(modulus, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int count = value;
      Object[] args = ReflectionHelper.args(convertKey, count, modulus);
      Method method = ReflectionHelper.findMethod(-5846618933597827009L, key);
      int[] modulusWords;
      try {
        modulusWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(convertKey, count, operand);
      method = ReflectionHelper.findMethod(-5846618933597827009L, key);
      int[] operandWords;
      try {
        operandWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The result buffer is created from the length of the modulus words and is handed to the
      // combining routine.
      int length = modulusWords.length;
      args = ReflectionHelper.args(length);
      method = ReflectionHelper.findMethod(-5898627806145855240L, key);
      int[] result;
      try {
        result = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int resultLength;
      int[] resultWords;
      computed: {
        checkedResult: {
          resultLength = 0;
          resultWords = modulusWords;
          // With a negative key or no flags, the combining routine is skipped and the modulus
          // words go to packing with a length of 0.
          if (key < 0L || flags == null)
            break computed;
          args = ReflectionHelper.args(resultWords, inverseKey, operandWords, result);
          method = ReflectionHelper.findMethod(-5898722134467090376L, key);
          int status;
          try {
            status = (Integer) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // resultLength is still 0 here, so a status of 0 raises ArithmeticException, and any
          // other status keeps the full-length result.
          if (resultLength != status)
            break checkedResult;
          throw new ArithmeticException(decodeString(1271772210 + (char) -7433, 1271772210 + (char) -5124, (int) key));
        }
        resultLength = length;
        resultWords = result;
      }
      // The three parts of packKey travel as int, char and short, holding 32, 16 and 16 bits.
      args = ReflectionHelper.args(resultLength, resultWords, packHigh, (char) packMid, (short) packLow);
      method = ReflectionHelper.findMethod(-5899054436120561342L, key);
      BigInteger product;
      try {
        product = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null)
        AccountSettings.update("");
      return product;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Answers a yes/no question about number modulo modulus. It applies the same modulus checks and
   * operand reduction as modMultiply, then, with flags present, returns true at once when a
   * boolean query of the reduced number against a static field value reports true. Otherwise both
   * values are turned into word arrays using the modulus's size figure, and a resolved static
   * routine gives the answer. Branches again depend on the sign of key and on flags.
   */
  public static boolean isQuadraticResidue(BigInteger modulus, long key, BigInteger number) {
    try {
      // Only conversion and packing keys are needed here, derived with constants different from
      // those in modMultiply.
      long convertKey = key ^ 0x34fd8d89059eL;
      long packKey = key ^ 0x78c5f7acfd1eL;
      int packHigh = (int) (packKey >>> 32);
      int packMid = (int) (packKey << 32 >>> 48);
      int packLow = (int) (packKey << 48 >>> 48);
      String[] flags = ControlFlags.current();
      int value;
      String[] currentFlags;
      evaluated: {
        zeroChecked: {
          compared: {
            BigInteger reduced;
            replaced: {
              checked: {
                String[] snapshot;
                flagsRead: {
                  signChecked: {
                    oddChecked: {
                      Object[] args = ReflectionHelper.args(0);
                      Method method = ReflectionHelper.findMethod(-7144695970379666929L, key);
                      try {
                        value = ((Boolean) method.invoke(modulus, args)).booleanValue() ? 1 : 0;
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      snapshot = flags;
                      if (key <= 0L)
                        break flagsRead;
                      if (snapshot == null)
                        break signChecked;
                      if (value != 0)
                        break oddChecked;
                      throw sameException(new IllegalArgumentException(decodeString(-516153660 - 31890,
                          -516153660 + -(char) -31798, (int) key)));
                    }
                    Object[] args = ReflectionHelper.noArgs();
                    Method method = ReflectionHelper.findMethod(-7223591601526199072L, key);
                    try {
                      value = (Integer) method.invoke(modulus, args);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  if (key <= 0L)
                    break checked;
                  snapshot = flags;
                }
                positive: {
                  if (snapshot == null)
                    break checked;
                  if (value == 1)
                    break positive;
                  throw new ArithmeticException(decodeString(-516153660 - 31889, 516153660 + 8476, (int) key));
                }
                reduced = number;
                Object[] args = flags;
                // With a non-negative key and no flags, the number is left unreduced and goes
                // straight to the field query.
                if (key >= 0L) {
                  if (args == null)
                    break replaced;
                  args = ReflectionHelper.noArgs();
                }
                Method method = ReflectionHelper.findMethod(-7223591601526199072L, key);
                try {
                  value = (Integer) method.invoke(reduced, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              inRange: {
                if (key > 0L) {
                  if (value < 0)
                    break inRange;
                  Object[] args = ReflectionHelper.noArgs();
                  Method method = ReflectionHelper.findMethod(-7145034074791886277L, key);
                  try {
                    value = (Integer) method.invoke(number, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                currentFlags = flags;
                if (key < 0L)
                  break evaluated;
                if (currentFlags == null)
                  break zeroChecked;
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.findMethod(-7145034074791886277L, key);
                int modulusBits;
                try {
                  modulusBits = (Integer) method.invoke(modulus, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // As in modMultiply, with a positive key and flags present, a number whose integer
                // query is negative or whose size figure exceeds the modulus's is replaced by the
                // resolved call with modulus.
                if (value > modulusBits)
                  break inRange;
                break compared;
              }
              Object[] args = ReflectionHelper.args(modulus);
              Method method = ReflectionHelper.findMethod(-7144872723849596841L, key);
              try {
                reduced = (BigInteger) method.invoke(number, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            number = reduced;
          }
          // The field value is the argument of a boolean query on the reduced number; a true
          // answer with flags present returns true without building word arrays.
          Object zero = ReflectionHelper.findField(-7260034332869776978L, key).get(null);
          Object[] args = ReflectionHelper.args(zero);
          Method method = ReflectionHelper.findMethod(-7144441804934816184L, key);
          try {
            value = ((Boolean) method.invoke(number, args)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        currentFlags = flags;
      }
      counted: {
        needsCount: {
          if (currentFlags == null)
            break counted;
          if (value == 0)
            break needsCount;
          return true;
        }
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.findMethod(-7145034074791886277L, key);
        try {
          value = (Integer) method.invoke(modulus, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // When the early return is not taken, count is the modulus's size figure, and both
      // conversions share it.
      int count = value;
      Object[] args = ReflectionHelper.args(convertKey, count, modulus);
      Method method = ReflectionHelper.findMethod(-7223533233279785693L, key);
      int[] modulusWords;
      try {
        modulusWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(convertKey, count, number);
      method = ReflectionHelper.findMethod(-7223533233279785693L, key);
      int[] numberWords;
      try {
        numberWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The parts of packKey are passed between the word arrays as int, char and short, in that
      // order.
      args = ReflectionHelper.args(modulusWords, packHigh, (char) packMid, numberWords, (short) packLow);
      method = ReflectionHelper.findMethod(-7260007826355473554L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a byte array of random content sized from bits. With a positive key and flags present,
   * bits below 1 raise IllegalArgumentException and the length is bits rounded up to whole bytes.
   * With a positive key and no flags the length is bits / 1, and with a non-positive key it is
   * bits itself.
   */
  private static byte[] randomBytes(long key, int bits, SecureRandom random) throws IllegalArgumentException {
    try {
      String[] flags = ControlFlags.current();
      int size;
      computed: {
        int divisor;
        divided: {
          validated: {
            size = bits;
            if (key <= 0L)
              break computed;
            divisor = 1;
            if (flags == null)
              break divided;
            if (size >= divisor)
              break validated;
            throw sameException(new IllegalArgumentException(decodeString(-1612816350 - 4156, 1612816350 + 11701, (int) key)));
          }
          // Rounds up to whole bytes: 13 bits give (13 + 7) / 8 = 2 bytes, 16 bits give 23 / 8 =
          // 2, and 17 bits give 3.
          size = bits + 7;
          divisor = 8;
        }
        size /= divisor;
      }
      byte[] bytes = new byte[size];
      Object[] args = ReflectionHelper.args(bytes);
      // The resolved method is invoked on random with the array as its single argument.
      Method method = ReflectionHelper.findMethod(8518866842496322940L, key);
      try {
        method.invoke(random, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Clears the surplus high bits of the first byte.
      bytes[0] &= (byte) (255 >>> 8 * size - bits);
      return bytes;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Passes key XORed with a constant to the resolved call, then reads the returned bytes with
   * signum 1. They are treated as an unsigned big-endian magnitude, so the result is never
   * negative: bytes 0x01, 0x00 give 256, and a first byte of 0xFF still reads as positive.
   */
  public static BigInteger randomBigInteger(int bits, SecureRandom random, long key) {
    try {
      Object[] args = ReflectionHelper.args(key ^ 0x1a49882e7964L, bits, random);
      Method method = ReflectionHelper.findMethod(1121244343161880449L, key);
      byte[] bytes;
      try {
        bytes = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new BigInteger(1, bytes);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns its argument unchanged, so callers throw the very exception they built.
   */
  private static IllegalArgumentException sameException(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int id, int seed, int key) {
    // The table index is the low 16 bits of id ^ key ^ 0x3d89; an index past the table or a null
    // entry yields the empty string without touching the cache.
    int index = (id ^ key ^ 0x3d89) & 0xffff;
    if (index >= stringTable.length || stringTable[index] == null) return "";
    if (internedStrings[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      int shift;
      // A fixed 256-entry table maps the low byte of the entry's first char to a base value that
      // offsets both running keys.
      switch (chars[0] & 0xff) {
        case 0: shift = 73; break;
        case 1: shift = 255; break;
        case 2: shift = 169; break;
        case 3: shift = 25; break;
        case 4: shift = 104; break;
        case 5: shift = 193; break;
        case 6: shift = 22; break;
        case 7: shift = 27; break;
        case 8: shift = 99; break;
        case 9: shift = 89; break;
        case 10: shift = 199; break;
        case 11: shift = 235; break;
        case 12: shift = 229; break;
        case 13: shift = 154; break;
        case 14: shift = 88; break;
        case 15: shift = 100; break;
        case 16: shift = 14; break;
        case 17: shift = 120; break;
        case 18: shift = 138; break;
        case 19: shift = 187; break;
        case 20: shift = 72; break;
        case 21: shift = 115; break;
        case 22: shift = 63; break;
        case 23: shift = 61; break;
        case 24: shift = 198; break;
        case 25: shift = 2; break;
        case 26: shift = 68; break;
        case 27: shift = 242; break;
        case 28: shift = 135; break;
        case 29: shift = 55; break;
        case 30: shift = 127; break;
        case 31: shift = 205; break;
        case 32: shift = 39; break;
        case 33: shift = 60; break;
        case 34: shift = 189; break;
        case 35: shift = 173; break;
        case 36: shift = 197; break;
        case 37: shift = 15; break;
        case 38: shift = 74; break;
        case 39: shift = 196; break;
        case 40: shift = 5; break;
        case 41: shift = 79; break;
        case 42: shift = 248; break;
        case 43: shift = 96; break;
        case 44: shift = 254; break;
        case 45: shift = 185; break;
        case 46: shift = 32; break;
        case 47: shift = 118; break;
        case 48: shift = 64; break;
        case 49: shift = 251; break;
        case 50: shift = 116; break;
        case 51: shift = 221; break;
        case 52: shift = 70; break;
        case 53: shift = 77; break;
        case 54: shift = 36; break;
        case 55: shift = 182; break;
        case 56: shift = 230; break;
        case 57: shift = 207; break;
        case 58: shift = 13; break;
        case 59: shift = 131; break;
        case 60: shift = 103; break;
        case 61: shift = 124; break;
        case 62: shift = 216; break;
        case 63: shift = 75; break;
        case 64: shift = 253; break;
        case 65: shift = 145; break;
        case 66: shift = 149; break;
        case 67: shift = 238; break;
        case 68: shift = 170; break;
        case 69: shift = 214; break;
        case 70: shift = 7; break;
        case 71: shift = 53; break;
        case 72: shift = 42; break;
        case 73: shift = 125; break;
        case 74: shift = 186; break;
        case 75: shift = 19; break;
        case 76: shift = 160; break;
        case 77: shift = 252; break;
        case 78: shift = 167; break;
        case 79: shift = 94; break;
        case 80: shift = 153; break;
        case 81: shift = 122; break;
        case 82: shift = 228; break;
        case 83: shift = 40; break;
        case 84: shift = 67; break;
        case 85: shift = 140; break;
        case 86: shift = 38; break;
        case 87: shift = 177; break;
        case 88: shift = 249; break;
        case 89: shift = 181; break;
        case 90: shift = 45; break;
        case 91: shift = 78; break;
        case 92: shift = 245; break;
        case 93: shift = 126; break;
        case 94: shift = 227; break;
        case 95: shift = 35; break;
        case 96: shift = 113; break;
        case 97: shift = 69; break;
        case 98: shift = 155; break;
        case 99: shift = 86; break;
        case 100: shift = 81; break;
        case 101: shift = 137; break;
        case 102: shift = 33; break;
        case 103: shift = 194; break;
        case 104: shift = 191; break;
        case 105: shift = 250; break;
        case 106: shift = 166; break;
        case 107: shift = 43; break;
        case 108: shift = 157; break;
        case 109: shift = 172; break;
        case 110: shift = 20; break;
        case 111: shift = 175; break;
        case 112: shift = 184; break;
        case 113: shift = 90; break;
        case 114: shift = 71; break;
        case 115: shift = 107; break;
        case 116: shift = 171; break;
        case 117: shift = 123; break;
        case 118: shift = 51; break;
        case 119: shift = 50; break;
        case 120: shift = 85; break;
        case 121: shift = 111; break;
        case 122: shift = 37; break;
        case 123: shift = 143; break;
        case 124: shift = 59; break;
        case 125: shift = 211; break;
        case 126: shift = 215; break;
        case 127: shift = 17; break;
        case 128: shift = 117; break;
        case 129: shift = 206; break;
        case 130: shift = 97; break;
        case 131: shift = 95; break;
        case 132: shift = 91; break;
        case 133: shift = 239; break;
        case 134: shift = 129; break;
        case 135: shift = 208; break;
        case 136: shift = 41; break;
        case 137: shift = 133; break;
        case 138: shift = 150; break;
        case 139: shift = 108; break;
        case 140: shift = 236; break;
        case 141: shift = 168; break;
        case 142: shift = 224; break;
        case 143: shift = 105; break;
        case 144: shift = 106; break;
        case 145: shift = 142; break;
        case 146: shift = 163; break;
        case 147: shift = 44; break;
        case 148: shift = 57; break;
        case 149: shift = 112; break;
        case 150: shift = 134; break;
        case 151: shift = 195; break;
        case 152: shift = 225; break;
        case 153: shift = 234; break;
        case 154: shift = 156; break;
        case 155: shift = 232; break;
        case 156: shift = 202; break;
        case 157: shift = 54; break;
        case 158: shift = 223; break;
        case 159: shift = 8; break;
        case 160: shift = 26; break;
        case 161: shift = 98; break;
        case 162: shift = 29; break;
        case 163: shift = 158; break;
        case 164: shift = 110; break;
        case 165: shift = 180; break;
        case 166: shift = 141; break;
        case 167: shift = 237; break;
        case 168: shift = 62; break;
        case 169: shift = 47; break;
        case 170: shift = 174; break;
        case 171: shift = 159; break;
        case 172: shift = 119; break;
        case 173: shift = 200; break;
        case 174: shift = 121; break;
        case 175: shift = 178; break;
        case 176: shift = 10; break;
        case 177: shift = 213; break;
        case 178: shift = 188; break;
        case 179: shift = 82; break;
        case 180: shift = 152; break;
        case 181: shift = 148; break;
        case 182: shift = 183; break;
        case 183: shift = 130; break;
        case 184: shift = 244; break;
        case 185: shift = 21; break;
        case 186: shift = 31; break;
        case 187: shift = 240; break;
        case 188: shift = 212; break;
        case 189: shift = 87; break;
        case 190: shift = 164; break;
        case 191: shift = 80; break;
        case 192: shift = 247; break;
        case 193: shift = 139; break;
        case 194: shift = 146; break;
        case 195: shift = 241; break;
        case 196: shift = 114; break;
        case 197: shift = 179; break;
        case 198: shift = 102; break;
        case 199: shift = 101; break;
        case 200: shift = 231; break;
        case 201: shift = 128; break;
        case 202: shift = 190; break;
        case 203: shift = 161; break;
        case 204: shift = 65; break;
        case 205: shift = 147; break;
        case 206: shift = 30; break;
        case 207: shift = 226; break;
        case 208: shift = 56; break;
        case 209: shift = 144; break;
        case 210: shift = 11; break;
        case 211: shift = 1; break;
        case 212: shift = 93; break;
        case 213: shift = 203; break;
        case 214: shift = 52; break;
        case 215: shift = 49; break;
        case 216: shift = 217; break;
        case 217: shift = 218; break;
        case 218: shift = 84; break;
        case 219: shift = 34; break;
        case 220: shift = 209; break;
        case 221: shift = 243; break;
        case 222: shift = 18; break;
        case 223: shift = 66; break;
        case 224: shift = 151; break;
        case 225: shift = 233; break;
        case 226: shift = 165; break;
        case 227: shift = 210; break;
        case 228: shift = 109; break;
        case 229: shift = 6; break;
        case 230: shift = 219; break;
        case 231: shift = 220; break;
        case 232: shift = 92; break;
        case 233: shift = 46; break;
        case 234: shift = 132; break;
        case 235: shift = 12; break;
        case 236: shift = 28; break;
        case 237: shift = 222; break;
        case 238: shift = 201; break;
        case 239: shift = 76; break;
        case 240: shift = 192; break;
        case 241: shift = 246; break;
        case 242: shift = 48; break;
        case 243: shift = 136; break;
        case 244: shift = 204; break;
        case 245: shift = 58; break;
        case 246: shift = 9; break;
        case 247: shift = 3; break;
        case 248: shift = 16; break;
        case 249: shift = 23; break;
        case 250: shift = 83; break;
        case 251: shift = 24; break;
        case 252: shift = 4; break;
        case 253: shift = 0; break;
        case 254: shift = 162; break;
        default: shift = 176; break;
      }
      int base = shift;
      // Two running keys come from seed ^ key: the even one from its low byte and the odd one from
      // its second byte, each minus base and wrapped into 0..255; for a low byte of 16 and a base
      // of 40, 16 - 40 = -24 becomes 232.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0)
        evenKey += 256;
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0)
        oddKey += 256;
      // Even and odd positions use separate keys. After each char its key is rotated right by 3
      // within 8 bits and XORed with the decoded char, so each output depends on the earlier chars
      // of the same parity; for example, key 232 rotates to 29 before that XOR.
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned before caching, so the returned instance is the canonical one for that text.
      internedStrings[index] = new String(chars).intern();
    }
    return internedStrings[index];
  }

  /**
   * Relies on erasure: T is inferred as RuntimeException at the call sites, so the cast is
   * unchecked and any Throwable, checked or not, is rethrown without being declared. The
   * RuntimeException return type only lets callers write throw sneakyThrow(t); the method never
   * returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
