package com.intellij.ide.lookup;

import com.intellij.ide.V.V.Context;
import com.intellij.ide.session.DescriptorType;
import com.intellij.ide.session.Project2;
import com.intellij.ide.account.session.PaidPluginController;
import com.intellij.rpc.transport.ReflectiveFault;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

class ReflectiveNameResolver extends PaidPluginController {
  private static final String KEY;

  ReflectiveNameResolver(LookupOwner owner, String str, int i, char c, Project2 project, Context context, short s, DescriptorType descriptorType, String str2) {
    super(owner, str, project, context, descriptorType, str2, ((long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48) ^ 0x48336ac0ef0dL);
  }

  @Override
  @Nls
  public String resolveName(@Nullable long j, @Nullable Project2 project) {
    try {
      long argsKey = j ^ 0x40313b7c774fL;
      long keyedArgsKey = j ^ 0x7f37b0dc6e71L;
      int mode = Project2.mode();
      Project2 target;
      String name;
      // mode 0 asks the given project directly; otherwise the shared instance is asked and must agree with it
      try {
        if (mode == 0) {
          target = project;
        } else if (project == null) {
          return null;
        } else {
          target = (Project2) ReflectionHelper.resolveField(-3718127886007624198L, j).get(null);
        }
      } catch (ReflectiveFault e) {
        throw passThrough(e);
      }
      ReflectiveFault fault;
      try {
        Object[] args = ReflectionHelper.packArgs(argsKey);
        Method getter = ReflectionHelper.resolveMethod(-3540678344132029483L, j);
        try {
          name = (String) getter.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (mode == 0) {
          return name;
        }
        Object[] ownArgs = ReflectionHelper.packArgs(argsKey);
        Method ownGetter = ReflectionHelper.resolveMethod(-3540678344132029483L, j);
        String ownName;
        try {
          ownName = (String) ownGetter.invoke(project, ownArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!name.equals(ownName)) {
          return null;
        }
      } catch (ReflectiveFault e) {
        try {
          throw passThrough(e);
        } catch (ReflectiveFault e2) {
          fault = e2;
          throw passThrough(fault);
        }
      }
      try {
        Object[] keyedArgs = ReflectionHelper.packKeyedArgs(KEY, keyedArgsKey, new Object[0]);
        Method formatter = ReflectionHelper.resolveMethod(-3545449551702351041L, j);
        try {
          return (String) formatter.invoke(null, keyedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (ReflectiveFault e) {
        fault = e;
      }
      throw passThrough(fault);
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  private static ReflectiveFault passThrough(ReflectiveFault fault) {
    return fault;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int n = 0;
    // a string of at most one character is decoded before the length check
    boolean decodeFirst = length == 1;
    while (true) {
      if (!decodeFirst && length <= n) {
        KEY = new String(chars).intern();
        break;
      }
      decodeFirst = false;
      char c = chars[n];
      int mask;
      switch (n % 7) {
        case 0:
          mask = 78;
          break;
        case 1:
          mask = 22;
          break;
        case 2:
          mask = 24;
          break;
        case 3:
          mask = 118;
          break;
        case 4:
          mask = 74;
          break;
        case 5:
          mask = 17;
          break;
        default:
          mask = 49;
          break;
      }
      chars[n] = (char) (c ^ (59 ^ mask));
      n++;
    }
  }
}
