/*
 * Checks that opciones1 shows the stored "Gin" choices, writes each toggle back to the same keys,
 * and opens records1 from its statistics button.
 */
package com.brivovia.rummy;

import static com.brivovia.rummy.MainActivityTest.gin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.ginrummy.cardgame.offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class opciones1Test {

    @Test
    public void togglesStoreTheKeysTheMenuAsksAboutAndTheRecordsOpen() {
        // Only animacion is stored, so the deck box starts at the default false. Each click flips
        // a box, and its listener commits the new value at once.
        gin().edit().putBoolean("animacion", true).commit();
        opciones1 options = Robolectric.buildActivity(opciones1.class).setup().get();
        CheckBox deck = options.findViewById(R.id.baraja4C);
        CheckBox animation = options.findViewById(R.id.animacion);
        assertFalse(deck.isChecked());
        assertTrue(animation.isChecked());
        deck.performClick();
        animation.performClick();
        assertTrue(gin().getBoolean("baraja4C", false));
        assertFalse(gin().getBoolean("animacion", true));

        options.findViewById(R.id.estadisticas).performClick();
        assertEquals(records1.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    }
}
