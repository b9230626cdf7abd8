/*
 * A plain view that only paints a GradientDrawable background built from XML attributes, like
 * ShapeTextView, but with an optional centre colour for a three-colour gradient. Its only
 * constructor takes an attribute set. Its onMeasure turns any side measured AT_MOST, as
 * wrap_content usually is, into zero, so the view needs fixed or match_parent sizes to show.
 */
package com.alnedex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alnedex.ui.R;

public class ShapeView extends View {

    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int radius;
    private int radiusLeftTop;
    private int radiusLeftBottom;
    private int radiusRightTop;
    private int radiusRightBottom;
    private int gradientColorStart;
    private int gradientColorCentre;
    private int gradientColorEnd;
    private int gradientColorAngle;

    private GradientDrawable drawable;

    /**
     * Attributes are read into fields once, then the drawable is built and set as background; the
     * fields are not consulted again.
     */
    public ShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        // Colour defaults are 0, fully transparent, so an unset fill or stroke draws nothing
        // visible.
        solidColor = array.getColor(R.styleable.ShapeView_ShapeView_solidColor, 0x00000000);
        strokeColor = array.getColor(R.styleable.ShapeView_ShapeView_strokeColor, 0x00000000);
        strokeWidth = array.getDimensionPixelSize(R.styleable.ShapeView_ShapeView_strokeWidth, 0);
        radius = array.getDimensionPixelSize(R.styleable.ShapeView_ShapeView_radius, 0);
        // Each corner falls back to the shared radius unless set on its own.
        radiusLeftTop = array.getDimensionPixelSize(R.styleable.ShapeView_ShapeView_radiusLeftTop, radius);
        radiusLeftBottom = array.getDimensionPixelSize(R.styleable.ShapeView_ShapeView_radiusLeftBottom, radius);
        radiusRightTop = array.getDimensionPixelSize(R.styleable.ShapeView_ShapeView_radiusRightTop, radius);
        radiusRightBottom = array.getDimensionPixelSize(R.styleable.ShapeView_ShapeView_radiusRightBottom, radius);
        gradientColorStart = array.getColor(R.styleable.ShapeView_ShapeView_gradientColorStart, 0);
        // Without a centre colour the gradient has two colours; any colour given, white too, is used.
        boolean hasColorCentre = array.hasValue(R.styleable.ShapeView_ShapeView_gradientColorCentre);
        // This default never reaches the drawable when no centre colour is given, since
        // hasColorCentre then keeps it out of the gradient.
        gradientColorCentre = array.getColor(R.styleable.ShapeView_ShapeView_gradientColorCentre, -1);
        gradientColorEnd = array.getColor(R.styleable.ShapeView_ShapeView_gradientColorEnd, 0);
        gradientColorAngle = array.getInt(R.styleable.ShapeView_ShapeView_gradientColorAngle, 0);

        array.recycle();

        float[] radiusCorners = new float[] {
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
        // Shares ShapeTextView's angle mapping, so the same 45-degree steps and negative-angle
        // handling apply.
        drawable.setOrientation(ShapeTextView.orientation(gradientColorAngle));
        // Start and end must both be non-zero; a centre colour alone, or with one end missing, is
        // ignored.
        if(gradientColorStart != 0 && gradientColorEnd != 0) {
            if(!hasColorCentre) {
                drawable.setColors(new int[]{gradientColorStart, gradientColorEnd});
            } else {
                drawable.setColors(new int[]{gradientColorStart, gradientColorCentre, gradientColorEnd});
            }
        }

        this.setBackground(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size computed by super is replaced by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthTmp = MeasureSpec.getSize(widthMeasureSpec);
        int heightTmp = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        // AT_MOST measures as 0, while EXACTLY and UNSPECIFIED take the spec size: width AT_MOST
        // 300 gives 0, EXACTLY 300 gives 300.
        if(widthModel != MeasureSpec.AT_MOST) {
            width = widthTmp;
        }

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        if(heightModel != MeasureSpec.AT_MOST) {
            height = heightTmp;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Acts on the live drawable; the stored colour fields keep their XML values.
     */
    public void setSolidColor(int solidColor) {
        this.drawable.setColor(solidColor);
    }

    /**
     * Always sets exactly two colours, so a centre colour from XML is dropped after this call.
     */
    public void setGradientColor(int colorStart, int colorEnd) {
        drawable.setColors(new int[]{colorStart, colorEnd});
    }
}
