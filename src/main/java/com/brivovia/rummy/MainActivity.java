/*
 * Runs the main menu. onCreate sizes the six menu rows from the visible window frame, shows
 * one-time prompts driven by keys in the "Gin" preferences (settings, resuming a game, rating the
 * app) and wires the menu buttons. Starting a game fills pendingIntent and calls
 * launchPendingGame, which either shows a loaded interstitial first or waits for one on a Timer
 * thread for up to five seconds. waitingForAd, adTimer and adShown are the shared state, guarded
 * by the activity's lock where the timer thread can touch them. The game is started for result
 * with code 100, and help with code 101, which can hand back a request for a demo game.
 */
package com.brivovia.rummy;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ginrummy.cardgame.offline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import java.util.Timer;
import java.util.TimerTask;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * Extends EscobaActivity, which supplies the apiClient field used below; both a methods here
 * override the base class.
 */
public class MainActivity extends EscobaActivity {
    /**
     * Each of the three getters reads a fresh visible display frame. Its right and bottom edges
     * are passed as Width and Height, and its top edge as StatusBar, in every game intent.
     */
    final int getVisibleRight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.right;
    }
    final int getVisibleBottom() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
    final int getVisibleTop() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.top;
    }
    /**
     * Six badges for other games; each click opens a fixed store page through an ACTION_VIEW
     * intent with a market scheme URI.
     */
    ImageView moreGame1,moreGame2,moreGame3,moreGame4,moreGame5,moreGame6;
    /**
     * Mirror of the "Count" preference: it grows by one per launch, the rating prompt appears on
     * the launch that reads 10, and -1 stops counting for good.
     */
    int launchCount;
    Intent pendingIntent;
    /**
     * adShown is true when the interstitial now showing should be followed by the game;
     * waitingForAd is true only while a launch waits on adTimer for an ad to load.
     */
    boolean adShown=false,waitingForAd=false;
    AdWaitTask adWaitTask;
    /**
     * Non-null only while a launch is waiting; each path that clears waitingForAd under the lock
     * also cancels the timer and sets this to null.
     */
    Timer adTimer;
    InterstitialAd interstitialAd;
    /**
     * Starts a new load on the shared interstitial, with the emulator registered as a test device;
     * it runs at start-up, after a failed load and after each close, so an ad may be ready for the
     * next launch.
     */
    private void requestInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Beside the views' own state, the overlay's visibility is stored. onCreate restores it
        // and defaults to GONE.
        savedInstanceState.putInt("Black", ((RelativeLayout)findViewById(R.id.blackLayout)).getVisibility());
    }
    /**
     * Needs pendingIntent already set. With an ad loaded it marks adShown and shows it, and
     * onAdClosed then starts the game. Otherwise it shows the progress panel and schedules
     * AdWaitTask after 5000 ms, so whichever comes first, onAdLoaded or the timer, starts the
     * launch and the other finds waitingForAd false.
     */
    public final void launchPendingGame() {
        if (interstitialAd.isLoaded()) {
            adShown=true;
            interstitialAd.show();
        }
        else {
            findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
            waitingForAd=true;
            adTimer=new Timer();
            adWaitTask=new AdWaitTask();
            adTimer.schedule(adWaitTask,5000,5000);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        //Bind interstitial ad to listener
        AdHelper.initialize(getResources().getString(R.string.inter_ad),this);
        // The activity keeps its own InterstitialAd bound to InterstitialListener, and the first
        // load starts at once so an ad may be ready by the first tap on new game.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_ad));
        interstitialAd.setAdListener(new InterstitialListener());
        requestInterstitialAd();
        SharedPreferences prefs = getSharedPreferences("Gin", Context.MODE_PRIVATE);
        // getBoolean with defaults false and true returns different values only when the key is
        // missing. So this asks once, and only when a "vel" value exists but "baraja4C" has none;
        // either answer stores the key and the prompt does not return.
        if (prefs.getBoolean("baraja4C",false)!=prefs.getBoolean("baraja4C",true)&&prefs.getInt("vel",-1)!=-1) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(getString(R.string.actbaraja4c))
                    .setPositiveButton(getString(R.string.si), new FourCardsOnListener()).setNegativeButton(getString(R.string.no), new FourCardsOffListener()).show();
        }
        // Same missing-key test for "animacion"; both prompts can appear on the same launch.
        if (prefs.getBoolean("animacion",false)!=prefs.getBoolean("animacion",true)&&prefs.getInt("vel",-1)!=-1) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(getString(R.string.actanimacion))
                    .setPositiveButton(getString(R.string.si), new AnimationOnListener()).setNegativeButton(getString(R.string.no), new AnimationOffListener()).show();
        }
        apiClient = new com.google.android.gms.common.api.c.a(MainActivity.this).a(MainActivity.this).a(Games.API).a(Games.SCOPE_GAMES).b();
        LinearLayout.LayoutParams marginParams;
        // prop shrinks sizes on frames squarer than 1.45:1, relative to 1.778:1. Example: a 1000
        // by 1200 portrait frame has ratio 1.2, so prop is 1.2 / 1.778, about 0.675; frames with
        // ratio 1.45 or more keep prop 1.
        double prop=1;
        int dim,di=1;
        if (getVisibleRight()<getVisibleBottom()){
            if (getVisibleBottom()*1.0/getVisibleRight() < 1.45) {
                prop=(1.0 * getVisibleBottom()/ getVisibleRight()/1.778);
            }
        } else {
            if (getVisibleRight() *1.0/ getVisibleBottom()< 1.45) {
                prop=(1.0 * getVisibleRight()/getVisibleBottom()/1.778);
            }
        }
        // dim is the base text size in pixels. The 1000 by 1200 frame gives round(0.675 * 1000 /
        // 15) = 45. A 1920 by 1080 landscape frame has ratio about 1.78, keeps prop 1 and gives
        // 1080 / 18 = 60.
        if (getVisibleRight()<getVisibleBottom()) {
            dim=(int)Math.round(prop * (getVisibleRight() / 15.0));
        } else {
            dim=(int)Math.round(prop * (getVisibleBottom() / 18.0));
        }
        // di walks the six rows, looking up TextView, LinearLayout, RL and imageView ids by name
        // with getIdentifier, so the layout needs ids numbered 1 to 6. Portrait stacks each row
        // vertically; landscape lays it out horizontally with margins scaled by dim.
        for (int i=1;i<=6;++i) {
            ((TextView) findViewById(getResources().getIdentifier("TextView" + di, "id", getPackageName()))).setTextSize(COMPLEX_UNIT_PX, dim);
            if (getVisibleRight()<getVisibleBottom()) {
                ((LinearLayout)findViewById(getResources().getIdentifier("LinearLayout"+di, "id", getPackageName()))).setOrientation(LinearLayout.VERTICAL);
            } else {
                ((LinearLayout)findViewById(getResources().getIdentifier("LinearLayout"+di, "id", getPackageName()))).setOrientation(LinearLayout.HORIZONTAL);
                // In landscape, rows 1 and 4 get fresh centred wrap-content params on their RL
                // container with a right margin of dim; the other rows put that margin on the text
                // instead.
                if (di==1||di==4) {
                LinearLayout.LayoutParams rowParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.gravity=Gravity.CENTER;
                rowParams.rightMargin=dim;
                findViewById(getResources().getIdentifier("RL"+di,"id",getPackageName())).setLayoutParams(rowParams);
                findViewById(getResources().getIdentifier("RL"+di,"id",getPackageName())).requestLayout();
            } else {
                    // Margins here are changed on the views' existing params objects, which takes
                    // effect because the first layout pass has not run yet during onCreate.
                    marginParams = (LinearLayout.LayoutParams)findViewById(getResources().getIdentifier("TextView"+di, "id", getPackageName())).getLayoutParams();
                    // Row 5 gets extra spacing when the idioma string is "es". With dim 60 its
                    // text margin is 120 and its image gets a left margin of (int)(60 * 3.15) =
                    // 189 and no right margin, against 60 on both sides for the other rows.
                    if (di==5&&getString(R.string.idioma).equals("es")) {
                        marginParams.setMargins(0,0,dim*2,0);
                    } else {
                        marginParams.setMargins(0,0,dim,0);
                    }
                }
                marginParams = (LinearLayout.LayoutParams)findViewById(getResources().getIdentifier("imageView"+di, "id", getPackageName())).getLayoutParams();
                if (di==5&&getString(R.string.idioma).equals("es")) {
                    marginParams.setMargins((int) (dim * 3.15), 0, 0, 0);
                } else {
                marginParams.setMargins(dim, 0, dim, 0);
            }
            }
            // Each row image becomes a square twice dim on a side, 120 by 120 pixels when dim is
            // 60.
            findViewById(getResources().getIdentifier("imageView" + di, "id", getPackageName())).getLayoutParams().width = dim * 2;
            findViewById(getResources().getIdentifier("imageView" + di, "id", getPackageName())).getLayoutParams().height = dim * 2;
            di++;
        }
        ((TextView) findViewById(R.id.TVGrab)).setTextSize(COMPLEX_UNIT_PX, dim / 2);
        ((TextView) findViewById(R.id.TVTurno)).setTextSize(COMPLEX_UNIT_PX, dim / 2);
        ((TextView) findViewById(R.id.TVInv)).setTextSize(COMPLEX_UNIT_PX, dim / 2);
        RelativeLayout options = (RelativeLayout) findViewById(R.id.RelativeLayout2);
        RelativeLayout newgame = (RelativeLayout) findViewById(R.id.RelativeLayout3);
        RelativeLayout help = (RelativeLayout) findViewById(R.id.RelativeLayout6);
        if (savedInstanceState!=null) {
            ((RelativeLayout)findViewById(R.id.blackLayout)).setVisibility(savedInstanceState.getInt("Black",RelativeLayout.GONE));
        } else {
            ((RelativeLayout)findViewById(R.id.blackLayout)).setVisibility(RelativeLayout.GONE);
        }
        // A listener that does nothing still makes the overlay clickable, so while it is visible
        // it takes the touches instead of the menu buttons beneath it.
        findViewById(R.id.blackLayout).setOnClickListener(new NoOpClickListener());
        // A nonzero "Rootncartas" is cleared silently when "Rootonline" is set. Otherwise the user
        // is asked: yes launches a game through NewGameListener and no clears the value through
        // RootResetListener. The dialog is not cancelable, so only those two buttons close it.
        if (prefs.getInt("Rootncartas",0)!=0) {
            if (prefs.getBoolean("Rootonline",false)) {
                SharedPreferences.Editor objeto=prefs.edit();
                objeto.putInt("Rootncartas",0);
                objeto.commit();
            } else {
                new AlertDialog.Builder(this).setMessage(getString(R.string.recuperar)).setCancelable(false)
                        .setPositiveButton(getString(R.string.si), new NewGameListener()
                        ).setNegativeButton(getString(R.string.no), new RootResetListener()
                ).show();
            }
        }
        // Launch counting and the rating prompt are skipped for one package name.
        if (!getPackageName().equals("com.brivovia.gin_mllon")) {
            launchCount = prefs.getInt("Count", 0);
            // On the launch that reads 10 nothing is written, so closing this cancelable dialog
            // with back shows it again next launch. The neutral button resets Count to 1, so the
            // prompt returns once later launches bring it back to 10; the negative button stores
            // -1.
            if (launchCount == 10) {
                new AlertDialog.Builder(this).setMessage(getString(R.string.votar)).setPositiveButton(getString(R.string.si), new RateAppListener()
                ).setNeutralButton(getString(R.string.mastarde), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        launchCount = 1;
                        SharedPreferences.Editor gin = getSharedPreferences("Gin", MODE_PRIVATE).edit();
                        gin.putInt("Count", launchCount);
                        gin.commit();
                    }
                }
                ).setNegativeButton(getString(R.string.nunca), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        launchCount = -1;
                        SharedPreferences.Editor gin = getSharedPreferences("Gin", MODE_PRIVATE).edit();
                        gin.putInt("Count", launchCount);
                        gin.commit();
                    }
                }
                ).show();
            } else {
                // -1 is left alone so a refusal is permanent; any other value goes up by one and
                // is committed at once.
                if (launchCount!=-1) {
                    SharedPreferences.Editor pref = prefs.edit();
                    launchCount=launchCount+1;
                    pref.putInt("Count", launchCount);
                    pref.commit();
                }
            }
        }
        // Options opens opciones1 as a plain activity; onStart refreshes the saved-game notice
        // when the user comes back.
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent i = new Intent(MainActivity.this,opciones1.class);
                startActivity(i);
            }
        });
        newgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A nonzero "ncartas" offers to resume. Yes loads with Cargar true; no, and the
                // path with no saved game, both start with the same fixed extras (2, 1, true,
                // false). Every path fills pendingIntent before calling launchPendingGame.
                if (getSharedPreferences("Gin", MODE_PRIVATE).getInt("ncartas", 0) != 0) {
                    new AlertDialog.Builder(MainActivity.this).setMessage(getString(R.string.partidagrabada)).setPositiveButton(getString(R.string.si), new LoadSavedGameListener()
                    ).setNegativeButton(getString(R.string.no), new StartNewGameListener()
                    ).show();
                } else {
                    pendingIntent = new Intent(MainActivity.this, Activity1.class);
                    pendingIntent.putExtra("Cargar", false);
                    pendingIntent.putExtra("Demo", false);
                    pendingIntent.putExtra("Njugs",2);
                    pendingIntent.putExtra("Nbars",1);
                    pendingIntent.putExtra("Descu",true);
                    pendingIntent.putExtra("Reeng",false);
                    pendingIntent.putExtra("Height", getVisibleBottom());
                    pendingIntent.putExtra("Width", getVisibleRight());
                    pendingIntent.putExtra("StatusBar", getVisibleTop());
                    launchPendingGame();
                }
            }

            final class LoadSavedGameListener implements DialogInterface.OnClickListener {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    pendingIntent = new Intent(MainActivity.this, Activity1.class);
                    pendingIntent.putExtra("Cargar", true);
                    pendingIntent.putExtra("Demo", false);
                    pendingIntent.putExtra("Height", getVisibleBottom());
                    pendingIntent.putExtra("Width", getVisibleRight());
                    pendingIntent.putExtra("StatusBar", getVisibleTop());
                    launchPendingGame();
                }
            }

            final class StartNewGameListener implements DialogInterface.OnClickListener {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    pendingIntent = new Intent(MainActivity.this, Activity1.class);
                    pendingIntent.putExtra("Cargar", false);
                    pendingIntent.putExtra("Demo", false);
                    pendingIntent.putExtra("Njugs",2);
                    pendingIntent.putExtra("Nbars",1);
                    pendingIntent.putExtra("Descu",true);
                    pendingIntent.putExtra("Reeng",false);
                    pendingIntent.putExtra("Height", getVisibleBottom());
                    pendingIntent.putExtra("Width", getVisibleRight());
                    pendingIntent.putExtra("StatusBar", getVisibleTop());
                    launchPendingGame();
                }
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Help comes back through onActivityResult with request code 101.
                Intent i = new Intent(MainActivity.this,Ayuda.class);
                startActivityForResult(i,101);
            }
        });
        moreGame1=(ImageView)findViewById(R.id.more1);
        moreGame2=(ImageView)findViewById(R.id.more2);
        moreGame3=(ImageView)findViewById(R.id.more3);
        moreGame4=(ImageView)findViewById(R.id.more4);
        moreGame5=(ImageView)findViewById(R.id.more5);
        moreGame6=(ImageView)findViewById(R.id.more6);
        // Each badge opens its own fixed store page; the six listeners differ only in the URI.
        moreGame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.moregames.one")));
            }
        });
        moreGame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.moregames.two")));
            }
        });
        moreGame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.moregames.three")));
            }
        });
        moreGame4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.moregames.four")));
            }
        });
        moreGame5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.moregames.five")));
            }
        });
        moreGame6.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.moregames.six")));
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 100 is the game returning. The progress panel and overlay are hidden, and the
        // action bar that onAdClosed hid is shown again.
        if (requestCode == 100) {
            findViewById(R.id.progressLayout).setVisibility(View.GONE);
            findViewById(R.id.blackLayout).setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ActionBar actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
            }
            // If no ad ran before this game and one is ready, it is shown now. adShown is reset
            // right after, so when that ad closes onAdClosed only reloads and does not start
            // another game.
            if (!adShown) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
            adShown=false;
        } else if (requestCode == 101) {
            // A help result with "demo" true starts a demo game straight away, with no ad and no
            // request code, so its return skips the code 100 handling.
            if (intent!=null&&intent.getBooleanExtra("demo",false)) {
                Intent i = new Intent(MainActivity.this, Activity1.class);
                i.putExtra("Cargar", false);
                i.putExtra("Demo", true);
                i.putExtra("Height", getVisibleBottom());
                i.putExtra("Width", getVisibleRight());
                i.putExtra("StatusBar", getVisibleTop());
                startActivity(i);
            }
        }
    }

    /**
     * Posted to the UI thread by AdWaitTask when the wait for an ad runs out.
     */
    final class StartGameRunnable implements Runnable {
        @Override
        public final void run() {
            // pendingIntent must be set before this runs. Every launch path assigns it before
            // calling launchPendingGame.
            startActivityForResult(pendingIntent,100);
        }
    }

    /**
     * Scheduled by launchPendingGame 5000 ms after a launch starts waiting. Its first run that
     * still finds waitingForAd true starts the game without an ad and stops the timer.
     */
    final class AdWaitTask extends TimerTask {
        @Override
        public final void run() {
            // This runs on the Timer thread, so the activity is started through runOnUiThread. The
            // task does nothing once onAdLoaded or onPause has cleared waitingForAd. The lock
            // makes the check and clear one step against those two on the UI thread.
            synchronized (MainActivity.this) {
                if (waitingForAd) {
                    waitingForAd=false;
                    runOnUiThread(new StartGameRunnable());
                    adTimer.cancel();
                    adTimer=null;
                }
            }
        }
    }

    /**
     * Posted by onAdClosed 500 ms after the ad closes; it starts pendingIntent with the same code
     * 100 as StartGameRunnable, so onActivityResult handles both alike.
     */
    final class ShowGameRunnable implements Runnable {
        @Override
        public final void run() {
            startActivityForResult(pendingIntent,100);
        }
    }

    final class InterstitialListener extends AdListener {
        @Override
        public final void onAdLoaded() {
            // The ad is shown only while a game launch is waiting for it. Loads that finish at
            // other times just keep the ad ready for the next check. When the ad wins the race, the
            // timer and its thread are stopped.
            synchronized (MainActivity.this) {
                if (waitingForAd) {
                    waitingForAd=false;
                    adTimer.cancel();
                    adTimer=null;
                    adShown=true;
                    interstitialAd.show();
                }
            }
        }
        /**
         * A failed load asks for another at once. A launch that is waiting is unaffected and still
         * starts when AdWaitTask fires.
         */
        @Override
        public final void onAdFailedToLoad(int errorCode) {
            requestInterstitialAd();
        }
        /**
         * Every close starts loading the next ad. Only when adShown is set, meaning the ad came
         * before a game, do the black overlay and the hidden action bar cover the menu and the
         * game start 500 ms later; onActivityResult undoes both.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public final void onAdClosed() {
            requestInterstitialAd();
            if (adShown) {
                findViewById(R.id.blackLayout).setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ActionBar actionBar = getActionBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }
                }
                handler.postDelayed(new ShowGameRunnable(), 500);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result;
        switch (item.getItemId()) {
            // The exit item finishes the menu; other items go to the base class.
            case R.id.actionsalir:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, not only in onCreate, so the saved-game notice updates when the
        // user comes back from a game or from options.
        if (getSharedPreferences("Gin", MODE_PRIVATE).getInt("ncartas", 0) != 0) {
            ((TextView) findViewById(R.id.TVGrab)).setText(getString(R.string.tpartidagrabada));
            findViewById(R.id.TVGrab).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.TVGrab).setVisibility(View.GONE);
        }
    }

    /**
     * Answering no to the Rootncartas prompt clears the value, so the prompt does not appear on
     * later launches.
     */
    final class RootResetListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            SharedPreferences.Editor objeto=getSharedPreferences("Gin", MODE_PRIVATE).edit();
            objeto.putInt("Rootncartas", 0);
            objeto.commit();
        }
    }
    /**
     * Answering yes to the Rootncartas prompt starts a game through the ad flow with Cargar and
     * Demo false, and without the Njugs, Nbars, Descu and Reeng extras that the new-game paths
     * set.
     */
    final class NewGameListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            pendingIntent = new Intent(MainActivity.this, Activity1.class);
            pendingIntent.putExtra("Cargar", false);
            pendingIntent.putExtra("Demo", false);
            pendingIntent.putExtra("Height", getVisibleBottom());
            pendingIntent.putExtra("Width", getVisibleRight());
            pendingIntent.putExtra("StatusBar", getVisibleTop());
            launchPendingGame();
        }

    }

    /**
     * The decrement in the catch and the increment after it leave Count at 10 when no store app
     * opens, so the prompt returns next launch. Success stores 11, which later launches only
     * raise, so the prompt does not show again.
     */
    final class RateAppListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            try {
                Intent rateintent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateintent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), getString(R.string.nogoogle),
                        Toast.LENGTH_SHORT).show();
                --launchCount;
            }
            ++launchCount;
            SharedPreferences prefs = getSharedPreferences("Gin",
                    MODE_PRIVATE);
            SharedPreferences.Editor gin = prefs.edit();
            gin.putInt("Count", launchCount);
            gin.commit();
        }
    }

    final class NoOpClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
        }
    }

    @Override
    public final void a(int i) {
        apiClient.e();
    }

    /**
     * With a null bundle, after super.a, two requests run and their callbacks fill TVTurno and
     * TVInv. Neither callback touches its view unless the status is 0, so on any other status the
     * view keeps its text and visibility.
     */
    @Override
    public final void a(Bundle bundle) {
        if (bundle!=null) {
            bundle.getParcelable("turn_based_match");
        } else {
            super.a(bundle);
            Games.TurnBasedMultiplayer.a(apiClient, new int[]{1}).a(new com.google.android.gms.common.api.g() {
                @Override
                public final void a(com.google.android.gms.common.api.f result) {
                    com.google.android.gms.games.multiplayer.turnbased.d.a turnBasedMatchesResult = (com.google.android.gms.games.multiplayer.turnbased.d.a) result;
                    String turnos="";
                    // status code 0: request succeeded
                    if (turnBasedMatchesResult.e().i == 0) {
                        if (turnBasedMatchesResult.b().b!=null) {
                            // A value of 1 uses the single-item string. Larger values put the
                            // number between two strings, so 3 gives prefix, space, 3, space,
                            // suffix. Zero, or null at the check above, leaves the text empty and
                            // the view hidden.
                            if (turnBasedMatchesResult.b().b.b() == 1) {
                                turnos = getString(R.string.turno1partida);
                            } else if (turnBasedMatchesResult.b().b.b()>1) {
                                turnos = getString(R.string.turnopartidai) + " " + turnBasedMatchesResult.b().b.b() + " " + getString(R.string.turnopartidaf);
                            }
                        }
                        ((TextView)findViewById(R.id.TVTurno)).setText(turnos);
                        if (turnos.equals("")) {
                            findViewById(R.id.TVTurno).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.TVTurno).setVisibility(View.VISIBLE);
                        }
                        turnBasedMatchesResult.a();
                    }
                }
            });
            Games.Invitations.a(apiClient).a(new com.google.android.gms.common.api.g() {
                @Override
                public final void a(com.google.android.gms.common.api.f result) {
                    com.google.android.gms.games.multiplayer.c.a inbox = (com.google.android.gms.games.multiplayer.c.a) result;
                    String invitaciones="";
                    if (inbox.e().i==0) {
                        if (inbox.b()!=null) {
                            // Same rule for TVInv: one item uses its own string, more put the
                            // count between two strings, and none hides the view.
                            if (inbox.b().b()==1) {
                                invitaciones=getString(R.string.turno1invitacion);
                            } else if (inbox.b().b()>1) {
                                invitaciones=getString(R.string.turnoinvitacioni)+" "+inbox.b().b()+" "+getString(R.string.turnoinvitacionf);
                            }
                        }
                        ((TextView)findViewById(R.id.TVInv)).setText(invitaciones);
                        if (invitaciones.equals("")) {
                            ((TextView) findViewById(R.id.TVInv)).setVisibility(View.GONE);
                        } else {
                            ((TextView) findViewById(R.id.TVInv)).setVisibility(View.VISIBLE);
                        }
                        inbox.a();
                    }
                }
            });
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Leaving the activity while waiting cancels the launch, so the timer cannot start the
        // game in the background. adTimer is non-null here because waitingForAd is only set
        // alongside a new timer. The code that nulls adTimer clears the flag first, under the
        // same lock.
        synchronized (this) {
            if (waitingForAd) {
                waitingForAd=false;
                findViewById(R.id.progressLayout).setVisibility(View.GONE);
                adTimer.cancel();
                adTimer=null;
            }
        }
    }
    /**
     * The four listeners below answer the one-time prompts from onCreate. Each stores its answer
     * with commit, which writes synchronously, then shows the actopciones toast.
     */
    final class AnimationOnListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            SharedPreferences.Editor pref = getSharedPreferences("Gin", MODE_PRIVATE).edit();
            pref.putBoolean("animacion", true);
            pref.commit();
            Toast.makeText(getApplicationContext(),getString(R.string.actopciones),Toast.LENGTH_LONG).show();
        }
    }
    final class AnimationOffListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            SharedPreferences.Editor pref = getSharedPreferences("Gin", MODE_PRIVATE).edit();
            pref.putBoolean("animacion", false);
            pref.commit();
            Toast.makeText(getApplicationContext(),getString(R.string.actopciones),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Same pattern for the "baraja4C" prompt; storing either value ends the missing-key test in
     * onCreate, so the prompt does not repeat.
     */
    final class FourCardsOnListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            SharedPreferences.Editor pref = getSharedPreferences("Gin", MODE_PRIVATE).edit();
            pref.putBoolean("baraja4C", true);
            pref.commit();
            Toast.makeText(getApplicationContext(),getString(R.string.actopciones),Toast.LENGTH_LONG).show();
        }
    }
    final class FourCardsOffListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            SharedPreferences.Editor pref = getSharedPreferences("Gin", MODE_PRIVATE).edit();
            pref.putBoolean("baraja4C", false);
            pref.commit();
            Toast.makeText(getApplicationContext(),getString(R.string.actopciones),Toast.LENGTH_LONG).show();
        }
    }
}
