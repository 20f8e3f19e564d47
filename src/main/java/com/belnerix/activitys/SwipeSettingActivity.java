/*
 * Provides a settings screen for the swipe edges that binds to SwipeBoosterOneService in onCreate
 * and unbinds in onDestroy. Side and size changes are always saved to Prefs and are also pushed to
 * the service once it is connected. While the screen is resumed the edges are painted in a preview
 * color, and onPause makes them transparent.
 */
package com.belnerix.activitys;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.quameza.one.cleaner.app.R;
import com.belnerix.service.SwipeBoosterOneService;
import com.belnerix.util.Prefs;

import java.util.Arrays;

public class SwipeSettingActivity extends AppCompatActivity  {

    /**
     * Array position is the stored swipe_area value (0 both, 1 left, 2 right), so reordering the
     * ids changes what saved values mean.
     */
    private static final Integer[] AREA_BUTTONS = {R.id.swipe_area_both, R.id.swipe_area_left, R.id.swipe_area_right};
    /**
     * Stays null until onServiceConnected, which is why every use checks it first.
     */
    SwipeBoosterOneService service;
    ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The LocalBinder cast only works because the service runs in this process.
            service = ((SwipeBoosterOneService.LocalBinder)binder).getService();
            // The edges show while their side and size are set here; onPause hides them again.
            service.setEdgeColor(getResources().getColor(R.color.swipe_edge_preview));
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };

    /**
     * BIND_AUTO_CREATE starts the service if it is not already running.
     */
    public void bindBoosterService() {
        bindService(new Intent(this, SwipeBoosterOneService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindBoosterService() {
        // unbindService throws IllegalArgumentException when the connection is not bound; the
        // exception is caught and logged.
        try {
            unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_setting);
        setTitle(R.string.swipe_setting);
        initAreaSettings();
        bindBoosterService();
    }

    /**
     * The side (0 both, 1 left, 2 right) and the size (0..10) of the edges, stored for the
     * service and applied to it at once.
     */
    private void initAreaSettings() {
        Prefs prefs = Prefs.getInstance(this);
        RadioGroup areaGroup = findViewById(R.id.swipe_area_group);
        // The stored value indexes the array directly, so it must lie in 0..2.
        areaGroup.check(AREA_BUTTONS[prefs.getIntValue("swipe_area")]);
        areaGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // indexOf gives -1 for an id that is not in the array.
            int area = Arrays.asList(AREA_BUTTONS).indexOf(checkedId);
            prefs.putInt("swipe_area", area);
            if (service != null) {
                service.applyEdgeState(area);
            }
        });
        SeekBar sizeBar = findViewById(R.id.swipe_area_size);
        // The default 5 corresponds to a size of 0.5.
        sizeBar.setProgress(prefs.getInt("swipe_area_progress", 5));
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                prefs.putInt("swipe_area_progress", progress);
                if (service != null) {
                    // Progress 0..10 maps to 0.0..1.0; for example, 7 becomes 0.7.
                    service.updateEdgeSizes(progress / 10f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindBoosterService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (service != null) {
            service.setEdgeColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (service != null) {
            // On the first resume the service is usually still null, so the connection callback
            // sets the preview color instead.
            service.setEdgeColor(getResources().getColor(R.color.swipe_edge_preview));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
