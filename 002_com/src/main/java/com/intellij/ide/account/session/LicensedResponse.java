package com.intellij.ide.account.session;

import com.intellij.common.storage.StoredValue;
import com.intellij.rpc.proxy.Target;

/** A licence as the licence server answered it. */
public class LicensedResponse implements Target, StoredValue {
}
