package com.belnerix.activitys;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.quameza.one.cleaner.app.BoosterOneApplication;
import com.quameza.one.cleaner.app.R;
import com.belnerix.service.SwipeBoosterOneService;

public class SwipeSettingActivity extends AppCompatActivity  {

    SwipeBoosterOneService service;
    /**
     * service stays null until the binding connects asynchronously, so every use must check it.
     */
    ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder servicex) {
            // The cast only works when the service runs in this process and hands back its
            // LocalBinder.
            service = ((SwipeBoosterOneService.LocalBinder)servicex).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };

    public void bindBoosterService() {
        // BIND_AUTO_CREATE starts the service if it is not running. The matching unbind is in
        // onDestroy.
        bindService(new Intent(this, SwipeBoosterOneService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindBoosterService() {
        // unbindService throws IllegalArgumentException when the connection is not bound, so a
        // failure is only logged.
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
        BoosterOneApplication boosterOneApplication = (BoosterOneApplication) getApplication();
        bindBoosterService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindBoosterService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The binding may not have connected yet.
        if (service != null) {
            service.setEdgeColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
