// Small replacement for the maker's rating-prompt library, written from its caller: counts the app's
// launches and, on the third, asks once whether the user will rate the app in its store.
package com.dplib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void appLaunched(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appirater", Context.MODE_PRIVATE);
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putInt("launches", launches).apply();
        if (launches != LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
        new AlertDialog.Builder(context)
                .setTitle("Rate " + name)
                .setMessage("If you enjoy " + name + ", would you rate it?")
                .setPositiveButton("Rate it", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()))))
                .setNegativeButton("No, thanks", null)
                .show();
    }
}
