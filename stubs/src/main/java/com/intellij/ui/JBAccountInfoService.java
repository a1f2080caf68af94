// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import java.util.List;

/** The account service of the host; this host has none to reach, so no account data is ever there. */
public interface JBAccountInfoService {
  /** Data of a signed-in account. */
  final class JBAData {
    public final String id;
    public final String loginName;
    public final String email;

    public JBAData(String id, String loginName, String email) {
      this.id = id;
      this.loginName = loginName;
      this.email = email;
    }
  }

  /** Where the account service is. */
  final class JbaServiceConfiguration {
    public final String accountUrl;

    public JbaServiceConfiguration(String accountUrl) {
      this.accountUrl = accountUrl;
    }
  }

  enum LoginMode { AUTO, BROWSER }

  abstract class LoginResult {
    public static final class LoginSuccessful extends LoginResult {
      public final JBAData jbaUser;

      public LoginSuccessful(JBAData jbaUser) {
        this.jbaUser = jbaUser;
      }
    }

    public static final class LoginFailed extends LoginResult {
      public final String errorMessage;

      public LoginFailed(String errorMessage) {
        this.errorMessage = errorMessage;
      }
    }
  }

  abstract class LicenseListResult {
    public static final class LicenseList extends LicenseListResult {
      public final List<String> licenses;

      public LicenseList(List<String> licenses) {
        this.licenses = licenses;
      }
    }

    public static final class LoadFailed extends LicenseListResult {
      public final String errorMessage;

      public LoadFailed(String errorMessage) {
        this.errorMessage = errorMessage;
      }
    }
  }

  abstract class AgreementAcceptanceResult {
    public static final class Success extends AgreementAcceptanceResult {
    }

    public static final class Failure extends AgreementAcceptanceResult {
      public final String errorMessage;

      public Failure(String errorMessage) {
        this.errorMessage = errorMessage;
      }
    }
  }
}
