/*
 * Models one falling snow dot: a position, a heading near straight down and a fixed per-frame
 * step, advanced and painted each time draw is called with the canvas. Positions are kept as
 * doubles so that small steps accumulate, and are mirrored into an integer Point for bounds checks
 * and drawing. A flake that leaves the sides or bottom is respawned just above the top edge with a
 * fresh heading.
 */
package com.valbetia.coldroomcalculator.ui.about_screen.ui.about;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Random;

class SnowFlake {

    private static final float HALF_PI = (float) (Math.PI/2);
    private static final float ANGLE_RANGE = 0.1f;
    private static final float HALF_ANGLE_RANGE = ANGLE_RANGE/2;
    private static final float ANGLE_SEED = 25.0f;
    private static final float ANGLE_DIVISOR = 10000.0f;

    private final Random random;
    private double position_x;
    private double position_y;
    private final Point position;
    private double angle;
    private final float increment;
    private final float flakeSize;
    private final Paint paint;

    public static SnowFlake create(int width, int height, Paint paint) {
        final Random r = new Random();
        final float x = r.nextInt(width);
        // y lies in [-height, 0), so new flakes start above the visible area and drift into it.
        final float y = r.nextInt(height) - height;
        final Point pos = new Point((int) x, (int) y);
        // The heading lies in [pi/2 - 0.05, pi/2 + 0.05) radians. A draw of 12.5 gives 12.5 / 25 *
        // 0.1 + pi/2 - 0.05 = pi/2, which is pure downward motion because screen y grows downward.
        final float angle = randFloat(r, 0, ANGLE_SEED) / ANGLE_SEED * ANGLE_RANGE + HALF_PI - HALF_ANGLE_RANGE;
        final float increment = randFloat(r, SnowView.INCREMENT_LOWER, SnowView.INCREMENT_UPPER);
        final float flakeSize = randFloat(r, SnowView.FLAKE_SIZE_LOWER, SnowView.FLAKE_SIZE_UPPER);
        return new SnowFlake(r, x, y, angle, increment, flakeSize, paint);
    }

    SnowFlake(Random random, float x, float y, float angle, float increment, float flakeSize, Paint paint) {
        this.random = random;
        this.position_x = x;
        this.position_y = y;
        this.position = new Point((int) x, (int) y);
        this.angle = angle;
        this.increment = increment;
        this.flakeSize = flakeSize;
        this.paint = paint;
    }

    private static float randFloat(Random rand, float min, float max) {
        return rand.nextFloat() * (max - min) + min;
    }

    private void move(int width, int height) {
        position_x += increment * Math.cos(angle);
        position_y += increment * Math.sin(angle);
        // The heading wanders by up to 25 / 10000 = 0.0025 radians per frame in either direction.
        angle += randFloat(random, -ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;
        position.set((int) position_x, (int) position_y);
        if (!isInside(width, height)) {
            reset(width);
        }
    }

    private boolean isInside(int width, int height) {
        final int x = position.x;
        final int y = position.y;
        // There is no top bound, so flakes that are still above the screen count as inside.
        return x >= -flakeSize - 1 && x - flakeSize <= width && y - flakeSize < height;
    }

    private void reset(int width) {
        position_x = random.nextInt(width);
        position_y = (int) (-flakeSize-1);
        position.set((int) position_x, (int) position_y);
        angle = randFloat(random, 0, ANGLE_SEED) / ANGLE_SEED * ANGLE_RANGE + HALF_PI - HALF_ANGLE_RANGE;
    }

    public void draw(Canvas canvas) {
        move(canvas.getWidth(), canvas.getHeight());
        canvas.drawCircle(position.x, position.y, flakeSize, paint);
    }
}
