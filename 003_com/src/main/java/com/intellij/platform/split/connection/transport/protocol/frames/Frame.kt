package com.intellij.platform.split.connection.transport.protocol.frames

/** A frame of the resumable stream. */
interface Frame

/** A frame that steers the stream itself; it is sent at once and never resent. */
interface ControlFrame : Frame

/** A frame that is sent at once while the transport is open, and never resent. */
interface ServiceFrame : Frame
