package com.intellij.ide.account.session;

import com.intellij.ide.account.ChannelHandler;

/** The channel handler of a browser participant. */
public class BrowserHandler extends ChannelHandler {
}
