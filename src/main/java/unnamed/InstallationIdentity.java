/*
 * Pairs an ID string with a token, and of returns an InstallationIdentityImpl holding both.
 */
package unnamed;

public abstract class InstallationIdentity {
  abstract String getFid();

  abstract com.google.firebase.installations.f getToken();

  public static InstallationIdentity of(String iid, com.google.firebase.installations.f token) {
    return new InstallationIdentityImpl(iid, token);
  }
}
