/*
 * Coordinates a list of step objects for one session and exposes actions that switch between them.
 * The constructor passes the list to a static check, wires listeners between the model, each step
 * and this object, and records an initial value so later changes can store a true value on this
 * object. G, B, P, Y and d each take the first step of one type from a list field and hand it on
 * to another member of this object. A(AG, long) moves the value held under a slot into a deque
 * before storing a new step there, and K polls the deque back into a slot. V picks one of two ways
 * to obtain a future and stores its result or error when it finishes. The static A(long, A2, List)
 * turns the steps into entries whose actions call V, G, B, P or F on a target. Members and values
 * are reached through Method objects and field handles fetched by numeric keys, and keys travel
 * split into an int, a char and a short. Text comes from f, which decodes and caches entries of a
 * string table.
 */
package com.intellij.ide.V.V.V;

import com.intellij.platform.experiment.ab.impl.ABExperimentOption;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.x;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Every method body here ends in a catch of Throwable that rethrows through sneakyThrow, so the
 * checked exceptions of reflective calls leave without a throws clause. Inside, each reflective
 * call is wrapped so that InvocationTargetException is unwrapped to the exception the target
 * itself threw.
 */
class L extends Y implements A2 {
  /**
   * Assigned a new empty ArrayList in the constructor, only after the static step check has
   * returned, so a failed check leaves no list built.
   */
  private final List<AG> I;
  /**
   * Taken straight from the handler argument and assigned as the first statement of the
   * constructor's try block, before any reflective call runs.
   */
  @NotNull
  private final H q;
  /**
   * The executor argument, assigned right after the handler and, like it, before any reflective
   * call.
   */
  @NotNull
  private final Executor L;
  /**
   * Created empty by its initializer, which runs before the constructor body, so this deque exists
   * before any step is wired and is never null.
   */
  @NotNull
  private final Deque<AG> Q = new ArrayDeque<>();
  /**
   * Companion built from the provider, the state, a key derived from the constructor key with a
   * fixed XOR mask, and the descriptor; it is created after the step check and before any listener
   * is registered.
   */
  @NotNull
  private final com.intellij.ide.V.V.O u;
  /**
   * Encoded string table filled by the static block. f treats a null slot, or an index of 31 or
   * more, as missing and returns an empty string for it.
   */
  private static final String[] g_2;
  /**
   * Cache parallel to g_2 with the same 31 slots; f stores each decoded and interned string here,
   * so a slot is decoded at most once per non-null result.
   */
  private static final String[] m;

  // Builds the encoded string table read by f
  static {
    // Decoded chunks are stored in order, and count is the next free slot. The table has a fixed
    // size of 31, so a packed text with more chunks than that would run past its end.
    String[] table = new String[31];
    int count = 0;
    // Chunks sit back to back in packed. The first chunk's length is the initial chunkLength;
    // after that, each chunk is preceded by one character that gives its length, and offset walks
    // from one length character to the next.
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u001b';
    int offset = -1;
    // If packedLength is zero, both arrays are created with every slot null and the decode loop
    // never starts; otherwise the loop below fills table and assigns both static finals when the
    // last chunk is done.
    if (packedLength == 0) { g_2 = table; m = new String[31]; } else
    decode: while (true) {
      // Chunks of the first packed text are decoded with seed 112 and stage -1. When that text is
      // used up, the default branch below switches to a second packed text, after which chunks use
      // seed 22 and stage 0.
      int seedBase = 112;
      // offset starts at -1, so this increment lands on the first character. On later passes it
      // has been moved onto a length character, and the increment steps past it to the chunk's
      // first character.
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // stage selects what happens once a chunk is decoded. Case 0 stores it and then either reads
      // the next length or publishes the tables and leaves the whole loop; any other value stores
      // it and either continues with the next chunk or switches texts.
      int stage = -1;
      while (true) {
        int stageCopy = stage;
        int stageSpare = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        // position is the index of the next character to XOR in place, and limit is the chunk
        // length at which decoding of this chunk stops.
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seed = seedBase;
        int pending;
        // pending 1 means the next pass first checks whether all characters are done; pending 0
        // means the character at position is XORed first. A chunk of more than one character
        // starts with the check, a shorter one with the XOR.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = seed;
            limit = limitCopy;
            // Once position reaches limit, every character has been XORed and the buffer becomes
            // an interned string, which is then stored according to stage.
            if (limitCopy <= position) {
              String decoded = new String(buffer).intern();
              int limitAgain = limit;
              switch (stageCopy) {
                case 0:
                  table[count++] = decoded;
                  // offset moves past the chunk just decoded. If characters remain, the one found
                  // there is the next chunk's length; if not, this was the last chunk and both
                  // static arrays are assigned.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  g_2 = table;
                  m = new String[31];
                  break decode;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decode;
                  }
                  // End of the first packed text: switch to the second one, restart offset at -1
                  // and take 13 as its first chunk length. The lines after the switch then set
                  // seed 22 and stage 0 for it.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\r';
                  offset = -1;
                  break;
              }
              // Reached after case 0 found more input or after the switch to the second text.
              // Every chunk decoded from here on uses seed 22 and stage 0, so the stage-0 branch
              // is the one that finally assigns g_2 and m.
              seedBase = 22;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int seedValue = seed;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] targetChars = target;
            int at = index;
            int seedAtIndex = seedValue;
            char original = target[index];
            int mask;
            // The mask cycles with period 7 over the character position and is XORed with the seed
            // before it is applied. For example, at position 9 we get 9 % 7 = 2, so the mask is
            // 35, and with seed 112 the character is XORed with 112 ^ 35 = 83.
            switch (position % 7) {
              case 0:
                mask = 109;
                break;
              case 1:
                mask = 64;
                break;
              case 2:
                mask = 35;
                break;
              case 3:
                mask = 109;
                break;
              case 4:
                mask = 7;
                break;
              case 5:
                mask = 10;
                break;
              default:
                mask = 108;
                break;
            }
            targetChars[at] = (char) (original ^ (seedAtIndex ^ mask));
            position++;
            // The seeds set in this block are 112 and 22, both non-zero. So after each character,
            // control goes back to the completion check rather than looping here.
            if (seed != 0) {
              pending = 1;
              break;
            }
            seedValue = seed;
            target = buffer;
            index = seed;
          }
        }
      }
    }
  }

  // Members are reached through reflective handles looked up by key
  L(@NotNull int keyHigh, @NotNull char keyMid, @NotNull com.intellij.ide.V.g session,
    @NotNull com.intellij.ide.V.f descriptor, @NotNull com.intellij.ide.V.V.AE state,
    @NotNull com.intellij.ide.V.t.P provider, @NotNull H handler, @NotNull Am model,
    @NotNull List steps, short keyLow, @NotNull Executor executor) throws IllegalAccessException {
    // No statement may run before the super call, so the key is rebuilt inline twice: once as the
    // argument of a static handle lookup whose value is passed up, and once XORed with a fixed
    // mask as the superclass's own key.
    super(session, descriptor, state, provider,
          (com.intellij.ide.V.V.Ai) x.c(-7429970415285104643L,
                                         (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48)
            .get(null),
          ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x1dcb0b210e80L);
    // keyHigh fills bits 32 to 63, keyMid bits 16 to 31 and keyLow bits 0 to 15. The short is
    // shifted up and then down unsigned, so a negative keyLow adds only its 16 bits. For example,
    // keyHigh 1, keyMid 2 and keyLow -1 give 0x1_0002_FFFF.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long checkKey = key ^ 0x304716f79b56L;
    // Each derived key is split the reverse way: the top 32 bits become an int, bits 16 to 31 a
    // char and bits 0 to 15 a short. A callee taking those three parameters can rebuild the same
    // long with the shift expression above.
    int checkHigh = (int) (checkKey >>> 32);
    int checkMid = (int) (checkKey << 32 >>> 48);
    int checkLow = (int) (checkKey << 48 >>> 48);
    long companionKey = key ^ 0x70d368bf8611L;
    // registerKey and listenKey use the same mask, so the argument triples built from them are
    // equal. Which member receives a triple depends only on the Method handle chosen.
    long registerKey = key ^ 0x781cbc0d469L;
    int registerHigh = (int) (registerKey >>> 32);
    int registerMid = (int) (registerKey << 32 >>> 48);
    int registerLow = (int) (registerKey << 48 >>> 48);
    long listenKey = key ^ 0x781cbc0d469L;
    int listenHigh = (int) (listenKey >>> 32);
    int listenMid = (int) (listenKey << 32 >>> 48);
    int listenLow = (int) (listenKey << 48 >>> 48);
    long descriptorKey = key ^ 0x248c53f73710L;
    long resetKey = key ^ 0x70cfcfc3010cL;
    long lookupKey = key ^ 0xfa66fd0138aL;
    long valueKey = key ^ 0x65256be58cbfL;
    // flag is read once. It decides whether the step loop below goes on to the next step, and how
    // the initial value is taken; its inverse is passed back to A7.A on the normal exit at the
    // end.
    boolean flag = A7.A();
    try {
      q = handler;
      L = executor;
      // The step list and the split check key go to a static method, invoked with a null receiver.
      // Any exception it throws aborts construction before the companion, the list field or any
      // listener exist.
      Object[] checkArgs = x.a(steps, checkHigh, (char) checkMid, (short) checkLow);
      Method check = x.d(-7486049391217468971L, key);
      try {
        // Method.invoke wraps whatever the target throws in InvocationTargetException. Rethrowing
        // the target exception gives callers the original exception type; every reflective call in
        // this class follows this pattern.
        check.invoke(null, checkArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      u = new com.intellij.ide.V.V.O(provider, state, companionKey, descriptor);
      I = new ArrayList<>();
      // The first registration is made on this object under a handle read from a static field. Its
      // consumer forwards each U update to the model; the lambda does its lookups with its own
      // fixed key and not with the constructor's.
      Object[] registerArgs = x.a(registerHigh, (char) registerMid, (short) registerLow,
        x.c(-7429882797847573013L, key).get(null), (Consumer<U>) update -> {
          try {
            long lambdaKey = 135442069476538L;
            Object[] forwardArgs = x.a(lambdaKey ^ 0x23efe42fcf2aL,
              x.c(6252566204140897229L, lambdaKey).get(null), update);
            Method forward = x.d(6256225408100676464L, lambdaKey);
            try {
              forward.invoke(model, forwardArgs);
              return;
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
          } catch (Throwable thrown) {
            // Consumer.accept declares no checked exceptions, so any failure inside the lambda,
            // including an unwrapped target exception, leaves through sneakyThrow.
            throw sneakyThrow(thrown);
          }
        });
      Method register = x.d(-7434100881446964612L, key);
      try {
        register.invoke(this, registerArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      // This is the reverse direction: a consumer registered on the model forwards its updates to
      // this object. Updates therefore travel both from this object to the model and from the
      // model back here.
      Object[] listenArgs = x.a(listenHigh, (char) listenMid, (short) listenLow,
        x.c(-7429882797847573013L, key).get(null), (Consumer<U>) update -> {
          try {
            long lambdaKey = 18997588094644L;
            Object[] forwardArgs = x.a(lambdaKey ^ 0x4987cc22f524L,
              x.c(7839634170344339907L, lambdaKey).get(null), update);
            Method forward = x.d(7819541307018857395L, lambdaKey);
            try {
              forward.invoke(this, forwardArgs);
              return;
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
      Method listen = x.d(-7423266060219930333L, key);
      try {
        listen.invoke(model, listenArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      // The holder field is read afresh before each of the two attach calls. The first call hands
      // it the model and the second the step list, in that order.
      Object holder = x.c(-7485996462958911200L, key).get(this);
      Object[] modelArgs = x.a(model);
      Method attachModel = x.d(-7263319316456386222L, key);
      try {
        attachModel.invoke(holder, modelArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object holderAgain = x.c(-7485996462958911200L, key).get(this);
      Object[] stepsArgs = x.a(steps);
      Method attachSteps = x.d(-7243301910156504568L, key);
      try {
        attachSteps.invoke(holderAgain, stepsArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      // The derived key and the descriptor go to a member of this object. The argument shape
      // matches A(long, f) below, which stores a false value, the descriptor and the first Am
      // step.
      Object[] descriptorArgs = x.a(descriptorKey, descriptor);
      Method applyDescriptor = x.d(-7485924440950541636L, key);
      try {
        applyDescriptor.invoke(this, descriptorArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      // The step list is walked through iterator, hasNext and next Methods looked up by key. Each
      // element is then cast to AG, so an element of any other type fails with ClassCastException
      // here.
      Object[] iteratorArgs = x.d();
      Method iteratorOf = x.d(-7220801854193629822L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorOf.invoke(steps, iteratorArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = x.d();
        Method hasNext = x.d(-7220973810926120529L, key);
        boolean more;
        try {
          more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException invocationFailure) {
          throw invocationFailure.getTargetException();
        }
        if (more) {
          Object[] nextArgs = x.d();
          Method next = x.d(-7220927344667036322L, key);
          Object element;
          try {
            element = next.invoke(iterator, nextArgs);
          } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
          }
          AG step = (AG) element;
          try {
            // Each step first gets false under a static slot. It then gets four listeners, for Az
            // values, Boolean toggles, U updates and W changes, and each listener forwards its
            // event to this object through its own handle.
            Object[] resetArgs = x.a(resetKey, x.c(-7429936409908284278L, key).get(null), Boolean.valueOf(false));
            Method reset = x.d(-7425097693985112746L, key);
            try {
              reset.invoke(step, resetArgs);
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
            Object[] valueListenArgs = x.a(listenHigh, (char) listenMid, (short) listenLow,
              x.c(-7425333856786222530L, key).get(null), (Consumer<Az>) value -> {
                try {
                  long lambdaKey = 94133848542057L;
                  Object[] forwardArgs = x.a(lambdaKey ^ 0xd5dcac510f9L,
                    x.c(-8572998123938028597L, lambdaKey).get(null), value);
                  Method forward = x.d(-8549569623618638226L, lambdaKey);
                  try {
                    forward.invoke(this, forwardArgs);
                    return;
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
            // All four registrations on a step use the same handle key and the same split listen
            // key. Only the event slot read from a static field and the consumer differ.
            Method listenValue = x.d(-7423266060219930333L, key);
            try {
              listenValue.invoke(step, valueListenArgs);
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
            Object[] toggleListenArgs = x.a(listenHigh, (char) listenMid, (short) listenLow,
              x.c(-7429936409908284278L, key).get(null), (Consumer<Boolean>) enabled -> {
                try {
                  long lambdaKey = 133205205757806L;
                  Object[] forwardArgs = x.a(lambdaKey ^ 0x21e6b4a734feL,
                    x.c(-5975782912513490568L, lambdaKey).get(null), enabled);
                  Method forward = x.d(-5954041269257794967L, lambdaKey);
                  try {
                    forward.invoke(this, forwardArgs);
                    return;
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
            Method listenToggle = x.d(-7423266060219930333L, key);
            try {
              listenToggle.invoke(step, toggleListenArgs);
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
            Object[] updateListenArgs = x.a(listenHigh, (char) listenMid, (short) listenLow,
              x.c(-7429882797847573013L, key).get(null), (Consumer<U>) update -> {
                try {
                  long lambdaKey = 75321752681696L;
                  Object[] forwardArgs = x.a(lambdaKey ^ 0x1c41c2106770L,
                    x.c(-99171018566669417L, lambdaKey).get(null), update);
                  Method forward = x.d(-85354376420861465L, lambdaKey);
                  try {
                    forward.invoke(this, forwardArgs);
                    return;
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
            Method listenUpdate = x.d(-7423266060219930333L, key);
            try {
              listenUpdate.invoke(step, updateListenArgs);
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
            Object[] changeListenArgs = x.a(listenHigh, (char) listenMid, (short) listenLow,
              x.c(-7423758993523623214L, key).get(null), (Consumer<com.intellij.ide.V.G.W>) change -> {
                try {
                  long lambdaKey = 93507940770571L;
                  Object[] forwardArgs = x.a(lambdaKey ^ 0xdcb77c8789bL,
                    x.c(-2202542227268123835L, lambdaKey).get(null), change);
                  Method forward = x.d(-2216946191983131124L, lambdaKey);
                  try {
                    forward.invoke(this, forwardArgs);
                    return;
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
            Method listenChange = x.d(-7423266060219930333L, key);
            try {
              listenChange.invoke(step, changeListenArgs);
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
            // While flag is false this path always reaches continue, so every step is wired. The
            // hook registration below runs once hasNext reports no further element.
            boolean flagCopy = flag;
            if (keyMid > '\0') {
              if (flagCopy) {
                break;
              }
              flagCopy = flag;
            }
            if (!flagCopy) {
              continue;
            }
          } catch (IllegalArgumentException invalid) {
            // d returns its argument unchanged, so this and every other throw d(...) rethrows the
            // caught exception itself.
            throw d(invalid);
          }
        }
        // When a hook arrives it is initialized with a static value and a supplier of another
        // static value, announced to the model, and then attached to each step. Because of this
        // order, the model learns of a hook before any step receives it.
        Object[] hookArgs = x.a(registerHigh, (char) registerMid, (short) registerLow,
          x.c(-7423569212686616043L, key).get(null), (Consumer<com.intellij.ide.V.V.h>) hook -> {
            try {
              long lambdaKey = 133192355850191L;
              long initKey = lambdaKey ^ 0xe0dc66649abL;
              long notifyKey = lambdaKey ^ 0x21e3b7513c5fL;
              Object[] initArgs = x.a(x.c(-6536429998361138190L, lambdaKey).get(null),
                (Supplier<com.intellij.ide.V.V.Ai>) () -> {
                  try {
                    return (com.intellij.ide.V.V.Ai) x.c(-8433219362917507607L, 130710660876424L).get(null);
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                }, initKey);
              Method init = x.d(-6509434635085461690L, lambdaKey);
              try {
                init.invoke(hook, initArgs);
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
              Object[] notifyArgs = x.a(notifyKey, x.c(-6509533185765046458L, lambdaKey).get(null), hook);
              Method notifyModel = x.d(-6510074410313727995L, lambdaKey);
              try {
                notifyModel.invoke(model, notifyArgs);
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
              // forEach walks the same list object that was passed to the constructor, as it
              // stands when the hook arrives. Each step gets the hook through a Method looked up
              // with the lambda's own key.
              steps.forEach((Consumer<AG>) each -> {
                try {
                  long innerKey = 118362226369165L;
                  Object[] attachArgs = x.a(innerKey ^ 0x3366ae2ab91dL,
                    x.c(2372108974634828292L, innerKey).get(null), hook);
                  Method attach = x.d(2370445183576196423L, innerKey);
                  try {
                    attach.invoke(each, attachArgs);
                    return;
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
        Method registerHook = x.d(-7434100881446964612L, key);
        try {
          registerHook.invoke(this, hookArgs);
        } catch (InvocationTargetException invocationFailure) {
          throw invocationFailure.getTargetException();
        }
        // After the hook registration the loop always exits. Its only role is to let the per-step
        // body either continue to the next element or break out.
        break;
      }
      // The current Az value is read from this object under a static slot. It may be null, and the
      // block below handles that case.
      Object[] lookupArgs = x.a(lookupKey, x.c(-7425333856786222530L, key).get(null));
      Method lookup = x.d(-7434481760630652737L, key);
      Object found;
      try {
        found = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Az initial = (Az) found;
      com.intellij.A.W.V initialValue;
      // initialValue becomes null when no Az value is present; otherwise it is the V read from
      // that value with a derived key. The watch lambda below compares later values against this
      // snapshot by identity.
      resolved: {
        Object candidate;
        assign: {
          present: {
            IllegalArgumentException failure;
            try {
              candidate = initial;
              if (flag) {
                break assign;
              }
              if (candidate != null) {
                break present;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw d(caught);
              } catch (IllegalArgumentException wrapped) {
                failure = wrapped;
                throw d(failure);
              }
            }
            try {
              initialValue = null;
              break resolved;
            } catch (IllegalArgumentException caught) {
              failure = caught;
            }
            throw d(failure);
          }
          Object[] valueArgs = x.a(valueKey);
          Method valueOf = x.d(-7427552799620732633L, key);
          try {
            candidate = valueOf.invoke(initial, valueArgs);
          } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
          }
        }
        initialValue = (com.intellij.A.W.V) candidate;
      }
      com.intellij.A.W.V initialSnapshot = initialValue;
      try {
        // The watcher runs on every Az change. It acts only when the active step is an AD, or
        // failing that an Am, and when the new V is non-null and is not the very object captured
        // at construction; in that case it stores true on this object.
        Object[] watchArgs = x.a(registerHigh, (char) registerMid, (short) registerLow,
          x.c(-7425333856786222530L, key).get(null), (Consumer<Az>) changed -> {
            try {
              long lambdaKey = 44996667628307L;
              long stepKey = lambdaKey ^ 0xf45ce2f5205L;
              long emptyKey = lambdaKey ^ 0x7126af1bcfa8L;
              int emptyHigh = (int) (emptyKey >>> 32);
              int emptyMid = (int) (emptyKey << 32 >>> 48);
              int emptyLow = (int) (emptyKey << 48 >>> 48);
              long readKey = lambdaKey ^ 0x65c6ca1acd30L;
              long markKey = lambdaKey ^ 0x702c6e3c4083L;
              // innerFlag is read on every change, not once, so each event follows the branches
              // for the flag value at that moment.
              boolean innerFlag = A7.V();
              Object[] stepArgs = x.a(stepKey, x.c(-2769345756925354469L, lambdaKey).get(null));
              Method stepOf = x.d(-2784232985866403536L, lambdaKey);
              Object stepFound;
              try {
                stepFound = stepOf.invoke(this, stepArgs);
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
              // The active step is read from this object for each event, so the check below
              // applies to the step current at change time, not the one held during construction.
              AG activeStep = (AG) stepFound;
              boolean innerFlagCopy = innerFlag;
              com.intellij.A.W.V newValue;
              // With innerFlag set, a null change, or one whose emptiness check returns true,
              // gives a null new value. Otherwise the value is the V read from the change with a
              // derived key.
              resolvedValue: {
                missing: {
                  Object candidateValue;
                  try {
                    candidateValue = changed;
                    if (innerFlagCopy) {
                      if (candidateValue == null) {
                        break missing;
                      }
                      candidateValue = changed;
                    }
                  } catch (IllegalArgumentException caught) {
                    throw d(caught);
                  }
                  read: {
                    IllegalArgumentException problem;
                    try {
                      if (!innerFlagCopy) {
                        break read;
                      }
                      Object[] emptyArgs = x.a(emptyHigh, (char) emptyMid, (short) emptyLow);
                      Method isEmpty = x.d(-2782384412252120251L, lambdaKey);
                      Object receiver = candidateValue;
                      boolean empty;
                      try {
                        empty = (Boolean) isEmpty.invoke(receiver, emptyArgs);
                      } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                      }
                      if (empty) {
                        break missing;
                      }
                    } catch (IllegalArgumentException caught) {
                      try {
                        throw d(caught);
                      } catch (IllegalArgumentException wrapped) {
                        problem = wrapped;
                        throw d(problem);
                      }
                    }
                    try {
                      Object[] readArgs = x.a(readKey);
                      Method readMethod = x.d(-2782370286662932312L, lambdaKey);
                      try {
                        candidateValue = readMethod.invoke(changed, readArgs);
                        break read;
                      } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                      }
                    } catch (IllegalArgumentException caught) {
                      problem = caught;
                    }
                    throw d(problem);
                  }
                  newValue = (com.intellij.A.W.V) candidateValue;
                  break resolvedValue;
                }
                newValue = null;
              }
              com.intellij.A.W.V newSnapshot = newValue;
              IllegalArgumentException problem;
              IllegalArgumentException rethrown;
              // The Am test is reached only when the AD test fails, so an AD step is accepted
              // first. Any step that is neither an AD nor an Am ends the listener without effect.
              failed: {
                supported: {
                  boolean matches;
                  checked: {
                    IllegalArgumentException inner;
                    try {
                      matches = activeStep instanceof AD;
                      if (!innerFlagCopy) {
                        break checked;
                      }
                      if (matches) {
                        break supported;
                      }
                    } catch (IllegalArgumentException caught) {
                      try {
                        throw d(caught);
                      } catch (IllegalArgumentException wrapped) {
                        inner = wrapped;
                        throw d(inner);
                      }
                    }
                    try {
                      matches = activeStep instanceof Am;
                      break checked;
                    } catch (IllegalArgumentException caught) {
                      inner = caught;
                    }
                    throw d(inner);
                  }
                  try {
                    if (!matches) {
                      return;
                    }
                  } catch (IllegalArgumentException caught) {
                    problem = caught;
                    break failed;
                  }
                }
                com.intellij.A.W.V compared;
                compare: {
                  try {
                    try {
                      compared = newSnapshot;
                      if (!innerFlagCopy) {
                        break compare;
                      }
                    } catch (IllegalArgumentException caught) {
                      problem = caught;
                      break failed;
                    }
                    // A null new value ends the listener, so clearing the value never stores true.
                    if (compared == null) {
                      return;
                    }
                  } catch (IllegalArgumentException caught) {
                    rethrown = caught;
                    throw d(rethrown);
                  }
                  compared = newSnapshot;
                }
                try {
                  // The comparison is by reference. An equal but distinct V still counts as a
                  // change: a re-read that returns a new object stores true even if its content
                  // matches the snapshot.
                  if (compared != initialSnapshot) {
                    Object[] markArgs = x.a(markKey, x.c(-2779687642699942651L, lambdaKey).get(null),
                      Boolean.valueOf(true));
                    Method mark = x.d(-2800202368383910380L, lambdaKey);
                    try {
                      mark.invoke(this, markArgs);
                      return;
                    } catch (InvocationTargetException invocationFailure) {
                      throw invocationFailure.getTargetException();
                    }
                  }
                  return;
                } catch (IllegalArgumentException caught) {
                  throw d(caught);
                }
              }
              try {
                throw d(problem);
              } catch (IllegalArgumentException caught) {
                rethrown = caught;
              }
              throw d(rethrown);
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
        Method watch = x.d(-7434100881446964612L, key);
        try {
          watch.invoke(this, watchArgs);
        } catch (InvocationTargetException invocationFailure) {
          throw invocationFailure.getTargetException();
        }
        // When g.A() returns non-null the constructor returns here, and the trailing A7.A call is
        // skipped.
        if (com.intellij.ide.V.g.A() != null) {
          return;
        }
      } catch (IllegalArgumentException caught) {
        try {
          throw d(caught);
        } catch (IllegalArgumentException wrapped) {
          throw d(wrapped);
        }
      }
      A7.A(!flag);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Validates the step list for the constructor. With the flag set and keyHigh not negative, an
   * empty list raises IllegalArgumentException, and a list without an AM step raises
   * IllegalStateException. A list with an AM step but no AD step also raises
   * IllegalStateException. Each message comes from f with the low 32 bits of the rebuilt key.
   */
  private static void A(List steps, int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      boolean flag = A7.V();
      boolean result;
      done: {
        IllegalArgumentException failure;
        IllegalArgumentException rethrown;
        failed: {
          boolean flagCopy;
          checkState: {
            afterCheck: {
              nonEmpty: {
                IllegalArgumentException inner;
                try {
                  Object[] emptyArgs = x.d();
                  Method isEmpty = x.d(24468096588340386L, key);
                  try {
                    // isEmpty is called through a Method on the list. result first holds emptiness
                    // and is later reused for the two existence checks.
                    result = (Boolean) isEmpty.invoke(steps, emptyArgs);
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                  flagCopy = flag;
                  if (keyHigh < 0) {
                    break checkState;
                  }
                  if (!flagCopy) {
                    break afterCheck;
                  }
                  if (!result) {
                    break nonEmpty;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw d(caught);
                  } catch (IllegalArgumentException wrapped) {
                    inner = wrapped;
                    throw d(inner);
                  }
                }
                try {
                  // Message text comes from f, given two constant expressions and the key
                  // truncated to int; the truncated key is one of the inputs to the table index.
                  throw new IllegalArgumentException(f(-762040980 - -(char) -11812,
                    -762040980 - -29370, (int) key));
                } catch (IllegalArgumentException caught) {
                  inner = caught;
                }
                throw d(inner);
              }
              // ContainerUtil.exists stops at the first match. result now tells whether any AM
              // step is present; the list is not changed.
              result = ContainerUtil.exists(steps, item -> item instanceof AM);
            }
            try {
              if (keyMid < '\0') {
                break done;
              }
              flagCopy = flag;
            } catch (IllegalArgumentException caught) {
              failure = caught;
              break failed;
            }
          }
          activeCheck: {
            try {
              if (!flagCopy) {
                break done;
              }
              if (result) {
                break activeCheck;
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
              break failed;
            }
            try {
              throw new IllegalStateException(f(-762040980 - -(char) -11811, -762040980 - -(char) -11924,
                (int) key));
            } catch (IllegalArgumentException caught) {
              rethrown = caught;
              throw d(rethrown);
            }
          }
          // Reached only when an AM step exists. result is overwritten with the AD check, and the
          // test after done turns a false result into the last IllegalStateException.
          result = ContainerUtil.exists(steps, item -> item instanceof AD);
          break done;
        }
        try {
          throw d(failure);
        } catch (IllegalArgumentException caught) {
          rethrown = caught;
        }
        throw d(rethrown);
      }
      try {
        // Reached on every path that does not throw first, so the final decision rests on the last
        // value stored in result.
        if (!result) {
          throw new IllegalStateException(f(-762040980 - -(char) -11810, -762040980 - -(char) -26540,
            (int) key));
        }
        return;
      } catch (IllegalArgumentException caught) {
        throw d(caught);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stores three values on this object through a single put Method: false under one static slot,
   * the descriptor under another, and the first Am step of a list field under a third.
   * ContainerUtil.find yields null when no Am step exists, so that third slot can hold null.
   */
  private void A(long key, com.intellij.ide.V.f descriptor) {
    try {
      long putKey = key ^ 0x54439c34361cL;
      Object[] flagArgs = x.a(putKey, x.c(-5768067965092379750L, key).get(null), Boolean.valueOf(false));
      Method putFlag = x.d(-5783595368242706293L, key);
      try {
        putFlag.invoke(this, flagArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] descriptorArgs = x.a(putKey, x.c(-5767359610209171047L, key).get(null), descriptor);
      Method putDescriptor = x.d(-5783595368242706293L, key);
      try {
        putDescriptor.invoke(this, descriptorArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] stepArgs = x.a(putKey, x.c(-5832606978161842044L, key).get(null),
        (AG) ContainerUtil.find((List) x.c(-5833215479057492432L, key).get(this), item -> item instanceof Am));
      Method putStep = x.d(-5783595368242706293L, key);
      try {
        putStep.invoke(this, stepArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Installs a new step while keeping the previous one. With a non-negative key and the flag set,
   * if the deque read from this object is empty, a Runnable that invokes a member of this object
   * is stored first. Then the value held under the step slot is added to the deque and the given
   * step is stored under that same slot. For example, with an empty deque and S0 held, a call with
   * S1 stores the Runnable, adds S0 and holds S1; a later call with S2 skips the Runnable and adds
   * S1.
   */
  private void A(@NotNull AG step, long key) {
    try {
      long putKey = key ^ 0x2352ad0e89fdL;
      long getKey = key ^ 0x5c3b0d1d9b7bL;
      boolean flag = A7.V();
      Object current;
      ready: {
        enqueue: {
          IllegalArgumentException failure;
          try {
            current = (Deque) x.c(1218262893645502485L, key).get(this);
            if (key >= 0L) {
              if (!flag) {
                break ready;
              }
              Object[] emptyArgs = x.d();
              Method isEmpty = x.d(1218455484991446955L, key);
              Object queue = current;
              try {
                current = isEmpty.invoke(queue, emptyArgs);
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
            }
            boolean empty = (Boolean) current;
            if (!empty) {
              break enqueue;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw d(caught);
            } catch (IllegalArgumentException wrapped) {
              failure = wrapped;
              throw d(failure);
            }
          }
          try {
            Object[] drainArgs = x.a(putKey, x.c(1218418004684854838L, key).get(null), (Runnable) () -> {
              try {
                long lambdaKey = 53207313168185L;
                Object[] processArgs = x.a(lambdaKey ^ 0x4147505a406cL);
                Method process = x.d(3873083285728039045L, lambdaKey);
                try {
                  process.invoke(this, processArgs);
                  return;
                } catch (InvocationTargetException invocationFailure) {
                  throw invocationFailure.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
            Method put = x.d(1179377639701755754L, key);
            try {
              put.invoke(this, drainArgs);
              break enqueue;
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw d(failure);
        }
        // The deque is read again because current held the Boolean from the empty check, not the
        // deque that the head must be added to.
        current = (Deque) x.c(1218262893645502485L, key).get(this);
      }
      // The head and the new step use the same static slot. What is added to the deque is exactly
      // what the put below then overwrites.
      Object[] headArgs = x.a(getKey, x.c(1220226778149705573L, key).get(null));
      Method getHead = x.d(1162555043550906446L, key);
      Object head;
      try {
        head = getHead.invoke(this, headArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] addArgs = x.a((AG) head);
      Method add = x.d(1219191324867495818L, key);
      Object queue = current;
      try {
        add.invoke(queue, addArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] putArgs = x.a(putKey, x.c(1220226778149705573L, key).get(null), step);
      Method put = x.d(1179377639701755754L, key);
      try {
        put.invoke(this, putArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Takes the next element from the deque field and stores it under a static slot on this object.
   * With a non-negative key, a second slot is then set to null every time when the flag is set;
   * when the flag is clear, this happens only once the deque has become empty.
   */
  private void K(long key) {
    try {
      long putKey = key ^ 0x29e3ef05ecc5L;
      boolean flag = A7.A();
      Object slot = x.c(8491281441274147421L, key).get(null);
      Object queue = x.c(8489330467375217965L, key).get(this);
      Object[] pollArgs = x.d();
      Method poll = x.d(8490183027824690535L, key);
      Object polled;
      try {
        // The polled element is cast to AG and stored as is, so whatever poll returns on an empty
        // deque goes into the slot unchanged.
        polled = poll.invoke(queue, pollArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] putArgs = x.a(putKey, slot, (AG) polled);
      Method put = x.d(8459439087550288466L, key);
      boolean flagCopy;
      try {
        put.invoke(this, putArgs);
        flagCopy = flag;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      L self;
      clear: {
        IllegalArgumentException failure;
        try {
          self = this;
          if (key < 0L) {
            return;
          }
          if (flagCopy) {
            break clear;
          }
          Object currentQueue = x.c(8489330467375217965L, key).get(self);
          Object[] emptyArgs = x.d();
          Method isEmpty = x.d(8489523340107709075L, key);
          boolean empty;
          try {
            empty = (Boolean) isEmpty.invoke(currentQueue, emptyArgs);
          } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
          }
          // While elements remain, the second slot keeps its value, so only the call that empties
          // the deque clears it.
          if (!empty) {
            return;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw d(caught);
          } catch (IllegalArgumentException wrapped) {
            failure = wrapped;
            throw d(failure);
          }
        }
        try {
          self = this;
          break clear;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw d(failure);
      }
      Object[] clearArgs = x.a(putKey, x.c(8489489845530735374L, key).get(null), null);
      Method putNull = x.d(8459439087550288466L, key);
      L receiver = self;
      try {
        putNull.invoke(receiver, clearArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Produces the future for the flow. With the flag clear, if the SHOW_TRIAL_SURVEY option is
   * enabled and the state read from this object equals a static constant, the first AL step is
   * stored and the future from a static method given null is returned. Otherwise the status of the
   * held Az value decides between a start call, given a fresh object from a static factory, and an
   * open call with a split key. The chosen future then gets a handler that records its result or
   * error.
   */
  @Override
  public CompletionStage<Void> V() {
    try {
      long key = 127512025778150L;
      long stateKey = key ^ 0x499f275930e9L;
      long putKey = key ^ 0x2b38415fdc76L;
      long getKey = key ^ 0x5451e14ccef0L;
      long readKey = key ^ 0x3ed2e57951c5L;
      long startKey = key ^ 0x2e96165b7101L;
      long openKey = key ^ 0x7c5dc15d653bL;
      int openHigh = (int) (openKey >>> 32);
      int openMid = (int) (openKey << 32 >>> 48);
      int openLow = (int) (openKey << 48 >>> 48);
      boolean flag = A7.A();
      Object status;
      evaluated: {
        readStatus: {
          IllegalArgumentException failure;
          IllegalArgumentException rethrown;
          failed: {
            try {
              // The experiment option is checked first. When it is disabled, the state is never
              // read and the Az status path below decides.
              status = ABExperimentOption.SHOW_TRIAL_SURVEY;
              if (flag) {
                break evaluated;
              }
              if (!((ABExperimentOption) status).isEnabled()) {
                break readStatus;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw d(caught);
              } catch (IllegalArgumentException wrapped) {
                failure = wrapped;
                break failed;
              }
            }
            try {
              try {
                Object[] stateArgs = x.a(stateKey);
                Method stateOf = x.d(5000353523325629102L, key);
                try {
                  status = (com.intellij.ide.V.V.Ai) stateOf.invoke(this, stateArgs);
                } catch (InvocationTargetException invocationFailure) {
                  throw invocationFailure.getTargetException();
                }
                if (flag) {
                  break evaluated;
                }
              } catch (IllegalArgumentException caught) {
                failure = caught;
                break failed;
              }
              // The comparison is by reference against a value read from a static field; any other
              // state falls through to the status path.
              if (status != (com.intellij.ide.V.V.Ai) x.c(5015086605922849415L, key).get(null)) {
                break readStatus;
              }
            } catch (IllegalArgumentException caught) {
              rethrown = caught;
              throw d(rethrown);
            }
            // ContainerUtil.find returns null when no AL step exists, and that null is stored as
            // is before the future is returned.
            AL survey = (AL) ContainerUtil.find((List) x.c(5000752703356025946L, key).get(this),
              item -> item instanceof AL);
            Object[] surveyArgs = x.a(putKey, x.c(5000145266537988846L, key).get(null), survey);
            Method put = x.d(5032479959313507041L, key);
            try {
              put.invoke(this, surveyArgs);
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
            Object[] completedArgs = x.a(null);
            Method completed = x.d(5041144509060043242L, key);
            try {
              return (CompletableFuture) completed.invoke(null, completedArgs);
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
          }
          try {
            throw d(failure);
          } catch (IllegalArgumentException caught) {
            rethrown = caught;
          }
          throw d(rethrown);
        }
        Object[] valueArgs = x.a(getKey, x.c(5014871720674148723L, key).get(null));
        Method getValue = x.d(5019598020495384005L, key);
        Object found;
        try {
          found = getValue.invoke(this, valueArgs);
        } catch (InvocationTargetException invocationFailure) {
          throw invocationFailure.getTargetException();
        }
        Az value = (Az) found;
        Object[] readArgs = x.a(readKey);
        Method read = x.d(5014287471336830045L, key);
        try {
          status = read.invoke(value, readArgs);
        } catch (InvocationTargetException invocationFailure) {
          throw invocationFailure.getTargetException();
        }
      }
      boolean granted;
      try {
        // granted is a reference comparison with a static q constant. It both chooses the start
        // path here and picks the reported outcome inside the handler.
        granted = status == (com.intellij.ide.V.t.q) x.c(5017957873815948855L, key).get(null);
      } catch (IllegalArgumentException caught) {
        throw d(caught);
      }
      CompletableFuture future;
      chosen: {
        L self;
        openDefault: {
          notGranted: {
            IllegalArgumentException failure;
            try {
              self = this;
              if (flag) {
                break openDefault;
              }
              // Before the choice is made, the value of a static no-argument method is stored
              // under a marker slot. This happens whether or not granted holds.
              Object marker = x.c(5010731521318825796L, key).get(null);
              Object[] nowArgs = x.d();
              Method now = x.d(5016692109415462474L, key);
              Object current;
              try {
                current = now.invoke(null, nowArgs);
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
              Object[] markArgs = x.a(putKey, marker, current);
              Method put = x.d(5032479959313507041L, key);
              L receiver = self;
              try {
                put.invoke(receiver, markArgs);
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
              if (!granted) {
                break notGranted;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw d(caught);
              } catch (IllegalArgumentException wrapped) {
                failure = wrapped;
                throw d(failure);
              }
            }
            try {
              // Granted path: a new object from a static no-argument factory and a derived key go
              // to the holder's start Method, and its future is used.
              Object holder = x.c(5000282761469101837L, key).get(this);
              Object[] createArgs = x.d();
              Method create = x.d(5063733374018621073L, key);
              Object created;
              try {
                created = create.invoke(null, createArgs);
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
              Object[] startArgs = x.a(created, startKey);
              Method start = x.d(5000539946081404577L, key);
              try {
                future = (CompletableFuture) start.invoke(holder, startArgs);
                break chosen;
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
            }
            throw d(failure);
          }
          self = this;
        }
        // Other path: the holder field gets the split open key, and the future it returns is used
        // instead.
        Object holder = x.c(5000282761469101837L, key).get(self);
        Object[] openArgs = x.a(openHigh, (char) openMid, (short) openLow);
        Method open = x.d(5000423434408672801L, key);
        try {
          future = (CompletableFuture) open.invoke(holder, openArgs);
        } catch (InvocationTargetException invocationFailure) {
          throw invocationFailure.getTargetException();
        }
      }
      CompletableFuture pending = future;
      // Runs with the outcome of the chosen future. On success it reports an outcome picked by
      // granted, stores the wrapped result in one slot and clears the error slot with null. On
      // failure it stores a wrapped null in the result slot, and the error, wrapped with a derived
      // key, in the error slot. The lambda returns null on both paths.
      Object[] handleArgs = x.a((BiFunction<com.intellij.A.W.V, Throwable, Void>) (result, error) -> {
        try {
          long lambdaKey = 31299633638360L;
          long reportKey = lambdaKey ^ 0x73c718d9c801L;
          int reportHigh = (int) (reportKey >>> 32);
          int reportMid = (int) (reportKey << 32 >>> 48);
          int reportLow = (int) (reportKey << 48 >>> 48);
          long storeKey = lambdaKey ^ 0x44b777d4f048L;
          long clearKey = lambdaKey ^ 0x742345ce414aL;
          long errorKey = lambdaKey ^ 0x462374bb6f28L;
          boolean lambdaFlag = A7.A();
          reported: {
            IllegalArgumentException fault;
            failedPath: {
              IllegalArgumentException innerFault;
              IllegalArgumentException outerFault;
              broken: {
                try {
                  if (lambdaFlag) {
                    break reported;
                  }
                  // A non-null error sends control to the failure path, which skips the report.
                  if (error != null) {
                    break failedPath;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw d(caught);
                  } catch (IllegalArgumentException wrapped) {
                    innerFault = wrapped;
                    break broken;
                  }
                }
                com.intellij.ide.V.G.W outcome;
                picked: {
                  denied: {
                    try {
                      try {
                        if (!granted) {
                          break denied;
                        }
                      } catch (IllegalArgumentException caught) {
                        innerFault = caught;
                        break broken;
                      }
                      // The two outcomes are values read from static fields; which one is reported
                      // depends only on granted, not on the result.
                      outcome = (com.intellij.ide.V.G.W) x.c(7612295453097724438L, lambdaKey).get(null);
                      break picked;
                    } catch (IllegalArgumentException caught) {
                      outerFault = caught;
                      throw d(outerFault);
                    }
                  }
                  outcome = (com.intellij.ide.V.G.W) x.c(7592240483199774590L, lambdaKey).get(null);
                }
                try {
                  Object[] reportArgs = x.a(outcome, reportHigh, (char) reportMid, (short) reportLow);
                  Method report = x.d(7611856618545510035L, lambdaKey);
                  try {
                    report.invoke(this, reportArgs);
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                  Object slot = x.c(7617801706268820346L, lambdaKey).get(null);
                  Object[] wrapArgs = x.a(result);
                  Method wrap = x.d(7613670393450894994L, lambdaKey);
                  Object boxed;
                  try {
                    boxed = wrap.invoke(null, wrapArgs);
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                  Object[] storeArgs = x.a(storeKey, slot, boxed);
                  Method store = x.d(7631519250601758431L, lambdaKey);
                  try {
                    store.invoke(this, storeArgs);
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                  // The error slot is cleared after a successful result is stored, so an error
                  // from an earlier run does not remain next to a fresh result.
                  Object[] clearArgs = x.a(x.c(7615307951219751871L, lambdaKey).get(null), clearKey, null);
                  Method clear = x.d(7611967901732378036L, lambdaKey);
                  try {
                    clear.invoke(this, clearArgs);
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                  if (lambdaFlag) {
                    break failedPath;
                  }
                  return null;
                } catch (IllegalArgumentException caught) {
                  fault = caught;
                  throw d(fault);
                }
              }
              try {
                throw d(innerFault);
              } catch (IllegalArgumentException caught) {
                outerFault = caught;
              }
              throw d(outerFault);
            }
            // Failure path: the result slot receives a wrapped null first. The block after the
            // reported label then stores the wrapped error, so both slots are updated for a failed
            // run.
            try {
              Object slot = x.c(7617801706268820346L, lambdaKey).get(null);
              Object[] wrapArgs = x.a(null);
              Method wrap = x.d(7613670393450894994L, lambdaKey);
              Object boxed;
              try {
                boxed = wrap.invoke(null, wrapArgs);
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
              Object[] storeArgs = x.a(storeKey, slot, boxed);
              Method store = x.d(7631519250601758431L, lambdaKey);
              try {
                store.invoke(this, storeArgs);
                break reported;
              } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              fault = caught;
            }
            throw d(fault);
          }
          Object errorSlot = x.c(7615307951219751871L, lambdaKey).get(null);
          Object[] errorArgs = x.a(error, errorKey);
          Method wrapError = x.d(7611925393973795133L, lambdaKey);
          Object boxedError;
          try {
            boxedError = wrapError.invoke(null, errorArgs);
          } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
          }
          Object[] storeArgs = x.a(storeKey, errorSlot, boxedError);
          Method store = x.d(7631519250601758431L, lambdaKey);
          try {
            store.invoke(this, storeArgs);
            return null;
          } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, x.c(5000623490782438071L, key).get(this));
      // The handler lambda and a value read from a field of this object are both given to a Method
      // invoked on the pending future, and its return value is what V returns.
      Method handle = x.d(5016513170983198366L, key);
      try {
        return (CompletableFuture) handle.invoke(pending, handleArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finds the first AM step in the list field and passes it, with a message from f, to a static
   * method. That method's result goes to a member of this object with a derived key. If there is
   * no AM step, the static method receives null. B, P and Y have the same shape and differ only in
   * the step type and the keys.
   */
  @Override
  public void G() {
    try {
      long key = 15825553425286L;
      long scheduleKey = key ^ 0x75f6f52c91ebL;
      Object[] requireArgs = x.a((AG) ContainerUtil.find((List) x.c(-9149551329945716678L, key).get(this),
        item -> item instanceof AM),
        f(1401007230 + (char) -12151, -1401007230 + -(char) -17828, (int) key));
      Method require = x.d(-9150623832592418952L, key);
      Object found;
      try {
        found = require.invoke(null, requireArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] scheduleArgs = x.a((AG) found, scheduleKey);
      Method schedule = x.d(-9150600336512236612L, key);
      try {
        schedule.invoke(this, scheduleArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same shape as G, but looks for the first J step and uses its own fixed key for every lookup
   * and for the message.
   */
  @Override
  public void B() {
    try {
      long key = 60068986927117L;
      long scheduleKey = key ^ 0x4d33bff1aa60L;
      Object[] requireArgs = x.a((AG) ContainerUtil.find((List) x.c(-5004208027432336463L, key).get(this),
        item -> item instanceof J),
        f(425715360 - (char) -24555, 425715360 - (char) -11073, (int) key));
      Method require = x.d(-5005384992536670989L, key);
      Object found;
      try {
        found = require.invoke(null, requireArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] scheduleArgs = x.a((AG) found, scheduleKey);
      Method schedule = x.d(-5005274087178405833L, key);
      try {
        schedule.invoke(this, scheduleArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same shape as G, but looks for the first y step. The message id and salt come from constant
   * sums, and the key's low 32 bits are passed to f.
   */
  @Override
  public void P() {
    try {
      long key = 62425688827992L;
      long scheduleKey = key ^ 0x4354c450fa35L;
      Object[] requireArgs = x.a((AG) ContainerUtil.find((List) x.c(-1524339656972463132L, key).get(this),
        item -> item instanceof y),
        f(1660787970 + 31197, -1660787970 - 28375, (int) key));
      Method require = x.d(-1523269211480744794L, key);
      Object found;
      try {
        found = require.invoke(null, requireArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] scheduleArgs = x.a((AG) found, scheduleKey);
      Method schedule = x.d(-1523131622782523294L, key);
      try {
        schedule.invoke(this, scheduleArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same shape as G, but looks for the first AA step. Its key arrives split into an int, a char
   * and a short, and is rebuilt with the same shifts as in the constructor.
   */
  @Override
  public void Y(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long scheduleKey = key ^ 0x758e8b491722L;
      Object[] requireArgs = x.a((AG) ContainerUtil.find((List) x.c(562743188495040243L, key).get(this),
        item -> item instanceof AA),
        f(770167320 + 10675, -770167320 - -20793, (int) key));
      Method require = x.d(561670548287877553L, key);
      Object found;
      try {
        found = require.invoke(null, requireArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] scheduleArgs = x.a((AG) found, scheduleKey);
      Method schedule = x.d(561693218794358133L, key);
      try {
        schedule.invoke(this, scheduleArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks one field of this object for a provider. The provider builds from the descriptor stored
   * on this object, a derived key and false, and the result goes to a second field. Each
   * reflective step's exception reaches the caller unchanged.
   */
  @Override
  public void F() {
    try {
      long key = 41216105795738L;
      long providerKey = key ^ 0x3d6878c68f72L;
      long descriptorKey = key ^ 0x2d50b14d98cL;
      long buildKey = key ^ 0x18b21071db11L;
      Object sink = x.c(5916012949343777082L, key).get(this);
      Object source = x.c(5975021561209390647L, key).get(this);
      Object[] providerArgs = x.a(providerKey);
      Method providerOf = x.d(5845195479019260105L, key);
      Object provided;
      try {
        provided = providerOf.invoke(source, providerArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] descriptorArgs = x.a(descriptorKey, x.c(5971791810253550735L, key).get(null));
      Method descriptorOf = x.d(5968790444727438009L, key);
      Object descriptor;
      try {
        descriptor = descriptorOf.invoke(this, descriptorArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] buildArgs = x.a((com.intellij.ide.V.f) descriptor, buildKey, false);
      Method build = x.d(5870456459856621533L, key);
      Object built;
      try {
        built = build.invoke(provided, buildArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] acceptArgs = x.a(built);
      Method accept = x.d(5917195815045647974L, key);
      try {
        accept.invoke(sink, acceptArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finds the first AD step, passes it through a static method and hands it on with a derived key,
   * like G. Then, for a non-negative key, the AD step is run right away when the flag is set.
   * Otherwise it runs only when its Az value reads as the same object as a static q constant.
   */
  @Override
  public void d(long key) {
    try {
      long scheduleKey = key ^ 0xcc2e23efcc5L;
      long valueKey = key ^ 0x50f9ef2367beL;
      long readKey = key ^ 0x3a7aeb16f88bL;
      long runKey = key ^ 0x4442796aed9aL;
      Object[] requireArgs = x.a((AD) ContainerUtil.find((List) x.c(-1429828291229674220L, key).get(this),
        item -> item instanceof AD),
        f(1150270320 + 21693, -1150270320 + -(char) -29207, (int) key));
      Method require = x.d(-1428752485496350122L, key);
      Object found;
      try {
        found = require.invoke(null, requireArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      AD active = (AD) found;
      boolean flag = A7.A();
      Object[] scheduleArgs = x.a(active, scheduleKey);
      Method schedule = x.d(-1428502764999397742L, key);
      boolean flagCopy;
      try {
        schedule.invoke(this, scheduleArgs);
        flagCopy = flag;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      AD target;
      confirmed: {
        IllegalArgumentException failure;
        try {
          target = active;
          // A negative key returns right after the hand-off, so the AD step is not run.
          if (key < 0L) {
            return;
          }
          if (flagCopy) {
            break confirmed;
          }
          Object[] valueArgs = x.a(valueKey, x.c(-1380806376409733059L, key).get(null));
          Method getValue = x.d(-1383540493194205208L, key);
          AD receiver = target;
          Object valueFound;
          try {
            valueFound = getValue.invoke(receiver, valueArgs);
          } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
          }
          Az value = (Az) valueFound;
          Object[] readArgs = x.a(readKey);
          Method read = x.d(-1380257304463106797L, key);
          Object status;
          try {
            status = read.invoke(value, readArgs);
          } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
          }
          if (status != (com.intellij.ide.V.t.q) x.c(-1374342592459495559L, key).get(null)) {
            return;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw d(caught);
          } catch (IllegalArgumentException wrapped) {
            failure = wrapped;
            throw d(failure);
          }
        }
        try {
          target = active;
          break confirmed;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw d(failure);
      }
      Object[] runArgs = x.a(runKey);
      Method run = x.d(-1428614496617063432L, key);
      AD runner = target;
      try {
        run.invoke(runner, runArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Gets a formatter from a field of this object and renders text from the stored descriptor, a
   * split key and false. The text goes to another field through a single Method, so the
   * formatter's output reaches that sink unchanged.
   */
  @Override
  public void g(long key) {
    try {
      long formatterKey = key ^ 0x457079ee791dL;
      long descriptorKey = key ^ 0x7acd0a3c2fe3L;
      long renderKey = key ^ 0x28d37f759ba5L;
      int renderHigh = (int) (renderKey >>> 32);
      int renderMid = (int) (renderKey << 32 >>> 48);
      int renderLow = (int) (renderKey << 48 >>> 48);
      Object source = x.c(-6591877409161121704L, key).get(this);
      Object[] formatterArgs = x.a(formatterKey);
      Method formatterOf = x.d(-6381259507019710810L, key);
      com.intellij.ide.V.N formatter;
      try {
        formatter = (com.intellij.ide.V.N) formatterOf.invoke(source, formatterArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      com.intellij.ide.V.N formatterRef = formatter;
      Object[] descriptorArgs = x.a(descriptorKey, x.c(-6588932165342919968L, key).get(null));
      Method descriptorOf = x.d(-6576909872706519850L, key);
      Object descriptor;
      try {
        descriptor = descriptorOf.invoke(this, descriptorArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      Object[] textArgs = x.a((com.intellij.ide.V.f) descriptor, renderHigh, false, (char) renderMid,
        (short) renderLow);
      Method render = x.d(-6380913764064183440L, key);
      String text;
      try {
        text = (String) render.invoke(formatterRef, textArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      String textRef = text;
      Object sink = x.c(-6595910370884860075L, key).get(this);
      Object[] showArgs = x.a(textRef);
      Method show = x.d(-6597384062714660855L, key);
      try {
        show.invoke(sink, showArgs);
        return;
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the entry list for the target by walking the steps in order. An AL step adds an entry
   * with a title, a description and target::V as a supplier. An AM step adds one titled by the
   * step itself that runs target::G, and J and y steps add entries running target::B and
   * target::P. If no y step was seen, a last entry running target::F is appended.
   */
  static List A(@NotNull long key, @NotNull A2 target, List steps) {
    try {
      long messageKey = key ^ 0x26a7ab872f42L;
      long titleKey = key ^ 0x67ba208152aL;
      long entryKey = key ^ 0x4606289436dbL;
      boolean flag = A7.V();
      ArrayList entries = new ArrayList<>();
      // covered becomes true at the first y step and is never reset. It alone decides whether the
      // trailing F entry is added.
      boolean covered = false;
      Object[] iteratorArgs = x.d();
      Method iteratorOf = x.d(-8084616436621799035L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorOf.invoke(steps, iteratorArgs);
      } catch (InvocationTargetException invocationFailure) {
        throw invocationFailure.getTargetException();
      }
      IllegalArgumentException failure;
      while (true) {
        Object[] hasNextArgs = x.d();
        Method hasNext = x.d(-8084295290577189464L, key);
        boolean more;
        try {
          more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException invocationFailure) {
          throw invocationFailure.getTargetException();
        }
        IllegalArgumentException problem;
        broken: {
          boolean matched;
          boolean flagCopy;
          tail: {
            afterScan: {
              scanned: {
                if (more) {
                  Object[] nextArgs = x.d();
                  Method next = x.d(-8084737580523429543L, key);
                  Object element;
                  try {
                    element = next.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                  }
                  AG step = (AG) element;
                  boolean flagAgain;
                  IllegalArgumentException fault;
                  amCheck: {
                    amReady: {
                      IllegalArgumentException surveyFault;
                      IllegalArgumentException surveyError;
                      surveyFailed: {
                        try {
                          // A step is tested against AL, AM, J and y in turn. A step matching more
                          // than one of these types would add one entry per match.
                          matched = step instanceof AL;
                          flagCopy = flag;
                          if (key <= 0L) {
                            break tail;
                          }
                          if (!flagCopy) {
                            break afterScan;
                          }
                          flagAgain = flag;
                          if (key < 0L) {
                            break amCheck;
                          }
                          if (!flagAgain) {
                            break amReady;
                          }
                        } catch (IllegalArgumentException caught) {
                          try {
                            throw d(caught);
                          } catch (IllegalArgumentException wrapped) {
                            surveyFault = wrapped;
                            break surveyFailed;
                          }
                        }
                        surveyDone: {
                          try {
                            try {
                              if (!matched) {
                                break surveyDone;
                              }
                            } catch (IllegalArgumentException caught) {
                              surveyFault = caught;
                              break surveyFailed;
                            }
                            // Title and description use the same static lookup Method. f supplies
                            // the message key, messageKey is passed as a parameter, and an empty
                            // argument array means no placeholders are filled.
                            Object[] titleArgs = x.a(f(250736910 + 32515, 250736910 + 14844, (int) key), messageKey,
                              new Object[0]);
                            Method titleOf = x.d(-8070641869569269236L, key);
                            Object title;
                            try {
                              title = titleOf.invoke(null, titleArgs);
                            } catch (InvocationTargetException invocationFailure) {
                              throw invocationFailure.getTargetException();
                            }
                            Object[] descriptionArgs = x.a(f(250736910 + 32514, 250736910 + 6518, (int) key),
                              messageKey, new Object[0]);
                            Method descriptionOf = x.d(-8070641869569269236L, key);
                            Object description;
                            try {
                              description = descriptionOf.invoke(null, descriptionArgs);
                            } catch (InvocationTargetException invocationFailure) {
                              throw invocationFailure.getTargetException();
                            }
                            // target::V is wrapped as a Supplier, so building the list does not
                            // start the flow; V runs only when the supplier is invoked.
                            Object[] entryArgs = x.a(title, description, (Supplier<CompletionStage>) target::V);
                            Method createEntry = x.d(-8351252195468680689L, key);
                            Object entry;
                            try {
                              entry = createEntry.invoke(null, entryArgs);
                            } catch (InvocationTargetException invocationFailure) {
                              throw invocationFailure.getTargetException();
                            }
                            Object[] addArgs = x.a(entry);
                            Method add = x.d(-8127691899089500843L, key);
                            try {
                              add.invoke(entries, addArgs);
                            } catch (InvocationTargetException invocationFailure) {
                              throw invocationFailure.getTargetException();
                            }
                          } catch (IllegalArgumentException caught) {
                            surveyError = caught;
                            throw d(surveyError);
                          }
                        }
                        matched = step instanceof AM;
                        break amReady;
                      }
                      try {
                        throw d(surveyFault);
                      } catch (IllegalArgumentException caught) {
                        surveyError = caught;
                      }
                      throw d(surveyError);
                    }
                    try {
                      flagAgain = flag;
                    } catch (IllegalArgumentException caught) {
                      fault = caught;
                      throw d(fault);
                    }
                  }
                  IllegalArgumentException stepFault;
                  IllegalArgumentException stepError;
                  stepFailed: {
                    flagReset: {
                      typeJ: {
                        typeAm: {
                          try {
                            if (key <= 0L) {
                              break flagReset;
                            }
                            if (!flagAgain) {
                              break typeJ;
                            }
                            if (!matched) {
                              break typeAm;
                            }
                          } catch (IllegalArgumentException caught) {
                            fault = caught;
                            throw d(fault);
                          }
                          // The AM step supplies its own title, read with a derived key, instead
                          // of a message from f; its entry runs target::G.
                          AM prompt = (AM) step;
                          Object[] titleArgs = x.a(titleKey);
                          Method titleOf = x.d(-8351175433362296018L, key);
                          Object title;
                          try {
                            title = titleOf.invoke(prompt, titleArgs);
                          } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                          }
                          Object[] entryArgs = x.a(title, (Runnable) target::G, entryKey);
                          Method createEntry = x.d(-8351133351834581043L, key);
                          Object entry;
                          try {
                            entry = createEntry.invoke(null, entryArgs);
                          } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                          }
                          Object[] addArgs = x.a(entry);
                          Method add = x.d(-8127691899089500843L, key);
                          try {
                            add.invoke(entries, addArgs);
                          } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                          }
                        }
                        matched = step instanceof J;
                      }
                      try {
                        flagAgain = flag;
                      } catch (IllegalArgumentException caught) {
                        stepFault = caught;
                        break stepFailed;
                      }
                    }
                    IllegalArgumentException laterFault;
                    IllegalArgumentException laterError;
                    laterFailed: {
                      flagSkip: {
                        typeY: {
                          typeJBranch: {
                            try {
                              if (key < 0L) {
                                break flagSkip;
                              }
                              if (!flagAgain) {
                                break typeY;
                              }
                              if (!matched) {
                                break typeJBranch;
                              }
                            } catch (IllegalArgumentException caught) {
                              stepFault = caught;
                              break stepFailed;
                            }
                            try {
                              Object[] titleArgs = x.a(f(250736910 + 32517, 250736910 + (char) -29970, (int) key),
                                messageKey, new Object[0]);
                              Method titleOf = x.d(-8070641869569269236L, key);
                              Object title;
                              try {
                                title = titleOf.invoke(null, titleArgs);
                              } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                              }
                              Object[] entryArgs = x.a(title, (Runnable) target::B, entryKey);
                              Method createEntry = x.d(-8351133351834581043L, key);
                              Object entry;
                              try {
                                entry = createEntry.invoke(null, entryArgs);
                              } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                              }
                              Object[] addArgs = x.a(entry);
                              Method add = x.d(-8127691899089500843L, key);
                              try {
                                add.invoke(entries, addArgs);
                              } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                              }
                            } catch (IllegalArgumentException caught) {
                              stepError = caught;
                              throw d(stepError);
                            }
                          }
                          matched = step instanceof y;
                        }
                        try {
                          flagAgain = flag;
                        } catch (IllegalArgumentException caught) {
                          laterFault = caught;
                          break laterFailed;
                        }
                      }
                      coverage: {
                        assignCoverage: {
                          try {
                            if (!flagAgain) {
                              break assignCoverage;
                            }
                            if (!matched) {
                              break coverage;
                            }
                          } catch (IllegalArgumentException caught) {
                            laterFault = caught;
                            break laterFailed;
                          }
                          try {
                            Object[] titleArgs = x.a(f(250736910 + 32516, 250736910 + 28335, (int) key), messageKey,
                              new Object[0]);
                            Method titleOf = x.d(-8070641869569269236L, key);
                            Object title;
                            try {
                              title = titleOf.invoke(null, titleArgs);
                            } catch (InvocationTargetException invocationFailure) {
                              throw invocationFailure.getTargetException();
                            }
                            Object[] entryArgs = x.a(title, (Runnable) target::P, entryKey);
                            Method createEntry = x.d(-8351133351834581043L, key);
                            Object entry;
                            try {
                              entry = createEntry.invoke(null, entryArgs);
                            } catch (InvocationTargetException invocationFailure) {
                              throw invocationFailure.getTargetException();
                            }
                            Object[] addArgs = x.a(entry);
                            Method add = x.d(-8127691899089500843L, key);
                            try {
                              add.invoke(entries, addArgs);
                              // matched is set to true after the y entry has been added, which is
                              // what lets the line below mark the list as covered.
                              matched = true;
                            } catch (InvocationTargetException invocationFailure) {
                              throw invocationFailure.getTargetException();
                            }
                          } catch (IllegalArgumentException caught) {
                            laterError = caught;
                            throw d(laterError);
                          }
                        }
                        covered = matched;
                      }
                      if (!flag) {
                        break scanned;
                      }
                      continue;
                    }
                    try {
                      throw d(laterFault);
                    } catch (IllegalArgumentException caught) {
                      laterError = caught;
                    }
                    throw d(laterError);
                  }
                  try {
                    throw d(stepFault);
                  } catch (IllegalArgumentException caught) {
                    stepError = caught;
                  }
                  throw d(stepError);
                }
              }
              // A negative key returns the entries collected so far without the trailing check.
              if (key < 0L) {
                return entries;
              }
              matched = covered;
            }
            try {
              flagCopy = flag;
            } catch (IllegalArgumentException caught) {
              problem = caught;
              break broken;
            }
          }
          try {
            try {
              // No trailing entry is added when a y step was found. For example, steps [AL, AM]
              // give three entries (AL, AM and the trailing F entry), while [AM, y] give only two.
              if (!flagCopy || matched) {
                return entries;
              }
            } catch (IllegalArgumentException caught) {
              problem = caught;
              break broken;
            }
            Object[] titleArgs = x.a(f(250736910 + 32519, -250736910 - 22687, (int) key), messageKey,
              new Object[0]);
            Method titleOf = x.d(-8070641869569269236L, key);
            Object title;
            try {
              title = titleOf.invoke(null, titleArgs);
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
            Object[] entryArgs = x.a(title, (Runnable) target::F);
            Method createEntry = x.d(-8351595054106287490L, key);
            Object entry;
            try {
              entry = createEntry.invoke(null, entryArgs);
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
            Object[] addArgs = x.a(entry);
            Method add = x.d(-8127691899089500843L, key);
            try {
              ((Boolean) add.invoke(entries, addArgs)).booleanValue();
              return entries;
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            // A failure here leaves the loop, and the same exception is thrown after it.
            break;
          }
        }
        try {
          throw d(problem);
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        break;
      }
      throw d(failure);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a v from the supplier, title and description; the survey entry in the static A is
   * created from these three parts.
   */
  private static j A(String title, String description, Supplier<CompletionStage<Void>> supplier) {
    return new v(supplier, title, description);
  }

  /**
   * Builds an AN from the action and the title.
   */
  private static j V(@NotNull String title, @NotNull Runnable action, long key) {
    return new AN(action, title);
  }

  /**
   * Builds a Z from the action and the title; unlike the factory above, it takes no key.
   */
  private static j A(@Nls String title, Runnable action) {
    return new Z(action, title);
  }

  /**
   * Identity: every throw d(e) in this class rethrows e itself, with its type and stack unchanged.
   */
  private static IllegalArgumentException d(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it
  private static String f(int id, int salt, int key) {
    // The index is the low 16 bits of id XOR key XOR a fixed mask. For example, if id ^ key is
    // 0xfffffe80, XORing with 0xfffffe82 leaves 2, so slot 2 is used.
    int index = (id ^ key ^ 0xfffffe82) & 0xffff;
    // An index of 31 or more, or an empty slot, gives an empty string instead of an exception;
    // that string is not cached.
    if (index >= g_2.length || g_2[index] == null) return "";
    // Decoding happens only on the first request for a slot. Later calls for the same index return
    // the cached string without using salt again, so the first salt used for a slot decides its
    // text.
    if (m[index] == null) {
      char[] chars = g_2[index].toCharArray();
      int shift;
      // The low byte of the first encoded character picks a base from this table. Any value above
      // 254 falls to the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 131; break;
        case 1: shift = 62; break;
        case 2: shift = 65; break;
        case 3: shift = 50; break;
        case 4: shift = 192; break;
        case 5: shift = 164; break;
        case 6: shift = 74; break;
        case 7: shift = 255; break;
        case 8: shift = 181; break;
        case 9: shift = 12; break;
        case 10: shift = 51; break;
        case 11: shift = 222; break;
        case 12: shift = 31; break;
        case 13: shift = 105; break;
        case 14: shift = 243; break;
        case 15: shift = 125; break;
        case 16: shift = 96; break;
        case 17: shift = 93; break;
        case 18: shift = 7; break;
        case 19: shift = 209; break;
        case 20: shift = 37; break;
        case 21: shift = 182; break;
        case 22: shift = 47; break;
        case 23: shift = 140; break;
        case 24: shift = 99; break;
        case 25: shift = 2; break;
        case 26: shift = 44; break;
        case 27: shift = 239; break;
        case 28: shift = 14; break;
        case 29: shift = 55; break;
        case 30: shift = 92; break;
        case 31: shift = 147; break;
        case 32: shift = 126; break;
        case 33: shift = 167; break;
        case 34: shift = 120; break;
        case 35: shift = 90; break;
        case 36: shift = 185; break;
        case 37: shift = 39; break;
        case 38: shift = 237; break;
        case 39: shift = 216; break;
        case 40: shift = 143; break;
        case 41: shift = 153; break;
        case 42: shift = 89; break;
        case 43: shift = 6; break;
        case 44: shift = 46; break;
        case 45: shift = 204; break;
        case 46: shift = 223; break;
        case 47: shift = 234; break;
        case 48: shift = 200; break;
        case 49: shift = 86; break;
        case 50: shift = 23; break;
        case 51: shift = 157; break;
        case 52: shift = 111; break;
        case 53: shift = 107; break;
        case 54: shift = 144; break;
        case 55: shift = 76; break;
        case 56: shift = 41; break;
        case 57: shift = 174; break;
        case 58: shift = 176; break;
        case 59: shift = 162; break;
        case 60: shift = 193; break;
        case 61: shift = 135; break;
        case 62: shift = 212; break;
        case 63: shift = 102; break;
        case 64: shift = 229; break;
        case 65: shift = 158; break;
        case 66: shift = 139; break;
        case 67: shift = 38; break;
        case 68: shift = 214; break;
        case 69: shift = 118; break;
        case 70: shift = 177; break;
        case 71: shift = 154; break;
        case 72: shift = 100; break;
        case 73: shift = 87; break;
        case 74: shift = 32; break;
        case 75: shift = 213; break;
        case 76: shift = 3; break;
        case 77: shift = 228; break;
        case 78: shift = 211; break;
        case 79: shift = 1; break;
        case 80: shift = 189; break;
        case 81: shift = 159; break;
        case 82: shift = 21; break;
        case 83: shift = 45; break;
        case 84: shift = 85; break;
        case 85: shift = 113; break;
        case 86: shift = 190; break;
        case 87: shift = 29; break;
        case 88: shift = 36; break;
        case 89: shift = 68; break;
        case 90: shift = 161; break;
        case 91: shift = 247; break;
        case 92: shift = 10; break;
        case 93: shift = 15; break;
        case 94: shift = 81; break;
        case 95: shift = 95; break;
        case 96: shift = 91; break;
        case 97: shift = 252; break;
        case 98: shift = 19; break;
        case 99: shift = 205; break;
        case 100: shift = 215; break;
        case 101: shift = 150; break;
        case 102: shift = 94; break;
        case 103: shift = 251; break;
        case 104: shift = 179; break;
        case 105: shift = 26; break;
        case 106: shift = 97; break;
        case 107: shift = 242; break;
        case 108: shift = 18; break;
        case 109: shift = 188; break;
        case 110: shift = 231; break;
        case 111: shift = 73; break;
        case 112: shift = 184; break;
        case 113: shift = 146; break;
        case 114: shift = 152; break;
        case 115: shift = 128; break;
        case 116: shift = 235; break;
        case 117: shift = 178; break;
        case 118: shift = 77; break;
        case 119: shift = 25; break;
        case 120: shift = 110; break;
        case 121: shift = 208; break;
        case 122: shift = 219; break;
        case 123: shift = 59; break;
        case 124: shift = 82; break;
        case 125: shift = 226; break;
        case 126: shift = 187; break;
        case 127: shift = 210; break;
        case 128: shift = 121; break;
        case 129: shift = 240; break;
        case 130: shift = 103; break;
        case 131: shift = 249; break;
        case 132: shift = 109; break;
        case 133: shift = 49; break;
        case 134: shift = 119; break;
        case 135: shift = 170; break;
        case 136: shift = 54; break;
        case 137: shift = 57; break;
        case 138: shift = 104; break;
        case 139: shift = 201; break;
        case 140: shift = 9; break;
        case 141: shift = 225; break;
        case 142: shift = 84; break;
        case 143: shift = 69; break;
        case 144: shift = 53; break;
        case 145: shift = 52; break;
        case 146: shift = 56; break;
        case 147: shift = 191; break;
        case 148: shift = 138; break;
        case 149: shift = 199; break;
        case 150: shift = 33; break;
        case 151: shift = 70; break;
        case 152: shift = 244; break;
        case 153: shift = 22; break;
        case 154: shift = 78; break;
        case 155: shift = 80; break;
        case 156: shift = 16; break;
        case 157: shift = 220; break;
        case 158: shift = 43; break;
        case 159: shift = 238; break;
        case 160: shift = 168; break;
        case 161: shift = 40; break;
        case 162: shift = 112; break;
        case 163: shift = 165; break;
        case 164: shift = 186; break;
        case 165: shift = 106; break;
        case 166: shift = 246; break;
        case 167: shift = 173; break;
        case 168: shift = 155; break;
        case 169: shift = 194; break;
        case 170: shift = 129; break;
        case 171: shift = 11; break;
        case 172: shift = 4; break;
        case 173: shift = 141; break;
        case 174: shift = 175; break;
        case 175: shift = 236; break;
        case 176: shift = 71; break;
        case 177: shift = 136; break;
        case 178: shift = 58; break;
        case 179: shift = 171; break;
        case 180: shift = 27; break;
        case 181: shift = 42; break;
        case 182: shift = 134; break;
        case 183: shift = 101; break;
        case 184: shift = 142; break;
        case 185: shift = 60; break;
        case 186: shift = 133; break;
        case 187: shift = 166; break;
        case 188: shift = 122; break;
        case 189: shift = 148; break;
        case 190: shift = 233; break;
        case 191: shift = 24; break;
        case 192: shift = 151; break;
        case 193: shift = 28; break;
        case 194: shift = 198; break;
        case 195: shift = 17; break;
        case 196: shift = 254; break;
        case 197: shift = 137; break;
        case 198: shift = 132; break;
        case 199: shift = 206; break;
        case 200: shift = 48; break;
        case 201: shift = 98; break;
        case 202: shift = 195; break;
        case 203: shift = 124; break;
        case 204: shift = 224; break;
        case 205: shift = 230; break;
        case 206: shift = 202; break;
        case 207: shift = 218; break;
        case 208: shift = 156; break;
        case 209: shift = 221; break;
        case 210: shift = 20; break;
        case 211: shift = 227; break;
        case 212: shift = 67; break;
        case 213: shift = 253; break;
        case 214: shift = 115; break;
        case 215: shift = 116; break;
        case 216: shift = 250; break;
        case 217: shift = 127; break;
        case 218: shift = 123; break;
        case 219: shift = 196; break;
        case 220: shift = 145; break;
        case 221: shift = 72; break;
        case 222: shift = 88; break;
        case 223: shift = 160; break;
        case 224: shift = 172; break;
        case 225: shift = 169; break;
        case 226: shift = 207; break;
        case 227: shift = 232; break;
        case 228: shift = 13; break;
        case 229: shift = 34; break;
        case 230: shift = 203; break;
        case 231: shift = 30; break;
        case 232: shift = 217; break;
        case 233: shift = 245; break;
        case 234: shift = 183; break;
        case 235: shift = 64; break;
        case 236: shift = 114; break;
        case 237: shift = 61; break;
        case 238: shift = 130; break;
        case 239: shift = 108; break;
        case 240: shift = 117; break;
        case 241: shift = 0; break;
        case 242: shift = 63; break;
        case 243: shift = 241; break;
        case 244: shift = 8; break;
        case 245: shift = 149; break;
        case 246: shift = 35; break;
        case 247: shift = 79; break;
        case 248: shift = 66; break;
        case 249: shift = 163; break;
        case 250: shift = 83; break;
        case 251: shift = 248; break;
        case 252: shift = 75; break;
        case 253: shift = 180; break;
        case 254: shift = 5; break;
        default: shift = 197; break;
      }
      int base = shift;
      int mixed;
      // Both starting keys come from salt ^ key, minus the base and wrapped into 0 to 255. For
      // example, with low bits 0x1234 and base 50, evenKey is 0x34 - 50 = 2, and oddKey is 0x12 -
      // 50 = -32, which wraps to 224.
      int evenKey = ((mixed = salt ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by three within 8 bits and XORed with the decoded character. For example, evenKey 2
      // rotates to 64 before that XOR, so every later character depends on the ones decoded before
      // it.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // The decoded text is interned and cached, so later calls return the same String instance.
      m[index] = new String(chars).intern();
    }
    return m[index];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast is unchecked, and the throwable leaves as is, even a checked one,
    // without a throws clause. The RuntimeException return type lets callers write throw
    // sneakyThrow(e), so the compiler sees that path end.
    throw (T) thrown;
  }
}
