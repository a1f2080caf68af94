package com.intellij.ide.account.session;

/** The WMI properties of the hardware vendor query (their names are hidden). */
enum WmiProperty {
}
