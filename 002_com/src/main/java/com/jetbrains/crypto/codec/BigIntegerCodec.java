package com.jetbrains.crypto.codec;

import com.intellij.ide.support.AccountSettings;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.shaded.security.provider.core.crypto.CodecException;
import com.jetbrains.shaded.security.provider.core.crypto.Message;
import com.jetbrains.shaded.security.provider.core.crypto.Mode;
import com.jetbrains.shaded.security.provider.core.crypto.constraints.Parameters;
import com.jetbrains.shaded.security.provider.core.crypto.params.ActiveSession;
import com.jetbrains.shaded.security.provider.core.crypto.params.Request;
import com.jetbrains.shaded.security.provider.core.crypto.params.RsaKeyParameters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

class BigIntegerCodec {
  private RsaKeyParameters session;
  private boolean enabled;
  private static final String[] strings;
  private static final String[] cache;

  static {
    String[] decoded = new String[4];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char partLength = '\u0003';
    int position = -1;
    int key = 42;
    boolean lastBlob = false;
    // each part is preceded by its length; the second blob is decoded with another key
    while (blobLength > 0) {
      position++;
      char[] chars = blob.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 25; break;
          case 1: mask = 117; break;
          case 2: mask = 95; break;
          case 3: mask = 37; break;
          case 4: mask = 93; break;
          case 5: mask = 56; break;
          default: mask = 99; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += partLength) < blobLength) {
        partLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      partLength = '\u001f';
      position = -1;
      key = 66;
      lastBlob = true;
    }
    strings = decoded;
    cache = new String[4];
  }

  public void initialize(boolean useSecret, long tok, Message m)
      throws Throwable {
    long unwrapKey = tok ^ 0x4383a5c22f63L;
    int unwrapHigh = (int) (unwrapKey >>> 32);
    int unwrapMid = (int) (unwrapKey << 32 >>> 48);
    int unwrapLow = (int) (unwrapKey << 48 >>> 48);
    long modulusKey = tok ^ 0x2da7898dc9c0L;
    long strengthKey = tok ^ 0x6b820bae6400L;
    long flagKey = tok ^ 0x2a6cff48ccc3L;
    int flagHigh = (int) (flagKey >>> 32);
    int flagMid = (int) (flagKey << 32 >>> 48);
    int flagLow = (int) (flagKey << 48 >>> 48);
    long modeKey = tok ^ 0x3e7aba6dfbc0L;
    int modeHigh = (int) (modeKey >>> 32);
    int modeMid = (int) (modeKey << 32 >>> 48);
    int modeLow = (int) (modeKey << 48 >>> 48);
    long propertiesKey = tok ^ 0x30413064d368L;
    long checkKey = tok ^ 0x4ec18adb4c73L;
    int flow = FlowFlags.get();
    int strength;
    setup: {
      strength = m instanceof Request ? 1 : 0;
      if (flow == 0) {
        break setup;
      }
      if (strength != 0) {
        // unwrap the parameters carried by the request
        Request request = (Request) m;
        Object[] unwrapArgs = ReflectionHelper.pack(unwrapHigh, (char) unwrapMid, (short) unwrapLow);
        Method unwrap = ReflectionHelper.findMethod(7538386330277736272L, tok);
        try {
          m = (Message) unwrap.invoke(request, unwrapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ReflectionHelper.findField(7511312659109072517L, tok).setBoolean(this, useSecret);
      RsaKeyParameters key = (RsaKeyParameters) m;
      ReflectionHelper.findField(7511535854759325145L, tok).set(this, key);
      Object current = ReflectionHelper.findField(7511535854759325145L, tok).get(this);
      Object[] modulusArgs = ReflectionHelper.pack(modulusKey);
      Method getModulus = ReflectionHelper.findMethod(7511422218991100356L, tok);
      Object modulus;
      try {
        modulus = getModulus.invoke(current, modulusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] strengthArgs = ReflectionHelper.pack(strengthKey, modulus);
      Method measure = ReflectionHelper.findMethod(7494438855974189883L, tok);
      try {
        strength = (Integer) measure.invoke(null, strengthArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    Object current = ReflectionHelper.findField(7511535854759325145L, tok).get(this);
    Object[] flagArgs = ReflectionHelper.pack(flagHigh, (char) flagMid, (short) flagLow);
    Method readFlag = ReflectionHelper.findMethod(7538585733208980669L, tok);
    boolean keyFlag;
    try {
      keyFlag = (Boolean) readFlag.invoke(current, flagArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] modeArgs = ReflectionHelper.pack(keyFlag, modeHigh, (char) modeMid, useSecret, (short) modeLow);
    Method selectMode = ReflectionHelper.findMethod(7494677704309264811L, tok);
    Mode mode;
    try {
      mode = (Mode) selectMode.invoke(this, modeArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] checkArgs = ReflectionHelper.pack(new Parameters(
        resolveString(97647150 - (char) -7875, -97647150 - -(char) -14579, (int) tok),
        strength,
        (RsaKeyParameters) ReflectionHelper.findField(7511535854759325145L, tok).get(this),
        propertiesKey,
        mode), checkKey);
    Method check = ReflectionHelper.findMethod(7494513193344600557L, tok);
    try {
      check.invoke(null, checkArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    if (AccountSettings.getState() == null) {
      flow++;
      FlowFlags.set(flow);
    }
  }

  public int byteLength(long tok) throws Throwable {
    long key = tok ^ 0x563868982708L;
    int alternate = FlowFlags.getAlternate();
    Object current = ReflectionHelper.findField(-8721733531763490031L, tok).get(this);
    Object[] modulusArgs = ReflectionHelper.pack(key);
    Method getModulus = ReflectionHelper.findMethod(-8721901096217014516L, tok);
    Object modulus;
    try {
      modulus = getModulus.invoke(current, modulusArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] input = ReflectionHelper.emptyArgs();
    Method bitLength = ReflectionHelper.findMethod(-9133093501846102100L, tok);
    int res;
    try {
      res = (Integer) bitLength.invoke(modulus, input);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int flag = ReflectionHelper.findField(-8721800606462599091L, tok).getBoolean(this) ? 1 : 0;
    if (alternate != 0) {
      return flag;
    }
    if (flag != 0) {
      return (res + 7) / 8 - 1;
    }
    return (res + 7) / 8;
  }

  public int byteCount(int mth, char sec, short uidInfo) throws Throwable {
    long token = (long) mth << 32 | (long) sec << 48 >>> 32 | (long) uidInfo << 48 >>> 48;
    long modulusKey = token ^ 0x5e8af8b0690aL;
    int flow = FlowFlags.get();
    Object current = ReflectionHelper.findField(-3966504541335614189L, token).get(this);
    Object[] modulusArgs = ReflectionHelper.pack(modulusKey);
    Method getModulus = ReflectionHelper.findMethod(-3965527655921663730L, token);
    Object modulus;
    try {
      modulus = getModulus.invoke(current, modulusArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] objs = ReflectionHelper.emptyArgs();
    Method bitLength = ReflectionHelper.findMethod(-3512047483056254546L, token);
    int res;
    try {
      res = (Integer) bitLength.invoke(modulus, objs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int flag = ReflectionHelper.findField(-3965428008513507761L, token).getBoolean(this) ? 1 : 0;
    if (flow == 0) {
      return flag;
    }
    if (flag == 0) {
      return (res + 7) / 8 - 1;
    }
    return (res + 7) / 8;
  }

  public BigInteger fromBytes(byte[] data, int offset, int length, long user_id) throws Throwable {
    long sizeKey = user_id ^ 0x379c00406e80L;
    long modulusKey = user_id ^ 0x61a468d84988L;
    int alternate = FlowFlags.getAlternate();
    int value = length;
    Object[] sizeArgs = ReflectionHelper.pack(sizeKey);
    Method blockSize = ReflectionHelper.findMethod(-1696351870969771895L, user_id);
    int size;
    try {
      size = (Integer) blockSize.invoke(this, sizeArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int limit = size + 1;
    if (user_id >= 0L && alternate == 0) {
      if (value > limit) {
        throw rethrow(new CodecException(resolveString(-461104260 - -32060, -461104260 - -(char) -27244, (int) user_id)));
      }
      value = length;
      sizeArgs = ReflectionHelper.pack(sizeKey);
      blockSize = ReflectionHelper.findMethod(-1696351870969771895L, user_id);
      try {
        size = (Integer) blockSize.invoke(this, sizeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      limit = size + 1;
    }
    check: {
      if (user_id > 0L) {
        if (value != limit) {
          value = offset;
          limit = alternate;
          break check;
        }
        value = ReflectionHelper.findField(-1696230800313102643L, user_id).getBoolean(this) ? 1 : 0;
        limit = alternate;
      }
      if (user_id < 0L) {
        break check;
      }
      if (limit == 0) {
        if (value == 0) {
          throw rethrow(new CodecException(resolveString(-461104260 - -32063, -461104260 - -(char) -7635, (int) user_id)));
        }
        value = offset;
      }
      limit = alternate;
    }
    byte[] block;
    if (limit == 0 && value == 0 && alternate == 0 && length == data.length) {
      block = data;
    } else {
      if (limit == 0) {
        value = length;
      }
      block = new byte[value];
      Object[] copyArgs = ReflectionHelper.pack(data, offset, block, 0, length);
      Method copy = ReflectionHelper.findMethod(-1670491321671712544L, user_id);
      try {
        copy.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (alternate != 0) {
        AccountSettings.setState("");
        block = data;
      }
    }
    BigInteger temp = new BigInteger(1, block);
    if (alternate != 0) {
      return temp;
    }
    Object current = ReflectionHelper.findField(-1696139570717938287L, user_id).get(this);
    Object[] modulusArgs = ReflectionHelper.pack(modulusKey);
    Method getModulus = ReflectionHelper.findMethod(-1696270782576631412L, user_id);
    Object modulus;
    try {
      modulus = getModulus.invoke(current, modulusArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object[] compareArgs = ReflectionHelper.pack(modulus);
    Method compare = ReflectionHelper.findMethod(-1166549848349677259L, user_id);
    int comparison;
    try {
      comparison = (Integer) compare.invoke(temp, compareArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    if (comparison < 0) {
      return temp;
    }
    throw rethrow(new CodecException(resolveString(-461104260 - -32063, -461104260 - -(char) -7635, (int) user_id)));
  }

  public byte[] toBytes(BigInteger val, long channel) throws Throwable {
    long sizeKey = channel ^ 0x4b20f0c75ec8L;
    int sizeHigh = (int) (sizeKey >>> 32);
    int sizeMid = (int) (sizeKey << 32 >>> 48);
    int sizeLow = (int) (sizeKey << 48 >>> 48);
    int flow = FlowFlags.get();
    Object[] xfer = ReflectionHelper.emptyArgs();
    Method toArray = ReflectionHelper.findMethod(-7620468452510553798L, channel);
    byte[] array;
    try {
      array = (byte[]) toArray.invoke(val, xfer);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int idx = ReflectionHelper.findField(-7620175109047865209L, channel).getBoolean(this) ? 1 : 0;
    if (channel >= 0L && flow != 0) {
      if (idx != 0) {
        int first = array[0];
        int bound = flow;
        if (channel > 0L) {
          if (first == 0) {
            first = array.length;
            Object[] sizeArgs = ReflectionHelper.pack(sizeHigh, (char) sizeMid, (short) sizeLow);
            Method outputSize = ReflectionHelper.findMethod(-7621174590541539810L, channel);
            try {
              bound = (Integer) outputSize.invoke(this, sizeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (first > bound) {
              // drop the leading zero byte
              byte[] trimmed = new byte[array.length - 1];
              Object[] copyArgs = ReflectionHelper.pack(array, 1, trimmed, 0, trimmed.length);
              Method copy = ReflectionHelper.findMethod(-7594391751950991702L, channel);
              try {
                copy.invoke(null, copyArgs);
                return trimmed;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          first = array.length;
          Object[] sizeArgs = ReflectionHelper.pack(sizeHigh, (char) sizeMid, (short) sizeLow);
          Method outputSize = ReflectionHelper.findMethod(-7621174590541539810L, channel);
          try {
            bound = (Integer) outputSize.invoke(this, sizeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (first < bound) {
          // left-pad with zeros up to the output block size
          Object[] sizeArgs = ReflectionHelper.pack(sizeHigh, (char) sizeMid, (short) sizeLow);
          Method outputSize = ReflectionHelper.findMethod(-7621174590541539810L, channel);
          int count;
          try {
            count = (Integer) outputSize.invoke(this, sizeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          byte[] padded = new byte[count];
          Object[] copyArgs = ReflectionHelper.pack(array, 0, padded, padded.length - array.length, array.length);
          Method copy = ReflectionHelper.findMethod(-7594391751950991702L, channel);
          try {
            copy.invoke(null, copyArgs);
            return padded;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return array;
      }
      idx = array[0];
    }
    byte[] res;
    copy: {
      if (flow != 0) {
        if (idx == 0) {
          res = new byte[array.length - 1];
          Object[] copyArgs = ReflectionHelper.pack(array, 1, res, 0, res.length);
          Method copy = ReflectionHelper.findMethod(-7594391751950991702L, channel);
          try {
            copy.invoke(null, copyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          idx = flow;
          if (channel >= 0L) {
            break copy;
          }
        } else {
          idx = array.length;
        }
      }
      res = new byte[idx];
      Object[] copyArgs = ReflectionHelper.pack(array, 0, res, 0, res.length);
      Method copy = ReflectionHelper.findMethod(-7594391751950991702L, channel);
      try {
        copy.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    // wipe the intermediate array
    Object[] fillArgs = ReflectionHelper.pack(array, (byte) 0);
    Method fill = ReflectionHelper.findMethod(-7593496661301926313L, channel);
    try {
      fill.invoke(null, fillArgs);
      return res;
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  public BigInteger reduce(long m_seq, BigInteger raw)
      throws Throwable {
    long publicExponentKey = m_seq ^ 0x42fe47bb192L;
    long primePKey = m_seq ^ 0x24b63d99d62eL;
    long primeQKey = m_seq ^ 0x2f10577e89ffL;
    long exponentPKey = m_seq ^ 0x3c3a736170cfL;
    long exponentQKey = m_seq ^ 0x7e65be412444L;
    long coefficientKey = m_seq ^ 0x6ee72300ad3fL;
    long modulusKey = m_seq ^ 0x6460ee99160aL;
    long exponentKey = m_seq ^ 0x123be4eaf6bcL;
    int alternate = FlowFlags.getAlternate();
    plain: {
      RsaKeyParameters target = (RsaKeyParameters) ReflectionHelper.findField(-5191489524389187053L, m_seq).get(this);
      if (alternate == 0) {
        if (!(target instanceof ActiveSession)) {
          break plain;
        }
        target = (RsaKeyParameters) ReflectionHelper.findField(-5191489524389187053L, m_seq).get(this);
      }
      ActiveSession active = (ActiveSession) target;
      Object[] args = ReflectionHelper.pack(publicExponentKey);
      Method getter = ReflectionHelper.findMethod(-5191343437492105367L, m_seq);
      BigInteger publicExponent;
      try {
        publicExponent = (BigInteger) getter.invoke(active, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (alternate != 0) {
        return publicExponent;
      }
      if (publicExponent == null) {
        break plain;
      }
      args = ReflectionHelper.pack(primePKey);
      getter = ReflectionHelper.findMethod(-5191272444538394957L, m_seq);
      BigInteger primeP;
      try {
        primeP = (BigInteger) getter.invoke(active, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(primeQKey);
      getter = ReflectionHelper.findMethod(-5191175250934579473L, m_seq);
      BigInteger primeQ;
      try {
        primeQ = (BigInteger) getter.invoke(active, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(exponentPKey);
      getter = ReflectionHelper.findMethod(-5191114226544806559L, m_seq);
      BigInteger exponentP;
      try {
        exponentP = (BigInteger) getter.invoke(active, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(exponentQKey);
      getter = ReflectionHelper.findMethod(-5191071704366103943L, m_seq);
      BigInteger exponentQ;
      try {
        exponentQ = (BigInteger) getter.invoke(active, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(coefficientKey);
      getter = ReflectionHelper.findMethod(-5190985960321825686L, m_seq);
      BigInteger coefficient;
      try {
        coefficient = (BigInteger) getter.invoke(active, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // evaluate modulo each prime and recombine the two halves
      args = ReflectionHelper.pack(primeP);
      Method operation = ReflectionHelper.findMethod(-5203344853313479945L, m_seq);
      Object reducedP;
      try {
        reducedP = operation.invoke(raw, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(exponentP, primeP);
      operation = ReflectionHelper.findMethod(-5745693552015818588L, m_seq);
      BigInteger partP;
      try {
        partP = (BigInteger) operation.invoke(reducedP, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(primeQ);
      operation = ReflectionHelper.findMethod(-5203344853313479945L, m_seq);
      Object reducedQ;
      try {
        reducedQ = operation.invoke(raw, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(exponentQ, primeQ);
      operation = ReflectionHelper.findMethod(-5745693552015818588L, m_seq);
      BigInteger partQ;
      try {
        partQ = (BigInteger) operation.invoke(reducedQ, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(partQ);
      operation = ReflectionHelper.findMethod(-5211993735312109416L, m_seq);
      BigInteger difference;
      try {
        difference = (BigInteger) operation.invoke(partP, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(coefficient);
      operation = ReflectionHelper.findMethod(-5745973859355331222L, m_seq);
      BigInteger scaled;
      try {
        scaled = (BigInteger) operation.invoke(difference, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(primeP);
      operation = ReflectionHelper.findMethod(-5742823172379566910L, m_seq);
      BigInteger folded;
      try {
        folded = (BigInteger) operation.invoke(scaled, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(primeQ);
      operation = ReflectionHelper.findMethod(-5745973859355331222L, m_seq);
      Object lifted;
      try {
        lifted = operation.invoke(folded, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(partQ);
      operation = ReflectionHelper.findMethod(-5745811719139871105L, m_seq);
      BigInteger result;
      try {
        result = (BigInteger) operation.invoke(lifted, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // verify the result against the public exponent before returning it
      args = ReflectionHelper.pack(modulusKey);
      getter = ReflectionHelper.findMethod(-5190495940005052914L, m_seq);
      Object modulus;
      try {
        modulus = getter.invoke(active, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.pack(publicExponent, modulus);
      operation = ReflectionHelper.findMethod(-5745693552015818588L, m_seq);
      BigInteger check;
      try {
        check = (BigInteger) operation.invoke(result, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object verified = check;
      if (m_seq > 0L) {
        args = ReflectionHelper.pack(raw);
        operation = ReflectionHelper.findMethod(-5742955027352849699L, m_seq);
        try {
          verified = operation.invoke(verified, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if ((Boolean) verified) {
        return result;
      }
      throw new IllegalStateException(resolveString(1657118010 + 10750, -1657118010 - 25020, (int) m_seq));
    }
    Object current = ReflectionHelper.findField(-5191489524389187053L, m_seq).get(this);
    Object[] args = ReflectionHelper.pack(exponentKey);
    Method getter = ReflectionHelper.findMethod(-5203267588854764058L, m_seq);
    Object exponent;
    try {
      exponent = getter.invoke(current, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    Object again = ReflectionHelper.findField(-5191489524389187053L, m_seq).get(this);
    args = ReflectionHelper.pack(modulusKey);
    getter = ReflectionHelper.findMethod(-5190495940005052914L, m_seq);
    Object modulus;
    try {
      modulus = getter.invoke(again, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    args = ReflectionHelper.pack(exponent, modulus);
    Method power = ReflectionHelper.findMethod(-5745693552015818588L, m_seq);
    try {
      return (BigInteger) power.invoke(raw, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private Mode resolveMode(boolean isUnset, int i, char c, boolean isSet, short s) throws IllegalAccessException {
    long callSite1 = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;
    int flow = FlowFlags.get();
    boolean both = flow != 0 ? isUnset && isSet : isUnset;
    boolean secondOnly = s <= 0 && flow != 0 ? !isUnset && isSet : isUnset;
    boolean neither = flow != 0 ? !isUnset && !isSet : isUnset;
    boolean choice = both;
    decide: {
      if (s < 0) {
        if (flow != 0) {
          if (choice) {
            return (Mode) ReflectionHelper.findField(-7799875866376102556L, callSite1).get(null);
          }
          choice = secondOnly;
        }
        if (i < 0) {
          break decide;
        }
      }
      if (flow != 0) {
        if (choice) {
          return (Mode) ReflectionHelper.findField(-7799954749999988756L, callSite1).get(null);
        }
        choice = neither;
      }
    }
    if (choice) {
      return (Mode) ReflectionHelper.findField(-7799888516243836959L, callSite1).get(null);
    }
    return (Mode) ReflectionHelper.findField(-7800045435556477324L, callSite1).get(null);
  }

  private static CodecException rethrow(CodecException e) {
    return e;
  }

  private static String resolveString(int arg1, int arg2, int index) {
    int selector = (arg1 ^ index ^ 0x7411) & 0xffff;

    if (selector >= strings.length || strings[selector] == null) return "";
    if (cache[selector] == null) {
      char[] chars = strings[selector].toCharArray();

      int secret;
      // offset picked by the first character of the encoded string
      switch (chars[0] & 0xff) {
        case 0: secret = 134; break;
        case 1: secret = 188; break;
        case 2: secret = 88; break;
        case 3: secret = 3; break;
        case 4: secret = 118; break;
        case 5: secret = 239; break;
        case 6: secret = 203; break;
        case 7: secret = 31; break;
        case 8: secret = 19; break;
        case 9: secret = 175; break;
        case 10: secret = 30; break;
        case 11: secret = 227; break;
        case 12: secret = 34; break;
        case 13: secret = 193; break;
        case 14: secret = 62; break;
        case 15: secret = 92; break;
        case 16: secret = 247; break;
        case 17: secret = 155; break;
        case 18: secret = 127; break;
        case 19: secret = 71; break;
        case 20: secret = 211; break;
        case 21: secret = 17; break;
        case 22: secret = 36; break;
        case 23: secret = 67; break;
        case 24: secret = 170; break;
        case 25: secret = 218; break;
        case 26: secret = 254; break;
        case 27: secret = 70; break;
        case 28: secret = 140; break;
        case 29: secret = 95; break;
        case 30: secret = 91; break;
        case 31: secret = 0; break;
        case 32: secret = 112; break;
        case 33: secret = 196; break;
        case 34: secret = 102; break;
        case 35: secret = 40; break;
        case 36: secret = 124; break;
        case 37: secret = 49; break;
        case 38: secret = 83; break;
        case 39: secret = 153; break;
        case 40: secret = 111; break;
        case 41: secret = 32; break;
        case 42: secret = 81; break;
        case 43: secret = 18; break;
        case 44: secret = 103; break;
        case 45: secret = 5; break;
        case 46: secret = 65; break;
        case 47: secret = 110; break;
        case 48: secret = 216; break;
        case 49: secret = 165; break;
        case 50: secret = 161; break;
        case 51: secret = 212; break;
        case 52: secret = 195; break;
        case 53: secret = 141; break;
        case 54: secret = 253; break;
        case 55: secret = 84; break;
        case 56: secret = 82; break;
        case 57: secret = 237; break;
        case 58: secret = 236; break;
        case 59: secret = 172; break;
        case 60: secret = 22; break;
        case 61: secret = 158; break;
        case 62: secret = 187; break;
        case 63: secret = 4; break;
        case 64: secret = 185; break;
        case 65: secret = 100; break;
        case 66: secret = 151; break;
        case 67: secret = 156; break;
        case 68: secret = 202; break;
        case 69: secret = 47; break;
        case 70: secret = 105; break;
        case 71: secret = 222; break;
        case 72: secret = 38; break;
        case 73: secret = 206; break;
        case 74: secret = 246; break;
        case 75: secret = 20; break;
        case 76: secret = 1; break;
        case 77: secret = 13; break;
        case 78: secret = 145; break;
        case 79: secret = 210; break;
        case 80: secret = 55; break;
        case 81: secret = 113; break;
        case 82: secret = 225; break;
        case 83: secret = 226; break;
        case 84: secret = 251; break;
        case 85: secret = 131; break;
        case 86: secret = 230; break;
        case 87: secret = 241; break;
        case 88: secret = 177; break;
        case 89: secret = 78; break;
        case 90: secret = 63; break;
        case 91: secret = 249; break;
        case 92: secret = 154; break;
        case 93: secret = 25; break;
        case 94: secret = 130; break;
        case 95: secret = 80; break;
        case 96: secret = 21; break;
        case 97: secret = 46; break;
        case 98: secret = 27; break;
        case 99: secret = 52; break;
        case 100: secret = 56; break;
        case 101: secret = 205; break;
        case 102: secret = 45; break;
        case 103: secret = 23; break;
        case 104: secret = 41; break;
        case 105: secret = 120; break;
        case 106: secret = 186; break;
        case 107: secret = 252; break;
        case 108: secret = 94; break;
        case 109: secret = 220; break;
        case 110: secret = 14; break;
        case 111: secret = 79; break;
        case 112: secret = 184; break;
        case 113: secret = 72; break;
        case 114: secret = 9; break;
        case 115: secret = 242; break;
        case 116: secret = 122; break;
        case 117: secret = 235; break;
        case 118: secret = 231; break;
        case 119: secret = 179; break;
        case 120: secret = 26; break;
        case 121: secret = 6; break;
        case 122: secret = 54; break;
        case 123: secret = 74; break;
        case 124: secret = 180; break;
        case 125: secret = 162; break;
        case 126: secret = 132; break;
        case 127: secret = 137; break;
        case 128: secret = 108; break;
        case 129: secret = 208; break;
        case 130: secret = 11; break;
        case 131: secret = 7; break;
        case 132: secret = 86; break;
        case 133: secret = 233; break;
        case 134: secret = 144; break;
        case 135: secret = 149; break;
        case 136: secret = 163; break;
        case 137: secret = 128; break;
        case 138: secret = 138; break;
        case 139: secret = 192; break;
        case 140: secret = 89; break;
        case 141: secret = 53; break;
        case 142: secret = 142; break;
        case 143: secret = 136; break;
        case 144: secret = 116; break;
        case 145: secret = 173; break;
        case 146: secret = 126; break;
        case 147: secret = 244; break;
        case 148: secret = 224; break;
        case 149: secret = 243; break;
        case 150: secret = 16; break;
        case 151: secret = 148; break;
        case 152: secret = 229; break;
        case 153: secret = 75; break;
        case 154: secret = 234; break;
        case 155: secret = 12; break;
        case 156: secret = 135; break;
        case 157: secret = 93; break;
        case 158: secret = 121; break;
        case 159: secret = 114; break;
        case 160: secret = 139; break;
        case 161: secret = 76; break;
        case 162: secret = 8; break;
        case 163: secret = 143; break;
        case 164: secret = 117; break;
        case 165: secret = 215; break;
        case 166: secret = 90; break;
        case 167: secret = 232; break;
        case 168: secret = 217; break;
        case 169: secret = 201; break;
        case 170: secret = 43; break;
        case 171: secret = 169; break;
        case 172: secret = 101; break;
        case 173: secret = 189; break;
        case 174: secret = 59; break;
        case 175: secret = 77; break;
        case 176: secret = 194; break;
        case 177: secret = 199; break;
        case 178: secret = 228; break;
        case 179: secret = 69; break;
        case 180: secret = 109; break;
        case 181: secret = 171; break;
        case 182: secret = 183; break;
        case 183: secret = 125; break;
        case 184: secret = 39; break;
        case 185: secret = 152; break;
        case 186: secret = 167; break;
        case 187: secret = 24; break;
        case 188: secret = 164; break;
        case 189: secret = 190; break;
        case 190: secret = 213; break;
        case 191: secret = 209; break;
        case 192: secret = 64; break;
        case 193: secret = 98; break;
        case 194: secret = 123; break;
        case 195: secret = 240; break;
        case 196: secret = 238; break;
        case 197: secret = 58; break;
        case 198: secret = 200; break;
        case 199: secret = 48; break;
        case 200: secret = 28; break;
        case 201: secret = 37; break;
        case 202: secret = 106; break;
        case 203: secret = 35; break;
        case 204: secret = 255; break;
        case 205: secret = 174; break;
        case 206: secret = 50; break;
        case 207: secret = 73; break;
        case 208: secret = 191; break;
        case 209: secret = 178; break;
        case 210: secret = 245; break;
        case 211: secret = 66; break;
        case 212: secret = 146; break;
        case 213: secret = 214; break;
        case 214: secret = 119; break;
        case 215: secret = 204; break;
        case 216: secret = 150; break;
        case 217: secret = 51; break;
        case 218: secret = 97; break;
        case 219: secret = 197; break;
        case 220: secret = 44; break;
        case 221: secret = 166; break;
        case 222: secret = 129; break;
        case 223: secret = 250; break;
        case 224: secret = 147; break;
        case 225: secret = 182; break;
        case 226: secret = 96; break;
        case 227: secret = 221; break;
        case 228: secret = 133; break;
        case 229: secret = 248; break;
        case 230: secret = 107; break;
        case 231: secret = 33; break;
        case 232: secret = 115; break;
        case 233: secret = 160; break;
        case 234: secret = 60; break;
        case 235: secret = 176; break;
        case 236: secret = 198; break;
        case 237: secret = 223; break;
        case 238: secret = 219; break;
        case 239: secret = 168; break;
        case 240: secret = 99; break;
        case 241: secret = 29; break;
        case 242: secret = 2; break;
        case 243: secret = 87; break;
        case 244: secret = 159; break;
        case 245: secret = 181; break;
        case 246: secret = 207; break;
        case 247: secret = 157; break;
        case 248: secret = 10; break;
        case 249: secret = 61; break;
        case 250: secret = 57; break;
        case 251: secret = 85; break;
        case 252: secret = 42; break;
        case 253: secret = 68; break;
        case 254: secret = 15; break;
        default: secret = 104; break;
      }

      int mixed = arg2 ^ index;
      int evenKey = (mixed & 0xff) - secret;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - secret;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      cache[selector] = new String(chars).intern();
    }

    return cache[selector];
  }
}
