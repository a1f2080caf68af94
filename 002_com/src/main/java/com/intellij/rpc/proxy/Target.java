package com.intellij.rpc.proxy;

/** What a licence is stored as: a record, an entry, a licensed response, ... */
public interface Target {
}
