// Stand-in for eightbitlab.com.blurview.RenderScriptBlur (BlurView, not served): names the RenderScript
// blur; RenderScript does not run on the JVM, so it blurs nothing.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
