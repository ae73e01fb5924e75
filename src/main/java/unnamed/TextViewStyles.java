/*
 * Static helpers that change a TextView's Paint in place, to toggle fake bold, set the stroke
 * width or apply strike-through.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewStyles {
    public static void clearStroke(TextView v){
        v.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        v.getPaint().setStrokeWidth(0);
    }
    public static void unsetFakeBold(TextView v){
        v.getPaint().setFakeBoldText(false);
    }
    public static void setFakeBold(TextView v){
        v.getPaint().setFakeBoldText(true);
    }
    /**
     * Negative widths are clamped to 0. The style is set to FILL_AND_STROKE so the stroke thickens
     * the glyphs rather than only outlining them.
     */
    public static void setStrokeWidth2(TextView v,int strokeWidth){
        if(strokeWidth < 0){
            strokeWidth = 0;
        }
        v.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        v.getPaint().setStrokeWidth(strokeWidth);
    }
    public static void setStroke4(TextView v){
        setStrokeWidth2(v, 4);
    }
    public static void setStroke2(TextView v){
        setStrokeWidth2(v, 2);
    }
    public static void setStroke1(TextView v){
        setStrokeWidth2(v, 1);
    }
    public static void setStroke3(TextView v){
        setStrokeWidth2(v, 3);
    }
    /**
     * setFlags replaces every existing paint flag with just strike-through and anti-alias, so
     * flags set earlier are cleared, including the fake-bold flag.
     */
    public static void setStrikeThrough(TextView v){
        v.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
    }
}
