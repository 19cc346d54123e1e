// Stand-in for ARCore's exception (com.google.ar:core, not served): the user declined to install ARCore.
package com.google.ar.core.exceptions;

public class UnavailableUserDeclinedInstallationException extends Exception {
}
