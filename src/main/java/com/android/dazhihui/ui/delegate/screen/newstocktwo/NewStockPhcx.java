package com.android.dazhihui.ui.delegate.screen.newstocktwo;

import android.app.Activity;

/** Stand-in for the larger app's allotment number query screen: it opens with its title from the manifest. */
public class NewStockPhcx extends Activity {
}
