// Stand-in for ARCore's exception (com.google.ar:core, not served): the device can't run ARCore.
package com.google.ar.core.exceptions;

public class UnavailableDeviceNotCompatibleException extends Exception {
}
