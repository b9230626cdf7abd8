/*
 * A text view whose background is one GradientDrawable built in init from XML attributes: solid
 * fill, stroke, per-corner radii falling back to a shared radius, and an optional two-colour
 * linear gradient at a 45-degree-stepped angle. The setters change that same drawable in place.
 * ShapeView reuses the static orientation helper.
 */
package com.alnedex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alnedex.ui.R;

public class ShapeTextView extends AppCompatTextView {

    private int solidColor = 0;
    private int strokeColor = 0;
    private int strokeWidth = 0;
    private int radius = 0;
    private int radiusLeftTop = 0;
    private int radiusLeftBottom = 0;
    private int radiusRightTop = 0;
    private int radiusRightBottom = 0;
    private int gradientColorStart = 0;
    private int gradientColorEnd = 0;
    private int gradientColorAngle = 0;

    private GradientDrawable drawable;

    /**
     * Gradient directions by angle, counter-clockwise in steps of 45 degrees from left-to-right at
     * 0, as in a shape's gradient: 90 runs bottom to top, 270 top to bottom.
     */
    private static final GradientDrawable.Orientation[] ORIENTATIONS = {
            GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
            GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL,
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR
    };

    /**
     * Normalises any int angle into 0..359, then divides by 45, rounding down: -90 gives 270 and
     * index 6, TOP_BOTTOM; 100 gives index 2, BOTTOM_TOP; 405 gives 45 and index 1, BL_TR. Adding
     * 360 after the first % cannot overflow.
     */
    static GradientDrawable.Orientation orientation(int angle) {
        return ORIENTATIONS[(angle % 360 + 360) % 360 / 45];
    }

    /**
     * With no attributes every field stays 0, so the background starts transparent and square with
     * a zero-width stroke.
     */
    public ShapeTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShapeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        solidColor = array.getColor(R.styleable.ShapeTextView_ShapeTextView_solidColor, 0);
        strokeColor = array.getColor(R.styleable.ShapeTextView_ShapeTextView_strokeColor, 0);
        strokeWidth = array.getDimensionPixelSize(R.styleable.ShapeTextView_ShapeTextView_strokeWidth, 0);
        // Radius is read first because the four corner lookups below use it as their default; for
        // example, radius 8px with radiusLeftTop 0 rounds every corner but the top left.
        radius = array.getDimensionPixelSize(R.styleable.ShapeTextView_ShapeTextView_radius, 0);
        radiusLeftTop = array.getDimensionPixelSize(R.styleable.ShapeTextView_ShapeTextView_radiusLeftTop, radius);
        radiusLeftBottom = array.getDimensionPixelSize(R.styleable.ShapeTextView_ShapeTextView_radiusLeftBottom, radius);
        radiusRightTop = array.getDimensionPixelSize(R.styleable.ShapeTextView_ShapeTextView_radiusRightTop, radius);
        radiusRightBottom = array.getDimensionPixelSize(R.styleable.ShapeTextView_ShapeTextView_radiusRightBottom, radius);
        gradientColorStart = array.getColor(R.styleable.ShapeTextView_ShapeTextView_gradientColorStart, 0);
        gradientColorEnd = array.getColor(R.styleable.ShapeTextView_ShapeTextView_gradientColorEnd, 0);
        gradientColorAngle = array.getInt(R.styleable.ShapeTextView_ShapeTextView_gradientColorAngle, 0);
        array.recycle();
        init(context);
    }

    private void init(Context context) {
        // setCornerRadii takes an x and a y radius per corner, clockwise from top left, so each
        // value appears twice to make circular corners.
        float[] radiusCorners = {
                radiusLeftTop, radiusLeftTop, // top left
                radiusRightTop, radiusRightTop, // top right
                radiusRightBottom, radiusRightBottom, // bottom right
                radiusLeftBottom, radiusLeftBottom // bottom left
        };
        drawable = new GradientDrawable();
        drawable.setCornerRadii(radiusCorners);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(solidColor);

        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The orientation is set even without a gradient, so a later setGradientColor draws at the
        // XML angle.
        drawable.setOrientation(orientation(gradientColorAngle));

        // 0 counts as unset, and it is also fully transparent. So a gradient to or from
        // transparent is never applied from XML, and the solid colour stays.
        if(gradientColorStart != 0 && gradientColorEnd != 0) {
            drawable.setColors(new int[]{gradientColorStart, gradientColorEnd});
        }

        this.setBackground(drawable);
    }

    public void setSolidColor(int solidColor) {
        this.drawable.setColor(solidColor);
    }

    /**
     * Reuses the stroke width read from XML, which is 0 after the code-only constructor.
     */
    public void setStrokeColor(int strokeColor) {
        this.drawable.setStroke(strokeWidth, strokeColor);
    }

    public void setGradientColor(int colorStart, int colorEnd) {
        drawable.setColors(new int[]{colorStart, colorEnd});
    }

    /**
     * Sets one radius for all four corners, replacing the per-corner radii from init.
     */
    public void setRadius(int radius) {
        this.drawable.setCornerRadius(radius);
    }

}
