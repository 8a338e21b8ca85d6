package com.brivovia.rummy;

import android.app.Activity;

/**
 * The card game's screen. The game itself is not among these files: the menu starts this screen
 * for a new game, a saved game, a resume and the demo, and Back returns to the menu.
 */
public class Activity1 extends Activity {
}
