package com.generator.lottomillionseuro.admobstuff;

import android.content.Context;

/** The advertising id of the device, fetched through GetInfo and stored in the preferences. */
public class GetAdInfo {
    private final Context context;

    public GetAdInfo(Context context) {
        this.context = context;
    }

    public String getAdId() {
        return GetInfo.INSTANCE.getAdId(context);
    }
}
