package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import skin.support.R;

public class AutoLayoutHelper {
    /**
     * To get the index of android:textSize in the {@link #ATTRS} Array
     */
    private static final int INDEX_TEXT_SIZE = 0;
    /**
     * To get the index of android:padding in the {@link #ATTRS} Array
     */
    private static final int INDEX_PADDING = 1;
    /**
     * To get the index of android:paddingLeft in the {@link #ATTRS} Array
     */
    private static final int INDEX_PADDING_LEFT = 2;
    /**
     * To get the index of android:paddingTop in the {@link #ATTRS} Array
     */
    private static final int INDEX_PADDING_TOP = 3;
    /**
     * To get the index of android:paddingRight in the {@link #ATTRS} Array
     */
    private static final int INDEX_PADDING_RIGHT = 4;
    /**
     * To get the index of android:paddingBottom in the {@link #ATTRS} Array
     */
    private static final int INDEX_PADDING_BOTTOM = 5;
    /**
     * To get the index of android:layout_width in the {@link #ATTRS} Array
     */
    private static final int INDEX_WIDTH = 6;
    /**
     * To get the index of android:layout_height in the {@link #ATTRS} Array
     */
    private static final int INDEX_HEIGHT = 7;
    /**
     * To get the index of android:layout_margin in the {@link #ATTRS} Array
     */
    private static final int INDEX_MARGIN = 8;
    /**
     * To get the index of android:layout_marginLeft in the {@link #ATTRS} Array
     */
    private static final int INDEX_MARGIN_LEFT = 9;
    /**
     * To get the index of android:layout_marginTop in the {@link #ATTRS} Array
     */
    private static final int INDEX_MARGIN_TOP = 10;
    /**
     * To get the index of android:layout_marginRight in the {@link #ATTRS} Array
     */
    private static final int INDEX_MARGIN_RIGHT = 11;
    /**
     * To get the index of android:layout_marginBottom in the {@link #ATTRS} Array
     */
    private static final int INDEX_MARGIN_BOTTOM = 12;
    /**
     * To get the index of android:maxWidth in the {@link #ATTRS} Array
     */
    private static final int INDEX_MAX_WIDTH = 13;
    /**
     * To get the index of android:maxHeight in the {@link #ATTRS} Array
     */
    private static final int INDEX_MAX_HEIGHT = 14;
    /**
     * To get the index of android:minWidth in the {@link #ATTRS} Array
     */
    private static final int INDEX_MIN_WIDTH = 15;
    /**
     * To get the index of android:minHeight in the {@link #ATTRS} Array
     */
    private static final int INDEX_MIN_HEIGHT = 16;

    /**
     * The array of attributes you want to support {@link #parseAttrs(Context, AttributeSet)}
     */
    private static final int[] ATTRS = new int[]{android.R.attr.textSize, android.R.attr.padding,
            android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight,
            android.R.attr.paddingBottom, android.R.attr.layout_width,
            android.R.attr.layout_height, android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom,
            android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.minWidth,
            android.R.attr.minHeight};

    private static ScreenConfig sScreenInfo;

    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
        if (sScreenInfo == null) {
            initScreen(host);
        }
    }

    /**
     * This util method used to parse layout attributes which you want to auto resize.
     */
    public static AutoLayoutInfo parseAttrs(Context context, AttributeSet attrs) {

        AutoLayoutInfo info = new AutoLayoutInfo();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoLayout_Layout);
        int baseWidth = ta.getInt(R.styleable.AutoLayout_Layout_layout_auto_basewidth, 0);
        int baseHeight = ta.getInt(R.styleable.AutoLayout_Layout_layout_auto_baseheight, 0);
        ta.recycle();

        ta = context.obtainStyledAttributes(attrs, ATTRS);
        int N = ta.getIndexCount();
        for (int i = 0; i < N; i++) {
            int index = ta.getIndex(i);
            //过滤非 px 值
            if (!AutoUtils.isPxVal(ta.peekValue(index))) {
                continue;
            }
            int pxVal = 0;
            try {
                pxVal = ta.getDimensionPixelOffset(index, 0);
            } catch (Exception e) {
                continue;
            }
            switch (index) {
                case INDEX_TEXT_SIZE:
                    info.addAttr(new TextSizeStyle(pxVal, baseWidth, baseHeight));
                    break;

                case INDEX_PADDING:
                    info.addAttr(new PaddingAttr(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_PADDING_LEFT:
                    info.addAttr(new PaddingDecoration(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_PADDING_TOP:
                    info.addAttr(new TopPaddingStrategy(pxVal, baseWidth, baseHeight));
                    break;

                case INDEX_PADDING_RIGHT:
                    info.addAttr(new RightPaddingAttr(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_PADDING_BOTTOM:
                    info.addAttr(new PaddingStrategy(pxVal, baseWidth, baseHeight));
                    break;

                case INDEX_WIDTH:
                    info.addAttr(new WidthAttr(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_HEIGHT:
                    info.addAttr(new HeightAttr(pxVal, baseWidth, baseHeight));
                    break;

                case INDEX_MARGIN:
                    info.addAttr(new SpacingDecoration(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_MARGIN_LEFT:
                    info.addAttr(new LeftMarginAttr(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_MARGIN_TOP:
                    info.addAttr(new TopMarginStrategy(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_MARGIN_RIGHT:
                    info.addAttr(new RightMarginAttr(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_MARGIN_BOTTOM:
                    info.addAttr(new BottomMarginAdjuster(pxVal, baseWidth, baseHeight));
                    break;

                case INDEX_MAX_WIDTH:
                    info.addAttr(new MaxWidthAttr(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_MAX_HEIGHT:
                    info.addAttr(new MaxHeightBridge(pxVal, baseWidth, baseHeight));
                    break;

                case INDEX_MIN_WIDTH:
                    info.addAttr(new ViewMinWidthHelper(pxVal, baseWidth, baseHeight));
                    break;
                case INDEX_MIN_HEIGHT:
                    info.addAttr(new MinHeightStyle(pxVal, baseWidth, baseHeight));
                    break;
            }

        }
        ta.recycle();
        LayoutLog.debug(" getAutoLayoutInfo " + info.toString());
        return info;
    }

    private void initScreen(ViewGroup vg) {
        sScreenInfo = ScreenConfig.getInstance();
        sScreenInfo.init(vg.getContext());
    }

    /**
     * Traverse all children to resize width,height,padding,margin,textsize.
     */
    public void adjustChildren() {
        ScreenConfig.getInstance().check();
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View view = host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info == null) {
                    continue;
                }
                info.fillAttrs(view);
            }
        }
    }


    public static interface AutoLayoutParams {

        AutoLayoutInfo getAutoLayoutInfo();

    }


}
