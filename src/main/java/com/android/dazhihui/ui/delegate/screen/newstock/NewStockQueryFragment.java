package com.android.dazhihui.ui.delegate.screen.newstock;

import com.android.dazhihui.ui.delegate.model.screen.TradeTableBaseFragment;

/**
 * New-stock query page: a table of the reply to the query that its "category" argument names.
 */
public class NewStockQueryFragment extends TradeTableBaseFragment {
}
