/*
 * Shows a modal, IDE-level confirmation dialog. Its center is a DialogContentPanel built around a
 * RemoteContext callback, with an OK button and a Cancel button that is hidden and disabled. The
 * bottom row holds a link to the HTTP proxy settings and a gray status message. Most behaviour
 * goes through ReflectionHelper, which resolves fields and methods from a numeric id plus a salt;
 * methods XOR the salt with constants to get extra long keys passed as arguments. Texts come from
 * those reflective calls or from decode, which unmasks cached entries of a static table.
 * FlowGuard.flags() is read in many methods, and a non-null result switches them to alternate
 * branches.
 */
package com.intellij.ide.V.V;

import com.intellij.ide.session.Project2;
import com.intellij.ide.flags.EventLogRecorder;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConfirmationDialog extends DialogWrapper implements ConfirmationHandler {
  /**
   * Assigned in the constructor before init(), because init() calls createCenterPanel, which
   * returns this panel. It is also registered with Disposer, so it is disposed together with the
   * dialog.
   */
  private final DialogContentPanel contentPanel;
  private final RemoteContext callback;
  /**
   * Status line for setMessage. It is only added to the bottom row when createSouthAdditionalPanel
   * takes the branch where FlowGuard.flags() is null.
   */
  private final JLabel messageLabel = new JLabel();
  private boolean busy;
  private boolean confirmed;
  /**
   * Masked entries indexed by decode; a slot left null makes decode return an empty string for
   * that index.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings, filled lazily by decode, so each index is unmasked at most
   * once.
   */
  private static final String[] decodedStrings;

  static {
    // Two packed blocks of masked strings; every chunk after the first is preceded by its length
    String[] strings = new String[8];
    // Counts filled slots across both blocks; the array holds eight, so a ninth chunk would throw
    // ArrayIndexOutOfBoundsException.
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length comes from this constant, 12; later lengths are read from the
    // packed text itself.
    char chunkLength = '\f';
    // Starts at -1 because the loop increments it before slicing, so the first chunk starts at
    // offset 0 and each later slice starts one past its length character.
    int index = -1;
    int key = 32;
    boolean lastBlock = false;
    while (packedLength > 0) {
      index++;
      char[] chars = packed.substring(index, index + chunkLength).toCharArray();
      int position = 0;
      do {
        // The mask cycles every seven characters of a chunk, so positions 0 and 7 share 113 and
        // position 8 uses 63. Each character is XOR-ed with key ^ mask, for example 32 ^ 113 = 81
        // at position 0 of the first block.
        int mask = switch (position % 7) {
          case 0 -> 113;
          case 1 -> 63;
          case 2 -> 75;
          case 3 -> 19;
          case 4 -> 113;
          case 5 -> 119;
          default -> 22;
        };
        chars[position] = (char) (chars[position] ^ (key ^ mask));
        position++;
      } while (position < chars.length);
      // intern() makes equal entries share one String instance.
      strings[count++] = new String(chars).intern();
      // Moves index onto the next length character. If that is still inside the block, it becomes
      // the next chunk length; otherwise the block is finished.
      if ((index += chunkLength) < packedLength) {
        chunkLength = packed.charAt(index);
        continue;
      }
      // Finishing the second block stops the loop. Finishing the first resets the state below for
      // the second block, with initial length 18 and key 73.
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0012';
      index = -1;
      key = 73;
      lastBlock = true;
    }
    encodedStrings = strings;
    // Same size as encodedStrings, so decode uses one index for both arrays.
    decodedStrings = new String[8];
  }

  /**
   * Builds the dialog and its button row. The salt drives every member lookup and, XOR-ed with
   * three constants, yields the keys for the panel and the text lookups. Each reflective call
   * unwraps InvocationTargetException to rethrow the target's own exception. The outer catch
   * passes that exception on through sneakyThrow, so callers see the original exception, checked
   * or not.
   */
  ConfirmationDialog(long salt,
                     RemoteContext callback) {
    // Null project, canBeParent true, IDE-level modality.
    super(null, true, IdeModalityType.IDE);
    long panelKey = salt ^ 0x62f433ad4cd6L;
    long bundleKey = salt ^ 0x1eb266094f91L;
    long textKey = salt ^ 0x259b2114fdd5L;
    try {
      // Writes two boolean fields resolved by id before anything reads them. The first one is read
      // back in the condition below, using the same id and salt.
      ReflectionHelper.field(-1326809415777299800L, salt).setBoolean(this, true);
      ReflectionHelper.field(-1326762197659683043L, salt).setBoolean(this, false);
      messageLabel.setForeground(JBColor.GRAY);
      // Read once and reused for every branch in the constructor.
      int[] flags = FlowGuard.flags();

      this.callback = callback;
      contentPanel = new DialogContentPanel(panelKey, callback, this);
      contentPanel.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));

      String text;
      // If flags is null and the first field is still true from the write above, the else branch
      // runs and the OK text comes from a decoded key. Otherwise a static reflective call with
      // textKey and another field's value supplies it.
      if (flags != null || !ReflectionHelper.field(-1326809415777299800L, salt).getBoolean(this)) {
        Object[] arguments = ReflectionHelper.args(textKey, ReflectionHelper.field(-1326523509280452381L, salt).get(this));
        Method method = ReflectionHelper.method(-1326501046934442959L, salt);
        try {
          text = (String) method.invoke(null, arguments);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      else {
        Object[] arguments = ReflectionHelper.args(decode(-1015268220 - 13524, -1015268220 - 8122, (int) salt), bundleKey,
                                                   new Object[0]);
        Method method = ReflectionHelper.method(-1212477724394552609L, salt);
        try {
          text = (String) method.invoke(null, arguments);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      // Set before init(), so the button row built there already carries this text.
      setOKButtonText(text);
      // Cancel is disabled before the buttons exist, and its button is hidden after init(). Cancel
      // requests still arrive through doCancelAction and the listener from createCancelAction.
      getCancelAction().setEnabled(false);

      init();

      // Must run after init(), which builds the button row that getButton looks up.
      getButton(getCancelAction()).setVisible(false);
      // Ties the content panel's disposal to the dialog's disposable.
      Disposer.register(getDisposable(), contentPanel);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the link for the bottom row. Its text comes from a static reflective call with a
   * decoded key and salt ^ 0x548481222df1, and clicking it runs openProxySettings.
   * createSouthAdditionalPanel calls this with a salt derived there.
   */
  private JComponent createHelpLink(long salt) {
    try {
      Object[] arguments = ReflectionHelper.args(decode(609737640 - 30167, 609737640 - 25667, (int) salt),
                                                 salt ^ 0x548481222df1L, new Object[0]);
      Method method = ReflectionHelper.method(-8265191797386846017L, salt);
      String text;
      try {
        text = (String) method.invoke(null, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      return new ActionLink(text, this::openProxySettings);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs the three trailing arguments into one long key that selects a field of this dialog and a
   * method. That method is invoked on the field's value with the project and a derived handler
   * key, and its result is returned as a RemoteCallback. For example, project_1 = 1, project_2 = 2
   * and version = 3 give 0x0000000100020003.
   */
  RemoteCallback callHandler(Project2 project, int project_1, char project_2, short version) {
    try {
      // project_1 fills the high 32 bits, project_2 bits 16 to 31 and version bits 0 to 15.
      // Shifting through bit 48 drops sign extension: a char is already unsigned, and a short of
      // -1 contributes only 0xFFFF.
      long key = (long)project_1 << 32 | (long) project_2 << 48 >>> 32 | (long) version << 48 >>> 48;
      long handlerKey = key ^ 0x3f8310dac50aL;
      Object target = ReflectionHelper.field(20789273911828347L, key).get(this);
      Object[] arguments = ReflectionHelper.args(project, handlerKey);
      Method method = ReflectionHelper.method(33753577861662782L, key);
      try {
        return (RemoteCallback) method.invoke(target, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks the object held in a field for the component to focus, passing a key derived from a fixed
   * salt. With flags null, a null answer falls back to DialogWrapper's default; otherwise the
   * answer is returned even when null.
   */
  @Override
  public @Nullable JComponent getPreferredFocusedComponent(){
    try {
      long salt = 76403839531423L;
      long project = salt ^ 0x20b43307e6edL;
      int[] flags = FlowGuard.flags();

      Object target = ReflectionHelper.field(-413889553248164493L, salt).get(this);
      Object[] arguments = ReflectionHelper.args(project);
      Method method = ReflectionHelper.method(-396802566419655341L, salt);
      JComponent preferredFocusedComponent;
      try {
        preferredFocusedComponent = (JComponent) method.invoke(target, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      if (flags != null) {
        return preferredFocusedComponent;
      }
      return preferredFocusedComponent != null ? preferredFocusedComponent : super.getPreferredFocusedComponent();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    return contentPanel;
  }

  /**
   * No border on the content pane; spacing comes from the center panel's bottom line and the south
   * panel's own border.
   */
  @Override
  protected @Nullable Border createContentPaneBorder() {
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    // Gives the button row DialogWrapper's default border, since the content pane itself gets
    // none.
    JComponent panel = super.createSouthPanel();
    panel.setBorder(createDefaultBorder());
    return panel;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    setAutoAdjustable(false);
  }

  /**
   * Routes the Cancel action to onCancelClicked instead of DialogWrapper's default cancel
   * handling.
   */
  @Override
  protected @NotNull ActionListener createCancelAction() {
    return this::onCancelClicked;
  }

  /**
   * Handles cancel requests that carry an event. With flags non-null it does nothing, and the
   * dialog stays open.
   */
  @Override
  public void doCancelAction(AWTEvent source) {
    try {
      long salt = 18398496352459L;
      int[] flags = FlowGuard.flags();
      if (flags != null) {
        return;
      }
      // Closing the window runs a separate handler instead of cancelling the dialog
      if (source instanceof WindowEvent && source.getID() == WindowEvent.WINDOW_CLOSING) {
        Object[] arguments = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(-1501202465693146440L, salt);
        try {
          method.invoke(this, arguments);
          return;
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      // Events other than a window-closing event take DialogWrapper's standard cancel path.
      super.doCancelAction(source);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Replaces the no-argument cancel entirely. A no-argument method on this, found by id, runs
   * instead of super, so the dialog only closes here if that method closes it.
   */
  @Override
  public void doCancelAction() {
    try {
      long salt = 871733569106L;
      Object[] arguments = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(-6506654456352658399L, salt);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Handles OK in two stages. First a boolean field is checked; if it is false and flags are null,
   * a static check on the content pane decides. A false result returns without closing and without
   * notifying the callback. Next, an EventLogRecorder is obtained and one of two static calls
   * receives the callback and a static field value. A further static call gets the callback, the
   * recorder logs with key pos, and super.doOKAction() closes the dialog.
   */
  @Override
  public void doOKAction() {
    try {
      long salt = 466822926541L;
      long OK = salt ^ 0x2b0f626cd7dfL;
      long note = salt ^ 0x202aae2d8d01L;
      long EA = salt ^ 0x3ef871c8f038L;
      long ak = salt ^ 0x41f2b3754446L;
      long AS = salt ^ 0x674e9b36bee0L;
      long pos = salt ^ 0x4699b76aaac3L;
      long item = salt ^ 0x3ebc9f68ab70L;
      // Splits item the way callHandler packs its key: bits 32 to 63, bits 16 to 31, and bits 0 to
      // 15. An item of 0x0000000100020003 would give 1, 2 and 3.
      int description = (int) (item >>> 32);
      int help = (int) (item << 32 >>> 48);
      int id = (int) (item << 48 >>> 48);
      int[] flags = FlowGuard.flags();

      // Only a false stored value leads to the check below; with flags non-null, a false value
      // returns at once.
      boolean accepted = ReflectionHelper.field(-7848917097372439507L, salt).getBoolean(this);
      if (!accepted) {
        if (flags == null) {
          Object[] arguments = ReflectionHelper.args(OK, getContentPane());
          Method method = ReflectionHelper.method(-7849041945791206108L, salt);
          try {
            // The Boolean result is unboxed, so a null answer throws NullPointerException, which
            // reaches the caller through sneakyThrow.
            accepted = (Boolean) method.invoke(null, arguments);
          }
          catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        if (!accepted) {
          return;
        }
      }
      try {
        Object[] recorderArguments = ReflectionHelper.args(note);
        Method recorderMethod = ReflectionHelper.method(-7967998783826234504L, salt);
        EventLogRecorder eventLogRecorder;
        try {
          eventLogRecorder = (EventLogRecorder) recorderMethod.invoke(null, recorderArguments);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        // The field is read again instead of using accepted. Only a stored true with flags null
        // takes this call with key EA and a trailing null. Every other case takes the call below,
        // which passes key ak last.
        if (flags == null && ReflectionHelper.field(-7848917097372439507L, salt).getBoolean(this)) {
          Object[] settingsArguments = ReflectionHelper.args(EA, callback,
                                                             ReflectionHelper.field(-7881357732801864927L, salt).get(null), null);
          Method settingsMethod = ReflectionHelper.method(-7878643794269217294L, salt);
          try {
            settingsMethod.invoke(null, settingsArguments);
          }
          catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        else {
          Object[] settingsArguments = ReflectionHelper.args(callback,
                                                             ReflectionHelper.field(-7881357732801864927L, salt).get(null), ak);
          Method settingsMethod = ReflectionHelper.method(-7878595855545337862L, salt);
          try {
            settingsMethod.invoke(null, settingsArguments);
          }
          catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        Object[] statsArguments = ReflectionHelper.args(callback, AS);
        Method statsMethod = ReflectionHelper.method(-7848966720851255426L, salt);
        try {
          statsMethod.invoke(null, statsArguments);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        Object[] logArguments = ReflectionHelper.args(pos);
        Method logMethod = ReflectionHelper.method(-7968377399568247042L, salt);
        try {
          logMethod.invoke(eventLogRecorder, logArguments);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        // Runs only after every step above succeeds. An exception before it leaves the dialog
        // open, while the finally block still notifies the callback.
        super.doOKAction();
      }
      finally {
        // The callback is told the outcome, also when accepting fails
        boolean state = ReflectionHelper.field(-7848917097372439507L, salt).getBoolean(this);
        // With flags null, the reported value is the inverse of the stored field.
        if (flags == null) {
          state = !state;
        }
        // The parts of item go out as int, char and short, the same parameter order callHandler
        // uses.
        Object[] arguments = ReflectionHelper.args(state, description, (char) help, (short) id);
        Method method = ReflectionHelper.method(-7831127203889058999L, salt);
        try {
          method.invoke(callback, arguments);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs the splash call and a static reflective call with a derived key and a field's value, then
   * show(). Both calls finish before the dialog becomes visible.
   */
  @Override
  public void showDialog(long salt) {
    try {
      long key = salt ^ 0x5dbefe184f06L;
      SplashManagerKt.hideSplashBeforeShow(getWindow());

      Object[] arguments = ReflectionHelper.args(key, ReflectionHelper.field(1483463197548849634L, salt).get(this));
      Method method = ReflectionHelper.method(1488477477341995780L, salt);
      try {
        method.invoke(null, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      show();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stores busy in a field found by id, and stops there when flags are non-null. Otherwise,
   * clearing busy also sets a second field to true, so every non-busy call leaves it true. A
   * method on this is then invoked with key Header.
   */
  @Override
  public void setBusy(boolean busy, long salt) {
    try {
      long Header = salt ^ 0x5be0164f850dL;
      int[] flags = FlowGuard.flags();

      ReflectionHelper.field(-1996434770620163211L, salt).setBoolean(this, busy);
      if (flags != null) {
        return;
      }
      if (!busy) {
        ReflectionHelper.field(-1996396227262742848L, salt).setBoolean(this, true);
      }
      Object[] arguments = ReflectionHelper.args(Header);
      Method method = ReflectionHelper.method(-1984643822146791940L, salt);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Recomputes the OK text by the same rule as the constructor. With flags non-null or a first
   * field false, a static reflective call supplies the text. Otherwise a decoded key, chosen by a
   * second field, goes to a lookup with key al.
   */
  private void updateOkButtonText(long salt) {
    try {
      long al = salt ^ 0x41a89047c341L;
      long skip = salt ^ 0x7a81d75a7105L;
      int[] flags = FlowGuard.flags();

      String text;
      if (flags != null || !ReflectionHelper.field(7009402876036243064L, salt).getBoolean(this)) {
        Object[] arguments = ReflectionHelper.args(skip, ReflectionHelper.field(7009680194351717427L, salt).get(this));
        Method method = ReflectionHelper.method(7009585954776637665L, salt);
        try {
          text = (String) method.invoke(null, arguments);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      else {
        // choice is 1 when the second field is true and 0 otherwise.
        int choice = ReflectionHelper.field(7009355658166107085L, salt).getBoolean(this) ? 1 : 0;
        String key;
        // With a non-negative salt, the two decode calls take first arguments that differ by one,
        // plus different seed1 values. With a negative salt, the else branch always runs and
        // choice itself, 0 or 1, becomes the first argument.
        if (salt >= 0L && choice != 0) {
          key = decode(892455630 + (char) -16236, -892586700 - -(char) -11353, (int) salt);
        }
        else {
          if (salt >= 0L) {
            choice = 892455630 + (char) -16235;
          }
          key = decode(choice, 892586700 - (char) -5191, (int) salt);
        }
        Object[] arguments = ReflectionHelper.args(key, al, new Object[0]);
        Method method = ReflectionHelper.method(7204693933894209039L, salt);
        try {
          text = (String) method.invoke(null, arguments);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      setOKButtonText(text);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * When flags are null, a null message clears the label; with flags non-null it is passed to
   * setText unchanged. The salt is not read.
   */
  @Override
  public void setMessage(@Nullable String s, long salt) {
    int[] flags = FlowGuard.flags();
    messageLabel.setText(s == null && flags == null ? "" : s);
  }

  /**
   * Returns the button that DialogWrapper created for the OK action during init().
   */
  @Override
  public JButton getOkButton() {
    return getButton(getOKAction());
  }

  /**
   * Builds the row beside the buttons. The help link is always added. With flags null, a 20-pixel
   * strut and the message label follow. With flags non-null, a static call receives 20 and the
   * panel returns with the link alone, so text from setMessage never appears.
   */
  @Override
  protected @NotNull JPanel createSouthAdditionalPanel() {
    try {
      long salt = 130757487916997L;
      long DLS = salt ^ 0xe178236fbedL;
      int[] flags = FlowGuard.flags();

      JPanel panel = new JPanel(new FlowLayout());
      JComponent component = createHelpLink(DLS);
      panel.add(component);
      if (flags != null) {
        Object[] arguments = ReflectionHelper.args(20);
        Method method = ReflectionHelper.method(8369147381813120110L, salt);
        try {
          method.invoke(null, arguments);
          return panel;
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      panel.add(Box.createHorizontalStrut(20));
      panel.add(messageLabel);
      return panel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }


  /**
   * Listener behind the Cancel action. The event is not read; a no-argument method on this, found
   * by id with a fixed salt, does the work.
   */
  private void onCancelClicked(ActionEvent salt) {
    try {
      long listenerList = 38266483900545L;
      Object[] arguments = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(243363951890631410L, listenerList);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs when the help link is clicked; the event is not read. A static call with key g returns an
   * object, and a method on that object gets key name and a static field value.
   * HttpConfigurable.editConfigurable then opens the proxy settings with DialogWrapper's content
   * panel as parent.
   */
  private void openProxySettings(ActionEvent salt) {
    try {
      long salt_1 = 86696463916177L;
      long g = salt_1 ^ 0x6e9f8912415dL;
      long name = salt_1 ^ 0x39daab079783L;

      Object[] arguments = ReflectionHelper.args(g);
      Method method = ReflectionHelper.method(6717037375680495396L, salt_1);
      Object http;
      try {
        http = method.invoke(null, arguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] followUpArguments = ReflectionHelper.args(name, ReflectionHelper.field(6828446952371181437L, salt_1).get(null));
      Method followUp = ReflectionHelper.method(6859954485083609859L, salt_1);
      try {
        followUp.invoke(http, followUpArguments);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      HttpConfigurable.editConfigurable(getContentPanel());
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Always throws IllegalStateException with a message formatted from a decoded format string and
   * two decoded values. errorCode 1 selects one second value and any other code another. With
   * flags non-null, values[1] stays null.
   */
  private static void fail(final int errorCode) {
    long entriesWrittenSinceLastCheck = 51896821307299L;
    int[] flags = FlowGuard.flags();
    String format = decode(-731501670 - -(char) -27963, 731501670 - (char) -20821, (int) entriesWrittenSinceLastCheck);
    Object[] values = new Object[2];
    values[0] = decode(-731501670 - -(char) -27964, -731501670 - -(char) -32515, (int) entriesWrittenSinceLastCheck);
    if (flags == null) {
      values[1] = switch (errorCode) {
        case 1 -> decode(-731501670 - -(char) -27966, -731501670 - -(char) -24253, (int) entriesWrittenSinceLastCheck);
        default -> decode(-731501670 - -(char) -27965, -731501670 - -32132, (int) entriesWrittenSinceLastCheck);
      };
    }
    throw new IllegalStateException(String.format(format, values));
  }

  // Unmasks an encoded string once and caches the result
  final private static String decode(int globalStringKeyGenerator, int seed1, int seed2) {
    // The table index is the low 16 bits of globalStringKeyGenerator ^ seed2 ^ 0xffffe9f8; seed1
    // only affects the unmasking. An index outside the table or an empty slot yields an empty
    // string instead of an exception.
    int rand = (globalStringKeyGenerator ^ seed2 ^ 0xffffe9f8) & 0xffff;
    if (rand >= encodedStrings.length || encodedStrings[rand] == null) return "";
    // The cache is keyed by index only, so the seeds of the first call for an index fix the text
    // every later call gets.
    if(decodedStrings[rand] == null) {
      final char[] chars = encodedStrings[rand].toCharArray();

      // The low byte of the first character selects a substitution value, root, which offsets both
      // rolling keys below.
      int root = chars[0] & 0xff;
      root = switch(root) {
        case 0 -> 113;
        case 1 -> 131;
        case 2 -> 194;
        case 3 -> 49;
        case 4 -> 86;
        case 5 -> 235;
        case 6 -> 196;
        case 7 -> 8;
        case 8 -> 28;
        case 9 -> 121;
        case 10 -> 60;
        case 11 -> 122;
        case 12 -> 37;
        case 13 -> 118;
        case 14 -> 72;
        case 15 -> 75;
        case 16 -> 159;
        case 17 -> 101;
        case 18 -> 224;
        case 19 -> 132;
        case 20 -> 249;
        case 21 -> 63;
        case 22 -> 180;
        case 23 -> 141;
        case 24 -> 69;
        case 25 -> 205;
        case 26 -> 35;
        case 27 -> 169;
        case 28 -> 105;
        case 29 -> 3;
        case 30 -> 162;
        case 31 -> 23;
        case 32 -> 252;
        case 33 -> 21;
        case 34 -> 94;
        case 35 -> 185;
        case 36 -> 32;
        case 37 -> 108;
        case 38 -> 227;
        case 39 -> 61;
        case 40 -> 12;
        case 41 -> 164;
        case 42 -> 208;
        case 43 -> 233;
        case 44 -> 160;
        case 45 -> 39;
        case 46 -> 95;
        case 47 -> 223;
        case 48 -> 53;
        case 49 -> 78;
        case 50 -> 215;
        case 51 -> 55;
        case 52 -> 210;
        case 53 -> 43;
        case 54 -> 213;
        case 55 -> 50;
        case 56 -> 22;
        case 57 -> 116;
        case 58 -> 168;
        case 59 -> 202;
        case 60 -> 147;
        case 61 -> 89;
        case 62 -> 90;
        case 63 -> 41;
        case 64 -> 217;
        case 65 -> 19;
        case 66 -> 26;
        case 67 -> 125;
        case 68 -> 255;
        case 69 -> 153;
        case 70 -> 64;
        case 71 -> 171;
        case 72 -> 6;
        case 73 -> 247;
        case 74 -> 29;
        case 75 -> 45;
        case 76 -> 241;
        case 77 -> 0;
        case 78 -> 250;
        case 79 -> 175;
        case 80 -> 212;
        case 81 -> 123;
        case 82 -> 158;
        case 83 -> 214;
        case 84 -> 166;
        case 85 -> 156;
        case 86 -> 193;
        case 87 -> 34;
        case 88 -> 195;
        case 89 -> 17;
        case 90 -> 184;
        case 91 -> 36;
        case 92 -> 126;
        case 93 -> 155;
        case 94 -> 96;
        case 95 -> 4;
        case 96 -> 5;
        case 97 -> 128;
        case 98 -> 229;
        case 99 -> 248;
        case 100 -> 136;
        case 101 -> 243;
        case 102 -> 30;
        case 103 -> 117;
        case 104 -> 138;
        case 105 -> 137;
        case 106 -> 103;
        case 107 -> 245;
        case 108 -> 163;
        case 109 -> 178;
        case 110 -> 46;
        case 111 -> 109;
        case 112 -> 71;
        case 113 -> 154;
        case 114 -> 203;
        case 115 -> 191;
        case 116 -> 7;
        case 117 -> 142;
        case 118 -> 47;
        case 119 -> 120;
        case 120 -> 218;
        case 121 -> 112;
        case 122 -> 85;
        case 123 -> 149;
        case 124 -> 174;
        case 125 -> 144;
        case 126 -> 58;
        case 127 -> 110;
        case 128 -> 192;
        case 129 -> 18;
        case 130 -> 81;
        case 131 -> 48;
        case 132 -> 127;
        case 133 -> 206;
        case 134 -> 189;
        case 135 -> 204;
        case 136 -> 221;
        case 137 -> 104;
        case 138 -> 62;
        case 139 -> 228;
        case 140 -> 234;
        case 141 -> 145;
        case 142 -> 161;
        case 143 -> 24;
        case 144 -> 70;
        case 145 -> 140;
        case 146 -> 44;
        case 147 -> 201;
        case 148 -> 15;
        case 149 -> 27;
        case 150 -> 88;
        case 151 -> 74;
        case 152 -> 134;
        case 153 -> 188;
        case 154 -> 143;
        case 155 -> 183;
        case 156 -> 232;
        case 157 -> 54;
        case 158 -> 91;
        case 159 -> 20;
        case 160 -> 52;
        case 161 -> 51;
        case 162 -> 130;
        case 163 -> 83;
        case 164 -> 139;
        case 165 -> 2;
        case 166 -> 100;
        case 167 -> 251;
        case 168 -> 238;
        case 169 -> 186;
        case 170 -> 87;
        case 171 -> 14;
        case 172 -> 173;
        case 173 -> 99;
        case 174 -> 92;
        case 175 -> 177;
        case 176 -> 148;
        case 177 -> 216;
        case 178 -> 33;
        case 179 -> 198;
        case 180 -> 56;
        case 181 -> 220;
        case 182 -> 10;
        case 183 -> 237;
        case 184 -> 66;
        case 185 -> 176;
        case 186 -> 167;
        case 187 -> 222;
        case 188 -> 150;
        case 189 -> 59;
        case 190 -> 157;
        case 191 -> 77;
        case 192 -> 115;
        case 193 -> 133;
        case 194 -> 84;
        case 195 -> 1;
        case 196 -> 165;
        case 197 -> 73;
        case 198 -> 98;
        case 199 -> 225;
        case 200 -> 135;
        case 201 -> 244;
        case 202 -> 124;
        case 203 -> 179;
        case 204 -> 152;
        case 205 -> 240;
        case 206 -> 9;
        case 207 -> 209;
        case 208 -> 93;
        case 209 -> 181;
        case 210 -> 236;
        case 211 -> 151;
        case 212 -> 40;
        case 213 -> 11;
        case 214 -> 57;
        case 215 -> 190;
        case 216 -> 207;
        case 217 -> 182;
        case 218 -> 230;
        case 219 -> 65;
        case 220 -> 211;
        case 221 -> 114;
        case 222 -> 25;
        case 223 -> 76;
        case 224 -> 146;
        case 225 -> 42;
        case 226 -> 231;
        case 227 -> 253;
        case 228 -> 187;
        case 229 -> 119;
        case 230 -> 239;
        case 231 -> 254;
        case 232 -> 67;
        case 233 -> 172;
        case 234 -> 111;
        case 235 -> 13;
        case 236 -> 199;
        case 237 -> 106;
        case 238 -> 200;
        case 239 -> 80;
        case 240 -> 102;
        case 241 -> 82;
        case 242 -> 129;
        case 243 -> 97;
        case 244 -> 226;
        case 245 -> 219;
        case 246 -> 246;
        case 247 -> 16;
        case 248 -> 68;
        case 249 -> 170;
        case 250 -> 38;
        case 251 -> 197;
        case 252 -> 31;
        case 253 -> 79;
        case 254 -> 107;
        default -> 242;
      };

      // Even and odd positions use separate rolling keys derived from the seeds
      int salt_1 = seed1 ^ seed2;
      // Each key is one byte of seed1 ^ seed2 minus root, wrapped into 0 to 255. For a low byte of
      // 10 and a root of 20, the first key is 246.
      int first = (salt_1 & 0xff) - root;
      if(first < 0) first += 256;
      int second = ((salt_1 & 0xffff) >>> 8) - root;
      if(second < 0) second += 256;
      for(int i = 0; i < chars.length; i++) {
        if(i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ first);
          // After each character, the key is rotated right by three within eight bits and mixed
          // with the unmasked character. A character's mask therefore depends on all earlier
          // characters of the same parity; a key of 1, for instance, rotates to 32.
          first = ((first >>> 3) | (first << 5)) & 0xff;
          first ^= chars[i];
          first &= 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ second);
          second = ((second >>> 3) | (second << 5)) & 0xff;
          second ^= chars[i];
          second &= 0xff;
        }
      }

      // Interned and cached, so later calls return the same instance.
      decodedStrings[rand] = new String(chars).intern();
    }

    return decodedStrings[rand];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to the inferred type lets any Throwable, including checked ones, leave
    // methods that declare none. Its RuntimeException return type lets callers write throw
    // sneakyThrow(...) so the compiler treats that path as ended. It never returns normally.
    throw (T) thrown;
  }

}
