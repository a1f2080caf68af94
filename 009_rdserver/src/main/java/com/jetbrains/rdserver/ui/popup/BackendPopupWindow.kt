package com.jetbrains.rdserver.ui.popup

import java.awt.Window
import javax.swing.JWindow

/** The host's window of a popup that the controlling client shows; closing the popup there disposes it. */
class BackendPopupWindow(owner: Window?) : JWindow(owner)
