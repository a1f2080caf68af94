package com.intellij.ide.remote.proxy;

/** Context2 of the remote licence proxies. */
public class Context2 extends com.intellij.ide.licensing.ui.model.CardModel {
}
