/*
 * Reads the GPS provider state once per turnGPSOn call, may open the location settings screen, and
 * reports that state to an optional listener.
 */
package com.fendavel.maanavar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reports whether GPS is on. When it is off and the context is an Activity, the location settings
 * screen is opened with request code 1001, which the Activity's onActivityResult receives.
 */
public class GpsUtils {

    private Context m_context;
    private LocationManager m_locationManager;

    public GpsUtils(Context context) {
        m_context = context;
        m_locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void turnGPSOn(onGpsListener listener) {
        // A missing LocationManager counts as off. The listener hears this value even when the
        // settings screen opens, so a change the user makes there arrives only through the
        // Activity's result.
        boolean isGpsOn = m_locationManager != null && m_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGpsOn && m_context instanceof Activity) {
            ((Activity) m_context).startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
        }
        if (listener != null) {
            listener.gpsStatus(isGpsOn);
        }
    }

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }
}
