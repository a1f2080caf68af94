/*
 * Keeps values and listener lists per A7 property. Setting a value wraps it in a new h and hands
 * it, with the property, to a call that returns the earlier h; the value may then go to that
 * property's listeners. Subscribing adds a Consumer to a per-property list and returns an a whose
 * lambda takes it out again, and two further methods derive a target property from one or two
 * sources by subscribing listeners that recompute and set it. Each collaborator object and method
 * is reached through a handle fetched with a long key, and each invoke unwraps
 * InvocationTargetException so that the cause propagates, rethrown unchecked by rethrow. A static
 * initializer fills the string slots in f, c turns one slot into text on demand, and t formats
 * that text into the exception it throws.
 */
package com.intellij.ide.V.V.V;

import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Each instance owns its two maps and its session. The string tables and the g array are static
 * and shared by every instance.
 */
public class B implements AG {
  /**
   * Session given to the constructor. The constructor calls t(0) before assigning it when it is
   * null, so a constructed instance holds a non-null value here.
   */
  @NotNull
  private final com.intellij.ide.V.V.Ai W;

  /**
   * Lists of Consumer keyed by A7. The constructor creates this as an empty HashMap.
   */
  private final Map<A7<?>, List<Consumer<?>>> A;
  /**
   * Holders of type h keyed by A7. This is also an empty HashMap right after construction.
   */
  private final Map<A7<?>, h<?>> V;

  /**
   * Static array of g groups, replaced by A(g[]) and read by A(). The static initializer installs
   * a new three-element array here before the string slots are filled.
   */
  private static com.intellij.ide.V.g[] t;

  /**
   * Seven string slots, filled by the static initializer in the order their chunks are decoded. c
   * indexes into this array and treats a null slot as absent.
   */
  private static final String[] f;

  /**
   * Cache with the same seven slots as f. c fills a slot lazily with the decoded, interned string,
   * and later calls for that slot return the cached value.
   */
  private static final String[] h;

  // Decodes the string table into f; h caches the strings decoded by c.
  static {
    // Result slots. count is the next free index, so the table holds at most seven decoded chunks.
    String[] decoded = new String[7];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    // Three empty g slots handed to A(g[]) below, so t refers to this array once class
    // initialization has run.
    com.intellij.ide.V.g[] groups = new com.intellij.ide.V.g[3];
    // step holds the length of the next chunk. position starts at -1 so that the first increment
    // lands on the first chunk character.
    char step = 62;
    int position = -1;
    A(groups);
    // When the encoded length is zero, decoding is skipped: f receives the seven slots undecoded,
    // each null, and h gets a fresh seven-slot cache.
    if (encodedLength == 0) { f = decoded; h = new String[7]; } else
    decodeLoop:
    while (true) {
      // Seed for the first pass. The second pass, started after the first text runs out, uses 112
      // instead.
      int seed = 50;
      position++;
      // Cuts out the next chunk of step characters. position has just been advanced past the
      // length character that was read.
      String chunk = encoded.substring(position, position + step);
      int state = -1;
      while (true) {
        int mode = state;
        int state2 = state;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int j = 0;
        int remaining = charCount;
        char[] chars1 = chars;
        int seed2 = seed;
        int more;
        // more decides whether the end-of-chunk check runs before the next XOR step. With two or
        // more characters the check runs first; otherwise the first character is XORed straight
        // away.
        if (charCount <= 1) {
          more = 0;
        } else {
          more = 1;
        }
        while (true) {
          if (more != 0) {
            int remaining2 = remaining;
            char[] chars2 = chars1;
            int seed3 = seed2;
            remaining = remaining2;
            // Once j has reached the chunk length, every character has been XORed, so the chunk
            // becomes an interned string.
            if (remaining2 <= j) {
              String result = new String(chars1).intern();
              int unusedCount = remaining;
              // mode is -1 on the first pass and 0 on the second. It decides whether running out
              // of encoded text ends decoding or starts the second pass.
              switch (mode) {
                case 0:
                  decoded[count++] = result;
                  // Skips past this chunk. The character found there is the length of the next
                  // chunk, so a chunk can be no longer than a char value allows.
                  if ((position += step) < encodedLength) {
                    step = encoded.charAt(position);
                    break;
                  }
                  // Reaching the end of the second pass publishes the filled slots together with a
                  // fresh seven-slot cache.
                  f = decoded;
                  h = new String[7];
                  break decodeLoop;
                default:
                  decoded[count++] = result;
                  if ((position += step) < encodedLength) {
                    step = encoded.charAt(position);
                    continue decodeLoop;
                  }
                  // The first pass is exhausted, so the state is reset for a second text, with
                  // step and position set for its first chunk.
                  encoded = "";
                  encodedLength = "".length();
                  step = 9;
                  position = -1;
                  break;
              }
              // Second-pass seed. Setting state to 0 routes the next completed chunk to case 0.
              seed = 112;
              position++;
              chunk = encoded.substring(position, position + step);
              state = 0;
              break;
            }
            more = 0;
            continue;
          }
          int seed4 = seed2;
          char[] chars3 = chars1;
          int index = j;
          while (true) {
            char[] chars4 = chars3;
            int index2 = index;
            int seed5 = seed4;
            char current = chars3[index];
            int mask;
            // Position-dependent part of the key. It cycles through seven values as j advances, so
            // characters seven positions apart in a chunk share the same mask.
            switch (j % 7) {
              case 0:
                mask = 122;
                break;
              case 1:
                mask = 119;
                break;
              case 2:
                mask = 12;
                break;
              case 3:
                mask = 7;
                break;
              case 4:
                mask = 120;
                break;
              case 5:
                mask = 117;
                break;
              default:
                mask = 95;
                break;
            }
            // XOR with seed ^ mask is its own inverse: applying the same step twice gives back the
            // starting character.
            chars4[index2] = (char) (current ^ (seed5 ^ mask));
            j++;
            // The seed is 50 or 112, never zero, so after each character control goes back to the
            // end-of-chunk check.
            if (seed2 != 0) {
              more = 1;
              break;
            }
            seed4 = seed2;
            chars3 = chars1;
            index = seed2;
          }
        }
      }
    }
  }

  /**
   * Starts with empty listener and holder maps and stores the session.
   */
  public B(@NotNull long key, @NotNull com.intellij.ide.V.V.Ai session) {
    // A null session goes to t(0). Every path through t ends in a throw, so the assignments below
    // never see null.
    if (session == null) {
      t(0);
    }
    this.A = new HashMap<>();
    this.V = new HashMap<>();
    this.W = session;
  }

  // Fields and methods are reached through reflective handles looked up by key.
  @Override
  @NotNull
  public com.intellij.ide.V.V.Ai A(long key) {
    // Returns the session read off this through the handle for key. The outer catch turns any
    // Throwable, checked or not, into an unchecked throw through rethrow.
    try {
      try {
        com.intellij.ide.V.V.Ai session = (com.intellij.ide.V.V.Ai) com.jetbrains.codeWithMe.model.x.c(8366461089116003886L,
          key).get(this);
        // Only a positive key triggers the null check. Then a static method found by key is
        // invoked and anything it throws propagates; if it returns normally, null is still
        // returned. With a key of zero or below, a null is returned as is.
        if (key > 0L && session == null) {
          Object[] failArgs = com.jetbrains.codeWithMe.model.x.a(1);
          Method failMethod = com.jetbrains.codeWithMe.model.x.d(8366546546944431525L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            // Unwrapping keeps the invoked method's own exception type instead of the reflective
            // wrapper. The same pattern follows every invoke in this class.
            throw e.getTargetException();
          }
        }
        return session;
      } catch (IllegalArgumentException e) {
        // f returns its argument unchanged, so this rethrows the same exception object.
        throw f(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Registers listener for property and returns an a that removes it. The key is rebuilt from
   * three parts, the listener list is fetched or created, and the listener is appended. If keyLow
   * is positive and a holder already exists for the property, the listener is also called at once
   * with the value read from that holder.
   */
  @Override
  public a A(int keyHigh, char keyMid, short keyLow, A7 property, Consumer listener) {
    try {
      // Packs the parts into one long: keyHigh fills bits 32-63, keyMid bits 16-31 and keyLow bits
      // 0-15, and the shifts drop sign extension. For example, keyHigh 1, keyMid 2 and keyLow 3
      // give 0x0000000100020003.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object listeners = com.jetbrains.codeWithMe.model.x.c(5613692955289356839L, key).get(this);
      Object[] listArgs = com.jetbrains.codeWithMe.model.x.a(property,
        (Function<A7, List>) p -> new CopyOnWriteArrayList<>());
      Method listMethod = com.jetbrains.codeWithMe.model.x.d(5613400710540030518L, key);
      Object listResult;
      try {
        listResult = listMethod.invoke(listeners, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The returned list is kept in a local so the removal lambda below works on this same list
      // instance.
      List propertyListeners = (List) listResult;
      Object[] addArgs = com.jetbrains.codeWithMe.model.x.a(listener);
      Method addMethod = com.jetbrains.codeWithMe.model.x.d(5718030087553713467L, key);
      try {
        addMethod.invoke(propertyListeners, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Looks up the property's current holder. A null result means the property has no stored
      // value yet.
      Object values = com.jetbrains.codeWithMe.model.x.c(5613183034661616239L, key).get(this);
      Object[] holderArgs = com.jetbrains.codeWithMe.model.x.a(property);
      Method holderMethod = com.jetbrains.codeWithMe.model.x.d(5734878512599673181L, key);
      Object holderResult;
      try {
        holderResult = holderMethod.invoke(values, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      h holder = (h) holderResult;
      try {
        // A keyLow of zero or below registers the listener silently. A positive one also replays
        // the present value to the new listener, so callers choose by the low 16 bits of the key.
        if (keyLow > 0 && holder != null) {
          Object[] acceptArgs = com.jetbrains.codeWithMe.model.x.a(com.jetbrains.codeWithMe.model.x.c(5613260085746722673L,
            key).get(holder));
          Method acceptMethod = com.jetbrains.codeWithMe.model.x.d(5728998747940615833L, key);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw f(e);
      }
      // The returned lambda removes this listener from the list captured above. It uses its own
      // fixed key for the lookup, independent of the key passed to this method.
      return () -> {
        try {
          long lambdaKey = 103775556049490L;
          Object[] removeArgs = com.jetbrains.codeWithMe.model.x.a(listener);
          Method removeMethod = com.jetbrains.codeWithMe.model.x.d(-7468843797728089440L, lambdaKey);
          try {
            removeMethod.invoke(propertyListeners, removeArgs);
            return;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Subscribes one listener that receives a Pair of both properties' values whenever either of
   * them fires. The returned a closes both subscriptions.
   */
  @Override
  public a A(A7 first, A7 second, int keyHigh, char keyMid, Consumer listener, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // The rebuilt key is XORed with a fixed constant, and the result is split back into parts
      // for the two inner subscription calls.
      long subKey = key ^ 0x16619e6b13c1L;
      // Splitting mirrors the packing: bits 32-63 become the int, bits 16-31 the char and bits
      // 0-15 the short. For example, 0x0000000100020003 splits into 1, 2 and 3.
      int subHigh = (int) (subKey >>> 32);
      int subMid = (int) (subKey << 32 >>> 48);
      int subLow = (int) (subKey << 48 >>> 48);
      // Fires when first changes. The current value of second is fetched through a call on this,
      // and then the listener gets Pair(value, other).
      Consumer firstListener = value -> {
        try {
          long lambdaKey = 55630621199293L;
          // The argument key comes from the lambda's fixed key by XOR and precedes the property,
          // in the order of the (long, A7) getter.
          Object[] valueArgs = com.jetbrains.codeWithMe.model.x.a(lambdaKey ^ 0x1531d726c2abL, second);
          Method valueMethod = com.jetbrains.codeWithMe.model.x.d(5328445200828961182L, lambdaKey);
          Object other;
          try {
            other = valueMethod.invoke(this, valueArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          // first's value always goes on the left, so the Pair order is the same whichever
          // property fired.
          Object[] acceptArgs = com.jetbrains.codeWithMe.model.x.a(new Pair(value, other));
          Method acceptMethod = com.jetbrains.codeWithMe.model.x.d(5388947381886546897L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
            return;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      Consumer secondListener = value -> {
        try {
          long lambdaKey = 10286425935378L;
          Object[] valueArgs = com.jetbrains.codeWithMe.model.x.a(lambdaKey ^ 0x2ef3aa8f0704L, first);
          Method valueMethod = com.jetbrains.codeWithMe.model.x.d(-8332420792413170639L, lambdaKey);
          Object other;
          try {
            other = valueMethod.invoke(this, valueArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          // Mirror of the first listener: the fetched value of first goes on the left and the new
          // value of second on the right.
          Object[] acceptArgs = com.jetbrains.codeWithMe.model.x.a(new Pair(other, value));
          Method acceptMethod = com.jetbrains.codeWithMe.model.x.d(-8113700002662467970L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
            return;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // The arguments follow the order of the int, char, short, A7, Consumer overload. Both
      // subscriptions use the same derived parts, so both get the same replay choice.
      Object[] firstArgs = com.jetbrains.codeWithMe.model.x.a(subHigh, (char) subMid, (short) subLow, first, firstListener);
      Method firstMethod = com.jetbrains.codeWithMe.model.x.d(6880608812798358996L, key);
      a firstResult;
      try {
        firstResult = (a) firstMethod.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      a firstSubscription = firstResult;
      // If this second registration throws, the first one stays registered and no handle for it is
      // returned.
      Object[] secondArgs = com.jetbrains.codeWithMe.model.x.a(subHigh, (char) subMid, (short) subLow, second, secondListener);
      Method secondMethod = com.jetbrains.codeWithMe.model.x.d(6880608812798358996L, key);
      a secondSubscription;
      try {
        secondSubscription = (a) secondMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Closes first and then second. If closing the first throws, the second stays open.
      return () -> {
        try {
          long lambdaKey = 5205709346246L;
          Object[] firstCloseArgs = com.jetbrains.codeWithMe.model.x.d();
          Method firstClose = com.jetbrains.codeWithMe.model.x.d(-2966970413540413276L, lambdaKey);
          try {
            firstClose.invoke(firstSubscription, firstCloseArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          Object[] secondCloseArgs = com.jetbrains.codeWithMe.model.x.d();
          Method secondClose = com.jetbrains.codeWithMe.model.x.d(-2966970413540413276L, lambdaKey);
          try {
            secondClose.invoke(secondSubscription, secondCloseArgs);
            return;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Stores value for property and then, unless the comparison below reports no change, calls the
   * property's listeners. The new holder is stored first, so a call that ends without notifying
   * still leaves the new value in place.
   */
  @Override
  public void A(long key, A7 property, Object value) {
    try {
      // The flag is read once at entry, and every branch below acts on this copy.
      boolean enabled = A7.V();
      Object holders = com.jetbrains.codeWithMe.model.x.c(-7456976417838665974L, key).get(this);
      // A new h wraps each value before it is handed over with the property. The call's result is
      // the earlier holder or null.
      Object[] putArgs = com.jetbrains.codeWithMe.model.x.a(property, new h(value));
      Method putMethod = com.jetbrains.codeWithMe.model.x.d(-7293984174424730836L, key);
      Object previous;
      try {
        previous = putMethod.invoke(holders, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      h previousHolder = (h) previous;
      boolean check = enabled;
      Object result;
      found: {
        IllegalArgumentException failure;
        missing: {
          IllegalArgumentException outerFailure;
          outer: {
            IllegalArgumentException innerFailure;
            inner: {
              try {
                result = previousHolder;
                if (!check) {
                  break found;
                }
                // With no earlier holder, this is a first assignment, so control goes straight to
                // notification.
                if (result == null) {
                  break missing;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw f(caught);
                } catch (IllegalArgumentException rethrown) {
                  innerFailure = rethrown;
                  break inner;
                }
              }
              try {
                try {
                  // Reads the earlier value out of the earlier holder for the comparison that
                  // follows.
                  result = com.jetbrains.codeWithMe.model.x.c(-7457053882497355244L, key).get(previousHolder);
                  if (!check) {
                    break found;
                  }
                } catch (IllegalArgumentException caught) {
                  innerFailure = caught;
                  break inner;
                }
                Object[] compareArgs = com.jetbrains.codeWithMe.model.x.a(result, value);
                Method compareMethod = com.jetbrains.codeWithMe.model.x.d(-7339547810296216947L, key);
                boolean unchanged;
                try {
                  // A static two-argument call takes the earlier and the new value and returns a
                  // Boolean. true ends the call here with no listener called; false falls through
                  // to notification.
                  unchanged = (Boolean) compareMethod.invoke(null, compareArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
                if (!unchanged) {
                  break missing;
                }
                return;
              } catch (IllegalArgumentException caught) {
                outerFailure = caught;
                break outer;
              }
            }
            try {
              throw f(innerFailure);
            } catch (IllegalArgumentException caught) {
              outerFailure = caught;
            }
          }
          try {
            throw f(outerFailure);
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw f(failure);
          }
        }
        try {
          // Fetches the listener lists. The lookup receives the property and, as its second
          // argument, the result of a no-argument static call; its result is the list iterated
          // below.
          Object listeners = com.jetbrains.codeWithMe.model.x.c(-7457205283259850942L, key).get(this);
          Object[] emptyArgs = com.jetbrains.codeWithMe.model.x.d();
          Method emptyMethod = com.jetbrains.codeWithMe.model.x.d(-7335284534227479833L, key);
          Object emptyList;
          try {
            emptyList = emptyMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          Object[] lookupArgs = com.jetbrains.codeWithMe.model.x.a(property, emptyList);
          Method lookupMethod = com.jetbrains.codeWithMe.model.x.d(-7456842600685382898L, key);
          try {
            result = lookupMethod.invoke(listeners, lookupArgs);
            break found;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw f(failure);
      }
      ((List) result).forEach((Consumer<Consumer>) listener -> {
        try {
          long lambdaKey = 70635126148159L;
          // Each listener is invoked with the new value in list order. An exception from one
          // listener is rethrown and stops the rest.
          Object[] acceptArgs = com.jetbrains.codeWithMe.model.x.a(value);
          Method acceptMethod = com.jetbrains.codeWithMe.model.x.d(5569564816289199187L, lambdaKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
            return;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the stored value for property. The holder is looked up and passed to a static call,
   * that result is given the method reference h::A, and that result is given null as its single
   * argument; the final result is returned.
   */
  @Override
  public Object A(long key, A7 property) {
    try {
      Object holders = com.jetbrains.codeWithMe.model.x.c(-8501388595757449844L, key).get(this);
      Object[] getArgs = com.jetbrains.codeWithMe.model.x.a(property);
      Method getMethod = com.jetbrains.codeWithMe.model.x.d(-8613862469093888322L, key);
      Object holder;
      try {
        holder = getMethod.invoke(holders, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = com.jetbrains.codeWithMe.model.x.a((h) holder);
      Method wrapMethod = com.jetbrains.codeWithMe.model.x.d(-8412372103670428526L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.x.a((Function<h<Object>, Object>) com.intellij.ide.V.V.V.h::A);
      Method mapMethod = com.jetbrains.codeWithMe.model.x.d(-8412273871279690365L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The last call in the chain receives null as its only argument.
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.x.a(null);
      Method fallbackMethod = com.jetbrains.codeWithMe.model.x.d(-8502214119070444332L, key);
      try {
        return fallbackMethod.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Keeps target derived from source: each time the source listener fires, mapper runs on the
   * value and the result is stored into target through a call shaped like the (long, A7, Object)
   * setter. Returns the a from the inner subscription, so closing it stops the updates.
   */
  @Override
  public a A(A7 target, long key, A7 source, Function mapper) {
    try {
      // A fixed XOR turns key into the parts for the inner subscription, split as in the Pair
      // overload.
      long subKey = key ^ 0x442458c8e989L;
      Object[] args = com.jetbrains.codeWithMe.model.x.a((int) (subKey >>> 32), (char) (int) (subKey << 32 >>> 48),
        (short) (int) (subKey << 48 >>> 48), source, (Consumer<Object>) value -> {
          try {
            long lambdaKey = 65311719109603L;
            // notifyKey comes from the lambda's own fixed key, not from key, so every update uses
            // the same lookup key.
            long notifyKey = lambdaKey ^ 0x63a6658ea873L;
            Object[] applyArgs = com.jetbrains.codeWithMe.model.x.a(value);
            Method applyMethod = com.jetbrains.codeWithMe.model.x.d(3625594054022824720L, lambdaKey);
            Object mapped;
            try {
              mapped = applyMethod.invoke(mapper, applyArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            // The arguments follow the setter's order: key, target property, then the mapped
            // value.
            Object[] notifyArgs = com.jetbrains.codeWithMe.model.x.a(notifyKey, target, mapped);
            Method notifyMethod = com.jetbrains.codeWithMe.model.x.d(3590421420166223588L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
              return;
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
      // Uses the handle found by the outer key. The argument array built above supplies the
      // derived parts, source and the listener.
      Method subscribeMethod = com.jetbrains.codeWithMe.model.x.d(-6542455892986081380L, key);
      try {
        return (a) subscribeMethod.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Keeps target equal to mapper applied to the current values of first and second, recomputed
   * when either fires. The returned a closes both source subscriptions.
   */
  @Override
  public a A(A7 target, A7 first, A7 second, BiFunction mapper, long key) {
    try {
      long subKey = key ^ 0x602b0769dfb9L;
      int subHigh = (int) (subKey >>> 32);
      int subMid = (int) (subKey << 32 >>> 48);
      int subLow = (int) (subKey << 48 >>> 48);
      Consumer firstListener = value -> {
        try {
          long lambdaKey = 8802806745904L;
          long valueKey = lambdaKey ^ 0x2fa8c467c226L;
          long notifyKey = lambdaKey ^ 0x50c16474d0a0L;
          // The other property's value is fetched through a call shaped like the (long, A7)
          // getter, so a source that has never been set contributes whatever that getter returns
          // for it.
          Object[] valueArgs = com.jetbrains.codeWithMe.model.x.a(valueKey, second);
          Method valueMethod = com.jetbrains.codeWithMe.model.x.d(5296033277697233171L, lambdaKey);
          Object other;
          try {
            other = valueMethod.invoke(this, valueArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          // mapper always receives first's value and then second's, whichever property fired. For
          // example, values 2 and 3 with a subtracting mapper give -1 either way.
          Object[] applyArgs = com.jetbrains.codeWithMe.model.x.a(value, other);
          Method applyMethod = com.jetbrains.codeWithMe.model.x.d(5198351633684673929L, lambdaKey);
          Object combined;
          try {
            combined = applyMethod.invoke(mapper, applyArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          Object[] notifyArgs = com.jetbrains.codeWithMe.model.x.a(notifyKey, target, combined);
          Method notifyMethod = com.jetbrains.codeWithMe.model.x.d(5260360655391452727L, lambdaKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
            return;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      Consumer secondListener = value -> {
        try {
          long lambdaKey = 49136669894191L;
          long valueKey = lambdaKey ^ 0xb19d18daf39L;
          long notifyKey = lambdaKey ^ 0x7470719ebdbfL;
          Object[] valueArgs = com.jetbrains.codeWithMe.model.x.a(valueKey, first);
          Method valueMethod = com.jetbrains.codeWithMe.model.x.d(2621216504097602572L, lambdaKey);
          Object other;
          try {
            other = valueMethod.invoke(this, valueArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          // The order is swapped back here so that first's value stays the left argument of
          // mapper.
          Object[] applyArgs = com.jetbrains.codeWithMe.model.x.a(other, value);
          Method applyMethod = com.jetbrains.codeWithMe.model.x.d(2682850109639809174L, lambdaKey);
          Object combined;
          try {
            combined = applyMethod.invoke(mapper, applyArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          Object[] notifyArgs = com.jetbrains.codeWithMe.model.x.a(notifyKey, target, combined);
          Method notifyMethod = com.jetbrains.codeWithMe.model.x.d(2602986662995034920L, lambdaKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
            return;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // Subscribes first and then second, both with the same derived parts. A failure in the
      // second leaves the first subscribed.
      Object[] firstArgs = com.jetbrains.codeWithMe.model.x.a(subHigh, (char) subMid, (short) subLow, first, firstListener);
      Method firstMethod = com.jetbrains.codeWithMe.model.x.d(-7852972595400509012L, key);
      a firstResult;
      try {
        firstResult = (a) firstMethod.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      a firstSubscription = firstResult;
      Object[] secondArgs = com.jetbrains.codeWithMe.model.x.a(subHigh, (char) subMid, (short) subLow, second, secondListener);
      Method secondMethod = com.jetbrains.codeWithMe.model.x.d(-7852972595400509012L, key);
      a secondSubscription;
      try {
        secondSubscription = (a) secondMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Closes the first source's subscription before the second's. An exception from the first
      // close leaves the second active.
      return () -> {
        try {
          long lambdaKey = 28172850971657L;
          Object[] firstCloseArgs = com.jetbrains.codeWithMe.model.x.d();
          Method firstClose = com.jetbrains.codeWithMe.model.x.d(5124015570603663723L, lambdaKey);
          try {
            firstClose.invoke(firstSubscription, firstCloseArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          Object[] secondCloseArgs = com.jetbrains.codeWithMe.model.x.d();
          Method secondClose = com.jetbrains.codeWithMe.model.x.d(5124015570603663723L, lambdaKey);
          try {
            secondClose.invoke(secondSubscription, secondCloseArgs);
            return;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds and throws the error for a failed argument check.
  private static void t(int type) {
    long key = 37654162726553L;
    boolean enabled = A7.V();
    String messageTemplate;
    messageSet: {
      try {
        // Type 1 takes one message template and every other type another; both come from c.
        switch (type) {
          case 1:
            break;
          default:
            messageTemplate = c(184415490 + 4408, -184415490 - 14298, (int) key);
            break messageSet;
        }
      } catch (IllegalArgumentException error) {
        throw f(error);
      }
      messageTemplate = c(184415490 + 4409, 184415490 + 27799, (int) key);
    }
    int argCount;
    countSet: {
      IllegalArgumentException error;
      try {
        // When A7.V() returns true, type 1 gets two format arguments and every other type gets
        // three.
        argCount = type;
        if (!enabled) {
          break countSet;
        }
        switch (argCount) {
          case 1:
            argCount = 2;
            break countSet;
          default:
            break;
        }
      } catch (IllegalArgumentException error2) {
        try {
          throw f(error2);
        } catch (IllegalArgumentException exception) {
          error = exception;
          throw f(error);
        }
      }
      try {
        argCount = 3;
        break countSet;
      } catch (IllegalArgumentException exception) {
        error = exception;
      }
      throw f(error);
    }
    Object[] args;
    argsSet: {
      IllegalArgumentException error;
      argsAlt: {
        IllegalArgumentException error2;
        argsRetry: {
          try {
            // The array is sized by argCount, which fixes how many of the writes below each type
            // needs.
            args = new Object[argCount];
            if (!enabled) {
              break argsSet;
            }
            switch (type) {
              case 1:
                break argsAlt;
              default:
                break;
            }
          } catch (IllegalArgumentException exception) {
            try {
              throw f(exception);
            } catch (IllegalArgumentException exception2) {
              error2 = exception2;
              break argsRetry;
            }
          }
          try {
            try {
              // First argument for types other than 1. Type 1 branches to its own first argument
              // further down.
              args[0] = c(184415490 + 4406, -184415490 - 5277, (int) key);
              if (!enabled) {
                break argsAlt;
              }
              break argsSet;
            } catch (IllegalArgumentException exception) {
              error2 = exception;
            }
          } catch (IllegalArgumentException error3) {
            error = error3;
            throw f(error);
          }
        }
        try {
          throw f(error2);
        } catch (IllegalArgumentException error3) {
          error = error3;
          throw f(error);
        }
      }
      try {
        args[0] = c(184415490 + 4407, -184415490 - 8594, (int) key);
        break argsSet;
      } catch (IllegalArgumentException error2) {
        error = error2;
      }
      throw f(error);
    }
    second: {
      IllegalArgumentException error;
      try {
        switch (type) {
          case 1:
            break;
          default:
            // Second argument for types other than 1. Type 1 writes its own second argument in the
            // block that follows.
            args[1] = c(184415490 + 4412, -184415490 - 17885, (int) key);
            if (!enabled) {
              break;
            }
            break second;
        }
      } catch (IllegalArgumentException exception) {
        try {
          throw f(exception);
        } catch (IllegalArgumentException exception3) {
          error = exception3;
          throw f(error);
        }
      }
      try {
        args[1] = c(184415490 + 4413, 184415490 + 9363, (int) key);
        break second;
      } catch (IllegalArgumentException exception) {
        error = exception;
      }
      throw f(error);
    }
    try {
      switch (type) {
        case 1:
          break;
        default:
          // Only types other than 1 take a third argument.
          args[2] = c(184415490 + 4410, 184415490 + 7896, (int) key);
          break;
      }
    } catch (IllegalArgumentException exception) {
      try {
        throw f(exception);
      } catch (IllegalArgumentException exception2) {
        throw f(exception2);
      }
    }
    RuntimeException exception;
    exceptionSet: {
      String message;
      try {
        // String.format fills the template with the gathered arguments. Extra arguments are
        // ignored, but a placeholder with no matching argument throws
        // MissingFormatArgumentException.
        message = String.format(messageTemplate, args);
        switch (type) {
          case 1:
            break;
          default:
            // Types other than 1 produce IllegalArgumentException and type 1 produces
            // IllegalStateException; the constructor calls this with type 0.
            exception = new IllegalArgumentException(message);
            break exceptionSet;
        }
      } catch (IllegalArgumentException exception2) {
        throw f(exception2);
      }
      exception = new IllegalStateException(message);
    }
    // Every path ends in a throw, so a caller's next statement runs only when the check passed.
    throw exception;
  }

  /**
   * Replaces the shared g array for the whole class. The array is stored directly, so later writes
   * into the caller's array are visible through A().
   */
  public static void A(com.intellij.ide.V.g[] groups) {
    B.t = groups;
  }

  /**
   * Returns the shared array itself, so a caller writing into it changes it for every user of the
   * class.
   */
  public static com.intellij.ide.V.g[] A() {
    return t;
  }

  /**
   * Identity helper: returns error unchanged, so call sites can write throw f(e) and keep the same
   * exception.
   */
  private static IllegalArgumentException f(IllegalArgumentException error) {
    return error;
  }

  // Decodes the string in the given slot once and caches it.
  private static String c(int id, int mask, int key) {
    // Slot index from id, the call site's key and a fixed constant, cut to 16 bits. The same id
    // with a different key lands in a different slot.
    int cacheIndex = (id ^ key ^ 0x58A3) & 0xFFFF;
    // An index beyond the table, or an unfilled slot, returns an empty string without touching the
    // cache.
    if (cacheIndex >= f.length || f[cacheIndex] == null) return "";
    // Two threads arriving together may each decode and store the slot. They compute the same
    // text, so either stored value serves later calls.
    if (h[cacheIndex] == null) {
      char[] chars = f[cacheIndex].toCharArray();
      int aggregate;
      // The low byte of the first stored character selects one of 256 values from the table below.
      // That value is subtracted from both starting keys.
      switch (chars[0] & 0xFF) {
        case 0:
          aggregate = 112;
          break;
        case 1:
          aggregate = 120;
          break;
        case 2:
          aggregate = 157;
          break;
        case 3:
          aggregate = 189;
          break;
        case 4:
          aggregate = 79;
          break;
        case 5:
          aggregate = 113;
          break;
        case 6:
          aggregate = 133;
          break;
        case 7:
          aggregate = 201;
          break;
        case 8:
          aggregate = 177;
          break;
        case 9:
          aggregate = 227;
          break;
        case 10:
          aggregate = 161;
          break;
        case 11:
          aggregate = 67;
          break;
        case 12:
          aggregate = 25;
          break;
        case 13:
          aggregate = 39;
          break;
        case 14:
          aggregate = 34;
          break;
        case 15:
          aggregate = 162;
          break;
        case 16:
          aggregate = 245;
          break;
        case 17:
          aggregate = 131;
          break;
        case 18:
          aggregate = 168;
          break;
        case 19:
          aggregate = 226;
          break;
        case 20:
          aggregate = 115;
          break;
        case 21:
          aggregate = 121;
          break;
        case 22:
          aggregate = 230;
          break;
        case 23:
          aggregate = 51;
          break;
        case 24:
          aggregate = 114;
          break;
        case 25:
          aggregate = 17;
          break;
        case 26:
          aggregate = 85;
          break;
        case 27:
          aggregate = 111;
          break;
        case 28:
          aggregate = 44;
          break;
        case 29:
          aggregate = 167;
          break;
        case 30:
          aggregate = 119;
          break;
        case 31:
          aggregate = 0;
          break;
        case 32:
          aggregate = 239;
          break;
        case 33:
          aggregate = 183;
          break;
        case 34:
          aggregate = 41;
          break;
        case 35:
          aggregate = 91;
          break;
        case 36:
          aggregate = 32;
          break;
        case 37:
          aggregate = 84;
          break;
        case 38:
          aggregate = 254;
          break;
        case 39:
          aggregate = 172;
          break;
        case 40:
          aggregate = 132;
          break;
        case 41:
          aggregate = 66;
          break;
        case 42:
          aggregate = 241;
          break;
        case 43:
          aggregate = 166;
          break;
        case 44:
          aggregate = 137;
          break;
        case 45:
          aggregate = 158;
          break;
        case 46:
          aggregate = 63;
          break;
        case 47:
          aggregate = 148;
          break;
        case 48:
          aggregate = 181;
          break;
        case 49:
          aggregate = 126;
          break;
        case 50:
          aggregate = 58;
          break;
        case 51:
          aggregate = 199;
          break;
        case 52:
          aggregate = 23;
          break;
        case 53:
          aggregate = 180;
          break;
        case 54:
          aggregate = 125;
          break;
        case 55:
          aggregate = 252;
          break;
        case 56:
          aggregate = 195;
          break;
        case 57:
          aggregate = 194;
          break;
        case 58:
          aggregate = 165;
          break;
        case 59:
          aggregate = 182;
          break;
        case 60:
          aggregate = 200;
          break;
        case 61:
          aggregate = 130;
          break;
        case 62:
          aggregate = 233;
          break;
        case 63:
          aggregate = 16;
          break;
        case 64:
          aggregate = 28;
          break;
        case 65:
          aggregate = 190;
          break;
        case 66:
          aggregate = 96;
          break;
        case 67:
          aggregate = 193;
          break;
        case 68:
          aggregate = 159;
          break;
        case 69:
          aggregate = 207;
          break;
        case 70:
          aggregate = 229;
          break;
        case 71:
          aggregate = 9;
          break;
        case 72:
          aggregate = 97;
          break;
        case 73:
          aggregate = 33;
          break;
        case 74:
          aggregate = 13;
          break;
        case 75:
          aggregate = 204;
          break;
        case 76:
          aggregate = 60;
          break;
        case 77:
          aggregate = 237;
          break;
        case 78:
          aggregate = 210;
          break;
        case 79:
          aggregate = 184;
          break;
        case 80:
          aggregate = 150;
          break;
        case 81:
          aggregate = 249;
          break;
        case 82:
          aggregate = 214;
          break;
        case 83:
          aggregate = 151;
          break;
        case 84:
          aggregate = 29;
          break;
        case 85:
          aggregate = 217;
          break;
        case 86:
          aggregate = 80;
          break;
        case 87:
          aggregate = 27;
          break;
        case 88:
          aggregate = 213;
          break;
        case 89:
          aggregate = 208;
          break;
        case 90:
          aggregate = 45;
          break;
        case 91:
          aggregate = 224;
          break;
        case 92:
          aggregate = 86;
          break;
        case 93:
          aggregate = 134;
          break;
        case 94:
          aggregate = 95;
          break;
        case 95:
          aggregate = 68;
          break;
        case 96:
          aggregate = 238;
          break;
        case 97:
          aggregate = 232;
          break;
        case 98:
          aggregate = 81;
          break;
        case 99:
          aggregate = 218;
          break;
        case 100:
          aggregate = 140;
          break;
        case 101:
          aggregate = 147;
          break;
        case 102:
          aggregate = 4;
          break;
        case 103:
          aggregate = 18;
          break;
        case 104:
          aggregate = 21;
          break;
        case 105:
          aggregate = 212;
          break;
        case 106:
          aggregate = 153;
          break;
        case 107:
          aggregate = 54;
          break;
        case 108:
          aggregate = 244;
          break;
        case 109:
          aggregate = 70;
          break;
        case 110:
          aggregate = 49;
          break;
        case 111:
          aggregate = 90;
          break;
        case 112:
          aggregate = 187;
          break;
        case 113:
          aggregate = 40;
          break;
        case 114:
          aggregate = 251;
          break;
        case 115:
          aggregate = 99;
          break;
        case 116:
          aggregate = 19;
          break;
        case 117:
          aggregate = 250;
          break;
        case 118:
          aggregate = 234;
          break;
        case 119:
          aggregate = 215;
          break;
        case 120:
          aggregate = 74;
          break;
        case 121:
          aggregate = 24;
          break;
        case 122:
          aggregate = 171;
          break;
        case 123:
          aggregate = 163;
          break;
        case 124:
          aggregate = 246;
          break;
        case 125:
          aggregate = 75;
          break;
        case 126:
          aggregate = 43;
          break;
        case 127:
          aggregate = 20;
          break;
        case 128:
          aggregate = 196;
          break;
        case 129:
          aggregate = 143;
          break;
        case 130:
          aggregate = 12;
          break;
        case 131:
          aggregate = 188;
          break;
        case 132:
          aggregate = 138;
          break;
        case 133:
          aggregate = 117;
          break;
        case 134:
          aggregate = 170;
          break;
        case 135:
          aggregate = 243;
          break;
        case 136:
          aggregate = 135;
          break;
        case 137:
          aggregate = 3;
          break;
        case 138:
          aggregate = 240;
          break;
        case 139:
          aggregate = 124;
          break;
        case 140:
          aggregate = 127;
          break;
        case 141:
          aggregate = 62;
          break;
        case 142:
          aggregate = 8;
          break;
        case 143:
          aggregate = 122;
          break;
        case 144:
          aggregate = 89;
          break;
        case 145:
          aggregate = 146;
          break;
        case 146:
          aggregate = 236;
          break;
        case 147:
          aggregate = 102;
          break;
        case 148:
          aggregate = 59;
          break;
        case 149:
          aggregate = 53;
          break;
        case 150:
          aggregate = 174;
          break;
        case 151:
          aggregate = 219;
          break;
        case 152:
          aggregate = 77;
          break;
        case 153:
          aggregate = 154;
          break;
        case 154:
          aggregate = 118;
          break;
        case 155:
          aggregate = 191;
          break;
        case 156:
          aggregate = 98;
          break;
        case 157:
          aggregate = 65;
          break;
        case 158:
          aggregate = 206;
          break;
        case 159:
          aggregate = 202;
          break;
        case 160:
          aggregate = 1;
          break;
        case 161:
          aggregate = 129;
          break;
        case 162:
          aggregate = 35;
          break;
        case 163:
          aggregate = 145;
          break;
        case 164:
          aggregate = 222;
          break;
        case 165:
          aggregate = 76;
          break;
        case 166:
          aggregate = 220;
          break;
        case 167:
          aggregate = 105;
          break;
        case 168:
          aggregate = 42;
          break;
        case 169:
          aggregate = 46;
          break;
        case 170:
          aggregate = 15;
          break;
        case 171:
          aggregate = 221;
          break;
        case 172:
          aggregate = 38;
          break;
        case 173:
          aggregate = 22;
          break;
        case 174:
          aggregate = 94;
          break;
        case 175:
          aggregate = 106;
          break;
        case 176:
          aggregate = 231;
          break;
        case 177:
          aggregate = 211;
          break;
        case 178:
          aggregate = 116;
          break;
        case 179:
          aggregate = 178;
          break;
        case 180:
          aggregate = 5;
          break;
        case 181:
          aggregate = 209;
          break;
        case 182:
          aggregate = 108;
          break;
        case 183:
          aggregate = 26;
          break;
        case 184:
          aggregate = 61;
          break;
        case 185:
          aggregate = 198;
          break;
        case 186:
          aggregate = 223;
          break;
        case 187:
          aggregate = 144;
          break;
        case 188:
          aggregate = 186;
          break;
        case 189:
          aggregate = 50;
          break;
        case 190:
          aggregate = 48;
          break;
        case 191:
          aggregate = 136;
          break;
        case 192:
          aggregate = 6;
          break;
        case 193:
          aggregate = 73;
          break;
        case 194:
          aggregate = 82;
          break;
        case 195:
          aggregate = 155;
          break;
        case 196:
          aggregate = 52;
          break;
        case 197:
          aggregate = 47;
          break;
        case 198:
          aggregate = 36;
          break;
        case 199:
          aggregate = 72;
          break;
        case 200:
          aggregate = 10;
          break;
        case 201:
          aggregate = 228;
          break;
        case 202:
          aggregate = 64;
          break;
        case 203:
          aggregate = 142;
          break;
        case 204:
          aggregate = 179;
          break;
        case 205:
          aggregate = 100;
          break;
        case 206:
          aggregate = 30;
          break;
        case 207:
          aggregate = 87;
          break;
        case 208:
          aggregate = 57;
          break;
        case 209:
          aggregate = 175;
          break;
        case 210:
          aggregate = 92;
          break;
        case 211:
          aggregate = 253;
          break;
        case 212:
          aggregate = 7;
          break;
        case 213:
          aggregate = 192;
          break;
        case 214:
          aggregate = 205;
          break;
        case 215:
          aggregate = 2;
          break;
        case 216:
          aggregate = 152;
          break;
        case 217:
          aggregate = 156;
          break;
        case 218:
          aggregate = 128;
          break;
        case 219:
          aggregate = 160;
          break;
        case 220:
          aggregate = 55;
          break;
        case 221:
          aggregate = 164;
          break;
        case 222:
          aggregate = 123;
          break;
        case 223:
          aggregate = 225;
          break;
        case 224:
          aggregate = 78;
          break;
        case 225:
          aggregate = 83;
          break;
        case 226:
          aggregate = 185;
          break;
        case 227:
          aggregate = 56;
          break;
        case 228:
          aggregate = 169;
          break;
        case 229:
          aggregate = 101;
          break;
        case 230:
          aggregate = 110;
          break;
        case 231:
          aggregate = 242;
          break;
        case 232:
          aggregate = 247;
          break;
        case 233:
          aggregate = 235;
          break;
        case 234:
          aggregate = 14;
          break;
        case 235:
          aggregate = 255;
          break;
        case 236:
          aggregate = 93;
          break;
        case 237:
          aggregate = 107;
          break;
        case 238:
          aggregate = 216;
          break;
        case 239:
          aggregate = 139;
          break;
        case 240:
          aggregate = 103;
          break;
        case 241:
          aggregate = 31;
          break;
        case 242:
          aggregate = 37;
          break;
        case 243:
          aggregate = 11;
          break;
        case 244:
          aggregate = 203;
          break;
        case 245:
          aggregate = 173;
          break;
        case 246:
          aggregate = 69;
          break;
        case 247:
          aggregate = 141;
          break;
        case 248:
          aggregate = 104;
          break;
        case 249:
          aggregate = 197;
          break;
        case 250:
          aggregate = 149;
          break;
        case 251:
          aggregate = 109;
          break;
        case 252:
          aggregate = 88;
          break;
        case 253:
          aggregate = 248;
          break;
        case 254:
          aggregate = 176;
          break;
        default:
          aggregate = 71;
          break;
      }
      int primaryKey = aggregate;
      int mixedSeed;
      // Starting key for even positions: the low byte of mask ^ key minus the table value, wrapped
      // into 0-255. For example, with mask ^ key = 0x1234 and table value 0x50, 0x34 - 0x50 = -28
      // becomes 228.
      int primary = ((mixedSeed = mask ^ key) & 0xFF) - primaryKey;
      if (primary < 0) primary += 256;
      // Starting key for odd positions, taken from bits 8-15. In the same example, 0x12 - 0x50 =
      // -62 becomes 194.
      int secondary = ((mixedSeed & 0xFFFF) >>> 8) - primaryKey;
      if (secondary < 0) secondary += 256;
      // Even and odd positions keep separate rolling keys, so each key depends only on the
      // characters of its own parity. The first character is XORed as well, including the one that
      // chose the table value.
      for (int i = 0; i < chars.length; i++) {
        int n = i % 2;
        int n2 = i;
        char value = chars[n2];
        if (n == 0) {
          chars[n2] = (char) (value ^ primary);
          // After each step the key is rotated right by three within eight bits and mixed with the
          // just-decoded character, so one wrong character changes every later one of the same
          // parity. For example, 177 rotates to 54 before the XOR.
          primary = ((primary >>> 3 | primary << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[n2] = (char) (value ^ secondary);
          secondary = ((secondary >>> 3 | secondary << 5) ^ chars[i]) & 0xFF;
        }
      }
      // Interned, so repeated calls and equal text elsewhere share one String instance.
      h[cacheIndex] = new String(chars).intern();
    }
    return h[cacheIndex];
  }

  /**
   * Throws its argument unchanged: T is inferred as an unchecked type at each call site and the
   * cast is erased, so checked exceptions pass without a throws clause. The declared return type
   * only lets callers write throw rethrow(e) to end a path.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
