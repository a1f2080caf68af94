/*
 * Answers SSH agent requests that arrive over a client session's protocol model by using an SSH
 * agent on this machine. When an app session starts, it registers identity and sign handlers that
 * run on a background scheduler. It also copies the forwarding setting into the model and keeps it
 * current through a message-bus subscription. Each request goes through
 * configureConnectionWithUserNotification, which checks the setting and then either reuses valid
 * saved parameters or asks the user in a dialog on the UI thread. It then builds a local-agent
 * connection or an isolated single-key connection, and failures become notifications plus empty or
 * failure results. Log and message texts come from decryptString, which fills a per-slot cache in
 * the companion object on first use.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.A.M
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutineScope is not used by the handlers directly; it is handed to every
 * SshAuthRequestDialog this class opens.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {

  /**
   * Called only from the LocalAgent branch of createConnectionFromParams, which also catches
   * anything thrown here; it returns null after a debug log and an informational notification when
   * the connector factory yields nothing.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // toInt keeps only the low 32 bits of the Long literal; the resulting key is passed to every
    // decryptString call in this method.
    val stringKey = 76710605546867L.toInt()

    // Пытаемся получить соединение с локальным агентом
    val agentConnectorResult = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    if (agentConnectorResult != null) {
      // The factory result is destructured into the connector and its socket path; the path is
      // used only in the trace message.
      val (connector, socketPath) = agentConnectorResult
      if (logger.isTraceEnabled) {
        // The guard keeps the string lookup and the concatenation from running when tracing is
        // off.
        logger.trace(decryptString(1805358180 - 18368, 1805358180 - 25447, stringKey) + socketPath)
      }

      // Создаем обертку для локального connector
      return SshAgentConnectionOverProxy(AgentProxy(connector))
    }

    // Если не удалось подключиться к локальному агенту, уведомляем пользователя и возвращаем null
    if (logger.isDebugEnabled) {
      logger.debug(decryptString(1805358180 - 18365, 1805358180 - 31474, stringKey), null as Throwable?)
    }

    // The notification is shown as INFORMATION, not WARNING, because a missing local agent ends
    // only this attempt and the request then gets an empty or failure result.
    notify(
      PlatformFrontendSplitBundle.message(decryptString(1805358180 - 18366, 1805358180 - 29918, stringKey)),
      NotificationType.INFORMATION
    )

    return null
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Handlers run on this scheduler, which is tied to the session lifetime and named after the
    // class; the blocking invokeAndWait in the dialog path therefore holds a scheduler thread and
    // not the caller.
    val backgroundScheduler = lifetime.createBackgroundScheduler(this@SshAgentProxyEndPoint.javaClass.name )
    val sshAgentProxyModel = session.protocol.sshAgentProxyModel
    initCallbacks(sshAgentProxyModel, backgroundScheduler)

    val forwardingSettings = SshAgentForwardingSettings.getInstance()
    // This sets only the initial value; later changes to the setting reach the model through the
    // subscription below.
    sshAgentProxyModel.enabled.set(forwardingSettings.forwardingEnabled)

    // The nested disposable ends the bus connection when the session lifetime terminates, so each
    // session's listener lives no longer than its model.
    application.messageBus.connect(lifetime.createNestedDisposable()).subscribe(
      SshAgentForwardingSettingsListener.TOPIC,
      SshAgentProxyEndPointAppSessionInitializedClosure(sshAgentProxyModel)
    )
  }

  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, scheduler: IScheduler) {
    // The identities handler never fails its RdTask. A null connection yields an empty list, and a
    // thrown error yields a warning notification, a log entry and an empty list.
    sshAgentProxyModel.requestIdentities.set(null, scheduler) { lt, request ->
      val stringKey = 134148962556501L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(46005570 - 51620, -46005570 + 35115, stringKey))
      }

      // Конфигурируем соединение с уведомлением пользователя
      val connectionConfigResult = configureConnectionWithUserNotification(
        decryptString(46005570 - 51621, -46005570 + 57824, stringKey),
        request.requesterProcess
      )
      if (connectionConfigResult == null) {
        // return@set leaves only the lambda, giving the protocol an immediately completed task.
        return@set RdTask.fromResult(listOf())
      }

      try {
        val identities = connectionConfigResult.requestIdentities(request)
        RdTask.fromResult(identities)
      } catch (e: Throwable) {
        // When the exception has no message, a fallback text is passed as the message argument so
        // the bundle pattern still gets a value.
        notify(
          PlatformFrontendSplitBundle.message(
            decryptString(46005570 - 51622, -46005570 + 61772, stringKey),
            e.message ?: decryptString(46005570 - 51633, 46005570 - 48569, stringKey)
          ),
          NotificationType.WARNING,
        )
        logger.warn(decryptString(46005570 - 51615, -46005570 + 45646, stringKey), e)
        RdTask.fromResult(listOf())
      }
    }

    // Регистрируем callback для запросов подписи
    sshAgentProxyModel.signRequest.set(null, scheduler) { lt, request ->
      val stringKey = 1484675582835L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1383050640 + 29942, -1383050640 - 35102, stringKey) + request)
      }

      // The sign path mirrors the identities handler, but every non-success outcome returns
      // FailureSignRequestResult instead of an empty list, and the whole request is appended to
      // the trace text.
      val connectionConfigResult = configureConnectionWithUserNotification(
        decryptString(1383050640 + 29937, 1383050640 + 30420, stringKey),
        request.requesterProcess
      )
      if (connectionConfigResult == null) {
        return@set RdTask.fromResult(FailureSignRequestResult())
      }

      try {
        // sign may throw; the catch below turns any Throwable into a warning plus a failure
        // result.
        val sign = connectionConfigResult.sign(request)
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(1383050640 + 29936, -1383050640 - 29245, stringKey))
        }
        RdTask.fromResult(sign)
      } catch (e: Throwable) {
        notify(
          PlatformFrontendSplitBundle.message(
            decryptString(1383050640 + 29939, -1383050640 - 40503, stringKey),
            e.message ?: decryptString(1383050640 + 29991, 1383050640 + 33055, stringKey)
          ),
          NotificationType.WARNING,
        )
        logger.warn(decryptString(1383050640 + 29938, 1383050640 + 23986, stringKey), e)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Order matters: a disabled setting returns null before anything else, valid saved params skip
   * the dialog, and only then is the user asked. The operationComment text appears only in the
   * debug message written when the user declines.
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo
  ): SshAgentConnection? {
    val stringKey = 102405695140978L.toInt()
    val forwardingSettings = SshAgentForwardingSettings.getInstance()

    // Проверяем настройки форвардинга агента
    if (!forwardingSettings.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-789827820 - 53617, 789827820 + 61366, stringKey))
      }
      // Returning null makes the calling handler answer with an empty list or a failure result
      // without prompting.
      return null
    }

    // Отсутствие значения только фиксируется в логе, дальнейшая работа не прерывается
    if (M.F.A().A() == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-789827820 - 53608, -789827820 - 54616, stringKey))
      }
    }

    // Пытаемся использовать сохраненные настройки
    val savedState = forwardingSettings.lastDialogAuthState ?: AuthDialogState();
    // When saved params pass validation they are used straight away, and savedState is not
    // consulted on that path.
    val savedConnection = forwardingSettings.connectionParams
    // Validation only rejects SpecifiedKey params with a blank or missing key path, so saved
    // LocalAgent params always skip the dialog here.
    if (savedConnection != null && isConnectionParametersValid(savedConnection)) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-789827820 - 53607, -789827820 - 46539, stringKey) + savedConnection)
      }
      return createConnectionFromParams(savedConnection)
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-789827820 - 53606, -789827820 - 54671, stringKey))
    }

    // Запрашиваем параметры подключения у пользователя
    var shouldConnect = false
    // invokeAndWait blocks this scheduler thread until the dialog closes; shouldConnect is a
    // captured var because the result must cross from the UI thread back to this one.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, savedState, requesterProcess)
      // Only a dialog exit code of 0 counts as consent; any other code leads to the null return
      // below.
      shouldConnect = dialog.show() == 0
      if (shouldConnect) {
        // The code afterwards reads accessType and connectionParams from savedState, the same
        // object that was handed to the dialog, and this call is made only after consent.
        dialog.applyChangesToState()
      }
    }

    // Если пользователь отклонил диалог, возвращаем null
    if (!shouldConnect) {
      // Declining is logged at debug level only, with no notification, and the caller then
      // produces its empty or failure result.
      if (logger.isDebugEnabled) {
        logger.debug(
          "" + operationComment + decryptString(-789827820 - 53605, 789958890 - 57460, stringKey),
          null as Throwable?
        )
      }
      return null
    }

    // Сохраняем настройки если нужно
    forwardingSettings.lastDialogAuthState = savedState
    // AllowForSession stores the params in currentSessionParams, while AllowForThisRequest only
    // writes a trace; both branches go on to build a connection from the same params.
    when (savedState.accessType) {
      ProvideAccessType.AllowForSession -> forwardingSettings.currentSessionParams = savedState.connectionParams
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-789827820 - 53612, -789827820 - 50681, stringKey))
        }
      }
    }

    return createConnectionFromParams(savedState.connectionParams)
  }

  /**
   * Создает [SshAgentConnection] на основе переданных параметров подключения с учетом пользовательских настроек.
   * Обрабатывает различные типы форвардинга (локальный агент или конкретный ключ)
   * и возвращает соответствующую реализацию [SshAgentConnection].
   *
   * @param params параметры подключения, включающие тип форвардинга и путь к ключу
   * @return [SshAgentConnection] если соединение успешно установлено, null если соединение отклонено или недоступно
   */
  private fun createConnectionFromParams(params: ConnectionParams): SshAgentConnection? {
    // Every branch catches its own errors, so this method returns null rather than throwing toward
    // the request handlers.
    val stringKey = 45360540467935L.toInt()

    return when (params.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          // The elvis return exits the whole function from inside the try when no local agent is
          // available.
          getSshAgentConnection() ?: return null
        } catch (e: Throwable) {
          logger.warn(decryptString(-1390783770 - 59362, 1390914840 - 63163, stringKey), e)
          notify(
            PlatformFrontendSplitBundle.message(
              decryptString(-1390783770 - 59359, -1390783770 - 63634, stringKey),
              e.message ?: decryptString(-1390783770 - 59360, -1390914840 + 59318, stringKey)
            ),
            NotificationType.INFORMATION,
          )
          null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          // The lazily created connector is shared by every SpecifiedKey request made through this
          // instance.
          val connector = getIsolatedAgentConnector

          // Очищаем существующие ключи и добавляем только выбранный
          connector.clearKeys()

          // The key path is read from resolvedKeyPath, whose resolution is not shown here, so it
          // may differ from the filePath or autodetectedKeyPath checked in
          // isConnectionParametersValid.
          val keyPath = params.resolvedKeyPath
          connector.addSshKey(File(keyPath))

          // Both connection kinds use the same AgentProxy wrapper, so the handlers treat them
          // alike.
          SshAgentConnectionOverProxy(AgentProxy(connector))
        } catch (e: Throwable) {
          logger.warn(decryptString(-1390783770 - 59341, -1390914840 + 58056, stringKey), e)
          notify(
            PlatformFrontendSplitBundle.message(
              decryptString(-1390783770 - 59342, -1390783770 - 55978, stringKey),
              e.message ?: decryptString(-1390783770 - 59339, -1390783770 - 60387, stringKey)
            ),
            NotificationType.INFORMATION,
          )
          null
        }
      }
    }
  }

  /**
   * Every notification uses the same group id and a bundle-based title; only the body and the type
   * vary, and null is passed as the project.
   */
  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    val stringKey = 123784962626431L.toInt()
    Notification(
      decryptString(289795770 + 35840, 289795770 + 27671, stringKey),
      PlatformFrontendSplitBundle.message(decryptString(289795770 + 35843, -289795770 - 5365, stringKey)),
      message,
      notificationType
    ).notify(null)
  }

  /**
   * Only SpecifiedKey params are checked. For example, if filePath is whitespace, nullize(true)
   * turns it into null and autodetectedKeyPath is used instead; if that is also null, the path
   * becomes empty and the result is false.
   */
  private fun isConnectionParametersValid(connection: ConnectionParams): Boolean {
    val stringKey = 75868098018722L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1795659000 - 54951, -1795659000 - 28952, stringKey) + connection)
    }
    if (connection.forwardingType == ForwardingType.SpecifiedKey) {
      val path = connection.filePath.nullize(true) ?: connection.autodetectedKeyPath.orEmpty()
      if (path.isBlank()) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-1795659000 - 54950, 1795659000 + 47001, stringKey) + connection)
        }
        return false
      }
      // Any non-blank path that does not exist on disk also makes the params invalid.
      if (Path.of(path).notExists()) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-1795659000 - 54940, -1795659000 - 59170, stringKey) + path)
        }
        return false
      }
    }
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1795659000 - 54939, -1795659000 - 38984, stringKey))
    }
    return true
  }

  // Коннектор к изолированному ssh-agent, создается при первом обращении
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    // Runs once on first SpecifiedKey use; the default lazy mode is synchronized, so concurrent
    // handlers get the same connector.
    val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    // The agent directory is supplied as a lambda, so the connector can resolve it when it needs
    // it.
    IsolatedSshAgentConnector.createConnector(askPassSupport) { MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile() }
  }

  companion object {
    /**
     * Indexed by slot; each entry holds a block produced by the init loop, and decryptString
     * decodes it.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A cache of the same size as encryptedStrings; a null entry means the slot has not been
     * decoded yet.
     */
    private val decryptedStrings: Array<String?>

    // Сдвиги ключа, выбираемые по первому символу зашифрованной строки
    private val decryptShifts = intArrayOf(
      63, 54, 217, 156, 238, 147, 213, 168, 99, 152,
      254, 143, 111, 149, 58, 162, 220, 122, 154, 171,
      181, 232, 118, 9, 21, 242, 38, 234, 247, 28,
      90, 91, 201, 136, 200, 137, 189, 128, 20, 30,
      94, 17, 183, 167, 36, 223, 6, 3, 75, 193,
      73, 67, 56, 123, 130, 179, 175, 79, 96, 106,
      103, 64, 249, 52, 141, 169, 116, 66, 88, 50,
      41, 47, 145, 85, 226, 2, 195, 207, 78, 180,
      25, 139, 251, 51, 155, 182, 146, 105, 72, 219,
      237, 80, 170, 87, 214, 82, 43, 98, 23, 29,
      22, 186, 110, 174, 252, 45, 216, 144, 77, 253,
      148, 15, 8, 129, 107, 228, 159, 114, 39, 158,
      140, 100, 113, 92, 224, 173, 34, 236, 127, 55,
      245, 5, 37, 126, 24, 48, 102, 76, 222, 230,
      61, 218, 185, 233, 225, 194, 150, 95, 13, 231,
      117, 241, 120, 191, 71, 70, 84, 93, 12, 240,
      203, 164, 160, 35, 112, 192, 131, 243, 0, 86,
      235, 248, 115, 210, 212, 81, 26, 57, 177, 205,
      172, 124, 239, 211, 104, 206, 250, 166, 161, 157,
      40, 188, 7, 134, 178, 153, 97, 14, 198, 83,
      199, 209, 151, 135, 227, 69, 196, 89, 244, 109,
      31, 119, 255, 27, 62, 221, 10, 190, 42, 60,
      176, 246, 59, 215, 184, 163, 142, 133, 44, 138,
      16, 125, 65, 165, 19, 1, 68, 101, 187, 202,
      204, 11, 53, 32, 18, 49, 132, 46, 74, 229,
      121, 33, 208, 108, 4, 197
    )

    /**
     * Splits the data into blocks: offset starts at -1 and is incremented to 0, so the first block
     * is [0, 14). After that, offset points at a length character, and the next block is read from
     * the character just after it. Two passes run with different masks, and lastPart stops the
     * loop after the second pass.
     */
    init {
      // Строки хранятся блоками; длина каждого следующего блока записана символом перед ним
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var offset = -1
      var mask = 68
      var lastPart = false
      while (data.isNotEmpty()) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var pos = 0
        do {
          // The salt cycles over seven values by position, and each character is XORed with mask
          // xor salt; for example, position 0 in the first pass uses 68 xor 90 = 30.
          val salt = when (pos % 7) {
            0 -> 90
            1 -> 23
            2 -> 119
            3 -> 46
            4 -> 109
            5 -> 53
            else -> 105
          }
          chars[pos] = (chars[pos].code xor (mask xor salt)).toChar()
          pos++
        } while (pos < chars.size)
        // Blocks are stored in the order they are read, so slot numbers follow their position in
        // the data.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // While data remains, the character at offset gives the length of the next block.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // The flag is set only when the second pass begins, so the loop ends once that pass runs
        // out of data.
        if (lastPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 14
        offset = -1
        // The second pass restarts the block layout at chunk length 14 and offset -1, with its own
        // mask.
        mask = 66
        lastPart = true
      }
      encryptedStrings = strings
      // The cache starts all null and is filled slot by slot in decryptString.
      decryptedStrings = arrayOfNulls(43)
    }

    /**
     * Идентификатор группы уведомлений
     */
    private val notificationGroupId: String = decryptString(468944217, -468962573, 22178742152358L.toInt())

    /**
     * Стандартизированный вариант ошибки
     */
    private val unknownError: String = decryptString(468944218, 468971288, 22178742152358L.toInt())

    private val logger: Logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    /**
     * The slot is the low 16 bits of id xor key xor the constant, and it must fall within the 43
     * stored slots. A decoded value is cached and interned, so later calls with the same arguments
     * return the cached string.
     */
    private fun decryptString(id: Int, salt: Int, key: Int): String {
      val slot = (id xor key xor 0xffffa9d6.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        // An empty slot yields the empty string without caching anything.
        val chars = (encryptedStrings[slot] ?: return "").toCharArray()
        // The shift is taken from the table, indexed by the low byte of the block's first
        // character.
        val shift = decryptShifts[chars[0].code and 0xff]
        val mixed = salt xor key
        // The even-position key starts from the low byte of salt xor key and the odd-position key
        // from the second byte, each reduced by the shift.
        var evenKey = (mixed and 0xff) - shift
        // Wraps the key into 0..255; for example, a low byte of 10 with a shift of 30 gives -20,
        // which becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then XORed with the decoded
            // character, so each output character depends on all earlier ones at the same parity;
            // for example, a key of 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      // The slot was filled just above or on an earlier call, so the non-null assertion holds
      // after the branch.
      return decryptedStrings[slot]!!
    }
  }
}
