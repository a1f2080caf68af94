/*
 * Holds one config entry's key, name, type and value as final strings, each set once by the
 * constructor.
 */
package com.jetbrains.config.xml;

/** One entry of an account-service config node. */
public class ConfigItem {
  private final String key;
  private final String name;
  private final String type;
  private final String value;

  public ConfigItem(String key, String name, String type, String value) {
    this.key = key;
    this.name = name;
    this.type = type;
    this.value = value;
  }
}
