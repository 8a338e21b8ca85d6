package com.brivovia.rummy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ginrummy.cardgame.offline.R;

/**
 * Options screen: the 4-colour deck and the animations, the two choices that the menu's prompts
 * ask about, and the way to the records screen.
 */
public class opciones1 extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opciones);
        bindOption(R.id.baraja4C, "baraja4C");
        bindOption(R.id.animacion, "animacion");
        findViewById(R.id.estadisticas).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(opciones1.this, records1.class));
            }
        });
    }

    /**
     * Shows the stored choice and stores each change under the same key of the "Gin" preferences
     * that MainActivity's prompts read.
     */
    private void bindOption(int id, final String key) {
        CheckBox option = (CheckBox) findViewById(id);
        option.setChecked(getSharedPreferences("Gin", MODE_PRIVATE).getBoolean(key, false));
        option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                SharedPreferences.Editor pref = getSharedPreferences("Gin", MODE_PRIVATE).edit();
                pref.putBoolean(key, checked);
                pref.commit();
            }
        });
    }
}
