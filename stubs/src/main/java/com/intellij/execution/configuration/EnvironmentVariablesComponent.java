// Stand-in for the IDE host: com.intellij.execution.configuration, plain, called members only.
package com.intellij.execution.configuration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

public class EnvironmentVariablesComponent extends JPanel {
  private final JLabel label = new JLabel("Environment variables:");
  private Map<String, String> envs = new LinkedHashMap<>();
  private boolean passParentEnvs = true;

  public EnvironmentVariablesComponent() {
    super(new BorderLayout());
  }

  public void setLabelLocation(String location) {
    add(label, location);
  }

  public Map<String, String> getEnvs() {
    return envs;
  }

  public void setEnvs(Map<String, String> envs) {
    this.envs = new LinkedHashMap<>(envs);
  }

  public boolean isPassParentEnvs() {
    return passParentEnvs;
  }

  public void setPassParentEnvs(boolean passParentEnvs) {
    this.passParentEnvs = passParentEnvs;
  }
}
