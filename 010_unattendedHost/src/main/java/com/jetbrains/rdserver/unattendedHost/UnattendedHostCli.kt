package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress

/** An option's value, with the note to show when the value was not given but worked out. */
data class OptionWithError(val value: String, val error: String? = null)

/** The options of the unattended host's command line: the port and bind address of its server, the ssh link's parts, help. */
fun buildNoLobbyStarterCliOptions(): Options = Options()
  .addOption(Option.builder("p").longOpt("port").hasArg().argName("port").desc("Port of the host's server; any free port if not given").build())
  .addOption(Option.builder("l").longOpt("listen").hasArg().argName("address").desc("Address that the host's server binds; loopback if not given").build())
  .addOption(Option.builder().longOpt("ssh-host").hasArg().argName("host").desc("Host name in the ssh link; this machine's if not given").build())
  .addOption(Option.builder().longOpt("ssh-user").hasArg().argName("user").desc("User in the ssh link; the current user if not given").build())
  .addOption(Option.builder().longOpt("ssh-port").hasArg().argName("port").desc("Port in the ssh link").build())
  .addOption(Option.builder("h").longOpt("help").desc("Print this help").build())

/** Ends the command line's processing with exit code 3 and a message of [error] and the usage of [options]. */
fun printHelpAndExitWithError(error: String, options: Options): CliResult {
  val help = StringWriter()
  PrintWriter(help).use {
    val formatter = HelpFormatter()
    formatter.printHelp(it, formatter.width, "<starter id> [options] [project path] [hint]", error, options,
                        formatter.leftPadding, formatter.descPadding, null)
  }
  return CliResult(3, help.toString())
}

/** Prints the links by which clients join this host, then the notes on values that were worked out. */
fun prettyPrintLinks(tcpLink: String, httpLink: String?, gatewayLink: String?, notes: List<String>) {
  println("Join link: $tcpLink")
  httpLink?.let { println("Http link: $it") }
  gatewayLink?.let { println("Launcher link: $it") }
  notes.forEach(::println)
}

/** The name by which ssh clients reach this machine. */
fun getSshHostAddress(): String? = InetAddress.getLocalHost().canonicalHostName

fun getUserName(): String? = System.getProperty("user.name")
