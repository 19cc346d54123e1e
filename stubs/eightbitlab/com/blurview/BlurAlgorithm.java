// Stand-in for eightbitlab.com.blurview.BlurAlgorithm (BlurView, not served): the blur a BlurView is set up
// with. Nothing is blurred here (RenderScript does not run on the JVM).
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
