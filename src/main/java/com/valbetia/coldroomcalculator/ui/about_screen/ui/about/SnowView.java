/*
 * Custom view that animates a field of snowflakes. Each size change rebuilds 150 flakes scaled to
 * the width, and each draw moves and paints every flake, then schedules the next redraw.
 */
package com.valbetia.coldroomcalculator.ui.about_screen.ui.about;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SnowView extends View {

    /**
     * Speed and size bounds read by SnowFlake.create. resize overwrites these shared static values
     * from the view width before it creates the flakes.
     */
    public static float INCREMENT_LOWER = 4 * 1.00f, INCREMENT_UPPER = 8 * 1.00f, FLAKE_SIZE_LOWER = 7, FLAKE_SIZE_UPPER = 20;
    private static final int NUM_SNOWFLAKES = 150;
    private static final int DELAY = 5;
    private SnowFlake[] snowflakes;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void resize(int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // For a width of 1000 px, steps fall in 2.5..5 px per frame and radii in 10..20 px.
        INCREMENT_LOWER = width/400.0f;
        INCREMENT_UPPER = width/200.0f;
        FLAKE_SIZE_LOWER = width/100.0f;
        FLAKE_SIZE_UPPER = width/50.0f;
        snowflakes = new SnowFlake[NUM_SNOWFLAKES];
        for (int i = 0; i < NUM_SNOWFLAKES; i++) {
            snowflakes[i] = SnowFlake.create(width, height, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            resize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (SnowFlake s : snowflakes) {
            s.draw(canvas);
        }
        // Posting an invalidate 5 ms later keeps the animation running for as long as the view
        // keeps being drawn.
        getHandler().postDelayed(runnable, DELAY);
    }
}
