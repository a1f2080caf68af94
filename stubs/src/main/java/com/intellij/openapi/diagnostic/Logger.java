// Stand-in for the IDE host: com.intellij.openapi.diagnostic, plain, called members only.
package com.intellij.openapi.diagnostic;

import com.intellij.diagnostic.MessagePool;

import java.util.logging.Level;

/** Writes through java.util.logging under the name it was created for. */
public class Logger {
  private final java.util.logging.Logger delegate;

  protected Logger(String category) {
    delegate = java.util.logging.Logger.getLogger(category);
  }

  /**
   * Makes a new Logger on each call over java.util.logging, where the platform gets its loggers
   * from a settable factory.
   */
  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger("#" + cl.getName());
  }

  public boolean isDebugEnabled() {
    return delegate.isLoggable(Level.FINE);
  }

  public boolean isTraceEnabled() {
    return delegate.isLoggable(Level.FINER);
  }

  public void trace(String message) {
    delegate.log(Level.FINER, message);
  }

  public void trace(Throwable t) {
    delegate.log(Level.FINER, t.getMessage(), t);
  }

  public void debug(String message) {
    delegate.log(Level.FINE, message);
  }

  public void debug(String message, Throwable t) {
    delegate.log(Level.FINE, message, t);
  }

  public void debug(Throwable t) {
    delegate.log(Level.FINE, t.getMessage(), t);
  }

  public void info(String message) {
    delegate.log(Level.INFO, message);
  }

  public void info(String message, Throwable t) {
    delegate.log(Level.INFO, message, t);
  }

  public void info(Throwable t) {
    delegate.log(Level.INFO, t.getMessage(), t);
  }

  public void warn(String message) {
    delegate.log(Level.WARNING, message);
  }

  public void warn(String message, Throwable t) {
    delegate.log(Level.WARNING, message, t);
  }

  public void warn(Throwable t) {
    delegate.log(Level.WARNING, t.getMessage(), t);
  }

  public void error(String message) {
    error(message, null);
  }

  /** Logs the error and adds it to the message pool. */
  public void error(String message, Throwable t) {
    delegate.log(Level.SEVERE, message, t);
    MessagePool.getInstance().addIdeFatalMessage(message, t);
  }

  public void error(Throwable t) {
    error(t.getMessage(), t);
  }
}
