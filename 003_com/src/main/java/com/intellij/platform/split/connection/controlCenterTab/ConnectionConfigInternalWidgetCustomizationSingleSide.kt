package com.intellij.platform.split.connection.controlCenterTab

/** An internal tab of the control center that one side of a connection shows; registered as an extension. */
interface ConnectionConfigInternalWidgetCustomizationSingleSide
