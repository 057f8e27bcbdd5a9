/*
 * An empty Android activity with only a no-argument constructor.
 */
package com.meldevo.SmartGuitarTuner;

import android.app.Activity;

public class Main extends Activity {
    public Main() {
    }
}
