package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.ui.popup.PopupShowOptions
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.ViewableMap

/** Runs [handler] on the UI thread, under [modality], once [key] is removed from the map while the lifetime lasts. */
internal fun <K : Any, V : Any> ViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, handler: () -> Unit) {
  adviseAddRemove(lifetime) { kind, removed, _ ->
    if (kind == AddRemove.Remove && removed == key) ApplicationManager.getApplication().invokeLater(handler)
  }
}

internal fun PopupShowOptions.Anchor.toBeComponentAnchor(): BeComponentAnchor = BeComponentAnchor.valueOf(name)
