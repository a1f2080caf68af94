package com.jetbrains.ls.responses;

/** A licence-server response: its code. */
public abstract class AbstractResponse {
  private ResponseCode responseCode;

  public ResponseCode getResponseCode() {
    return responseCode;
  }
}
