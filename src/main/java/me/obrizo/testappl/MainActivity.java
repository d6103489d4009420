/*
 * Shows a DrawTest view as the whole screen and ticks it from a repeating handler loop.
 */
package me.obrizo.testappl;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    DrawTest test;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        test = new DrawTest(MainActivity.this);
        setContentView(test);

        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                test.update();
                test.invalidate();
                // 1000/60 is integer division, so the loop reposts every 16 ms; a down point's 60
                // ticks last about one second.
                handler.postDelayed(this, 1000/60);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Passing null clears every pending post, which ends the loop.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
