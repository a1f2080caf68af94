// Stand-in for the IDE host: com.intellij.openapi.options, plain, called members only.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) {
    super(message);
  }
}
