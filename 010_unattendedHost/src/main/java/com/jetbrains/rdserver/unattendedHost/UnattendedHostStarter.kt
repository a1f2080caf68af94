/*
 * Starts the IDE as a non-headless unattended remote-development host driven by command-line
 * arguments. premain and start run shared setup through UnattendedStarterUtil before the base
 * starter. openProjectIfNeeded then passes the launch arguments to processExternalCommandLine.
 * That method parses the options, initialises unattended mode on the requested address and port,
 * prints the connection links and stores them, then opens the given project or postpones the
 * welcome frame. A zero exit code fires the onConnectionInitialized hook and a nonzero one makes
 * the application exit.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.UnattendedLinksService
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ports.DefaultHostPort
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.ports.HostPort
import com.jetbrains.rdserver.unattendedHost.connection.DirectConnectionDetails
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

open class UnattendedHostStarter : IdeStarter() {
  companion object {
    const val cliPrefix: String = ""
    const val canonicalCommandName: String = ""

    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)
    /**
     * Built once and shared by start and processExternalCommandLine, so both see the same option
     * set.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    /**
     * Paths.toAbsolutePath resolves a relative argument against the JVM working directory, so
     * "proj" becomes "<cwd>/proj".
     */
    private fun String?.ensureAbsolutePath(): String? { // returns null if the argument isn't specified
      if (this == null) {
        return null
      }
      val path = Paths.get(this)
      return path.toAbsolutePath().toString()
    }
  }

  /**
   * Subclasses that return a non-null name get a warning logged when start runs.
   */
  protected open val legacyCommandName: String?
    get() = null

  /**
   * Final, so no subclass can switch this starter to headless mode.
   */
  final override val isHeadless: Boolean
    get() = false

  public override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  public override suspend fun start(args: List<String>) {
    if (legacyCommandName != null) {
      logger.warn("" + legacyCommandName + "")
    }
    // Shared setup runs with this starter's defaultPort and options before the base start logic.
    UnattendedStarterUtil.start(defaultPort, args, cliOptions)

    super.start(args)
  }

  override suspend fun openProjectIfNeeded(
    args: List<String>,
    app: Application,
    coroutineScope: CoroutineScope,
    publisher: AppLifecycleListener) {
    span("") {
      publisher.appFrameCreated(args)
    }

    coroutineScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    // The launch arguments are reused as an external command line, with no current directory.
    val result = this.processExternalCommandLine(args, null)

    val unattendedModeManager = UnattendedModeManagerImpl.getInstance()

    // The link is read before the exit code is checked, and the !! throws if the manager holds no
    // link.
    val directLink = unattendedModeManager.remoteDevDirectLink()!!

    // The hook runs only on success and is tied to the application lifetime.
    if (result.exitCode == 0) {
      onConnectionInitialized(application.lifetime, directLink)
    }

    val message = result.message
    if (message != null) {
      logger.info(message)
      println(message)
    }
    if (result.exitCode != 0) {
      // The exit is queued with invokeLater, so the message above is printed first; the flags are
      // force=true, exitConfirmed=true and restart=false.
      application.invokeLater {
        application.exit(true, true, false)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Used when the -p option is absent; subclasses can override it.
   */
  open val defaultPort: HostPort
    get() = DefaultHostPort

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    // Prints the failure to stderr, logs it and returns exit code 3 with the details as its
    // message, which openProjectIfNeeded prints before exiting.
    fun reportStartupException(
      t: Throwable
    ): CliResult {
      val info = "" + t.message + "" +
                 t.stackTraceToString()
      System.err.println("")
      System.err.println(info)
      System.err.println("")
      logStartupException(t)
      return CliResult(3, info)
    }

    val parser = DefaultParser()
    // A parse failure returns the help text as an error result instead of throwing.
    val actualCli = try {
      parser.parse(cliOptions, args.toTypedArray())
    }
    catch (ex: ParseException) {
      return printHelpAndExitWithError("", cliOptions)
    }
    if (actualCli.hasOption("")) {
      return printHelpAndExitWithError("", cliOptions)
    }
    logger.info("")

    val unattendedModeManager = UnattendedModeManagerImpl.getInstance()

    // -p is parsed with toInt, and a non-numeric value throws NumberFormatException out of this
    // method. -l goes through InetAddress.getByName, and a null result means no bind address was
    // given.
    val wantPort: HostPort = actualCli.getOptionValue('p')?.let { FixedHostPort(it.toInt()) } ?: defaultPort
    val bindAddress = actualCli.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // Collects notes about substituted SSH values; they are handed to prettyPrintLinks and shown
    // with the links.
    val privatePartitionNames = ArrayList<String>()
    val sshLinkHost = getSshLinkHost(actualCli).also { value -> value.error?.let { privatePartitionNames.add(it) } }
    val sshLinkUser = getSshLinkUser(actualCli).also { value -> value.error?.let { privatePartitionNames.add(it) } }
    // A missing port option falls back to 22 and records a note; otherwise the option is parsed a
    // second time to get the value.
    val sshLinkPort = if (actualCli.getOptionValue("")?.toInt() == null) {
      val s = ""
      logger.trace(s)
      privatePartitionNames.add(s)
      22
    }
    else {
      actualCli.getOptionValue("")?.toInt()!!
    }

    // Positional index 0 is not used as the project, so a size of one or less means no project
    // argument; index 1 is the project and index 2 the hint. The check throws
    // IllegalStateException above three arguments.
    val clearScreen = actualCli.hasOption("") || actualCli.args.size <= 1
    check(actualCli.args.size <= 3) { "" }
    val projectToOpen = actualCli.args.getOrNull(1).ensureAbsolutePath()
    val emailHint = actualCli.args.getOrNull(2).ensureAbsolutePath()

    // The span covers unattended-mode setup and link printing. The finally block ends it even on
    // the early return, and non-cancellation failures mark it ERROR before rethrowing.
    val startupSpan = TelemetryManager.getTracer(RDCT).spanBuilder("").startSpan()
    try {
      startupSpan.makeCurrent().use {
        // A setup failure becomes exit code 3 instead of propagating.
        val directConn: DirectConnectionDetails = try {
          unattendedModeManager.initUnattendedMode(bindAddress, wantPort)
        }
        catch (e: Throwable) {
          return reportStartupException(e)
        }

        val pid = ProcessHandle.current().pid()
        println("" + pid)
        logger.info("" + pid)
        logger.info("" + directConn.address.second)
        // the join token grants access to the host, so its value is kept out of the log
        logger.info("" + "<hidden>")

        val tcpLink = unattendedModeManager.remoteDevDirectLink()!!
        logger.info("" + tcpLink)

        val ideaHost = PathManager.getHomePath()
        logger.info("" + ideaHost + "")

        // Without a project only the TCP link is printed. With a project, SSH details yield HTTP
        // and gateway URLs that are also stored in UnattendedLinksService.
        if (projectToOpen == null) {
          logger.info("")
          prettyPrintLinks(tcpLink, null, null, privatePartitionNames)
        }
        else {
          logger.info("" + projectToOpen + "")
          val sshLinkDetails = SshLinkConnectionDetails(
            ideaHost,
            projectToOpen,
            sshLinkHost.value,
            sshLinkPort,
            sshLinkUser.value
          )
          val httpLink = RemoteDevProtocolUtil.createHttpUrl(sshLinkDetails.toParams())
          logger.info("" + httpLink)
          val gwLink = RemoteDevProtocolUtil.createGatewayUrl(sshLinkDetails.toParams())
          logger.info("" + gwLink)
          UnattendedLinksService.getInstance().setLinks(httpLink, gwLink)
          prettyPrintLinks(tcpLink, httpLink, gwLink, privatePartitionNames)
        }
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      startupSpan.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      startupSpan.end()
    }

    try {
      // When the system property flag is set, a blocking dialog is shown on the UI thread before
      // any project is opened.
      if (with(UnattendedModeManagerImpl) { System.getProperty("").toBooleanWithNumerics() } == true) {
        application.invokeAndWait {
          MessagesService.getInstance().showMessageDialog(
            project = null,
            message = "",
            title = "",
            options = arrayOf(""),
            icon = null,
            doNotAskOption = null
          )
        }
      }
      // Either the welcome frame is postponed on the UI thread, or status renewal starts and the
      // project opens with the hint stored in its user data.
      if (clearScreen || projectToOpen == null) {
        application.invokeLater {
          val welcomeService = LuxHostService.getInstance()
          welcomeService.postponeWelcomeFrameShowing()
        }
      }
      else {
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()

        val project: Project = unattendedModeManager.openProject(projectToOpen)
        project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, emailHint)
        logger.info("" + projectToOpen + "" + project.basePath + "")
      }
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }
    return CliResult.OK
  }

  /**
   * No-op by default; subclasses receive the application lifetime and the TCP link after a
   * successful start.
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {
  }

  /**
   * An explicit option is returned with no note. Otherwise the detected address is used and a note
   * recorded. If detection throws, the value is an empty string and no note is added;
   * IllegalStateException is only warned about, while other errors are logged with their stack
   * trace.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    var value: String? = cliResult.getOptionValue("")
    var error: String? = null
    if (value != null) return OptionWithError(value)
    try {
      value = getSshHostAddress()
      error = "" + value + ""
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn("" + e.message)
    }
    catch (e: Throwable) {
      logger.error("", e)
    }

    return OptionWithError(value ?: "", error)
  }

  /**
   * Same fallback rules as getSshLinkHost, using the detected user name.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    var value: String? = cliResult.getOptionValue("")
    var error: String? = null
    if (value != null) return OptionWithError(value)
    try {
      value = getUserName()
      error = "" + value + ""
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn("" + e.message)
    }
    catch (e: Throwable) {
      logger.error("", e)
    }

    return OptionWithError(value ?: "", error)
  }

  /**
   * Cancellation and control-flow exceptions are logged without the throwable, while every other
   * exception is logged with its stack trace.
   */
  private fun logStartupException(t: Throwable) {
    when (t) {
      is ProcessCanceledException -> {
        logger.error("")
      }
      is ControlFlowException -> {
        logger.error("")
      }
      else -> {
        logger.error("", t)
      }
    }
  }
}
