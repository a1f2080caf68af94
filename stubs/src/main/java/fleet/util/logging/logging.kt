// Stand-in for the IDE host: fleet.util.logging, plain, called members only.
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass

/** Writes through java.util.logging. */
class KLogger(private val delegate: Logger) {
  val isTraceEnabled: Boolean
    get() = delegate.isLoggable(Level.FINER)

  val isWarnEnabled: Boolean
    get() = delegate.isLoggable(Level.WARNING)

  fun trace(message: String) {
    delegate.log(Level.FINER, message)
  }

  fun warn(t: Throwable, message: String) {
    delegate.log(Level.WARNING, message, t)
  }
}

object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(Logger.getLogger(owner.java.name))
}
