package com.android.dazhihui.ui.delegate.screen.newstocktwo;

import android.app.Activity;

/** Stand-in for the larger app's lottery query screen: it opens with its title from the manifest. */
public class NewStockZqcx extends Activity {
}
