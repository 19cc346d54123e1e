// Stand-in for AndroidAnnotations' HasViews (the served api versions don't match the generated
// AboutActivity_: 3.3.2 declares a plain findViewById, which Activity's generic one doesn't
// implement, and 4.x an internalFindViewById): something views can be found in by id; generic, so Activity.findViewById
// implements it.
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {
    <T extends View> T findViewById(int id);
}
