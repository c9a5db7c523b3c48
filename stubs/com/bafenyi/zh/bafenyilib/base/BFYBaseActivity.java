package com.bafenyi.zh.bafenyilib.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the maker's SDK base screen, which no registry serves: a plain FragmentActivity,
 * the host the app's fragments need.
 */
public class BFYBaseActivity extends FragmentActivity {
}
