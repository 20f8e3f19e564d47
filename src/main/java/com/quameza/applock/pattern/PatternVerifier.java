package com.quameza.applock.pattern;

import android.content.Context;

import com.quameza.applock.lock.LockPatternView;

import java.util.List;

/**
 * Keeps the app lock's pattern, as the dots' numbers 0–8 in drawing order, under "lock_pattern",
 * and checks a drawn pattern against it.
 */
public class PatternVerifier {
    private static final String KEY_PATTERN = "lock_pattern";

    public PatternVerifier(Context context) {
    }

    public boolean verify(List<LockPatternView.Cell> pattern) {
        String saved = AppLockPrefs.getInstance().getString(KEY_PATTERN, "");
        return !saved.isEmpty() && saved.equals(toDigits(pattern));
    }

    public void save(List<LockPatternView.Cell> pattern) {
        AppLockPrefs.getInstance().putString(KEY_PATTERN, toDigits(pattern));
    }

    private static String toDigits(List<LockPatternView.Cell> pattern) {
        StringBuilder digits = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            digits.append(cell.getRow() * 3 + cell.getColumn());
        }
        return digits.toString();
    }
}
