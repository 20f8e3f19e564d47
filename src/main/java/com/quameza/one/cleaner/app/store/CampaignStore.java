package com.quameza.one.cleaner.app.store;

import android.content.Context;

import com.quameza.one.cleaner.app.common.AppPrefKeys;
import com.tencent.mmkv.MMKV;

/**
 * The campaign this install takes part in. Its first start enrolls it, which turns on the
 * features the campaign brings (quick swipe).
 */
public class CampaignStore {

    public static void recordFirstStart(Context context) {
        MMKV.defaultMMKV().encode(AppPrefKeys.CAMPAIGN_KEY, true);
    }
}
