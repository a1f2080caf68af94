/*
 * Builds a Swing panel holding up to two check boxes and a collapsible HTML details area, with its
 * labels resolved through Method and handle lookups in x and a keyed string table. The constructor
 * first decides from the item and the context whether anything is shown. It returns before adding
 * any component when the check fails, and otherwise adds the boxes and sets flags as it goes.
 * Later queries combine those flags with each box's selection into a list of table strings, or
 * null when the panel was left empty. Runnables registered through A(long, Runnable) run after
 * each click on the expand arrow, and the caller's l feeds every lookup key.
 */
package com.intellij.ide.V.V;

import com.intellij.icons.AllIcons;
import com.intellij.ide.V.f;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.x;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods of this class are also reached by name through the x lookup table.
class b extends JPanel {
  /**
   * Second check box, labelled with a parameterless table string resolved with bundleKey.
   */
  private final JCheckBox W;
  /**
   * First check box, labelled with a table string that takes the item's name as its single
   * parameter.
   */
  private final JCheckBox V;
  /**
   * With t and P, a boolean that stays false unless set through an x.c handle; the constructor
   * clears three flags that way before deciding what to show.
   */
  private boolean A;
  private boolean t;
  private boolean P;
  /**
   * Runnables appended through A(long, Runnable) and run in list order by the arrow's action after
   * each toggle.
   */
  private final List<Runnable> G;
  /**
   * Filled once by the static initializer; a null slot makes decodeString return an empty string.
   */
  private static final String[] strings;
  /**
   * Per-slot cache of decoded strings with the same 11 slots as the table, filled lazily by
   * decodeString.
   */
  private static final String[] decodedCache;

  static {
    // Unpacks the encrypted string table in two parts.
    String[] table = new String[11];
    // Next free table slot; each chunk read by the loop fills one slot.
    int count = 0;
    // Each part is a run of chunks, each chunk's length given by the char just before it; the
    // first chunk's length is the constant below.
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk of the first part is 21 chars long.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0.
    int offset = -1;
    // XORed with a per-position salt; the second part switches it to 63.
    int mask = 67;
    boolean lastPart = false;
    // With a zero-length first part the loop never runs and both arrays keep only nulls, so every
    // decodeString call yields an empty string.
    if (packedLength == 0) { strings = table; decodedCache = new String[11]; } else
    while (true) {
      offset++;
      // Takes chunkLength chars from offset; substring throws if a length prefix points past the
      // end of the part.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles with period seven over positions in the chunk, so position 7 reuses the
        // salt of position 0.
        switch (index % 7) {
          case 0:
            salt = 67;
            break;
          case 1:
            salt = 57;
            break;
          case 2:
            salt = 85;
            break;
          case 3:
            salt = 127;
            break;
          case 4:
            salt = 24;
            break;
          case 5:
            salt = 63;
            break;
          default:
            salt = 1;
            break;
        }
        // Each char is XORed with mask ^ salt; at position 0 of the first part this is 67 ^ 67 =
        // 0, which leaves the char unchanged.
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      // Interned so equal strings share one instance.
      table[count++] = new String(chars).intern();
      // Steps past the chunk; the char found there is the next chunk's length, and the next
      // increment skips over it.
      offset += chunkLength;
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // The static fields are assigned only once both parts are used up; the 11 slots must cover
      // every chunk of both parts, or the store throws ArrayIndexOutOfBoundsException.
      if (lastPart) {
        strings = table;
        decodedCache = new String[11];
        break;
      }
      // Moves on to the second part with its own first-chunk length and mask. count is kept, so
      // the second part's entries follow the first part's.
      packed = "";
      packedLength = ""
          .length();
      chunkLength = '\u0016';
      offset = -1;
      mask = 63;
      lastPart = true;
    }
  }

  /**
   * Returns the theme's named color for a table key. The fallback JBColor has a fixed light value
   * and uses DarculaColors.BLUE in dark themes.
   */
  @NotNull
  private static JBColor A(long l) {
    try {
      JBColor color = JBColor.namedColor(decodeString(1259451630 - (char) -26438, 1259451630 - 32233, (int) l),
          new JBColor(new Color(2388147), DarculaColors.BLUE));
      // Only when l is non-negative and no color came back does it invoke the Method resolved for
      // this key with the x.a(0) arguments; the color is returned either way.
      if (l >= 0L && color == null) {
        Object[] args = x.a(0);
        Method method = x.d(237054123822651899L, l);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          // Unwraps the reflective wrapper so the invoked method's own exception propagates; every
          // reflective call in the class repeats this.
          throw e.getTargetException();
        }
      }
      return color;
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Builds the panel for item within context; l seeds every derived key, and either early return
   * leaves the panel without components.
   */
  b(AE context, long l, f item) {
    super(new GridBagLayout());
    // Each local key is l XORed with a fixed constant, so every lookup changes with the caller's
    // l.
    long bundleKey = l ^ 0x791e6653e29cL;
    long packedKey = l ^ 0x28a1b39c1079L;
    // Splits packedKey into bits 32-63, bits 16-31 and bits 0-15, the three-part form that V(int,
    // char, short) takes and reassembles.
    int keyHigh = (int) (packedKey >>> 32);
    int keyMid = (int) (packedKey << 32 >>> 48);
    int keyLow = (int) (packedKey << 48 >>> 48);
    long appInfoKey = l ^ 0x3f7660c097e6L;
    long itemKey = l ^ 0x6a380f284aa2L;
    long paneKey = l ^ 0x7bbaf098497eL;
    long linkKey = l ^ 0x462d837ac111L;
    try {
      // A null result from R.A() selects the normal branches below, and a non-null one skips
      // several checks.
      int[] state = R.A();
      // All three flags start false, so a panel that returns early reports nothing to the query
      // methods.
      x.c(4649027761045110698L, l).setBoolean(this, false);
      x.c(4649814708216160480L, l).setBoolean(this, false);
      x.c(4649058713971652501L, l).setBoolean(this, false);
      // Created before any early return, so listeners can be registered even on an empty panel.
      G = new ArrayList<>();
      // The first label comes in two steps: the item's name is fetched from context, then becomes
      // the only parameter of a table key looked up with bundleKey.
      String titleKey = decodeString(1020904230 - 25389, -1020904230 - -26324, (int) l);
      Object[] titleParams = new Object[1];
      Object[] args = x.a(item);
      Method method = x.d(4717239843837181655L, l);
      String itemName;
      try {
        itemName = (String) method.invoke(context, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      titleParams[0] = itemName;
      args = x.a(titleKey, bundleKey, titleParams);
      method = x.d(4765105561714372562L, l);
      String title;
      try {
        title = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Both boxes are created even if the constructor later returns early, because final fields
      // must be assigned before it finishes.
      V = new JCheckBox(title);
      args = x.a(decodeString(1020904230 - 25388, -1020904230 - -(char) -32164, (int) l), bundleKey, new Object[0]);
      method = x.d(4765105561714372562L, l);
      String secondTitle;
      try {
        secondTitle = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      W = new JCheckBox(secondTitle);

      boolean showFirst = true;
      // Asks context for its current item, passing packedKey in its three parts.
      args = x.a(keyHigh, (char) keyMid, (short) keyLow);
      method = x.d(4709773300997125294L, l);
      f current;
      try {
        current = (f) method.invoke(context, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Calls equals on the supplied item, so a null current item gives false rather than an
      // exception.
      boolean matches = item.equals(current);
      // For the current item the application info decides: no subscription form id means nothing
      // is shown, and the first box appears only when subscription tips are available.
      if (state == null && matches) {
        args = x.a(appInfoKey);
        method = x.d(4649742614056620344L, l);
        ApplicationInfoEx info;
        try {
          info = (ApplicationInfoEx) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With negative l this block is skipped, so the flag stays false and showFirst stays true.
        if (l >= 0L) {
          // Returns before any add, leaving the panel empty with its flags false.
          if (info.getSubscriptionFormId() == null) {
            return;
          }
          showFirst = info.areSubscriptionTipsAvailable();
          x.c(4649058713971652501L, l).setBoolean(this, true);
        }
      } else {
        if (state == null) {
          args = x.a(itemKey, item);
          method = x.d(4728174663092136391L, l);
          try {
            matches = (Boolean) method.invoke(context, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!matches) {
          return;
        }
        x.c(4649058713971652501L, l).setBoolean(this, true);
      }

      // Rows are anchored northwest (18) and filled horizontally (2) with full x-weight, and each
      // nextLine starts a new row.
      GridBag gridBag = new GridBag()
          .setDefaultAnchor(18)
          .setDefaultWeightX(1.0d)
          .setDefaultFill(2);
      // detailsText starts as the R.A() array. When that array is non-null the check boxes are
      // skipped, and when l is not positive this value goes to the pane factory unchanged.
      Object detailsText = state;
      if (l > 0L) {
        // The boxes are added only when the state is null; the first, if shown, gets a bottom
        // inset of 15 to separate it from the second.
        if (detailsText == null) {
          if (showFirst) {
            add((JCheckBox) x.c(4649951516755791458L, l).get(this), gridBag.nextLine().insetBottom(15));
            // Each add is paired with setting a flag, which the query methods test before reading
            // that box's selection.
            x.c(4649027761045110698L, l).setBoolean(this, true);
          }
          add((JCheckBox) x.c(4649893733083626401L, l).get(this), gridBag.nextLine());
          x.c(4649814708216160480L, l).setBoolean(this, true);
        }
        // Replaces detailsText with a parameterless table string for the hidden details pane.
        args = x.a(decodeString(1020904230 - 25387, 1020904230 - 29356, (int) l), bundleKey, new Object[0]);
        method = x.d(4765105561714372562L, l);
        try {
          detailsText = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The same resolved factory builds both HTML panes from a text and paneKey.
      args = x.a(detailsText, paneKey);
      method = x.d(4649499614166060293L, l);
      JEditorPane detailsPane;
      try {
        detailsPane = (JEditorPane) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Links in the details go through BrowserHyperlinkListener, and the pane stays hidden until
      // the arrow is toggled.
      detailsPane.addHyperlinkListener(new BrowserHyperlinkListener());
      detailsPane.setVisible(false);
      // Shared by the arrow's action and the c listener, so both work on one expanded state.
      AtomicBoolean expanded = new AtomicBoolean(false);
      args = x.a(decodeString(1020904230 - 25386, -1020904230 - -17318, (int) l), bundleKey, new Object[0]);
      method = x.d(4765105561714372562L, l);
      Object linkText;
      try {
        linkText = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = x.a(linkText, paneKey);
      method = x.d(4649499614166060293L, l);
      JEditorPane linkPane;
      try {
        linkPane = (JEditorPane) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // c is the hyperlink listener for the short text and receives the panel, the shared flag and
      // the details pane.
      linkPane.addHyperlinkListener(new c(this, expanded, detailsPane));
      linkPane.setFont(JBUI.Fonts.smallFont());
      // Arrow link with the ArrowDown icon. Its action reads the flag, negates it when R.A() gives
      // null, writes it back, re-reads it, matches the details pane's visibility to it and then
      // runs each registered Runnable.
      args = x.a(null, linkKey, AllIcons.General.ArrowDown, (Runnable) () -> {
        try {
          // The action uses its own fixed key rather than the constructor's l.
          long toggleKey = 110846358800177L;
          int[] toggleState = R.A();
          Object[] toggleArgs = x.d();
          Method toggleMethod = x.d(5064611561379259100L, toggleKey);
          boolean value;
          try {
            value = (Boolean) toggleMethod.invoke(expanded, toggleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Example: hidden details (false) become true on the first click and false again on the
          // second.
          if (toggleState == null) {
            value = !value;
          }
          toggleArgs = x.a(value);
          toggleMethod = x.d(5094644508907390387L, toggleKey);
          try {
            toggleMethod.invoke(expanded, toggleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          toggleArgs = x.d();
          toggleMethod = x.d(5064611561379259100L, toggleKey);
          boolean visible;
          try {
            visible = (Boolean) toggleMethod.invoke(expanded, toggleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Visibility follows a fresh read of the flag, not the local value.
          detailsPane.setVisible(visible);
          ((List<Runnable>) x.c(4967494191830763184L, toggleKey).get(this)).forEach(Runnable::run);
        } catch (IllegalStateException e) {
          throw unwrapState(e);
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      method = x.d(4613066777024992860L, l);
      As toggleLink;
      try {
        toggleLink = (As) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arrow and the short text share one row with a top inset of 15; the details pane sits
      // on the next row with a top inset of 10.
      Box comment = JBBox.createHorizontalBox();
      comment.add(toggleLink);
      comment.add(linkPane);
      add(comment, gridBag.nextLine().insetTop(15));
      add(detailsPane, gridBag.nextLine().insetTop(10));
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Reports whether a box counts as chosen: false when its flag is unset, otherwise that box's
   * selection.
   */
  boolean A_3(long l) {
    try {
      int[] state = R.A();
      boolean result = x.c(2930297864793724804L, l).getBoolean(this);
      // For negative l, or a non-null R.A() result, the flag value alone is returned.
      if (l >= 0L && state == null) {
        if (!result) {
          return false;
        }
        result = ((JCheckBox) x.c(2930112969152718412L, l).get(this)).isSelected();
      }
      return result;
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Same test as A_3 for another flag and box, keyed by a long passed in three parts and with no
   * sign check on the key.
   */
  boolean V(int keyHigh, char keyMid, short keyLow) {
    try {
      // Reassembles the long with keyHigh in bits 32-63, keyMid in bits 16-31 and keyLow in bits
      // 0-15; the shifts on keyLow drop its sign extension. Example: parts 10, 3 and 5 give
      // 0x0000000A00030005.
      long l = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      int[] state = R.A();
      boolean result = x.c(228286002206745420L, l).getBoolean(this);
      if (state == null) {
        if (!result) {
          return false;
        }
        result = ((JCheckBox) x.c(228487902867617805L, l).get(this)).isSelected();
      }
      return result;
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Passes changeListener to the resolved method on the listener list that the arrow's action runs
   * after each toggle.
   */
  void A(long l, Runnable changeListener) {
    try {
      Object listeners = x.c(3901377985021998180L, l).get(this);
      Object[] args = x.a(changeListener);
      Method method = x.d(3768002650068090411L, l);
      try {
        method.invoke(listeners, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Returns null when the flag is unset. Otherwise the new list gets one table string when the
   * first check is true and another when the second check is true, so both true gives two entries
   * and only the second gives one.
   */
  @Nullable
  List A_4(long l) {
    try {
      long selectedKey = l ^ 0x249a3ab685d0L;
      long packedKey = l ^ 0x71d98188ae52L;
      int keyHigh = (int) (packedKey >>> 32);
      int keyMid = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      int[] state = R.A();
      // A panel that returned early never set this flag, so callers get null rather than an empty
      // list.
      if (!x.c(-5946217556735419797L, l).getBoolean(this)) {
        return null;
      }
      ArrayList actions = new ArrayList<>();
      Object[] args = x.a(selectedKey);
      Method method = x.d(-5985531713770946211L, l);
      boolean selected;
      try {
        selected = (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When l is not positive, the first check's result alone decides whether the second string
      // is added.
      if (l > 0L && state == null) {
        if (selected) {
          args = x.a(decodeString(192410760 - 17029, -192410760 - -21126, (int) l));
          method = x.d(-5830771630383995531L, l);
          try {
            method.invoke(actions, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        args = x.a(keyHigh, (char) keyMid, (short) keyLow);
        method = x.d(-5985324682492596776L, l);
        try {
          selected = (Boolean) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A non-null R.A() result returns the list without the second entry.
      if (state != null || !selected) {
        return actions;
      }
      args = x.a(decodeString(192410760 - 17032, -192410760 - 2932, (int) l));
      method = x.d(-5830771630383995531L, l);
      try {
        ((Boolean) method.invoke(actions, args)).booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return actions;
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Builds an HTML viewer whose head carries a CSS font rule for the small font, the disabled
   * label color and the link color, with text inside the body.
   */
  private static JEditorPane A(@NlsContexts.DetailedDescription String text, long l) {
    try {
      long colorKey = l ^ 0x45f287500ab2L;
      JEditorPane editorPane = new SwingHelper.HtmlViewerBuilder().create();
      HtmlBuilder htmlBuilder = new HtmlBuilder();
      HtmlChunk.Element head = HtmlChunk.tag(decodeString(-868207680 - -(char) -7487, -868207680 - -(char) -12026,
          (int) l));
      JBFont font = JBUI.Fonts.smallFont();
      Color labelDisabledForeground = UIUtil.getLabelDisabledForeground();
      Object[] args = x.a(colorKey);
      Method method = x.d(718527549880936208L, l);
      JBColor linkColor;
      try {
        linkColor = (JBColor) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The link color comes from the static method resolved for colorKey; the last argument is
      // null.
      htmlBuilder.append(head.addRaw(UIUtil.getCssFontDeclaration(font, labelDisabledForeground, linkColor, null)));
      // HtmlChunk.raw inserts text unescaped, so markup in the table string is rendered as HTML.
      htmlBuilder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
      editorPane.setText(htmlBuilder.wrapWith(HtmlChunk.html()).toString());
      return editorPane;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Returns the running application's ApplicationInfo when an application exists. With no
   * application and a null R.A() result it returns the shadow instance, and the cast throws
   * ClassCastException if the result isn't an ApplicationInfoEx.
   */
  private static ApplicationInfoEx A_5(long l) {
    int[] iArr = R.A();
    ApplicationInfo instance = null;
    if (ApplicationManager.getApplication() != null) {
      instance = ApplicationInfo.getInstance();
    }
    if (iArr == null && instance == null) {
      instance = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx) instance;
  }

  /**
   * Always throws IllegalStateException; its message is a table format string filled with two more
   * table strings, all decoded with one fixed key.
   */
  private static void A(int position) {
    long key = 49742603609563L;
    String format = String.format(decodeString(-1707579960 - 27738, -1707579960 - 30899, (int) key),
        decodeString(-1707579960 - 27737, -1707579960 + -(char) -16968, (int) key),
        decodeString(-1707579960 - 27740, 1707579960 + (char) -27219, (int) key));
    throw new IllegalStateException(format);
  }

  /**
   * Returns its argument unchanged, so catch blocks rethrow the same exception object.
   */
  private static IllegalStateException unwrapState(IllegalStateException e2) {
    return e2;
  }

  /**
   * Decodes one table slot on first use and caches it: key ^ seed ^ 7357, cut to 16 bits, picks
   * the slot, and extra ^ seed supplies the two starting keys.
   */
  private static String decodeString(int key, int extra, int seed) {
    int bucket = (key ^ seed ^ 7357) & 65535;
    // An out-of-range or null slot yields an empty string, which is not cached.
    if (bucket >= strings.length || strings[bucket] == null) return "";
    if (decodedCache[bucket] == null) {
      char[] chars = strings[bucket].toCharArray();
      int shift;
      // A 256-entry table keyed by the low byte of the slot's first char gives the offset
      // subtracted from both starting keys.
      switch (0xFF & chars[0]) {
        case 0:
          shift = 93;
          break;
        case 1:
          shift = 171;
          break;
        case 2:
          shift = 85;
          break;
        case 3:
          shift = 110;
          break;
        case 4:
          shift = 114;
          break;
        case 5:
          shift = 12;
          break;
        case 6:
          shift = 232;
          break;
        case 7:
          shift = 212;
          break;
        case 8:
          shift = 172;
          break;
        case 9:
          shift = 36;
          break;
        case 10:
          shift = 60;
          break;
        case 11:
          shift = 123;
          break;
        case 12:
          shift = 18;
          break;
        case 13:
          shift = 156;
          break;
        case 14:
          shift = 75;
          break;
        case 15:
          shift = 66;
          break;
        case 16:
          shift = 204;
          break;
        case 17:
          shift = 22;
          break;
        case 18:
          shift = 44;
          break;
        case 19:
          shift = 14;
          break;
        case 20:
          shift = 117;
          break;
        case 21:
          shift = 13;
          break;
        case 22:
          shift = 46;
          break;
        case 23:
          shift = 69;
          break;
        case 24:
          shift = 102;
          break;
        case 25:
          shift = 0;
          break;
        case 26:
          shift = 140;
          break;
        case 27:
          shift = 168;
          break;
        case 28:
          shift = 62;
          break;
        case 29:
          shift = 225;
          break;
        case 30:
          shift = 17;
          break;
        case 31:
          shift = 227;
          break;
        case 32:
          shift = 78;
          break;
        case 33:
          shift = 242;
          break;
        case 34:
          shift = 141;
          break;
        case 35:
          shift = 119;
          break;
        case 36:
          shift = 194;
          break;
        case 37:
          shift = 7;
          break;
        case 38:
          shift = 35;
          break;
        case 39:
          shift = 113;
          break;
        case 40:
          shift = 132;
          break;
        case 41:
          shift = 96;
          break;
        case 42:
          shift = 54;
          break;
        case 43:
          shift = 220;
          break;
        case 44:
          shift = 64;
          break;
        case 45:
          shift = 16;
          break;
        case 46:
          shift = 251;
          break;
        case 47:
          shift = 196;
          break;
        case 48:
          shift = 153;
          break;
        case 49:
          shift = 47;
          break;
        case 50:
          shift = 230;
          break;
        case 51:
          shift = 174;
          break;
        case 52:
          shift = 55;
          break;
        case 53:
          shift = 31;
          break;
        case 54:
          shift = 161;
          break;
        case 55:
          shift = 133;
          break;
        case 56:
          shift = 70;
          break;
        case 57:
          shift = 138;
          break;
        case 58:
          shift = 43;
          break;
        case 59:
          shift = 238;
          break;
        case 60:
          shift = 233;
          break;
        case 61:
          shift = 89;
          break;
        case 62:
          shift = 53;
          break;
        case 63:
          shift = 147;
          break;
        case 64:
          shift = 109;
          break;
        case 65:
          shift = 116;
          break;
        case 66:
          shift = 173;
          break;
        case 67:
          shift = 71;
          break;
        case 68:
          shift = 221;
          break;
        case 69:
          shift = 77;
          break;
        case 70:
          shift = 180;
          break;
        case 71:
          shift = 118;
          break;
        case 72:
          shift = 92;
          break;
        case 73:
          shift = 63;
          break;
        case 74:
          shift = 182;
          break;
        case 75:
          shift = 61;
          break;
        case 76:
          shift = 209;
          break;
        case 77:
          shift = 95;
          break;
        case 78:
          shift = 121;
          break;
        case 79:
          shift = 6;
          break;
        case 80:
          shift = 29;
          break;
        case 81:
          shift = 144;
          break;
        case 82:
          shift = 249;
          break;
        case 83:
          shift = 179;
          break;
        case 84:
          shift = 79;
          break;
        case 85:
          shift = 165;
          break;
        case 86:
          shift = 231;
          break;
        case 87:
          shift = 250;
          break;
        case 88:
          shift = 235;
          break;
        case 89:
          shift = 170;
          break;
        case 90:
          shift = 34;
          break;
        case 91:
          shift = 137;
          break;
        case 92:
          shift = 32;
          break;
        case 93:
          shift = 155;
          break;
        case 94:
          shift = 149;
          break;
        case 95:
          shift = 87;
          break;
        case 96:
          shift = 56;
          break;
        case 97:
          shift = 57;
          break;
        case 98:
          shift = 159;
          break;
        case 99:
          shift = 11;
          break;
        case 100:
          shift = 166;
          break;
        case 101:
          shift = 99;
          break;
        case 102:
          shift = 98;
          break;
        case 103:
          shift = 214;
          break;
        case 104:
          shift = 97;
          break;
        case 105:
          shift = 59;
          break;
        case 106:
          shift = 106;
          break;
        case 107:
          shift = 163;
          break;
        case 108:
          shift = 193;
          break;
        case 109:
          shift = 73;
          break;
        case 110:
          shift = 219;
          break;
        case 111:
          shift = 243;
          break;
        case 112:
          shift = 20;
          break;
        case 113:
          shift = 134;
          break;
        case 114:
          shift = 100;
          break;
        case 115:
          shift = 40;
          break;
        case 116:
          shift = 169;
          break;
        case 117:
          shift = 181;
          break;
        case 118:
          shift = 76;
          break;
        case 119:
          shift = 247;
          break;
        case 120:
          shift = 240;
          break;
        case 121:
          shift = 164;
          break;
        case 122:
          shift = 253;
          break;
        case 123:
          shift = 206;
          break;
        case 124:
          shift = 154;
          break;
        case 125:
          shift = 210;
          break;
        case 126:
          shift = 58;
          break;
        case 127:
          shift = 82;
          break;
        case 128:
          shift = 8;
          break;
        case 129:
          shift = 45;
          break;
        case 130:
          shift = 234;
          break;
        case 131:
          shift = 177;
          break;
        case 132:
          shift = 129;
          break;
        case 133:
          shift = 21;
          break;
        case 134:
          shift = 241;
          break;
        case 135:
          shift = 175;
          break;
        case 136:
          shift = 142;
          break;
        case 137:
          shift = 252;
          break;
        case 138:
          shift = 38;
          break;
        case 139:
          shift = 217;
          break;
        case 140:
          shift = 9;
          break;
        case 141:
          shift = 25;
          break;
        case 142:
          shift = 139;
          break;
        case 143:
          shift = 198;
          break;
        case 144:
          shift = 197;
          break;
        case 145:
          shift = 189;
          break;
        case 146:
          shift = 1;
          break;
        case 147:
          shift = 183;
          break;
        case 148:
          shift = 88;
          break;
        case 149:
          shift = 216;
          break;
        case 150:
          shift = 236;
          break;
        case 151:
          shift = 148;
          break;
        case 152:
          shift = 4;
          break;
        case 153:
          shift = 157;
          break;
        case 154:
          shift = 127;
          break;
        case 155:
          shift = 244;
          break;
        case 156:
          shift = 115;
          break;
        case 157:
          shift = 223;
          break;
        case 158:
          shift = 151;
          break;
        case 159:
          shift = 24;
          break;
        case 160:
          shift = 37;
          break;
        case 161:
          shift = 27;
          break;
        case 162:
          shift = 195;
          break;
        case 163:
          shift = 162;
          break;
        case 164:
          shift = 91;
          break;
        case 165:
          shift = 49;
          break;
        case 166:
          shift = 188;
          break;
        case 167:
          shift = 211;
          break;
        case 168:
          shift = 86;
          break;
        case 169:
          shift = 160;
          break;
        case 170:
          shift = 122;
          break;
        case 171:
          shift = 103;
          break;
        case 172:
          shift = 248;
          break;
        case 173:
          shift = 207;
          break;
        case 174:
          shift = 101;
          break;
        case 175:
          shift = 255;
          break;
        case 176:
          shift = 68;
          break;
        case 177:
          shift = 120;
          break;
        case 178:
          shift = 2;
          break;
        case 179:
          shift = 108;
          break;
        case 180:
          shift = 111;
          break;
        case 181:
          shift = 146;
          break;
        case 182:
          shift = 126;
          break;
        case 183:
          shift = 52;
          break;
        case 184:
          shift = 105;
          break;
        case 185:
          shift = 222;
          break;
        case 186:
          shift = 131;
          break;
        case 187:
          shift = 10;
          break;
        case 188:
          shift = 218;
          break;
        case 189:
          shift = 215;
          break;
        case 190:
          shift = 199;
          break;
        case 191:
          shift = 190;
          break;
        case 192:
          shift = 112;
          break;
        case 193:
          shift = 80;
          break;
        case 194:
          shift = 84;
          break;
        case 195:
          shift = 150;
          break;
        case 196:
          shift = 185;
          break;
        case 197:
          shift = 224;
          break;
        case 198:
          shift = 158;
          break;
        case 199:
          shift = 203;
          break;
        case 200:
          shift = 184;
          break;
        case 201:
          shift = 145;
          break;
        case 202:
          shift = 136;
          break;
        case 203:
          shift = 19;
          break;
        case 204:
          shift = 178;
          break;
        case 205:
          shift = 81;
          break;
        case 206:
          shift = 23;
          break;
        case 207:
          shift = 186;
          break;
        case 208:
          shift = 48;
          break;
        case 209:
          shift = 72;
          break;
        case 210:
          shift = 67;
          break;
        case 211:
          shift = 191;
          break;
        case 212:
          shift = 246;
          break;
        case 213:
          shift = 205;
          break;
        case 214:
          shift = 213;
          break;
        case 215:
          shift = 83;
          break;
        case 216:
          shift = 226;
          break;
        case 217:
          shift = 167;
          break;
        case 218:
          shift = 254;
          break;
        case 219:
          shift = 5;
          break;
        case 220:
          shift = 90;
          break;
        case 221:
          shift = 152;
          break;
        case 222:
          shift = 208;
          break;
        case 223:
          shift = 65;
          break;
        case 224:
          shift = 107;
          break;
        case 225:
          shift = 41;
          break;
        case 226:
          shift = 143;
          break;
        case 227:
          shift = 237;
          break;
        case 228:
          shift = 202;
          break;
        case 229:
          shift = 192;
          break;
        case 230:
          shift = 245;
          break;
        case 231:
          shift = 176;
          break;
        case 232:
          shift = 33;
          break;
        case 233:
          shift = 187;
          break;
        case 234:
          shift = 128;
          break;
        case 235:
          shift = 200;
          break;
        case 236:
          shift = 51;
          break;
        case 237:
          shift = 39;
          break;
        case 238:
          shift = 228;
          break;
        case 239:
          shift = 239;
          break;
        case 240:
          shift = 124;
          break;
        case 241:
          shift = 3;
          break;
        case 242:
          shift = 15;
          break;
        case 243:
          shift = 125;
          break;
        case 244:
          shift = 42;
          break;
        case 245:
          shift = 28;
          break;
        case 246:
          shift = 50;
          break;
        case 247:
          shift = 30;
          break;
        case 248:
          shift = 104;
          break;
        case 249:
          shift = 74;
          break;
        case 250:
          shift = 130;
          break;
        case 251:
          shift = 135;
          break;
        case 252:
          shift = 229;
          break;
        case 253:
          shift = 26;
          break;
        case 254:
          shift = 94;
          break;
        default:
          shift = 201;
          break;
      }
      int shift2 = shift;
      // Even positions start from the low byte of extra ^ seed and odd positions from the next
      // byte, each minus shift and wrapped into 0-255; a low byte of 10 with shift 20 gives -10,
      // then 246.
      int evenOffset = ((extra ^ seed) & 255) - shift2;
      int evenKey = evenOffset < 0 ? evenOffset + 256 : evenOffset;
      int oddOffset = (((extra ^ seed) & 65535) >>> 8) - shift2;
      int oddKey = oddOffset < 0 ? oddOffset + 256 : oddOffset;
      int index = 0;
      // Each char is XORed with its lane's key. The key then rotates right by three within eight
      // bits and absorbs the decoded char, so every char depends on the earlier ones in its lane;
      // key 1 rotates to 32.
      while (index < chars.length) {
        if (index % 2 == 0) {
          chars[index] = (char) (evenKey ^ chars[index]);
          evenKey = ((evenKey >>> 3) | (evenKey << 5)) ^ chars[index];
          evenKey &= 255;
        } else {
          chars[index] = (char) (oddKey ^ chars[index]);
          oddKey = ((oddKey >>> 3) | (oddKey << 5)) ^ chars[index];
          oddKey &= 255;
        }
        index++;
      }
      // The cache is indexed by slot alone, so later calls for this slot return the stored string
      // whatever extra and seed they pass.
      decodedCache[bucket] = new String(chars).intern();
    }
    return decodedCache[bucket];
  }

  /**
   * Throws th itself. T is inferred as RuntimeException at the call sites, so checked exceptions
   * pass without a throws clause, and the return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
    throw (T) th;
  }
}
