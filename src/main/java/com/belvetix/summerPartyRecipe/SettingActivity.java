/*
 * Lets the user set the detail text size with one slider that fills the screen, writing each
 * change into the static Constant.TEXT_SIZE that detail screens read.
 */
package com.belvetix.summerPartyRecipe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;

import com.belvetix.summerPartyRecipe.utils.Constant;

/**
 * The settings: a slider for the detail text size.
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeekBar textSize = new SeekBar(this);
        // The range is 0 to 40, and starting at the current value keeps the slider in step with
        // the size already in use.
        textSize.setMax(40);
        textSize.setProgress(Constant.TEXT_SIZE);
        textSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for a setProgress call made in code, not only for drags, and the
                // value is kept only in the static field.
                Constant.TEXT_SIZE = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setContentView(textSize);
    }
}
