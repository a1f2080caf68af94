package com.intellij.ide.account;

/** Handles the channel of a session participant. */
public class ChannelHandler {
}
