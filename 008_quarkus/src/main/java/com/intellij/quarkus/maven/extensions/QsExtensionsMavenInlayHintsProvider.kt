/*
 * Maven variant of the Quarkus extensions inlay hints provider: everything comes from the shared
 * base class except its own settings key.
 */
package com.intellij.quarkus.maven.extensions

import com.intellij.codeInsight.hints.NoSettings
import com.intellij.codeInsight.hints.SettingsKey
import com.intellij.quarkus.run.extensions.QsExtensionsInlayHintsProviderBase

private val INLAY_HINT_KEY = SettingsKey<NoSettings>("quarkus.edit.extensions.maven")

class QsExtensionsMavenInlayHintsProvider : QsExtensionsInlayHintsProviderBase() {

    override val key: SettingsKey<NoSettings> = INLAY_HINT_KEY

}
