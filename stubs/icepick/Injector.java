// Stand-in for Icepick's Injector (icepick 3.x, not served): base of the generated <Class>$$Icepick
// injectors. Object is the per-class injector (the base saves and restores nothing of its own);
// Helper reads and writes the values in the instance-state Bundle under "<baseKey><field name>".
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {

    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    public static class Helper {
        private final String baseKey;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(baseKey + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(baseKey + key, value);
        }
    }
}
