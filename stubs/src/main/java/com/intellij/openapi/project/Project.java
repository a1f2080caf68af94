// Stand-in for the IDE host: com.intellij.openapi.project, plain, called members only.
package com.intellij.openapi.project;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.client.ClientProjectSession;
import com.intellij.openapi.client.ClientSessionsManager;
import com.intellij.openapi.components.ComponentManager;

/** A project opened in a folder. */
public class Project extends ComponentManager {
  private final String name;
  private final String basePath;

  public Project(String name, String basePath) {
    this.name = name;
    this.basePath = basePath;
  }

  /** The current client's own service where its session of the project has one registered for its kind, else the project's. */
  @Override
  public <T> T getService(Class<T> serviceClass) {
    ClientAppSession client = ClientSessionsManager.getAppSession(ClientId.getCurrent());
    if (client != null) {
      for (ClientProjectSession session : client.getProjectSessions()) {
        if (session.getProject() == this && session.hasService(serviceClass)) return session.getService(serviceClass);
      }
    }
    return super.getService(serviceClass);
  }

  @Override
  protected String getServiceElementName() {
    return "projectService";
  }

  public String getName() {
    return name;
  }

  public String getBasePath() {
    return basePath;
  }
}
