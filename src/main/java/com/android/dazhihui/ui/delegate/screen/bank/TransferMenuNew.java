package com.android.dazhihui.ui.delegate.screen.bank;

import android.app.Activity;

/** Stand-in for the larger app's bank transfer screen: it opens with its title from the manifest. */
public class TransferMenuNew extends Activity {
}
