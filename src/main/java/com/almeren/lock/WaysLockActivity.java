/*
 * Lock screen that fills the lock layout with clock, call and message log, battery and ad widgets,
 * and turns four buttons into drag-to-trigger sliders. Phone and camera slide left through
 * sliderViewReverse, while message and lock slide right through sliderView. Each listener moves
 * its button with a zero-length TranslateAnimation while dragging. On release past a threshold it
 * passes its action code to actions; otherwise it animates the button back to its start.
 */
package com.almeren.lock;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lock.common.ScreenLockActivity;
import com.bradador.waysscreenlocker.R;

public class WaysLockActivity extends ScreenLockActivity {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout is already chosen when the inherited setup runs;
        // the views below are then found through the inherited wrapperView.
        layout = R.layout.lock_layout;
        super.onCreate(savedInstanceState);
        Typeface tf = Typeface.createFromAsset(getAssets(), "ToneRegular.ttf");
        TextView time = (TextView) wrapperView.findViewById(R.id.tvTime);
        TextView date = (TextView) wrapperView.findViewById(R.id.tvDate);
        initClockWidget(time,date,tf);

        LinearLayout optionLayout = (LinearLayout) wrapperView.findViewById(R.id.optionLayout);

        Button phoneButton = (Button) wrapperView.findViewById(R.id.phoneButton);
        Button messageButton = (Button) wrapperView.findViewById(R.id.mesgButton);
        Button cameraButton = (Button) wrapperView.findViewById(R.id.cameraButton);
        Button lockButton = (Button) wrapperView.findViewById(R.id.lockButton);

        // Action codes match the switch in actions: 0 camera, 1 call log, 2 message log, 3
        // onBackPressed.
        sliderViewReverse(optionLayout, phoneButton, 1);
        sliderView(optionLayout, messageButton, 2);
        sliderViewReverse(optionLayout, cameraButton, 0);
        sliderView(optionLayout, lockButton, 3);

        initLogsWidget(phoneButton, messageButton, Color.BLACK, Typeface.BOLD, true);

        LinearLayout batteryLayout = (LinearLayout) wrapperView.findViewById(R.id.batteryLayout);
        initBatteryWidget(batteryLayout, R.xml.charge_level_icons, R.drawable.crg, 4, 10, Color.WHITE);

        LinearLayout adLayout = (LinearLayout) wrapperView.findViewById(R.id.adLayout);
        initAdMob(adLayout, getString(R.string.adMobId));
    }

    /**
     * Drag-right slider; getX is measured from the button's left edge. With a 1000 px container,
     * half is 500 (integer division), so the button follows the finger from 0 to 400. A release at
     * 375 or beyond fires the action, and a release between 0 and 375 slides the button back over
     * 300 ms.
     */
    private void sliderView(final View container, final View component, final int action){
        component.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        if ((event.getX() <= (((container.getWidth()) / 2)) * 0.8) && (event.getX() >= 0)) {
                            TranslateAnimation animation = new TranslateAnimation(event.getX(), event.getX(), 0, 0);
                            // Duration 0 with fillAfter pins the button at the finger's offset
                            // until the next animation replaces it.
                            animation.setDuration(0);
                            animation.setFillAfter(true);
                            component.startAnimation(animation);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float pos = event.getX();
                        if (pos >= ((container.getWidth() / 2)) * 0.75) {
                            actions(action);
                        } else {
                            if (pos >= 0) {
                                TranslateAnimation animation = new TranslateAnimation(pos, 0, 0, 0);
                                animation.setDuration(300);
                                component.startAnimation(animation);
                                animation.setFillAfter(true);
                            }
                        }
                        break;
                    }
                }
                // Returning false lets the button's own touch handling run after this listener.
                return false;
            }
        });

    }

    /**
     * Mirror of sliderView for leftward drags, where getX goes negative. With a 1000 px container
     * the button follows the finger from 0 to -400. A release at -275 or further left fires the
     * action, a shorter pull than the 0.75 fraction used for rightward slides.
     */
    private void sliderViewReverse(final View container, final View component, final int action){
        component.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {

                        float pos = event.getX();
                        if ((pos <= 0) && (pos >= -(container.getWidth() / 2) * 0.8)) {
                            TranslateAnimation animation = new TranslateAnimation(event.getX(), event.getX(), 0, 0);
                            animation.setDuration(0);
                            animation.setFillAfter(true);
                            component.startAnimation(animation);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float pos = event.getX();
                        if (pos <= (-(container.getWidth() / 2) * 0.55)) {
                            actions(action);
                        } else {
                            // A release to the right of the start (pos > 0) gets no snap-back
                            // animation.
                            if (pos <= 0) {
                                TranslateAnimation animation = new TranslateAnimation(pos, 0, 0, 0);
                                animation.setDuration(300);
                                component.startAnimation(animation);
                                animation.setFillAfter(true);
                            }
                        }
                        break;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Codes outside 0 to 3 do nothing; each init call here is passed null.
     */
    private void actions(int action){
        switch (action){
            case 0:{
                initCamera(null);
                break;
            }
            case 1: {
                initCallLog(null);
                break;
            }
            case 2: {
                initMsgLog(null);
                break;
            }
            case 3: {
                onBackPressed();
                break;
            }

        }
    }

}
