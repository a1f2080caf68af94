// Stand-in for the IDE host: com.intellij.application.options, plain, called members only.
package com.intellij.application.options;

import com.intellij.openapi.module.Module;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import java.util.Collection;

public class ModuleDescriptionsComboBox extends JComboBox<Module> implements ModulesCombo {
  @Override
  public Module getSelectedModule() {
    return (Module)getSelectedItem();
  }

  @Override
  public void setSelectedModule(Module module) {
    setSelectedItem(module);
  }

  @Override
  public void setModules(Collection<Module> modules) {
    setModel(new DefaultComboBoxModel<>(modules.toArray(new Module[0])));
  }
}
