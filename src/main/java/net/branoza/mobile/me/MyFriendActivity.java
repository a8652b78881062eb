/*
 * Puts the friends screen behind login: start opens login when no user is logged in, and otherwise
 * launches this activity. The activity supplies its layout, returns no title, and loads no data.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.content.Intent;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.util.SpUtils;

public class MyFriendActivity extends BaseActivity {

    public static void start(Context context) {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(context);
        } else {
            context.startActivity(new Intent(context, MyFriendActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initData() {

    }
}
