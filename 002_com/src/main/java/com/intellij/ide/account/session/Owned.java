package com.intellij.ide.account.session;

import com.intellij.rpc.proxy.Target;

/** A licence target that has an owner. */
public class Owned implements Target {
}
