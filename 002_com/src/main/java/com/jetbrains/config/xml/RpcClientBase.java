package com.jetbrains.config.xml;

/** Base of the licence-server RPC clients. */
public abstract class RpcClientBase {
}
