package com.intellij.ide.V.V;

/** Presents the licences in the collaboration dialog. */
public class LicensePresenter {
}
