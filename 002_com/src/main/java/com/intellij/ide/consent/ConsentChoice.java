package com.intellij.ide.consent;

public enum ConsentChoice {
}
