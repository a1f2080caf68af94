// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.application.options.ModuleDescriptionsComboBox;

/** The modules combo whose module gives a run its classpath. */
public class ModuleClasspathCombo extends ModuleDescriptionsComboBox {
}
