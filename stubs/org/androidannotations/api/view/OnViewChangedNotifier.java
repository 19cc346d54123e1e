// Stand-in for AndroidAnnotations' OnViewChangedNotifier (the served api versions don't match the
// generated AboutActivity_): the listeners of one component. While a notifier is installed with
// replaceNotifier, registerOnViewChangedListener adds to it; notifyViewChanged tells each listener.
package org.androidannotations.api.view;

import java.util.LinkedHashSet;
import java.util.Set;

public class OnViewChangedNotifier {
    private static OnViewChangedNotifier currentNotifier;

    private final Set<OnViewChangedListener> listeners = new LinkedHashSet<>();

    /** Installs the given notifier and returns the one it replaces. */
    public static OnViewChangedNotifier replaceNotifier(OnViewChangedNotifier notifier) {
        OnViewChangedNotifier previousNotifier = currentNotifier;
        currentNotifier = notifier;
        return previousNotifier;
    }

    /** Adds the listener to the installed notifier; without one it is dropped. */
    public static void registerOnViewChangedListener(OnViewChangedListener listener) {
        if (currentNotifier != null) {
            currentNotifier.listeners.add(listener);
        }
    }

    public void notifyViewChanged(HasViews hasViews) {
        for (OnViewChangedListener listener : listeners) {
            listener.onViewChanged(hasViews);
        }
    }
}
