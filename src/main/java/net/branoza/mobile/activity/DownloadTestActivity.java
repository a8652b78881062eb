/*
 * Declares an empty activity with no layout or behaviour of its own.
 */
package net.branoza.mobile.activity;

import android.support.v7.app.AppCompatActivity;

public class DownloadTestActivity extends AppCompatActivity {

}
