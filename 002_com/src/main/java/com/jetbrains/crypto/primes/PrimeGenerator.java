/*
 * Runs a randomized primality check on a BigInteger and returns a PrimeResult, reaching every
 * BigInteger operation and every result factory through invoke, which resolves a Method from a
 * numeric id plus a seed. The static initializer unpacks the string table and fills ONE, TWO and
 * THREE. probablePrime packs three of its small parameters into a seed that keys every lookup and
 * every decoded message. It then validates its input, screens out special cases, derives values
 * from the number, and runs up to iterations rounds of a drawn base repeatedly transformed modulo
 * the number. decryptString decodes table entries lazily into a cache.
 */
package com.jetbrains.crypto.primes;

import com.intellij.ide.settings.AccountSettings;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * The utility class to check prime numbers with Miller-Rabin's algorithm.
 */
public abstract class PrimeGenerator {
  /**
   * Assigned once in the static initializer by calling one looked-up static member with the longs
   * 1, 2 and 3; each value is whatever that member returns.
   */
  private static final BigInteger ONE;
  private static final BigInteger TWO;
  private static final BigInteger THREE;
  /**
   * decodedStrings holds the chunks unmasked by the initializer, indexed by decryptString.
   * stringCache holds each entry after its second decoding stage, so later calls for the same
   * index reuse that string.
   */
  private static final String[] decodedStrings;
  private static final String[] stringCache;

  static {
    // Any Throwable from unpacking or reflective lookup is rethrown unchanged through sneakyThrow,
    // so it surfaces during class initialization.
    try {
      // Key passed with the method id to ReflectionHelper for the three constant lookups below.
      long seed = 54482175091242L;
      String[] strings = new String[4];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      // Length of the first chunk; each later chunk's length is the char stored just before it in
      // data.
      char chunkLength = '\t';
      int position = -1;
      int key = 36;
      boolean lastBlock = false;
      // the packed data holds length-prefixed chunks, each masked with the block key
      while (dataLength > 0) {
        // Starting from -1, this lands on index 0 for the first chunk, and afterwards steps over
        // the length char read at the end of the previous pass.
        position++;
        char[] chars = data.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        // The body runs before the bound is checked, so each chunk must hold at least one char.
        do {
          // The mask cycles with period seven, so index 9 uses the same mask as index 2; each char
          // is XORed with the block key combined with that mask.
          int mask = switch (index % 7) {
            case 0 -> 14;
            case 1 -> 114;
            case 2 -> 98;
            case 3 -> 55;
            case 4 -> 58;
            case 5 -> 109;
            default -> 48;
          };
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < chars.length);
        // strings has four slots, so the two blocks together can hold at most four chunks.
        strings[count++] = new String(chars).intern();
        position += chunkLength;
        // When data remains, the char at position is the next chunk's length, and continue
        // re-enters the loop, whose increment skips that char.
        if (position < dataLength) {
          chunkLength = data.charAt(position);
          continue;
        }
        // The end of the first block swaps in a second packed string with its own first length and
        // key 11; lastBlock makes the end of that block leave the loop.
        if (lastBlock) {
          break;
        }
        data = "";
        dataLength = "".length();
        chunkLength = '\u0018';
        position = -1;
        key = 11;
        lastBlock = true;
      }
      decodedStrings = strings;
      // Sized to match strings so an index valid for one is valid for the other.
      stringCache = new String[4];
      // One method id serves all three constants; only the long argument differs.
      ONE = (BigInteger) invoke(null, ReflectionHelper.args(1L), 7003452115062349258L, seed);
      TWO = (BigInteger) invoke(null, ReflectionHelper.args(2L), 7003452115062349258L, seed);
      THREE = (BigInteger) invoke(null, ReflectionHelper.args(3L), 7003452115062349258L, seed);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns a PrimeResult built by looked-up factory members rather than a boolean. bitLength,
   * certainty and n_addInfo both steer branches and form the lookup seed, so changing their values
   * changes which members and strings are resolved. The main path assumes guardFlags returned
   * null, bitLength and certainty are positive, and n_addInfo is positive.
   */
  public static PrimeResult probablePrime(int bitLength, char certainty, BigInteger numberToTest, short n_addInfo, SecureRandom random, int iterations) throws Throwable {
    // the three small parameters together form the key for string and member lookups
    long seed = (long) bitLength << 32 | (long) certainty << 48 >>> 32 | (long) n_addInfo << 48 >>> 48;
    // checkSeed goes only to the validation call below and key only to the member that draws each
    // round's base.
    long checkSeed = seed ^ 0x75bcf0b78e93L;
    long key = seed ^ 0x13aa1e9f5a17L;
    // Every branch on flags below tests only whether this value is null.
    int[] flags = PrimeResult.guardFlags();

    // Validation runs before the random check, so a rejected number is reported even when random
    // is null; (int) seed keeps certainty and n_addInfo as the string key.
    invoke(null, ReflectionHelper.args(checkSeed, numberToTest, decryptString(-1220130630 + -(char) -14760, -1220130630 + -(char) -25804, (int) seed)), 4223908292906377213L, seed);
    if (random == null) {
      throw new IllegalArgumentException(decryptString(-1220130630 + -(char) -14761, -1220130630 - 21616, (int) seed));
    }
    check: {
      int value;
      parity: {
        value = iterations;
        int expected = 1;
        // With nonnegative bitLength and null flags, iterations below 1 throws, and value is then
        // replaced by an int read from the number and compared with 2. With negative bitLength,
        // iterations itself is compared with 1.
        if (bitLength >= 0 && flags == null) {
          if (value < expected) {
            throw new IllegalArgumentException(decryptString(-1220130630 + -(char) -14758, 1220130630 + 28661, (int) seed));
          }
          value = (Integer) invoke(numberToTest, ReflectionHelper.noArgs(), 4380235916417327653L, seed);
          if (flags != null) {
            break parity;
          }
          expected = 2;
        }
        // A match returns the no-argument result from the member with id ending 384, the same one
        // returned when all rounds pass.
        if (value == expected) {
          return (PrimeResult) invoke(null, ReflectionHelper.noArgs(), 4224021318923246384L, seed);
        }
        Object lowBit = numberToTest;
        if (n_addInfo > 0) {
          if (flags != null) {
            break check;
          }
          lowBit = invoke(lowBit, ReflectionHelper.args(0), 4379456896899959313L, seed);
        }
        value = ((Boolean) lowBit).booleanValue() ? 1 : 0;
      }
      // A false bit returns the factory with id ending 448 applied to the static field with id
      // ending 713.
      if (value == 0) {
        return (PrimeResult) invoke(null, ReflectionHelper.args(ReflectionHelper.field(4224051462796123713L, seed).get(null)), 4242730126724643448L, seed);
      }
    }
    // Alias for numberToTest, passed as the modulus argument in every per-round call.
    Object modulus = numberToTest;
    // nMinusOne and nMinusTwo come from the same two-argument member applied with two different
    // static fields; s is an int read from nMinusOne and oddPart combines nMinusOne with s.
    BigInteger nMinusOne = (BigInteger) invoke(numberToTest, ReflectionHelper.args(ReflectionHelper.field(4242759147533595819L, seed).get(null)), 4260536732704218131L, seed);
    BigInteger nMinusTwo = (BigInteger) invoke(numberToTest, ReflectionHelper.args(ReflectionHelper.field(4224051462796123713L, seed).get(null)), 4260536732704218131L, seed);
    int s = (Integer) invoke(nMinusOne, ReflectionHelper.noArgs(), 4242832305752919842L, seed);
    BigInteger oddPart = (BigInteger) invoke(nMinusOne, ReflectionHelper.args(s), 4380153356185591263L, seed);
    int round = 0;
    rounds:
    while (true) {
      Object drawn = null;
      int done;
      // Each round draws a fresh base from the member with id ending 793, given field 713, key,
      // nMinusTwo and random; once round reaches iterations, done triggers the final result.
      if (round < iterations) {
        drawn = invoke(null, ReflectionHelper.args(ReflectionHelper.field(4224051462796123713L, seed).get(null), key, nMinusTwo, random), 4260606802937776793L, seed);
        done = 0;
      } else {
        done = 1;
      }
      while (true) {
        if (done != 0) {
          drawn = (PrimeResult) invoke(null, ReflectionHelper.noArgs(), 4224021318923246384L, seed);
          if (n_addInfo > 0) {
            return (PrimeResult) drawn;
          }
          done = 0;
          continue;
        }
        BigInteger base = (BigInteger) drawn;
        BigInteger factor = (BigInteger) invoke(base, ReflectionHelper.args(modulus), 4242914697025167165L, seed);
        BigInteger y;
        power: {
          BigInteger exponent;
          raise: {
            gcdCheck: {
              y = factor;
              // With n_addInfo not positive, both the comparison and the exponentiation are
              // skipped and y stays equal to factor.
              if (n_addInfo <= 0) {
                break power;
              }
              exponent = (BigInteger) ReflectionHelper.field(4242759147533595819L, seed).get(null);
              if (flags != null) {
                break raise;
              }
              // A factor comparing above field 819 returns the 448 factory result wrapping that
              // factor; otherwise y becomes the base taken with oddPart and the modulus.
              if ((Integer) invoke(y, ReflectionHelper.args(exponent), 4379363649662892604L, seed) <= 0) {
                break gcdCheck;
              }
              return (PrimeResult) invoke(null, ReflectionHelper.args(factor), 4242730126724643448L, seed);
            }
            y = base;
            exponent = oddPart;
          }
          y = (BigInteger) invoke(y, ReflectionHelper.args(exponent, modulus), 4379753876587793455L, seed);
        }
        int[] flagsCopy;
        next: {
          advance: {
            passed: {
              flagsCopy = flags;
              if (bitLength <= 0) {
                break next;
              }
              if (flagsCopy != null) {
                break advance;
              }
              // A y equal to field 819 counts as a passed round and goes straight to round++.
              if ((Boolean) invoke(y, ReflectionHelper.args(ReflectionHelper.field(4242759147533595819L, seed).get(null)), 4379711118212955734L, seed)) {
                break passed;
              }
              int sawMinusOne;
              minusOne: {
                // A y equal to nMinusOne also passes the round when bitLength is nonnegative;
                // otherwise sawMinusOne is reset before the step loop.
                sawMinusOne = ((Boolean) invoke(y, ReflectionHelper.args(nMinusOne), 4379711118212955734L, seed)).booleanValue() ? 1 : 0;
                if (flags != null) {
                  break minusOne;
                }
                if (sawMinusOne != 0 && bitLength >= 0) {
                  break passed;
                }
                sawMinusOne = 0;
              }
              // previous holds y from before the latest step, so it can be used if the next step
              // reaches field 819.
              BigInteger previous = y;
              int r = 1;
              // repeated squaring of the witness
              while (true) {
                int finished;
                // r runs from 1 up to s-1, giving at most s-1 steps, each applying the member with
                // id ending 455 to y with field 713 and the modulus. Example: with s 3, steps run
                // at r 1 and 2, then finished is set.
                if (r < s) {
                  y = (BigInteger) invoke(y, ReflectionHelper.args(ReflectionHelper.field(4224051462796123713L, seed).get(null), modulus), 4379753876587793455L, seed);
                  finished = 0;
                } else {
                  finished = 1;
                }
                while (true) {
                  int test;
                  int[] flagsSeen;
                  verdict: {
                    resolved: {
                      if (finished == 0) {
                        squared: {
                          BigInteger current;
                          stepped: {
                            checkOne: {
                              test = ((Boolean) invoke(y, ReflectionHelper.args(nMinusOne), 4379711118212955734L, seed)).booleanValue() ? 1 : 0;
                              flagsSeen = flags;
                              if (certainty < '\0') {
                                break verdict;
                              }
                              if (flagsSeen != null) {
                                break resolved;
                              }
                              if (flags != null) {
                                break checkOne;
                              }
                              if (test != 0) {
                                sawMinusOne = 1;
                                if (certainty > '\0') {
                                  if (flags == null) {
                                    finished = 1;
                                    continue;
                                  }
                                  AccountSettings.update("");
                                }
                              }
                              if (bitLength < 0) {
                                break squared;
                              }
                              current = y;
                              if (flags != null) {
                                break stepped;
                              }
                              // A y equal to field 819 ends the loop without updating previous, so
                              // previous still holds the value from before that step.
                              test = ((Boolean) invoke(current, ReflectionHelper.args(ReflectionHelper.field(4242759147533595819L, seed).get(null)), 4379711118212955734L, seed)).booleanValue() ? 1 : 0;
                            }
                            if (test != 0) {
                              finished = 1;
                              continue;
                            }
                            current = y;
                          }
                          previous = current;
                          r++;
                        }
                        if (flags != null) {
                          finished = 1;
                          continue;
                        }
                        break;
                      }
                      if (certainty < '\0') {
                        finished = 0;
                        continue;
                      }
                      // Once the loop finishes, the verdict is whether any step hit nMinusOne.
                      test = sawMinusOne;
                    }
                    flagsSeen = flags;
                  }
                  outcome: {
                    // With n_addInfo not positive, the pass check is skipped and test keeps its
                    // earlier value.
                    if (n_addInfo <= 0) {
                      break outcome;
                    }
                    if (flagsSeen == null) {
                      if (test != 0) {
                        break passed;
                      }
                      // No nMinusOne was seen, so test now records whether the final y equals
                      // field 819.
                      test = ((Boolean) invoke(y, ReflectionHelper.args(ReflectionHelper.field(4242759147533595819L, seed).get(null)), 4379711118212955734L, seed)).booleanValue() ? 1 : 0;
                    }
                    flagsSeen = flags;
                  }
                  Object result;
                  found: {
                    factorFound: {
                      compared: {
                        squaredCheck: {
                          if (flagsSeen != null) {
                            break compared;
                          }
                          if (test != 0) {
                            break squaredCheck;
                          }
                          // The final y did not hit field 819, so one more step is applied;
                          // previous keeps y if that step hits the field and takes the new value
                          // otherwise.
                          previous = y;
                          BigInteger square = (BigInteger) invoke(y, ReflectionHelper.args(ReflectionHelper.field(4224051462796123713L, seed).get(null), modulus), 4379753876587793455L, seed);
                          test = ((Boolean) invoke(square, ReflectionHelper.args(ReflectionHelper.field(4242759147533595819L, seed).get(null)), 4379711118212955734L, seed)).booleanValue() ? 1 : 0;
                          if (flags != null) {
                            break compared;
                          }
                          if (test == 0) {
                            previous = square;
                          }
                        }
                        // previous minus field 819 (member ending 131) is combined with the
                        // modulus (member ending 165) to give the returned factor.
                        Object decremented = invoke(previous, ReflectionHelper.args(ReflectionHelper.field(4242759147533595819L, seed).get(null)), 4260536732704218131L, seed);
                        factor = (BigInteger) invoke(decremented, ReflectionHelper.args(modulus), 4242914697025167165L, seed);
                        result = factor;
                        if (certainty < '\0') {
                          break found;
                        }
                        if (flags != null) {
                          break factorFound;
                        }
                        test = (Integer) invoke(result, ReflectionHelper.args(ReflectionHelper.field(4242759147533595819L, seed).get(null)), 4379363649662892604L, seed);
                      }
                      // A factor not above field 819 returns the no-argument result from the
                      // member with id ending 077; a larger one is wrapped by the 448 factory.
                      if (test <= 0) {
                        return (PrimeResult) invoke(null, ReflectionHelper.noArgs(), 4242410946180519077L, seed);
                      }
                      result = factor;
                    }
                    result = invoke(null, ReflectionHelper.args(result), 4242730126724643448L, seed);
                  }
                  return (PrimeResult) result;
                }
              }
            }
            // Only passing rounds reach this, so round counts passes toward iterations.
            round++;
          }
          flagsCopy = flags;
        }
        if (flagsCopy == null) {
          continue rounds;
        }
        done = 1;
      }
    }
  }

  /**
   * With a positive seed and null flags, rejects a null number, a first int read from it below 1,
   * and a second int below 2. Each rejection throws with the caller's message followed by a
   * decoded suffix.
   */
  private static void requireValid(long seed, BigInteger numberToTest, String message) throws Throwable {
    int[] flags = PrimeResult.guardFlags();
    invalid: {
      Object sign = numberToTest;
      if (seed > 0L) {
        if (flags == null) {
          if (sign == null) {
            break invalid;
          }
          sign = numberToTest;
        }
        sign = invoke(sign, ReflectionHelper.noArgs(), -5382412815699082643L, seed);
      }
      int value = (Integer) sign;
      int minimum = 1;
      if (seed > 0L && flags == null) {
        if (value < minimum) {
          break invalid;
        }
        value = (Integer) invoke(numberToTest, ReflectionHelper.noArgs(), -5594934293626229578L, seed);
        minimum = 2;
      }
      if (value < minimum) {
        break invalid;
      }
      return;
    }
    // Because of the leading "" concatenation, a null message becomes the text null rather than
    // throwing.
    throw new IllegalArgumentException("" + message + decryptString(1207023630 + 21732, -1207023630 - 22189, (int) seed));
  }

  // looks up the member by id and calls it, rethrowing what the callee threw
  private static Object invoke(Object target, Object[] args, long methodId, long seed) throws Throwable {
    // The Method is resolved again on every call from the id and seed; a null target works only
    // for static members.
    Method method = ReflectionHelper.method(methodId, seed);
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decryptString(int index, int xorKey1, int xorKey2)
  {
    // Only the low 16 bits of the combined index, key and constant select the entry; an index out
    // of range or an empty slot yields the empty string.
    int idx = (index ^ xorKey2 ^ 0xffffbdc3) & 0xffff;
    if (idx >= decodedStrings.length || decodedStrings[idx] == null) return "";
    if (stringCache[idx] == null) {
      char[] data = decodedStrings[idx].toCharArray();
      // The first char's low byte picks the mask from the 256-entry switch; this char is itself
      // decoded at i 0.
      int magic = data[0] & 0xff;

      int mask = switch (magic) {
        case 0x00 -> 0x5b;
        case 0x01 -> 0xfb;
        case 0x02 -> 0x6c;
        case 0x03 -> 0xf6;
        case 0x04 -> 0x6e;
        case 0x05 -> 0x0d;
        case 0x06 -> 0x25;
        case 0x07 -> 0x76;
        case 0x08 -> 0x5a;
        case 0x09 -> 0x84;
        case 0x0a -> 0xc6;
        case 0x0b -> 0xbe;
        case 0x0c -> 0x52;
        case 0x0d -> 0x45;
        case 0x0e -> 0xa0;
        case 0x0f -> 0x0f;
        case 0x10 -> 0x9a;
        case 0x11 -> 0xe5;
        case 0x12 -> 0xde;
        case 0x13 -> 0x07;
        case 0x14 -> 0x36;
        case 0x15 -> 0xf9;
        case 0x16 -> 0x47;
        case 0x17 -> 0xc3;
        case 0x18 -> 0x7f;
        case 0x19 -> 0x3e;
        case 0x1a -> 0xe9;
        case 0x1b -> 0xf8;
        case 0x1c -> 0x5d;
        case 0x1d -> 0x7b;
        case 0x1e -> 0x88;
        case 0x1f -> 0x51;
        case 0x20 -> 0x70;
        case 0x21 -> 0x90;
        case 0x22 -> 0x9e;
        case 0x23 -> 0x15;
        case 0x24 -> 0xa6;
        case 0x25 -> 0xd4;
        case 0x26 -> 0xc1;
        case 0x27 -> 0x41;
        case 0x28 -> 0x46;
        case 0x29 -> 0x00;
        case 0x2a -> 0x20;
        case 0x2b -> 0x1e;
        case 0x2c -> 0xc9;
        case 0x2d -> 0x40;
        case 0x2e -> 0xb0;
        case 0x2f -> 0xc5;
        case 0x30 -> 0x05;
        case 0x31 -> 0xe3;
        case 0x32 -> 0x06;
        case 0x33 -> 0x16;
        case 0x34 -> 0x71;
        case 0x35 -> 0x58;
        case 0x36 -> 0x61;
        case 0x37 -> 0xa8;
        case 0x38 -> 0xe4;
        case 0x39 -> 0xd1;
        case 0x3a -> 0x48;
        case 0x3b -> 0x64;
        case 0x3c -> 0xff;
        case 0x3d -> 0xd9;
        case 0x3e -> 0x2e;
        case 0x3f -> 0x23;
        case 0x40 -> 0xdd;
        case 0x41 -> 0x03;
        case 0x42 -> 0xf4;
        case 0x43 -> 0x67;
        case 0x44 -> 0x89;
        case 0x45 -> 0xd7;
        case 0x46 -> 0x50;
        case 0x47 -> 0xaa;
        case 0x48 -> 0xb7;
        case 0x49 -> 0x44;
        case 0x4a -> 0x21;
        case 0x4b -> 0xf5;
        case 0x4c -> 0x1c;
        case 0x4d -> 0xa3;
        case 0x4e -> 0x31;
        case 0x4f -> 0x62;
        case 0x50 -> 0xce;
        case 0x51 -> 0x9d;
        case 0x52 -> 0x7c;
        case 0x53 -> 0x80;
        case 0x54 -> 0xd8;
        case 0x55 -> 0xd3;
        case 0x56 -> 0x86;
        case 0x57 -> 0x22;
        case 0x58 -> 0x98;
        case 0x59 -> 0xc0;
        case 0x5a -> 0xda;
        case 0x5b -> 0x1f;
        case 0x5c -> 0xfc;
        case 0x5d -> 0xc7;
        case 0x5e -> 0x11;
        case 0x5f -> 0x4b;
        case 0x60 -> 0x9f;
        case 0x61 -> 0x04;
        case 0x62 -> 0x32;
        case 0x63 -> 0x28;
        case 0x64 -> 0xbf;
        case 0x65 -> 0xdb;
        case 0x66 -> 0xdf;
        case 0x67 -> 0xa2;
        case 0x68 -> 0x39;
        case 0x69 -> 0x4c;
        case 0x6a -> 0x6a;
        case 0x6b -> 0x55;
        case 0x6c -> 0xea;
        case 0x6d -> 0xd6;
        case 0x6e -> 0x9c;
        case 0x6f -> 0x33;
        case 0x70 -> 0x27;
        case 0x71 -> 0x5c;
        case 0x72 -> 0x24;
        case 0x73 -> 0x72;
        case 0x74 -> 0xac;
        case 0x75 -> 0xd5;
        case 0x76 -> 0x91;
        case 0x77 -> 0x1b;
        case 0x78 -> 0x53;
        case 0x79 -> 0x74;
        case 0x7a -> 0x6f;
        case 0x7b -> 0xbb;
        case 0x7c -> 0xef;
        case 0x7d -> 0x34;
        case 0x7e -> 0xcb;
        case 0x7f -> 0x99;
        case 0x80 -> 0x19;
        case 0x81 -> 0xf1;
        case 0x82 -> 0x2a;
        case 0x83 -> 0xb6;
        case 0x84 -> 0x0c;
        case 0x85 -> 0x30;
        case 0x86 -> 0x0b;
        case 0x87 -> 0x9b;
        case 0x88 -> 0x6d;
        case 0x89 -> 0x2d;
        case 0x8a -> 0xb8;
        case 0x8b -> 0xf3;
        case 0x8c -> 0xd0;
        case 0x8d -> 0x5f;
        case 0x8e -> 0x8c;
        case 0x8f -> 0x2b;
        case 0x90 -> 0x92;
        case 0x91 -> 0x85;
        case 0x92 -> 0xc8;
        case 0x93 -> 0x75;
        case 0x94 -> 0x97;
        case 0x95 -> 0x96;
        case 0x96 -> 0xb9;
        case 0x97 -> 0xcf;
        case 0x98 -> 0x01;
        case 0x99 -> 0x81;
        case 0x9a -> 0x82;
        case 0x9b -> 0x3c;
        case 0x9c -> 0xb3;
        case 0x9d -> 0xab;
        case 0x9e -> 0xed;
        case 0x9f -> 0x4a;
        case 0xa0 -> 0x49;
        case 0xa1 -> 0x12;
        case 0xa2 -> 0xe8;
        case 0xa3 -> 0x63;
        case 0xa4 -> 0xb1;
        case 0xa5 -> 0xba;
        case 0xa6 -> 0x09;
        case 0xa7 -> 0x4d;
        case 0xa8 -> 0x3f;
        case 0xa9 -> 0xf0;
        case 0xaa -> 0xd2;
        case 0xab -> 0x10;
        case 0xac -> 0xe6;
        case 0xad -> 0xec;
        case 0xae -> 0xa4;
        case 0xaf -> 0x56;
        case 0xb0 -> 0x54;
        case 0xb1 -> 0xb4;
        case 0xb2 -> 0xa7;
        case 0xb3 -> 0x08;
        case 0xb4 -> 0x4f;
        case 0xb5 -> 0x13;
        case 0xb6 -> 0xca;
        case 0xb7 -> 0xe7;
        case 0xb8 -> 0xeb;
        case 0xb9 -> 0xcc;
        case 0xba -> 0x5e;
        case 0xbb -> 0xfe;
        case 0xbc -> 0x83;
        case 0xbd -> 0xa5;
        case 0xbe -> 0x7e;
        case 0xbf -> 0x26;
        case 0xc0 -> 0x8f;
        case 0xc1 -> 0x87;
        case 0xc2 -> 0x17;
        case 0xc3 -> 0x93;
        case 0xc4 -> 0x7d;
        case 0xc5 -> 0x3a;
        case 0xc6 -> 0x8a;
        case 0xc7 -> 0x4e;
        case 0xc8 -> 0x69;
        case 0xc9 -> 0x60;
        case 0xca -> 0x3b;
        case 0xcb -> 0x2f;
        case 0xcc -> 0x1a;
        case 0xcd -> 0x95;
        case 0xce -> 0x7a;
        case 0xcf -> 0xa1;
        case 0xd0 -> 0xb5;
        case 0xd1 -> 0x68;
        case 0xd2 -> 0x43;
        case 0xd3 -> 0x3d;
        case 0xd4 -> 0x79;
        case 0xd5 -> 0x57;
        case 0xd6 -> 0x77;
        case 0xd7 -> 0x94;
        case 0xd8 -> 0x8b;
        case 0xd9 -> 0xbd;
        case 0xda -> 0x29;
        case 0xdb -> 0x59;
        case 0xdc -> 0x02;
        case 0xdd -> 0xfd;
        case 0xde -> 0xc4;
        case 0xdf -> 0x8e;
        case 0xe0 -> 0x42;
        case 0xe1 -> 0x73;
        case 0xe2 -> 0xc2;
        case 0xe3 -> 0xfa;
        case 0xe4 -> 0xad;
        case 0xe5 -> 0x65;
        case 0xe6 -> 0x0e;
        case 0xe7 -> 0x2c;
        case 0xe8 -> 0xae;
        case 0xe9 -> 0x38;
        case 0xea -> 0xf7;
        case 0xeb -> 0x8d;
        case 0xec -> 0xcd;
        case 0xed -> 0xe0;
        case 0xee -> 0x6b;
        case 0xef -> 0x37;
        case 0xf0 -> 0xa9;
        case 0xf1 -> 0x35;
        case 0xf2 -> 0xe2;
        case 0xf3 -> 0x1d;
        case 0xf4 -> 0xaf;
        case 0xf5 -> 0x0a;
        case 0xf6 -> 0xe1;
        case 0xf7 -> 0xee;
        case 0xf8 -> 0x18;
        case 0xf9 -> 0xbc;
        case 0xfa -> 0x78;
        case 0xfb -> 0x66;
        case 0xfc -> 0xdc;
        case 0xfd -> 0x14;
        case 0xfe -> 0xb2;
        default -> 0xf2;
      };
      // Each running key is one byte of the key mix minus the mask, wrapped into 0..255. Example:
      // byte 16 and mask 91 give -75, then 181.
      int keyMix = xorKey1 ^ xorKey2;
      int loByte = (keyMix & 0xff) - mask;
      if (loByte < 0) loByte += 256;
      int hiByte = ((keyMix & 0xffff) >>> 8) - mask;
      if (hiByte < 0) hiByte += 256;
      // Even positions use loByte and odd positions use hiByte; only a char's low 8 bits change.
      // After each XOR, the key is rotated right by 3 within a byte and XORed with the decoded
      // char, so 181 rotates to 182 before mixing.
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] ^= loByte;
          loByte = ((loByte >>> 3 | loByte << 5) ^ data[i]) & 0xFF;
        } else {
          data[i] ^= hiByte;
          hiByte = ((hiByte >>> 3 | hiByte << 5) ^ data[i]) & 0xFF;
        }
      }
      stringCache[idx] = new String(data).intern();
    }
    return stringCache[idx];
  }

  /**
   * The cast to the erased type variable is unchecked, so the throwable is rethrown unwrapped; the
   * RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy the compiler.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
