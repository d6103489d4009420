/*
 * Draws shrinking circles where the screen is touched. Touch events store points in a map from
 * point to remaining ticks; update counts each entry down and drops it once it reaches zero, and
 * onDraw paints each stored point with a radius of twice its remaining ticks. Down points start at
 * 60 ticks and are drawn green; move points start at 30 and are drawn red, told apart by a
 * negative stored x.
 */
package me.obrizo.testappl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrawTest extends View {
    /**
     * A touch at a point equal to a stored one replaces its entry and restarts its count.
     */
    HashMap<Point, Integer> dinkPoints = new HashMap<>();

    public DrawTest(Context context) {
        super(context);
    }

    public DrawTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        green.setStyle(Paint.Style.FILL);

        Paint red = new Paint();
        red.setColor(Color.RED);
        red.setStyle(Paint.Style.FILL);

        for(Point pt : dinkPoints.keySet()){
            int time = dinkPoints.get(pt);

            // A down point starts at radius 120 and a move point at 60, each losing 2 per tick.
            int rad = time*2;
            Paint p = green;

            int x = pt.x;
            if(x < 0){
                // Reverses the encoding from dinkM: a stored x of -6 gives back 5.
                x = -x - 1;
                p = red;
            }

            canvas.drawCircle(x, pt.y, rad, p);
        }

    }

    public void update(){
        List<Point> toRem = new ArrayList<>();
        for(Point pt : dinkPoints.keySet()){
            int time = dinkPoints.get(pt);
            if(time == 0){
                toRem.add(pt);
            }else{
                dinkPoints.put(pt, time-1);
            }
        }

        // Keys are removed only after the keySet loop, since removing them during it would throw
        // ConcurrentModificationException.
        for(Point p : toRem){
            dinkPoints.remove(p);
        }
    }

    public void dinkD(int x, int y){
        Point pt = new Point(x, y);
        dinkPoints.put(pt, 60);
    }

    public void dinkM(int x, int y){
        // A negative x marks a move point, which is drawn in red
        Point pt = new Point(-x - 1, y);
        dinkPoints.put(pt, 30);
    }

    public void dinkU(int x, int y){
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();


        if(event.getAction() == MotionEvent.ACTION_DOWN){
            dinkD(x, y);
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            dinkM(x, y);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            dinkU(x, y);
        }

        return true;
    }
}
