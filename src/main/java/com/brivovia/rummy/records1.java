/*
 * Shows a screen with two statistics grids: the TV_ views, filled by updateCpuStats, and the OTV_
 * views, filled by resetPendingCalls. Both read inherited counters and both run on every onResume.
 * onCreate builds apiClient with Games.API and Games.SCOPE_GAMES, sizes the buttons and text from
 * the screen size, and attaches one click handler per statistic plus the logros and records
 * buttons. Each handler starts an activity built from apiClient when apiClient.i() is true, and
 * otherwise calls disconnectClient. The a(...) callbacks and disconnectClient switch the screen
 * between the sign-in button and the logros/records buttons. signInRequested and
 * failureDialogShown are shared by the sign-in button, a(ConnectionResult) and onActivityResult,
 * and an RC_SIGN_IN result resets both.
 */
package com.brivovia.rummy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ginrummy.cardgame.offline.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.b_2;
import com.google.android.gms.plus.PlusOneButton;

/**
 * onCreate passes this activity to apiClient's builder both as a c.b and as a c.c_2, so both
 * interfaces are implemented here.
 */
public class records1 extends EscobaActivity implements com.google.android.gms.common.api.c.b, com.google.android.gms.common.api.c.c_2{
	int requestCount = 0;

    /**
     * Holds the value returned by DialogHelper.resolveConnectionFailure in a(ConnectionResult).
     * While it is true that call is skipped. Only an RC_SIGN_IN result in onActivityResult sets it
     * back to false.
     */
    private boolean failureDialogShown = false;
    /**
     * Becomes true only when the sign-in button is tapped. In a(ConnectionResult) it chooses
     * between showing a toast plus the sign-in button and trying resolveConnectionFailure. Cleared
     * again by an RC_SIGN_IN result.
     */
    private boolean signInRequested = false;
    /**
     * Holds the last toast made by a callback so that onPause can cancel it. onResume drops the
     * reference.
     */
    Toast toast = null;
    /**
     * False from onPause until the next onResume. Both toast-making callbacks check it, so no
     * toast is created while the screen is paused. It starts true, so a callback arriving before
     * the first onResume can still show one.
     */
    boolean visible = true;
    
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private int getScreenWidth() {
        // Returns the display width in pixels. On API 17+ getRealMetrics includes system bars,
        // while older devices report only the usable area, so the same device can give different
        // sizes on either path.
        DisplayMetrics metrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		} else {
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		return metrics.widthPixels;    
	}
	
	/**
	 * Uses the same real-versus-usable metric choice as getScreenWidth, but returns the height.
	 * onCreate compares the two values to find the shorter screen edge.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		} else {
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		return metrics.heightPixels;
	}
	
    
     /**
      * Sets played/won/lost cpu games/hands statistics.
      */
    
     @Override
     public final void updateCpuStats() {
    	 // The superclass runs first. Everything after it only formats the inherited fields
    	 // gamesPlayed, gamesWon, handsPlayed and the others into the TV_ views.
    	 super.updateCpuStats();
    	 
    	 String jugadas = "";
    	 String manos = "";
    	 
    	 // Win rate is rounded to a whole percent. For example, 7 won of 9 played gives 700.0 / 9
    	 // = 77.78, which rounds to 78 and shows " (78%)". Without this guard, 0 played would give
    	 // 0.0 / 0 = NaN, which Math.round turns into a misleading " (0%)".
    	 if (gamesPlayed > 0) {
    		 jugadas = " (" + Math.round( ( gamesWon * 100.0) / gamesPlayed ) + "%)";
    	 }
    	 
    	 // Same rounding for hands. For example, 3 won of 8 played is 37.5, and Math.round gives
    	 // 38.
    	 if (handsPlayed > 0) {
    		 manos = " (" + Math.round( ( handsWon * 100.0) / handsPlayed ) + "%)";
    	 }
    	 
    	 ((TextView) findViewById(R.id.TV_JugadasP)).setText(Integer.toString(gamesPlayed));
    	 ((TextView) findViewById(R.id.TV_GanadasP)).setText(Integer.toString(gamesWon) + jugadas);
    	 ((TextView) findViewById(R.id.TV_PerdidasP)).setText(Integer.toString(gamesLost));
    	 ((TextView) findViewById(R.id.TV_JugadasM)).setText(Integer.toString(handsPlayed));
    	 ((TextView) findViewById(R.id.TV_GanadasM)).setText(Integer.toString(handsWon) + manos);
    	 ((TextView) findViewById(R.id.TV_PerdidasM)).setText(Integer.toString(handsLost));
    	 
    	 // The pair bestGamePlayerPoints == -1 with bestGameOpponentPoints == 500 marks "no record"
    	 // and blanks the view. Any other pair is shown as
    	 // "bestGamePlayerPoints-bestGameOpponentPoints".
    	 if (bestGamePlayerPoints == -1 && bestGameOpponentPoints == 500) {
    		 ((TextView) findViewById(R.id.TV_MejorP)).setText("");
    	 } else {
    		 ((TextView) findViewById(R.id.TV_MejorP)).setText(bestGamePlayerPoints + "-" + bestGameOpponentPoints);
    	 }
    	
    	 // The pair worstGamePlayerPoints == 500 with worstGameOpponentPoints == -1 marks "no
    	 // record". Otherwise the view shows "worstGamePlayerPoints-worstGameOpponentPoints".
    	 if (worstGamePlayerPoints == 500 && worstGameOpponentPoints == -1) {
    		 ((TextView) findViewById(R.id.TV_PeorP)).setText("");
    	 } else {
    		 ((TextView) findViewById(R.id.TV_PeorP)).setText(worstGamePlayerPoints + "-" + worstGameOpponentPoints);
    	 }
    	
    	 // -1000 marks a hand record that is not set, and the view is left blank. Any other value,
    	 // such as -25, is shown as "-25".
    	 if (bestHand != -1000) {
    		 ((TextView) findViewById(R.id.TV_MejorM)).setText(Integer.toString(bestHand));
    	 } else {
    		 ((TextView) findViewById(R.id.TV_MejorM)).setText("");
    	 }
    	 if (worstHand != -1000) {
    		 ((TextView) findViewById(R.id.TV_PeorM)).setText(Integer.toString(worstHand));
    	 } else {
    		 ((TextView) findViewById(R.id.TV_PeorM)).setText("");
    	 }
     }
     
      /**
       * Sets played/won/lost user games/hands statistics.
       */
     @Override
     public final void resetPendingCalls() {
    	 // As in updateCpuStats, the superclass runs first and this override only formats the
    	 // inherited online* fields into the OTV_ views.
    	 super.resetPendingCalls();
    	 
    	 // The online views are refreshed only when onlineStepCounter is 0, 6 or 10. For any other
    	 // value they keep whatever text they already had.
    	 if (onlineStepCounter == 0 || onlineStepCounter == onlineCountSteps || onlineStepCounter == chainSteps) {

    		 // Starts empty so that with no games or hands played the won count is shown with no
    		 // percentage suffix.
    		 String jugadas = "";
        	 String manos = "";
        	 
        	 // Same rounding and zero guard as the TV_ grid. For example, 5 won of 12 played gives
        	 // 41.67, shown as " (42%)".
        	 if (onlineGamesPlayed > 0) {
        		 jugadas = " (" + Math.round( ( onlineGamesWon * 100.0) / onlineGamesPlayed ) + "%)";
        	 }
        	 
        	 if (onlineHandsPlayed > 0) {
        		 manos = " (" + Math.round( ( onlineHandsWon * 100.0) / onlineHandsPlayed ) + "%)";
        	 }
    		 
    		 ((TextView) findViewById(R.id.OTV_JugadasP)).setText(Integer.toString(onlineGamesPlayed));
        	 ((TextView) findViewById(R.id.OTV_GanadasP)).setText(Integer.toString(onlineGamesWon) + jugadas);
        	 ((TextView) findViewById(R.id.OTV_PerdidasP)).setText(Integer.toString(onlineGamesLost));
        	 ((TextView) findViewById(R.id.OTV_JugadasM)).setText(Integer.toString(onlineHandsPlayed));
        	 ((TextView) findViewById(R.id.OTV_GanadasM)).setText(Integer.toString(onlineHandsWon) + manos);
        	 ((TextView) findViewById(R.id.OTV_PerdidasM)).setText(Integer.toString(onlineHandsLost));
        	 
    		 // Uses the same blank-on-sentinel rule as the best-game view of the TV_ grid: -1 for
    		 // the player together with 500 for the opponent.
    		 if (onlineBestGamePlayerPointsRecord == -1 && onlineBestGameOpponentPointsRecord == 500) {
        		 ((TextView) findViewById(R.id.OTV_MejorP)).setText("");
        	 } else {
        		 ((TextView) findViewById(R.id.OTV_MejorP)).setText(onlineBestGamePlayerPointsRecord + "-" + onlineBestGameOpponentPointsRecord);
        	 }
    		 // Blank when onlineWorstGamePlayerPointsRecord is 500 and
    		 // onlineWorstGameOpponentPointsRecord is -1.
    		 if (onlineWorstGamePlayerPointsRecord == 500 && onlineWorstGameOpponentPointsRecord == -1) {
        		 ((TextView) findViewById(R.id.OTV_PeorP)).setText("");
        	 } else {
        		 ((TextView) findViewById(R.id.OTV_PeorP)).setText(onlineWorstGamePlayerPointsRecord + "-" + onlineWorstGameOpponentPointsRecord);
        	 }
        	 // -1000 is the not-set value for both online hand records, matching the TV_ grid.
        	 if (onlineBestHandRecord != -1000) {
        		 ((TextView) findViewById(R.id.OTV_MejorM)).setText(Integer.toString(onlineBestHandRecord));
        	 } else {
        		 ((TextView) findViewById(R.id.OTV_MejorM)).setText("");
        	 }
        	 if (onlineWorstHandRecord != -1000) {
        		 ((TextView) findViewById(R.id.OTV_PeorM)).setText(Integer.toString(onlineWorstHandRecord));
        	 } else {
        		 ((TextView) findViewById(R.id.OTV_PeorM)).setText("");
        	 }
    	 }
     }
     
     
 	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must run before any findViewById below. Every view lookup in this method
		// and in the handlers depends on R.layout.records.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.records);
		
		// plusOneButton is inherited and may be null if the layout lacks the view, which is why
		// disconnectClient checks it.
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

        // The chain ends in b(), and its result is stored in apiClient. Every click handler,
        // a(...) callback and onActivityResult branch below reads that field, so it must be set
        // before any of them can run.
        apiClient = new com.google.android.gms.common.api.c.a(this)
        .a((com.google.android.gms.common.api.c.b) this)
        .a((com.google.android.gms.common.api.c.c_2) this)
        .a(Games.API)
        .a(Games.SCOPE_GAMES).b();  
        
        // w is the base unit for button text size and height.
        int w;
        int saveButtonWidth;
        
    	// Sizes follow the shorter screen edge, so portrait and landscape give the same values.
    	// For example, on 1080x1920, w = 1080/22 = 49 and the button height is (int)(49*2.4) =
    	// 117.
    	if (getScreenWidth() < getScreenHeight()) {
    		w = getScreenWidth()/22;
    		// From Lollipop on, the divisor is 2.2 instead of 2.5, giving wider buttons. For a
    		// 1080-pixel edge that is (int)490.9 = 490 rather than 432.
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    			saveButtonWidth = (int) (getScreenWidth()/2.2);
            } else {
        		saveButtonWidth = (int) (getScreenWidth()/2.5);
            }
    	} else {
    		w = getScreenHeight()/22;
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    			saveButtonWidth = (int) (getScreenHeight()/2.2);
            } else {
        		saveButtonWidth = (int) (getScreenHeight()/2.5);
            }
    	}
    	
        ((Button) findViewById(R.id.records)).getLayoutParams().width = saveButtonWidth;
    	((Button) findViewById(R.id.logros)).getLayoutParams().width = saveButtonWidth;
    	((Button) findViewById(R.id.records)).getLayoutParams().height = (int) (w*2.4);
    	((Button) findViewById(R.id.logros)).getLayoutParams().height = (int) (w*2.4);
    	
    	((Button) findViewById(R.id.records)).setTextSize(TypedValue.COMPLEX_UNIT_PX, w);
    	((Button) findViewById(R.id.logros)).setTextSize(TypedValue.COMPLEX_UNIT_PX, w);
        
        
        // Unlike w, x always comes from the width, even in landscape. For example, a 1080-pixel
        // width gives x = 30. Headers then get 60 (TV_0) and 45 (TV_1, TV_2), and the cells get
        // 30.
        int x = getScreenWidth()/36;
        
        ((TextView) findViewById(getResources().getIdentifier("TV_" + 0, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, x*2);
        ((TextView) findViewById(getResources().getIdentifier("TV_" + 1, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (x*1.5));
        ((TextView) findViewById(getResources().getIdentifier("TV_" + 2, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (x*1.5));
        
        // Views TV_3 to TV_12 are looked up by name at runtime, so the layout must contain every
        // one of them. getIdentifier returns 0 for a missing name, findViewById then finds no
        // view, and the chained call throws NullPointerException.
        for (int i = 3; i <= 12; i++) {
        	((TextView) findViewById(getResources().getIdentifier("TV_" + i, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        	// Horizontal padding is x/1.5 on each side, for example (int)(30/1.5) = 20 pixels. Top
        	// and bottom padding stay 0.
        	findViewById(getResources().getIdentifier("TV_" + i, "id", getPackageName())).setPadding((int) (x/1.5), 0, (int) (x/1.5), 0);
        }
        
        ((TextView) findViewById(R.id.TV_JugadasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.TV_GanadasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.TV_PerdidasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.TV_JugadasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.TV_GanadasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.TV_PerdidasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.TV_MejorP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.TV_PeorP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.TV_MejorM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.TV_PeorM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        
        
        ((TextView) findViewById(getResources().getIdentifier("OTV_" + 0, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, x*2);
        ((TextView) findViewById(getResources().getIdentifier("OTV_" + 1, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (x*1.5));
        ((TextView) findViewById(getResources().getIdentifier("OTV_" + 2, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (x*1.5));
        
        // The OTV_ grid gets exactly the same sizes and padding as the TV_ grid, so the two tables
        // line up.
        for (int i = 3; i <= 12; i++) {
        	((TextView) findViewById(getResources().getIdentifier("OTV_" + i, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        	findViewById(getResources().getIdentifier("OTV_" + i, "id", getPackageName())).setPadding((int) (x/1.5), 0, (int) (x/1.5), 0);
        }
        
        ((TextView) findViewById(R.id.OTV_JugadasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.OTV_GanadasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.OTV_PerdidasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.OTV_JugadasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.OTV_GanadasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.OTV_PerdidasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.OTV_MejorP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.OTV_PeorP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.OTV_MejorM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
        ((TextView) findViewById(R.id.OTV_PeorM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, x);
    	
        ((TextView) findViewById(R.id.TV_JugadasP)).setOnClickListener(new CpuPlayedGamesListener());
        ((TextView) findViewById(R.id.TV_GanadasP)).setOnClickListener(new CpuWonGamesListener());
        ((TextView) findViewById(R.id.TV_PerdidasP)).setOnClickListener(new CpuLostGamesListener());
        ((TextView) findViewById(R.id.TV_JugadasM)).setOnClickListener(new CpuHandsPlayedListener());
        ((TextView) findViewById(R.id.TV_GanadasM)).setOnClickListener(new CpuHandsWonListener());
        ((TextView) findViewById(R.id.TV_PerdidasM)).setOnClickListener(new CpuHandsLostListener());
        ((TextView) findViewById(R.id.TV_MejorP)).setOnClickListener(new CpuBestGameListener());
        ((TextView) findViewById(R.id.TV_PeorP)).setOnClickListener(new CpuWorstGameListener());
        ((TextView) findViewById(R.id.TV_MejorM)).setOnClickListener(new CpuBestHandListener());
        ((TextView) findViewById(R.id.TV_PeorM)).setOnClickListener(new OnClickListener() {
        	
            // This view uses an anonymous handler but follows the same pattern as the Cpu*Listener
            // classes below.
            @Override
            public final void onClick(final View view) {
            	try {
            		// A SecurityException thrown while building or starting the activity is
            		// handled like a false apiClient.i(): the screen is switched back to the
            		// sign-in state.
            		if (apiClient.i()) {
            			
                		// Request code 0 is shared by every statistic view. onActivityResult only
                		// distinguishes 0, 1001 and 1002 when checking for response 10001.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_peor_mano_cpu)), 0);
                		
            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}
            }
        });
        
        ((TextView) findViewById(R.id.OTV_JugadasP)).setOnClickListener(new OnClickListener() {
            
        	// The OTV_ handlers differ from the TV_ ones only in the string resource passed to
        	// b_2.j.a. All of them use request code 0.
        	@Override
            public final void onClick(final View view) {
        		try {
            		if (apiClient.i()) {         			
                		// getString resolves the resource name each time the view is tapped, not
                		// once during onCreate.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_partidas_jugadas)), 0);
                		
            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        });
        ((TextView) findViewById(R.id.OTV_GanadasP)).setOnClickListener(new OnClickListener() {
            
        	@Override
            public final void onClick(final View view) {
        		try {
            		if (apiClient.i()) {         			
                		// Same flow as the other OTV_ handlers, with its own string resource.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_partidas_ganadas)), 0);
                		
            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        
        });
        ((TextView) findViewById(R.id.OTV_PerdidasP)).setOnClickListener(new OnClickListener() {
            
        	@Override
            public final void onClick(final View view) {
        		try {
            		if (apiClient.i()) {         			
                		// Same flow as the other OTV_ handlers, with its own string resource.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_partidas_perdidas)), 0);
                		
            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        
        });
        ((TextView) findViewById(R.id.OTV_JugadasM)).setOnClickListener(new OnClickListener() {
            
        	@Override
            public final void onClick(final View view) {
        		try {
            		if (apiClient.i()) {         			
                		// Same flow as the other OTV_ handlers, with its own string resource.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_manos_jugadas)), 0);
                		
            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        
        });
        ((TextView) findViewById(R.id.OTV_GanadasM)).setOnClickListener(new OnClickListener() {
            
        	@Override
            public final void onClick(final View view) {
            	try {
            		if (apiClient.i()) {
            			
                		// Same flow as the other OTV_ handlers, with its own string resource.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_manos_ganadas)), 0);

            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        
        });
        ((TextView) findViewById(R.id.OTV_PerdidasM)).setOnClickListener(new OnClickListener() {
            
        	@Override
            public final void onClick(final View view) {
            	try {
            		if (apiClient.i()) {
            			
                		// Same flow as the other OTV_ handlers, with its own string resource.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_manos_perdidas)), 0);

            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        
        });
        ((TextView) findViewById(R.id.OTV_MejorP)).setOnClickListener(new OnClickListener() {

        	@Override
            public final void onClick(final View view) {
        		try {
            		if (apiClient.i()) {
            			
                		// Same flow as the other OTV_ handlers, with its own string resource.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_mejor_partida)), 0);

            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        
        });
        ((TextView) findViewById(R.id.OTV_PeorP)).setOnClickListener(new OnClickListener() {

        	@Override
            public final void onClick(final View view) {
        		try {
            		if (apiClient.i()) {
            			
                		// Same flow as the other OTV_ handlers, with its own string resource.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_peor_partida)), 0);

            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        
        });
        ((TextView) findViewById(R.id.OTV_MejorM)).setOnClickListener(new OnClickListener() {

        	@Override
            public final void onClick(final View view) {
        		try {
            		if (apiClient.i()) {
            			
                		// Same flow as the other OTV_ handlers, with its own string resource.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_mejor_mano)), 0);

            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        
        });
        ((TextView) findViewById(R.id.OTV_PeorM)).setOnClickListener(new OnClickListener() {

        	@Override
            public final void onClick(final View view) {
        		try {
            		if (apiClient.i()) {
            			
                		// Same flow as the other OTV_ handlers, with its own string resource.
                		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_peor_mano)), 0);
    
            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        
        });
        
        ((SignInButton) findViewById(R.id.sign_in_button)).setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(final View view) {
                // The flag is set before apiClient.e(), so any a(ConnectionResult) that follows
                // takes the resolveConnectionFailure branch instead of only showing a toast.
                signInRequested = true;
                apiClient.e();
            }
        });

        ((Button) findViewById(R.id.logros)).setOnClickListener(new Button.OnClickListener() {
            
        	@Override
            public final void onClick(final View v) {
        		try {
            		if (apiClient.i()) {
            			
                		// Request code 1001 identifies the logros screen in onActivityResult.
                		startActivityForResult(b_2.g.a(apiClient), 1001);

            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        });

        ((Button) findViewById(R.id.records)).setOnClickListener(new Button.OnClickListener() {
            
        	@Override
            public final void onClick(final View v) {
        		try {
            		if (apiClient.i()) {
            			
                		// Unlike the per-statistic handlers, this calls b_2.j.a with apiClient
                		// alone, and it uses request code 1002.
                		startActivityForResult(b_2.j.a(apiClient), 1002);

            		} else {
                		disconnectClient();
            		}
            		
            	} catch (SecurityException e) {
            		disconnectClient();
            	}	
            }
        });
    }

	@Override
	protected final void disconnectClient() {
		// The superclass runs first. This override then shows the signed-out layout: the sign-in
		// button visible, and logros, records and the plus-one button hidden.
		super.disconnectClient();
		
        findViewById(R.id.logros).setVisibility(View.GONE);
        findViewById(R.id.records).setVisibility(View.GONE);
        // plusOneButton comes from findViewById in onCreate and is null-checked here because the
        // layout may not contain it.
        if (plusOneButton != null) {plusOneButton.setVisibility(View.GONE);}
        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
	}

	@Override
	public final void a(final int cause) {
	       // Makes the same apiClient.e() call used by the sign-in button and by a successful
	       // RC_SIGN_IN result.
	       apiClient.e();		
	}
	
	 @Override
	 public final void a(final Bundle connectionHint) {
		 
		 // The superclass handles connectionHint first. This override only adds the toast and the
		 // visibility switch.
		 super.a(connectionHint);
		 // No toast is created while the screen is paused. When one is created, it is kept in
		 // toast so that onPause can cancel it.
		 if (visible) {
			 toast = Toast.makeText(getApplicationContext(), getString(R.string.pulsa), Toast.LENGTH_SHORT);
			 toast.show();
		 }
        
        // This is the reverse of disconnectClient, except that the plus-one button is not shown
        // again here.
        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        findViewById(R.id.logros).setVisibility(View.VISIBLE);
        findViewById(R.id.records).setVisibility(View.VISIBLE);
	 }
	
	@Override
	public final void a(final ConnectionResult result) {
		
		// Without a tap on the sign-in button, a failure only produces a toast and shows the
		// sign-in button, so the user can choose to try.
		if (!signInRequested) {
			if (visible) {
				 toast = Toast.makeText(this, getString(R.string.conectate), Toast.LENGTH_SHORT);
				 toast.show();
			 }
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            // Unlike disconnectClient, this looks the plus-one view up directly instead of using
            // plusOneButton.
            findViewById(R.id.plus_one_button).setVisibility(View.GONE);
        }
    
        else if (!failureDialogShown && signInRequested) {
            // After a sign-in tap, the failure goes to resolveConnectionFailure. Its boolean
            // result is stored, so later failures skip this call until onActivityResult clears the
            // flag.
            failureDialogShown = com.brivovia.rummy.DialogHelper.resolveConnectionFailure(this, apiClient, result, getString(R.string.signin_other_error));
        }   
	}
        
    /** On activity for result.
     * 
     * @param requestCode Code de la solicitud
     * @param responseCode Código de respuesta
     * @param intent Intención
     */
       @Override
       public void onActivityResult(int requestCode, final int responseCode, final Intent intent) {
	    	   // The superclass always sees the result first, whatever the request code.
	    	   super.onActivityResult(requestCode, responseCode, intent);
	    	   
	           // Any RC_SIGN_IN result clears both flags, so the next tap on the sign-in button
	           // can reach resolveConnectionFailure again.
	           if (requestCode == DialogHelper.RC_SIGN_IN) {
	               signInRequested = false;
	               failureDialogShown = false;
	
	               // On RESULT_OK the same apiClient.e() call is repeated. Any other response code
	               // leads to an error dialog.
	               if (responseCode == Activity.RESULT_OK) {
	                apiClient.e();
	               }
	
	               else if (this == null) {
	                Log.e("BaseGameUtils", "*** No Activity. Can't show failure dialog!");
	               } else {
	
	                   Dialog errorDialog;
	
	                   // Response codes 10002, 10003 and 10004 each get a fixed-text dialog from
	                   // DialogHelper.makeSimpleDialog.
	                   switch (responseCode) {
	                   case 10004: // app misconfigured
	                       errorDialog = com.brivovia.rummy.DialogHelper.makeSimpleDialog(this,
	                               "Error: Fallo de configuración");
	                       break;
	                   case 10002: // sign-in failed
	                       errorDialog = com.brivovia.rummy.DialogHelper.makeSimpleDialog(this,
	                    		   "No ha sido posible iniciar la sesión");
	                       break;
	                   case 10003: // license failed
	                       errorDialog = com.brivovia.rummy.DialogHelper.makeSimpleDialog(this,
	                               "Error: Fallo de licencia");
	                       break;
	                   default:
	                       // For any other code, the dialog comes from
	                       // com.google.android.gms.common.e.a, given this activity and
	                       // requestCode. A null return falls back to a simple dialog with
	                       // signin_other_error.
	                       errorDialog = com.google.android.gms.common.e.a(com.google.android.gms.common.e.a(this),
	                               this, requestCode);
	                       if (errorDialog == null) {
	                           Log.e("BaseGamesUtils",
	                                   "No standard error dialog available. Making fallback dialog.");
	                           errorDialog = com.brivovia.rummy.DialogHelper.makeSimpleDialog(this, 
	                        		   getString(R.string.signin_other_error));
	                       }
	                   }
	
	                   // Every switch branch assigns errorDialog before this call.
	                   errorDialog.show();
	               }
	       }
	           // 10001: reconnect required
	           else if (responseCode == 10001
	                   && (requestCode == 1001 || requestCode == 1002 || requestCode == 0)) {
	        	   		// Response 10001 from any screen opened with request code 0, 1001 or 1002
	        	   		// returns the screen to the signed-out state. Other response codes for
	        	   		// those requests are ignored.
	        	   		disconnectClient();
	           }
	   }
       
       @Override
       public void onResume () {
       	
       	super.onResume();
       	// visible is set before the refresh, so callbacks arriving from here on may show toasts
       	// again.
       	visible = true;
       	
       	// The toast from before the pause was already cancelled in onPause, so the reference is
       	// dropped.
       	toast = null;
       	
       	// Both grids are refreshed on every resume, so counts that changed while another screen
       	// was in front are shown on return.
       	this.updateCpuStats();
       	// Whether the OTV_ grid actually changes depends on the onlineStepCounter check inside
       	// resetPendingCalls.
       	this.resetPendingCalls();
       	
       }
       
       @Override
       public void onPause () {
       	
       	super.onPause();
       	// Clearing visible stops the callbacks from creating new toasts while the screen is
       	// hidden.
       	visible = false;
       	// toast is null until a callback shows one after the last onResume, hence the check.
       	if (toast != null) {
       		toast.cancel();
       	}
       }
       
    //LISTENERS STATS CPU
       final class CpuPlayedGamesListener implements OnClickListener {

           /**
            * Every Cpu*Listener uses the same flow: when apiClient.i() is true, start the activity
            * from b_2.j.a for one string resource with request code 0. Otherwise, or on
            * SecurityException, call disconnectClient.
            */
           @Override
           public final void onClick(final View view) {
           	try {
           		if (apiClient.i()) {
           			
               		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_partidas_jugadas_cpu)), 0);
       
           		} else {
               		disconnectClient();
           		}
           		
           	} catch (SecurityException e) {
           		disconnectClient();
           	}	
           }
       }
       
       /**
        * Attached to TV_GanadasP, and passes leaderboard_partidas_ganadas_cpu.
        */
       final class CpuWonGamesListener implements OnClickListener {

           @Override
           public final void onClick(final View view) {
           	try {
           		if (apiClient.i()) {
           			
               		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_partidas_ganadas_cpu)), 0);
       
           		} else {
               		disconnectClient();
           		}
           		
           	} catch (SecurityException e) {
           		disconnectClient();
           	}	
           }
       }
       
       /**
        * Attached to TV_PerdidasP, and passes leaderboard_partidas_perdidas_cpu.
        */
       final class CpuLostGamesListener implements OnClickListener {

           @Override
           public final void onClick(final View view) {
           	try {
           		if (apiClient.i()) {
           			
               		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_partidas_perdidas_cpu)), 0);
       
           		} else {
               		disconnectClient();
           		}
           		
           	} catch (SecurityException e) {
           		disconnectClient();
           	}	
           }
       }
       
       /**
        * Attached to TV_JugadasM, and passes leaderboard_manos_jugadas_cpu.
        */
       final class CpuHandsPlayedListener implements OnClickListener {

           @Override
           public final void onClick(final View view) {
           	try {
           		if (apiClient.i()) {
           			
               		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_manos_jugadas_cpu)), 0);
       
           		} else {
               		disconnectClient();
           		}
           		
           	} catch (SecurityException e) {
           		disconnectClient();
           	}	
           }
       }
       
       /**
        * Attached to TV_GanadasM, and passes leaderboard_manos_ganadas_cpu.
        */
       final class CpuHandsWonListener implements OnClickListener {

           @Override
           public final void onClick(final View view) {
           	try {
           		if (apiClient.i()) {
           			
               		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_manos_ganadas_cpu)), 0);
       
           		} else {
               		disconnectClient();
           		}
           		
           	} catch (SecurityException e) {
           		disconnectClient();
           	}	
           }
       }
       
       /**
        * Attached to TV_PerdidasM, and passes leaderboard_manos_perdidas_cpu.
        */
       final class CpuHandsLostListener implements OnClickListener {

           @Override
           public final void onClick(final View view) {
           	try {
           		if (apiClient.i()) {
           			
               		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_manos_perdidas_cpu)), 0);

           		} else {
               		disconnectClient();
           		}
           		
           	} catch (SecurityException e) {
           		disconnectClient();
           	}	
           }
       }
       
       /**
        * Attached to TV_MejorP, and passes leaderboard_mejor_partida_cpu.
        */
       final class CpuBestGameListener implements OnClickListener {

           @Override
           public final void onClick(final View view) {
           	try {
           		if (apiClient.i()) {
           			
               		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_mejor_partida_cpu)), 0);

           		} else {
               		disconnectClient();
           		}
           		
           	} catch (SecurityException e) {
           		disconnectClient();
           	}	
           }
       }
       
       /**
        * Attached to TV_PeorP, and passes leaderboard_peor_partida_cpu.
        */
       final class CpuWorstGameListener implements OnClickListener {

           @Override
           public final void onClick(final View view) {
           	try {
           		if (apiClient.i()) {
           			
               		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_peor_partida_cpu)), 0);

           		} else {
               		disconnectClient();
           		}
           		
           	} catch (SecurityException e) {
           		disconnectClient();
           	}	
           }
       }
       
       /**
        * Attached to TV_MejorM. TV_PeorM is handled by the anonymous listener in onCreate instead
        * of a class here.
        */
       final class CpuBestHandListener implements OnClickListener {

           @Override
           public final void onClick(final View view) {
           	try {
           		if (apiClient.i()) {
           			
               		startActivityForResult(b_2.j.a(apiClient, getString(R.string.leaderboard_mejor_mano_cpu)), 0);

           		} else {
               		disconnectClient();
           		}
           		
           	} catch (SecurityException e) {
           		// As in every handler above, a SecurityException ends in the signed-out layout
           		// rather than propagating out of onClick.
           		disconnectClient();
           	}	
           }
       }
}
