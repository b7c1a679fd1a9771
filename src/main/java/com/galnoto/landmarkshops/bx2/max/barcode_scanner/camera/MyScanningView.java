/*
 * Draws a horizontal white line that sweeps up and down the view as a scanning cue. Each onDraw
 * reads the canvas height, paints the line at scanLineY and, while animating, posts scanRunnable.
 * The runnable calls moveScanLine, which shifts the line and invalidates the view, causing the
 * next onDraw, so the loop keeps itself going with no separate timer. moveScanLine runs only from
 * a runnable posted by onDraw, so viewHeight is always the height from the most recent draw.
 */
package com.galnoto.landmarkshops.bx2.max.barcode_scanner.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class MyScanningView extends View {

    private Paint paint = new Paint();
    private int viewHeight;
    /**
     * Line position in pixels from the top, kept between 0 and viewHeight by moveScanLine. With a
     * height of 12 it runs 0, 5, 10, 12 (15 clamped), then 7, 2, 0 (-3 clamped).
     */
    private int scanLineY = 0;
    private boolean animating = true;
    private boolean scanLineVisible = true;
    private boolean movingDown = true;
    private Handler handler;
    private Runnable scanRunnable;
    /**
     * Passed to postDelayed on every draw; at 0 the next step runs as soon as the handler's looper
     * reaches it.
     */
    private int animationDelay = 0; // milliseconds

    public MyScanningView(Context context) {
        super(context);
        initView();
    }

    public MyScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyScanningView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);

        // Bound to the looper of the thread that builds the view, so moveScanLine and its
        // invalidate call run on that thread.
        handler = new Handler();
        scanRunnable = new Runnable() {
            @Override
            public void run() {
                moveScanLine();
            }
        };
    }

    /**
     * Moves the line in 5px steps; past the bottom it is clamped to viewHeight and the direction
     * flips to upward, past the top it is clamped to 0 and flips to downward. Each step redraws.
     */
    private void moveScanLine() {
        if (movingDown) {
            scanLineY += 5;
            if (scanLineY > viewHeight) {
                scanLineY = viewHeight;
                movingDown = false;
            }
        } else {
            scanLineY -= 5;
            if (scanLineY < 0) {
                scanLineY = 0;
                movingDown = true;
            }
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        viewHeight = canvas.getHeight();

        if (scanLineVisible) {
            canvas.drawLine(0, scanLineY, canvas.getWidth(), scanLineY, paint);
        }

        if (animating) {
            handler.postDelayed(scanRunnable, animationDelay);
        }
    }
}
