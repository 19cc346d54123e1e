// Stand-in for androidx.percentlayout (not served): reads the percent attributes of a child and, around
// the host's own measure and layout, turns them into pixel sizes and margins of the child's layout params.
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanmerix.packname.R;

public class PercentLayoutHelper {

    /** Layout params of the percent layouts. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /** Percent values of one child; -1 means not set. Fractions of the host's size (0.5 = 50%). */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;
        /** Width divided by height (1.78 for 16:9); -1 means not set. */
        public float aspectRatio = -1f;

        // the child's own values, put back after layout so that the percentages apply afresh each pass
        final ViewGroup.MarginLayoutParams saved = new ViewGroup.MarginLayoutParams(0, 0);
        boolean adjusted;

        void apply(ViewGroup.LayoutParams lp, int baseWidth, int baseHeight) {
            restore(lp); // measured again before a layout: start from the child's own values
            saved.width = lp.width;
            saved.height = lp.height;
            if (widthPercent >= 0) lp.width = Math.round(baseWidth * widthPercent);
            if (heightPercent >= 0) lp.height = Math.round(baseHeight * heightPercent);
            if (aspectRatio >= 0) {
                // a dimension given neither in pixels nor in percent follows from the other one
                if (saved.width == 0 && widthPercent < 0) lp.width = Math.round(lp.height * aspectRatio);
                if (saved.height == 0 && heightPercent < 0 && aspectRatio > 0) lp.height = Math.round(lp.width / aspectRatio);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                saved.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                saved.setMarginStart(mlp.getMarginStart());
                saved.setMarginEnd(mlp.getMarginEnd());
                if (leftMarginPercent >= 0) mlp.leftMargin = Math.round(baseWidth * leftMarginPercent);
                if (topMarginPercent >= 0) mlp.topMargin = Math.round(baseHeight * topMarginPercent);
                if (rightMarginPercent >= 0) mlp.rightMargin = Math.round(baseWidth * rightMarginPercent);
                if (bottomMarginPercent >= 0) mlp.bottomMargin = Math.round(baseHeight * bottomMarginPercent);
                if (startMarginPercent >= 0) mlp.setMarginStart(Math.round(baseWidth * startMarginPercent));
                if (endMarginPercent >= 0) mlp.setMarginEnd(Math.round(baseWidth * endMarginPercent));
            }
            adjusted = true;
        }

        void restore(ViewGroup.LayoutParams lp) {
            if (!adjusted) return;
            adjusted = false;
            lp.width = saved.width;
            lp.height = saved.height;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(saved.leftMargin, saved.topMargin, saved.rightMargin, saved.bottomMargin);
                mlp.setMarginStart(saved.getMarginStart());
                mlp.setMarginEnd(saved.getMarginEnd());
            }
        }
    }

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /** Reads the layout_*Percent and layout_aspectRatio attributes of a child. */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        info.widthPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
        info.heightPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
        float margin = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginPercent, 1, 1, -1f);
        info.leftMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginLeftPercent, 1, 1, margin);
        info.topMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginTopPercent, 1, 1, margin);
        info.rightMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginRightPercent, 1, 1, margin);
        info.bottomMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginBottomPercent, 1, 1, margin);
        info.startMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginStartPercent, 1, 1, -1f);
        info.endMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginEndPercent, 1, 1, -1f);
        info.aspectRatio = a.getFraction(R.styleable.PercentLayout_Layout_layout_aspectRatio, 1, 1, -1f);
        a.recycle();
        return info;
    }

    /** A percent-sized child may leave out layout_width/height: they then read as 0. */
    static void fetchWidthAndHeight(ViewGroup.LayoutParams lp, TypedArray a, int widthAttr, int heightAttr) {
        lp.width = a.getLayoutDimension(widthAttr, 0);
        lp.height = a.getLayoutDimension(heightAttr, 0);
    }

    /** Before the host measures: sizes and margins from the percentages of the host's inner size. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int baseWidth = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int baseHeight = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = host.getChildAt(i).getLayoutParams();
            if (lp instanceof PercentLayoutParams && ((PercentLayoutParams) lp).getPercentLayoutInfo() != null) {
                ((PercentLayoutParams) lp).getPercentLayoutInfo().apply(lp, baseWidth, baseHeight);
            }
        }
    }

    /**
     * After measuring: a child whose own width/height was wrap_content and whose percent size is too
     * small for its content gets wrap_content back. Returns true when the host must measure again.
     */
    public boolean handleMeasuredStateTooSmall() {
        boolean again = false;
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (!(lp instanceof PercentLayoutParams)) continue;
            PercentLayoutInfo info = ((PercentLayoutParams) lp).getPercentLayoutInfo();
            if (info == null || !info.adjusted) continue;
            if (info.widthPercent >= 0 && info.saved.width == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredWidthAndState() & View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                again = true;
            }
            if (info.heightPercent >= 0 && info.saved.height == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredHeightAndState() & View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                again = true;
            }
        }
        return again;
    }

    /** After the host's layout: the children's own values again. */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = host.getChildAt(i).getLayoutParams();
            if (lp instanceof PercentLayoutParams && ((PercentLayoutParams) lp).getPercentLayoutInfo() != null) {
                ((PercentLayoutParams) lp).getPercentLayoutInfo().restore(lp);
            }
        }
    }
}
