// Stand-in for Icepick's @State (frankiesardo icepick 3.x, not served): marks a field whose value is
// saved and restored by the field's generated <Class>$$Icepick injector (checked in beside the class).
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
