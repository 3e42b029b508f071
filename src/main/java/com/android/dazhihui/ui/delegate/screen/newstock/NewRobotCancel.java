package com.android.dazhihui.ui.delegate.screen.newstock;

/**
 * Stand-in for the larger app's new-stock robot cancel page, which nothing here describes: a text
 * naming the page and its "type" argument.
 */
public class NewRobotCancel extends NewRobotEntrust {
}
