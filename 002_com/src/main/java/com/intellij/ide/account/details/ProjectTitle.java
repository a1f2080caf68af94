package com.intellij.ide.account.details;

import com.intellij.ide.V.V.SessionState;

/** The title of a shared project. */
public class ProjectTitle extends SessionState {
}
