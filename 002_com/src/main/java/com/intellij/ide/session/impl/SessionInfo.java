package com.intellij.ide.session.impl;

import com.intellij.ide.session.SessionFilter;
import com.intellij.ide.account.session.Token;
import com.intellij.ide.account.session.Identifier;
import com.intellij.ide.account.session.Failure;
import com.intellij.ide.account.session.Record;
import com.intellij.ide.account.session.Expiry;
import com.intellij.ide.account.session.Denial;
import com.intellij.ide.account.session.State;
import com.intellij.ide.account.session.Unavailable;
import com.intellij.ide.account.session.Entry;
import com.intellij.ide.account.session.Marker;
import com.intellij.ide.session.model.Grant;
import com.intellij.ide.account.session.Session;
import com.intellij.ide.account.session.Placeholder;
import com.intellij.ide.session.ProjectInfo;
import com.intellij.ide.session.SessionData;
import com.intellij.ide.plugins.PluginManagerCore;
import com.jetbrains.codeWithMe.model.ReflectionTable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionInfo implements SessionData {
  private final ProjectInfo project;
  private final Date createdDate;
  private int index;
  private final State owner;
  private final String formattedDate;
  private final boolean enabled;
  private final boolean jetBrainsDeveloped;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table read by decrypt.
  static {
    String[] decoded = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = ""
            .length();
    char chunkLength = '\b';
    int offset = -1;
    if (packedLength == 0) { encodedStrings = decoded; decodedStrings = new String[14]; } else
    chunks: while (true) {
      int seed = 33;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSeed = seed;
        int ready;
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int remaining = limit;
            char[] snapshot = buffer;
            int seedSnapshot = currentSeed;
            limit = remaining;
            if (remaining <= position) {
              String value = new String(buffer).intern();
              int end = limit;
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedStrings = new String[14];
                  break chunks;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  packed = "";
                  packedLength = ""
                          .length();
                  chunkLength = '\u0015';
                  offset = -1;
                  break;
              }
              seed = 34;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int seedValue = currentSeed;
          char[] work = buffer;
          int workIndex = position;
          while (true) {
            char[] target = work;
            int targetIndex = workIndex;
            int xorSeed = seedValue;
            char ch = work[workIndex];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 83;
                break;
              case 1:
                mask = 17;
                break;
              case 2:
                mask = 50;
                break;
              case 3:
                mask = 110;
                break;
              case 4:
                mask = 26;
                break;
              case 5:
                mask = 119;
                break;
              default:
                mask = 50;
                break;
            }
            target[targetIndex] = (char) (ch ^ (xorSeed ^ mask));
            position++;
            if (currentSeed != 0) {
              ready = 1;
              break;
            }
            seedValue = currentSeed;
            work = buffer;
            workIndex = currentSeed;
          }
        }
      }
    }
  }

  // Members are reached through keyed reflection lookups; the key is assembled from i, c and s.
  public SessionInfo(@NotNull SessionDescriptor descriptor, final int i, final char c, final @Nullable String url, final @NotNull File location, final short s) {
    try {
      long key = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;
      long primaryKey = key ^ 0x15e77fc305L;
      long secondaryKey = key ^ 0x614f102a5eb6L;
      long projectKey = key ^ 0x1a95743abb56L;
      long dateKey = key ^ 0x20bd3f1aa86dL;
      long enabledKey = key ^ 0x7530b824f701L;
      long vendorKey = key ^ 0x7415a101bdebL;
      long indexKey = key ^ 0x27c5c3cbce22L;
      int indexHigh = (int) (indexKey >>> 32);
      int indexChar = (int) (indexKey << 32 >>> 48);
      int indexShort = (int) (indexKey << 48 >>> 48);
      long fallbackKey = key ^ 0x43d7b73925bbL;
      long nameKey = key ^ 0x47becccffe7L;
      long sessionKey = key ^ 0x3776d1811bd7L;
      int flow = FlowState.get();
      if (descriptor == null) {
        reportNull(0);
      }
      if (location == null) {
        reportNull(1);
      }
      Object[] primaryArgs = ReflectionTable.args(primaryKey);
      Method primaryGetter = ReflectionTable.method(5092428953523429696L, key);
      Object primaryPart;
      try {
        primaryPart = primaryGetter.invoke(descriptor, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryArgs = ReflectionTable.args(secondaryKey);
      Method secondaryGetter = ReflectionTable.method(4842081710366909839L, key);
      Object secondaryPart;
      try {
        secondaryPart = secondaryGetter.invoke(descriptor, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] projectArgs = ReflectionTable.args(primaryPart, projectKey, secondaryPart);
      Method projectFactory = ReflectionTable.method(5032802413461902755L, key);
      ProjectInfo resolved;
      try {
        resolved = (ProjectInfo) projectFactory.invoke(null, projectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      project = resolved;
      Object[] dateArgs = ReflectionTable.args(dateKey);
      Method dateGetter = ReflectionTable.method(4842170194839683605L, key);
      Date date;
      try {
        date = (Date) dateGetter.invoke(descriptor, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date created;
      createdChosen: {
        try {
          created = date;
          if (flow == 0) {
            break createdChosen;
          }
        } catch (Throwable e) {
          throw passThrough(e);
        }
        created = created != null ? date : new Date();
      }
      String formatted;
      try {
        createdDate = created;
        formatted = date != null
                ? new SimpleDateFormat(decrypt(1038467610 + 20736, 1038467610 + 32054, (int) key), Locale.US)
                .format(date) : "";
      } catch (Throwable e) {
        throw passThrough(e);
      }
      formattedDate = formatted;
      Object[] enabledArgs = ReflectionTable.args(enabledKey);
      Method enabledGetter = ReflectionTable.method(5091919944352629249L, key);
      boolean enabledValue;
      try {
        enabledValue = (Boolean) enabledGetter.invoke(descriptor, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      enabled = enabledValue;
      Object[] vendorArgs = ReflectionTable.args(vendorKey);
      Method vendorGetter = ReflectionTable.method(4839786290655809350L, key);
      String vendor;
      try {
        vendor = (String) vendorGetter.invoke(descriptor, vendorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      jetBrainsDeveloped = PluginManagerCore.isDevelopedByJetBrains(vendor);
      Object[] indexArgs = ReflectionTable.args(indexHigh, (char) indexChar, (short) indexShort);
      Method indexGetter = ReflectionTable.method(4842245555179826304L, key);
      int indexValue;
      try {
        indexValue = (Integer) indexGetter.invoke(descriptor, indexArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      indexChosen: {
        fallback: {
          try {
            int check = flow;
            if (i >= 0) {
              if (check == 0) {
                break indexChosen;
              }
              check = indexValue;
            }
            if (check != 0) {
              break fallback;
            }
          } catch (Throwable e) {
            throw passThrough(e);
          }
          try {
            Object[] fallbackArgs = ReflectionTable.args(fallbackKey, ReflectionTable.field(4842324511751187293L, key).get(this));
            Method fallbackIndex = ReflectionTable.method(5096178676800880288L, key);
            try {
              indexValue = (Integer) fallbackIndex.invoke(null, fallbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable e) {}
        }
        index = indexValue;
      }
      Object projectValue = ReflectionTable.field(4841940680327049627L, key).get(this);
      Object[] nameArgs = ReflectionTable.args(nameKey);
      Method nameGetter = ReflectionTable.method(5076893257865567101L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(projectValue, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String absolutePath = new File(location,
              decrypt(1038467610 + 20737, -1038467610 - 27420, (int) key) + name
              + decrypt(1038467610 + 20734, -1038467610 + -(char) -19124, (int) key)).getAbsolutePath();
      owner = new Session((ProjectInfo) ReflectionTable.field(4841940680327049627L, key).get(this), sessionKey,
                          (Date) ReflectionTable.field(4842324511751187293L, key).get(this),
                          (Date) ReflectionTable.field(4842324511751187293L, key).get(this),
                          url,
                          absolutePath, absolutePath);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isFlagSet(long code) {
    try {
      return ReflectionTable.field(-8390878800795117972L, code).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isOptionSet(int i, char c, short s) {
    try {
      return ReflectionTable.field(4207829775888012663L, (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48)
              .getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public com.intellij.entries.api.BaseEntry buildRecord(long code, String id) {
    long nameKey = code ^ 0x2c244db2e7f0L;
    long entryKey = code ^ 0x521dde6f51d4L;
    int entryHigh = (int) (entryKey >>> 32);
    int entryChar = (int) (entryKey << 32 >>> 48);
    int entryShort = (int) (entryKey << 48 >>> 48);
    try {
      char c = (char) entryChar;
      short s = (short) entryShort;
      Object projectValue = ReflectionTable.field(6567707559943612812L, code).get(this);
      Object[] nameArgs = ReflectionTable.args(nameKey);
      Method nameGetter = ReflectionTable.method(6801446830670938986L, code);
      String name;
      try {
        name = (String) nameGetter.invoke(projectValue, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Entry(entryHigh, c, s, id, name, (Date) ReflectionTable.field(6567457871890920266L, code).get(this),
                       (Date) ReflectionTable.field(6567457871890920266L, code).get(this));
    } catch (Throwable e) {
      return null;
    }
  }

  @Override
  public Record createItem(String name, long ctrl, String span, String url, int t, String supplier, String customer, String instanceId, long code) {
    return new Record(name, ctrl, span, url, t, supplier, customer, instanceId, code ^ 0xe03143130dL);
  }

  // Evaluates markers, grants and records; a failed check ends in one of the model failures.
  @Override
  public SessionFilter createFilter() {
    return item -> {
      try {
        long key = 125712350961575L;
        long checkKey = key ^ 0x2bfdf028b52dL;
        long statusKey = key ^ 0x212a896bb78aL;
        long nameKey = key ^ 0x612c612f6740L;
        long acceptKey = key ^ 0x611a640552fcL;
        long expiryKey = key ^ 0x5e54cb3c6a96L;
        long expiryArgKey = key ^ 0x7826834a2899L;
        long validKey = key ^ 0x3a76fe57f094L;
        long recordIdKey = key ^ 0x3a5ee7b9a211L;
        long identifierKey = key ^ 0x507069671be4L;
        long projectKey = key ^ 0x46545e01ddaL;
        int projectHigh = (int) (projectKey >>> 32);
        int projectChar = (int) (projectKey << 32 >>> 48);
        int projectShort = (int) (projectKey << 48 >>> 48);
        long computeKey = key ^ 0x1666661a482cL;
        int flow = FlowState.getForFilter();
        boolean matches;
        markerDone: {
          notMarker: {
            Failure failure;
            Failure lastFailure;
            markerFailed: {
              Failure innerFailure;
              markerInnerFailed: {
                try {
                  if (false) {
                    throw (Failure) null;
                  }
                  matches = item instanceof Marker;
                  if (flow != 0) {
                    break markerDone;
                  }
                  if (!matches) {
                    break notMarker;
                  }
                } catch (Failure caught) {
                  try {
                    throw passThrough(caught);
                  } catch (Failure recaught) {
                    innerFailure = recaught;
                    break markerInnerFailed;
                  }
                }
                try {
                  boolean checked;
                  try {
                    Object[] checkArgs = ReflectionTable.args(checkKey);
                    Method check = ReflectionTable.method(-2387913346742036069L, key);
                    try {
                      checked = (Boolean) check.invoke(item, checkArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (flow != 0) {
                      return checked;
                    }
                  } catch (Failure caught) {
                    innerFailure = caught;
                    break markerInnerFailed;
                  }
                  if (!checked) {
                    checked = true;
                    return checked;
                  }
                } catch (Failure caught) {
                  failure = caught;
                  break markerFailed;
                }
                try {
                  throw new Denial();
                } catch (Failure caught) {
                  lastFailure = caught;
                  throw passThrough(lastFailure);
                }
              }
              try {
                throw passThrough(innerFailure);
              } catch (Failure caught) {
                failure = caught;
              }
            }
            try {
              throw passThrough(failure);
            } catch (Failure innerFailure) {
              lastFailure = innerFailure;
            }
            throw passThrough(lastFailure);
          }
          matches = item instanceof Grant;
        }
        grantDone: {
          notGrant: {
            try {
              if (false) {
                throw (Failure) null;
              }
              if (flow != 0) {
                break grantDone;
              }
              if (!matches) {
                break notGrant;
              }
            } catch (Failure failure) {
              throw passThrough(failure);
            }
            Grant grant = (Grant) item;
            boolean equals;
            statusChecked: {
              statusAccepted: {
                Failure failure;
                try {
                  Boolean expected = Boolean.TRUE;
                  Object[] statusArgs = ReflectionTable.args(statusKey);
                  Method statusGetter = ReflectionTable.method(-2387708478789010847L, key);
                  Object status;
                  try {
                    status = statusGetter.invoke(grant, statusArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object projectValue = ReflectionTable.field(-2624083238040393412L, key).get(this);
                  Object[] nameArgs = ReflectionTable.args(nameKey);
                  Method nameGetter = ReflectionTable.method(-2390326375547108390L, key);
                  String name;
                  try {
                    name = (String) nameGetter.invoke(projectValue, nameArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] acceptArgs = ReflectionTable.args(new Token(name), acceptKey);
                  Method accepts = ReflectionTable.method(-2387540445202012976L, key);
                  Object accepted;
                  try {
                    accepted = accepts.invoke(status, acceptArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  equals = expected.equals(accepted);
                  if (flow != 0) {
                    break statusChecked;
                  }
                  if (equals) {
                    break statusAccepted;
                  }
                } catch (Failure lastFailure) {
                  try {
                    throw passThrough(lastFailure);
                  } catch (Failure innerFailure) {
                    failure = innerFailure;
                    throw passThrough(failure);
                  }
                }
                try {
                  throw new Unavailable(decrypt(-1341763590 + -(char) -15300, 1341763590 + (char) -13342, (int) key));
                } catch (Failure lastFailure) {
                  failure = lastFailure;
                }
                throw passThrough(failure);
              }
              Object[] checkArgs = ReflectionTable.args(checkKey);
              Method check = ReflectionTable.method(-2387913346742036069L, key);
              try {
                equals = (Boolean) check.invoke(item, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Failure failure;
            Failure lastFailure;
            grantFailed: {
              try {
                if (false) {
                  throw (Failure) null;
                }
                if (flow != 0) {
                  return equals;
                }
                if (!equals) {
                  equals = true;
                  return equals;
                }
              } catch (Failure innerFailure) {
                try {
                  throw passThrough(innerFailure);
                } catch (Failure caught) {
                  failure = caught;
                  break grantFailed;
                }
              }
              notDenied: {
                try {
                  try {
                    Boolean expected = Boolean.TRUE;
                    Object[] statusArgs = ReflectionTable.args(statusKey);
                    Method statusGetter = ReflectionTable.method(-2387708478789010847L, key);
                    Object status;
                    try {
                      status = statusGetter.invoke(grant, statusArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] placeholderArgs = ReflectionTable.args(new Placeholder(), acceptKey);
                    Method accepts = ReflectionTable.method(-2387540445202012976L, key);
                    Object accepted;
                    try {
                      accepted = accepts.invoke(status, placeholderArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!expected.equals(accepted)) {
                      break notDenied;
                    }
                  } catch (Failure innerFailure) {
                    failure = innerFailure;
                    break grantFailed;
                  }
                  throw new Denial();
                } catch (Failure innerFailure) {
                  lastFailure = innerFailure;
                  throw passThrough(lastFailure);
                }
              }
              Object[] expiryArgs = ReflectionTable.args(expiryKey);
              Method expiryGetter = ReflectionTable.method(-2474030476269088716L, key);
              Date date;
              try {
                date = (Date) expiryGetter.invoke(item, expiryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new Expiry(date, expiryArgKey);
            }
            try {
              throw passThrough(failure);
            } catch (Failure innerFailure) {
              lastFailure = innerFailure;
            }
            throw passThrough(lastFailure);
          }
          matches = item instanceof Record;
        }
        try {
          if (false) {
            throw (Failure) null;
          }
          if (flow != 0) {
            return matches;
          }
          if (!matches) {
            matches = false;
            return matches;
          }
        } catch (Failure failure) {
          throw passThrough(failure);
        }
        Record record = (Record) item;
        try {
          Object[] validArgs = ReflectionTable.args(validKey);
          Method validCheck = ReflectionTable.method(-2435520422032423201L, key);
          try {
            matches = (Boolean) validCheck.invoke(record, validArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flow != 0) {
            return matches;
          }
          if (!matches) {
            matches = false;
            return matches;
          }
        } catch (Failure failure) {
          throw passThrough(failure);
        }
        Object[] recordIdArgs = ReflectionTable.args(recordIdKey);
        Method recordIdGetter = ReflectionTable.method(-2426276729731432806L, key);
        String recordId;
        try {
          recordId = (String) recordIdGetter.invoke(record, recordIdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Identifier identifier = new Identifier(recordId);
        Object[] identifierArgs = ReflectionTable.args(identifierKey);
        Method identifierGetter = ReflectionTable.method(-2561483607124091412L, key);
        String recordValue;
        try {
          recordValue = (String) identifierGetter.invoke(identifier, identifierArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Failure failure;
        recordRejected: {
          String value;
          try {
            if (false) {
              throw (Failure) null;
            }
            value = recordValue;
            if (flow == 0) {
              if (value == null) {
                break recordRejected;
              }
              value = recordValue;
            }
          } catch (Failure lastFailure) {
            throw passThrough(lastFailure);
          }
          try {
            Object[] projectArgs = ReflectionTable.args(projectHigh, (char) projectChar, (short) projectShort);
            Method projectGetter = ReflectionTable.method(-2624178009106071620L, key);
            Object projectValue;
            try {
              projectValue = projectGetter.invoke(this, projectArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] nameArgs = ReflectionTable.args(nameKey);
            Method nameGetter = ReflectionTable.method(-2390326375547108390L, key);
            Object name;
            try {
              name = nameGetter.invoke(projectValue, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] computeArgs = ReflectionTable.args(name, computeKey);
            Method compute = ReflectionTable.method(-2470572901763364135L, key);
            String computedValue;
            try {
              computedValue = (String) compute.invoke(null, computeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            matches = value.equals(computedValue);
            if (flow != 0) {
              return matches;
            }
            if (matches) {
              matches = false;
              return matches;
            }
          } catch (Failure lastFailure) {
            try {
              throw passThrough(lastFailure);
            } catch (Failure innerFailure) {
              failure = innerFailure;
              throw passThrough(failure);
            }
          }
        }
        try {
          throw new Unavailable(decrypt(-1341763590 + -(char) -15295, 1341763590 + (char) -25923, (int) key));
        } catch (Failure lastFailure) {
          failure = lastFailure;
        }
        throw passThrough(failure);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  @Override
  public State getState(long code) {
    try {
      return (State) ReflectionTable.field(1685764207170980345L, code).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int getLevel(int code, char c, short s) {
    try {
      return ReflectionTable.field(-6432585496235977039L, (long) code << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48)
              .getInt(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Override
  public ProjectInfo getProject(int i, char c, short s) {
    try {
      long key = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;
      try {
        ProjectInfo value = (ProjectInfo) ReflectionTable.field(-4156991403258563354L, key).get(this);
        if (value == null) {
          Object[] reportArgs = ReflectionTable.args(2);
          Method report = ReflectionTable.method(-4157109010862879434L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Override
  public Date getDeadline(long code) {
    try {
      try {
        Date date = (Date) ReflectionTable.field(3566970475451111918L, code).get(this);
        if (code > 0L && date == null) {
          Object[] reportArgs = ReflectionTable.args(3);
          Method report = ReflectionTable.method(3567012055833361144L, code);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return date;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void reportNull(final int reason) {
    try {
      long key = 97717912237052L;
      int flow = FlowState.get();
      String format;
      formatChosen: {
        try {
          switch (reason) {
            case 2:
            case 3:
              break;
            default:
              format = decrypt(-1183693170 - 7851, -1183693170 - -12338, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException error) {
          throw passThrough(error);
        }
        format = decrypt(-1183693170 - 7854, 1183693170 + 10221, (int) key);
      }
      int argCount;
      countChosen: {
        IllegalArgumentException error;
        try {
          argCount = reason;
          if (flow == 0) {
            break countChosen;
          }
          switch (argCount) {
            case 2:
            case 3:
              argCount = 2;
              break countChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException recaught) {
            error = recaught;
            throw passThrough(error);
          }
        }
        try {
          argCount = 3;
          break countChosen;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw passThrough(error);
      }
      Object[] args;
      argsFilled: {
        IllegalArgumentException error;
        lastFirstArg: {
          IllegalArgumentException caught;
          rethrowCaught: {
            secondFirstArg: {
              IllegalArgumentException recaught;
              rethrowRecaught: {
                try {
                  args = new Object[argCount];
                  if (flow == 0) {
                    break argsFilled;
                  }
                  switch (reason) {
                    case 1:
                      break secondFirstArg;
                    case 2:
                    case 3:
                      break lastFirstArg;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException nested) {
                  try {
                    throw passThrough(nested);
                  } catch (IllegalArgumentException renested) {
                    recaught = renested;
                    break rethrowRecaught;
                  }
                }
                try {
                  try {
                    args[0] = decrypt(-1183693170 - 7853, 1183693170 + 8351, (int) key);
                    if (flow == 0) {
                      break secondFirstArg;
                    }
                    break argsFilled;
                  } catch (IllegalArgumentException nested) {
                    recaught = nested;
                  }
                } catch (IllegalArgumentException nested) {
                  caught = nested;
                  break rethrowCaught;
                }
              }
              try {
                throw passThrough(recaught);
              } catch (IllegalArgumentException nested) {
                caught = nested;
                break rethrowCaught;
              }
            }
            try {
              try {
                args[0] = decrypt(-1183693170 - 7840, -1183693170 - 2635, (int) key);
                if (flow == 0) {
                  break lastFirstArg;
                }
                break argsFilled;
              } catch (IllegalArgumentException recaught) {
                caught = recaught;
              }
            } catch (IllegalArgumentException recaught) {
              error = recaught;
              throw passThrough(error);
            }
          }
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException recaught) {
            error = recaught;
            throw passThrough(error);
          }
        }
        try {
          args[0] = decrypt(-1183693170 - 7839, 1183693170 - 11827, (int) key);
          break argsFilled;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw passThrough(error);
      }
      secondFilled: {
        IllegalArgumentException error;
        lastSecondArg: {
          IllegalArgumentException caught;
          rethrowSecond: {
            try {
              switch (reason) {
                case 2:
                  break;
                case 3:
                  break lastSecondArg;
                default:
                  args[1] = decrypt(-1183693170 - 7842, -1183693170 - 16925, (int) key);
                  if (flow == 0) {
                    break;
                  }
                  break secondFilled;
              }
            } catch (IllegalArgumentException recaught) {
              try {
                throw passThrough(recaught);
              } catch (IllegalArgumentException nested) {
                caught = nested;
                break rethrowSecond;
              }
            }
            try {
              try {
                args[1] = decrypt(-1183693170 - 7841, -1183693170 - 15800, (int) key);
                if (flow == 0) {
                  break lastSecondArg;
                }
                break secondFilled;
              } catch (IllegalArgumentException recaught) {
                caught = recaught;
              }
            } catch (IllegalArgumentException recaught) {
              error = recaught;
              throw passThrough(error);
            }
          }
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException recaught) {
            error = recaught;
            throw passThrough(error);
          }
        }
        try {
          args[1] = decrypt(-1183693170 - 7844, 1183693170 - 8557, (int) key);
          break secondFilled;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw passThrough(error);
      }
      try {
        switch (reason) {
          case 2:
          case 3:
            break;
          default:
            args[2] = decrypt(-1183693170 - 7843, -1183693170 - -8924, (int) key);
            break;
        }
      } catch (IllegalArgumentException error) {
        try {
          throw passThrough(error);
        } catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
      }
      RuntimeException exception;
      exceptionChosen: {
        String message;
        try {
          message = String.format(format, args);
          switch (reason) {
            case 2:
            case 3:
              break;
            default:
              exception = new IllegalArgumentException(message);
              break exceptionChosen;
          }
        } catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        exception = new IllegalStateException(message);
      }
      throw exception;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Throwable passThrough(Throwable e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decrypt(int slot, int cipher, int key) {
    int index = (slot ^ key ^ 0x541a) & 0xffff;
    if (index >= encodedStrings.length || encodedStrings[index] == null) return "";
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 38;
          break;
        case 1:
          shift = 216;
          break;
        case 2:
          shift = 115;
          break;
        case 3:
          shift = 28;
          break;
        case 4:
          shift = 119;
          break;
        case 5:
          shift = 124;
          break;
        case 6:
          shift = 195;
          break;
        case 7:
          shift = 125;
          break;
        case 8:
          shift = 91;
          break;
        case 9:
          shift = 51;
          break;
        case 10:
          shift = 149;
          break;
        case 11:
          shift = 40;
          break;
        case 12:
          shift = 126;
          break;
        case 13:
          shift = 169;
          break;
        case 14:
          shift = 180;
          break;
        case 15:
          shift = 2;
          break;
        case 16:
          shift = 225;
          break;
        case 17:
          shift = 240;
          break;
        case 18:
          shift = 75;
          break;
        case 19:
          shift = 112;
          break;
        case 20:
          shift = 178;
          break;
        case 21:
          shift = 128;
          break;
        case 22:
          shift = 151;
          break;
        case 23:
          shift = 186;
          break;
        case 24:
          shift = 166;
          break;
        case 25:
          shift = 85;
          break;
        case 26:
          shift = 14;
          break;
        case 27:
          shift = 175;
          break;
        case 28:
          shift = 61;
          break;
        case 29:
          shift = 94;
          break;
        case 30:
          shift = 13;
          break;
        case 31:
          shift = 52;
          break;
        case 32:
          shift = 83;
          break;
        case 33:
          shift = 234;
          break;
        case 34:
          shift = 121;
          break;
        case 35:
          shift = 97;
          break;
        case 36:
          shift = 65;
          break;
        case 37:
          shift = 132;
          break;
        case 38:
          shift = 253;
          break;
        case 39:
          shift = 47;
          break;
        case 40:
          shift = 69;
          break;
        case 41:
          shift = 199;
          break;
        case 42:
          shift = 80;
          break;
        case 43:
          shift = 239;
          break;
        case 44:
          shift = 3;
          break;
        case 45:
          shift = 222;
          break;
        case 46:
          shift = 54;
          break;
        case 47:
          shift = 198;
          break;
        case 48:
          shift = 172;
          break;
        case 49:
          shift = 111;
          break;
        case 50:
          shift = 136;
          break;
        case 51:
          shift = 77;
          break;
        case 52:
          shift = 246;
          break;
        case 53:
          shift = 32;
          break;
        case 54:
          shift = 105;
          break;
        case 55:
          shift = 67;
          break;
        case 56:
          shift = 196;
          break;
        case 57:
          shift = 82;
          break;
        case 58:
          shift = 90;
          break;
        case 59:
          shift = 210;
          break;
        case 60:
          shift = 181;
          break;
        case 61:
          shift = 138;
          break;
        case 62:
          shift = 64;
          break;
        case 63:
          shift = 142;
          break;
        case 64:
          shift = 189;
          break;
        case 65:
          shift = 84;
          break;
        case 66:
          shift = 182;
          break;
        case 67:
          shift = 213;
          break;
        case 68:
          shift = 106;
          break;
        case 69:
          shift = 8;
          break;
        case 70:
          shift = 42;
          break;
        case 71:
          shift = 150;
          break;
        case 72:
          shift = 194;
          break;
        case 73:
          shift = 44;
          break;
        case 74:
          shift = 9;
          break;
        case 75:
          shift = 34;
          break;
        case 76:
          shift = 89;
          break;
        case 77:
          shift = 78;
          break;
        case 78:
          shift = 148;
          break;
        case 79:
          shift = 1;
          break;
        case 80:
          shift = 120;
          break;
        case 81:
          shift = 46;
          break;
        case 82:
          shift = 19;
          break;
        case 83:
          shift = 238;
          break;
        case 84:
          shift = 130;
          break;
        case 85:
          shift = 237;
          break;
        case 86:
          shift = 27;
          break;
        case 87:
          shift = 242;
          break;
        case 88:
          shift = 17;
          break;
        case 89:
          shift = 74;
          break;
        case 90:
          shift = 226;
          break;
        case 91:
          shift = 15;
          break;
        case 92:
          shift = 184;
          break;
        case 93:
          shift = 229;
          break;
        case 94:
          shift = 153;
          break;
        case 95:
          shift = 92;
          break;
        case 96:
          shift = 183;
          break;
        case 97:
          shift = 62;
          break;
        case 98:
          shift = 36;
          break;
        case 99:
          shift = 11;
          break;
        case 100:
          shift = 230;
          break;
        case 101:
          shift = 55;
          break;
        case 102:
          shift = 107;
          break;
        case 103:
          shift = 220;
          break;
        case 104:
          shift = 49;
          break;
        case 105:
          shift = 244;
          break;
        case 106:
          shift = 201;
          break;
        case 107:
          shift = 221;
          break;
        case 108:
          shift = 232;
          break;
        case 109:
          shift = 200;
          break;
        case 110:
          shift = 133;
          break;
        case 111:
          shift = 202;
          break;
        case 112:
          shift = 190;
          break;
        case 113:
          shift = 173;
          break;
        case 114:
          shift = 56;
          break;
        case 115:
          shift = 164;
          break;
        case 116:
          shift = 118;
          break;
        case 117:
          shift = 12;
          break;
        case 118:
          shift = 254;
          break;
        case 119:
          shift = 131;
          break;
        case 120:
          shift = 176;
          break;
        case 121:
          shift = 16;
          break;
        case 122:
          shift = 211;
          break;
        case 123:
          shift = 209;
          break;
        case 124:
          shift = 33;
          break;
        case 125:
          shift = 31;
          break;
        case 126:
          shift = 88;
          break;
        case 127:
          shift = 140;
          break;
        case 128:
          shift = 60;
          break;
        case 129:
          shift = 81;
          break;
        case 130:
          shift = 30;
          break;
        case 131:
          shift = 123;
          break;
        case 132:
          shift = 100;
          break;
        case 133:
          shift = 145;
          break;
        case 134:
          shift = 73;
          break;
        case 135:
          shift = 114;
          break;
        case 136:
          shift = 96;
          break;
        case 137:
          shift = 154;
          break;
        case 138:
          shift = 224;
          break;
        case 139:
          shift = 187;
          break;
        case 140:
          shift = 141;
          break;
        case 141:
          shift = 179;
          break;
        case 142:
          shift = 214;
          break;
        case 143:
          shift = 144;
          break;
        case 144:
          shift = 26;
          break;
        case 145:
          shift = 63;
          break;
        case 146:
          shift = 235;
          break;
        case 147:
          shift = 205;
          break;
        case 148:
          shift = 249;
          break;
        case 149:
          shift = 79;
          break;
        case 150:
          shift = 241;
          break;
        case 151:
          shift = 22;
          break;
        case 152:
          shift = 163;
          break;
        case 153:
          shift = 143;
          break;
        case 154:
          shift = 109;
          break;
        case 155:
          shift = 193;
          break;
        case 156:
          shift = 6;
          break;
        case 157:
          shift = 243;
          break;
        case 158:
          shift = 171;
          break;
        case 159:
          shift = 161;
          break;
        case 160:
          shift = 160;
          break;
        case 161:
          shift = 245;
          break;
        case 162:
          shift = 155;
          break;
        case 163:
          shift = 207;
          break;
        case 164:
          shift = 215;
          break;
        case 165:
          shift = 227;
          break;
        case 166:
          shift = 116;
          break;
        case 167:
          shift = 86;
          break;
        case 168:
          shift = 113;
          break;
        case 169:
          shift = 197;
          break;
        case 170:
          shift = 127;
          break;
        case 171:
          shift = 250;
          break;
        case 172:
          shift = 204;
          break;
        case 173:
          shift = 48;
          break;
        case 174:
          shift = 212;
          break;
        case 175:
          shift = 66;
          break;
        case 176:
          shift = 102;
          break;
        case 177:
          shift = 185;
          break;
        case 178:
          shift = 156;
          break;
        case 179:
          shift = 219;
          break;
        case 180:
          shift = 29;
          break;
        case 181:
          shift = 76;
          break;
        case 182:
          shift = 255;
          break;
        case 183:
          shift = 0;
          break;
        case 184:
          shift = 167;
          break;
        case 185:
          shift = 152;
          break;
        case 186:
          shift = 41;
          break;
        case 187:
          shift = 50;
          break;
        case 188:
          shift = 203;
          break;
        case 189:
          shift = 236;
          break;
        case 190:
          shift = 233;
          break;
        case 191:
          shift = 110;
          break;
        case 192:
          shift = 218;
          break;
        case 193:
          shift = 10;
          break;
        case 194:
          shift = 146;
          break;
        case 195:
          shift = 35;
          break;
        case 196:
          shift = 228;
          break;
        case 197:
          shift = 71;
          break;
        case 198:
          shift = 168;
          break;
        case 199:
          shift = 129;
          break;
        case 200:
          shift = 57;
          break;
        case 201:
          shift = 139;
          break;
        case 202:
          shift = 24;
          break;
        case 203:
          shift = 4;
          break;
        case 204:
          shift = 177;
          break;
        case 205:
          shift = 174;
          break;
        case 206:
          shift = 70;
          break;
        case 207:
          shift = 108;
          break;
        case 208:
          shift = 21;
          break;
        case 209:
          shift = 117;
          break;
        case 210:
          shift = 247;
          break;
        case 211:
          shift = 165;
          break;
        case 212:
          shift = 25;
          break;
        case 213:
          shift = 53;
          break;
        case 214:
          shift = 101;
          break;
        case 215:
          shift = 135;
          break;
        case 216:
          shift = 72;
          break;
        case 217:
          shift = 206;
          break;
        case 218:
          shift = 192;
          break;
        case 219:
          shift = 103;
          break;
        case 220:
          shift = 122;
          break;
        case 221:
          shift = 58;
          break;
        case 222:
          shift = 5;
          break;
        case 223:
          shift = 137;
          break;
        case 224:
          shift = 157;
          break;
        case 225:
          shift = 252;
          break;
        case 226:
          shift = 43;
          break;
        case 227:
          shift = 223;
          break;
        case 228:
          shift = 68;
          break;
        case 229:
          shift = 37;
          break;
        case 230:
          shift = 104;
          break;
        case 231:
          shift = 23;
          break;
        case 232:
          shift = 39;
          break;
        case 233:
          shift = 208;
          break;
        case 234:
          shift = 45;
          break;
        case 235:
          shift = 217;
          break;
        case 236:
          shift = 59;
          break;
        case 237:
          shift = 20;
          break;
        case 238:
          shift = 159;
          break;
        case 239:
          shift = 99;
          break;
        case 240:
          shift = 188;
          break;
        case 241:
          shift = 191;
          break;
        case 242:
          shift = 147;
          break;
        case 243:
          shift = 95;
          break;
        case 244:
          shift = 93;
          break;
        case 245:
          shift = 162;
          break;
        case 246:
          shift = 170;
          break;
        case 247:
          shift = 231;
          break;
        case 248:
          shift = 18;
          break;
        case 249:
          shift = 248;
          break;
        case 250:
          shift = 251;
          break;
        case 251:
          shift = 87;
          break;
        case 252:
          shift = 158;
          break;
        case 253:
          shift = 134;
          break;
        case 254:
          shift = 7;
          break;
        default:
          shift = 98;
          break;
      }
      int base = shift;
      int mixed;
      int evenKey = ((mixed = cipher ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
