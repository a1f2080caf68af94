package com.intellij.ide.account.session;

import com.intellij.rpc.proxy.Target;

/** A licence marker item. */
public class Marker implements Target {
}
