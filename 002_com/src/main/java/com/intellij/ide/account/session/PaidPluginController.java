package com.intellij.ide.account.session;

import com.intellij.ide.V.V.Context;
import com.intellij.ide.lookup.LookupOwner;
import com.intellij.ide.session.DescriptorType;
import com.intellij.ide.session.Project2;

/** Licensing of a paid plug-in: its owner, code, project, context and description; names it for a project. */
public abstract class PaidPluginController {
  private final LookupOwner owner;
  private final String code;
  private final Project2 project;
  private final Context context;
  private final DescriptorType descriptorType;
  private final String name;

  protected PaidPluginController(LookupOwner owner, String code, Project2 project, Context context,
                                 DescriptorType descriptorType, String name, long key) {
    this.owner = owner;
    this.code = code;
    this.project = project;
    this.context = context;
    this.descriptorType = descriptorType;
    this.name = name;
  }

  public abstract String resolveName(long key, Project2 project);
}
