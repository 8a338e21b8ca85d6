package com.brivovia.rummy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ginrummy.cardgame.offline.R;

/**
 * Help screen. Its button returns to the menu asking for the demo; Back returns with no data.
 */
public class Ayuda extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayuda);
        findViewById(R.id.demo).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // MainActivity starts the demo when this extra comes back with code 101.
                Intent answer = new Intent();
                answer.putExtra("demo", true);
                setResult(RESULT_OK, answer);
                finish();
            }
        });
    }
}
