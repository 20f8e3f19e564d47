/*
 * Wraps the device's default Bluetooth adapter as a lazily created singleton that reports its
 * state as an icon and turns it on or off. A null adapter means the device has no Bluetooth. Each
 * method checks isAvailable first and falls back to the off icon, to false, or to doing nothing.
 */
package com.belnerix.shortcut;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.belnerix.DrawableIds;

// 蓝牙开关
public class BluetoothToggle extends ToggleItem {

	BluetoothAdapter adapter = null;

	// 构造器，获取默认蓝牙适配器
	private BluetoothToggle() {
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public String getLabel(Context context) {
		return null;
	}

	/**
	 * Only STATE_ON gives the on icon; turning-on, turning-off and a missing adapter all fall
	 * through to the off icon.
	 */
	@Override
	public BitmapDrawable getIcon(Context context) {
		if (isAvailable()) { // 如果蓝牙功能可用
			int state = adapter.getState(); // 获取蓝牙状态
			if (state == BluetoothAdapter.STATE_OFF) {
				return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_bluetooth_off);
			} else if (state == BluetoothAdapter.STATE_ON) {
				return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_bluetooth_on);
			}
		}
		return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_bluetooth_off);
	}

	// 蓝牙是否可用
	public boolean isAvailable() {
		return adapter != null;
	}

	// 开关蓝牙
	public void toggle() {
		// Turning-on and turning-off states match neither branch, so a toggle during a transition
		// does nothing.
		if (isAvailable()) {
			if (adapter.getState() == BluetoothAdapter.STATE_OFF) {
				adapter.enable();
			} else if (adapter.getState() == BluetoothAdapter.STATE_ON) {
				adapter.disable();
			}
		}
	}

	// 蓝牙是否开启
	public boolean isEnabled() {
		if (isAvailable()) {
			return adapter.isEnabled();
		}
		return false;
	}

	private volatile static BluetoothToggle instance = null;

	public static BluetoothToggle getInstance() {
		if (instance == null) {
			synchronized (BluetoothToggle.class) {
				if (instance == null) {
					instance = new BluetoothToggle();
				}
			}
		}
		return instance;
	}

}
