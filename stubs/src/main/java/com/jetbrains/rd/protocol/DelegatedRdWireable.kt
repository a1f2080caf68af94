// Working replacement for the rd library: com.jetbrains.rd.protocol, called members only.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.base.IRdWireable

/** A wireable that stands for another one, its [delegate]. */
open class DelegatedRdWireable(val delegate: IRdWireable) : IRdWireable by delegate
