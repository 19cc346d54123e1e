// Stand-in for AndroidAnnotations' OnViewChangedListener (the served api versions don't match the
// generated AboutActivity_): told when the content view of a HasViews was set, to bind its views.
package org.androidannotations.api.view;

public interface OnViewChangedListener {
    void onViewChanged(HasViews hasViews);
}
