package com.evvivo.common.runtime.internal;

/**
 * Errors of the Android runtime bridge; a code is the ordinal offset by 1000.
 */
enum RuntimeError {
    UnableToGetWindowServiceFromContext
}
