/*
 * Settings screen. The logout button shows only while a login is stored, and a push switch mirrors
 * the stored push status. Each row opens a page in WebViewActivity. The switch never toggles
 * itself: its touch listener consumes every event, and on finger-up it flips the stored status,
 * re-registers with the cloud push service, binds or unbinds the account, and then re-reads the
 * stored status to set the switch. Logout clears the stored login, logs the remaining cookie
 * names, unbinds the push account, resets the analytics account and closes the screen.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.orhanobut.logger.Logger;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.WebViewActivity;
import net.branoza.mobile.me.widget.IconTextMoreView;
import net.branoza.mobile.me.widget.SwitchButton;
import net.branoza.mobile.util.SpUtils;

import okhttp3.Cookie;

public class SettingsActivity extends BaseActivity {
	@BindView(R.id.activity_settings)
	LinearLayout activitySettings;
	@BindView(R.id.tv_btn_logout)
	TextView tvBtnLogout;
	@BindView(R.id.push_switch)
	SwitchButton pushSwitch;
	@BindView(R.id.push_layout)
	LinearLayout pushLayout;
	@BindView(R.id.itmv_suggestions)
	IconTextMoreView itmvSuggestions;
	@BindView(R.id.itmv_support)
	IconTextMoreView itmvSupport;
	@BindView(R.id.itmv_about_us)
	IconTextMoreView itmvAboutUs;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_settings;
	}

	public static void start(Context context) {
		Intent starter = new Intent(context, SettingsActivity.class);
		context.startActivity(starter);
	}


	@Override
	protected String getTitleText() {
		// Besides supplying the title, this makes the title bar container visible.
		mTitleViewContainer.setVisibility(View.VISIBLE);
		return "设置";
	}

	@Override
	protected void initData() {
		if (SpUtils.isLogging()) {
			tvBtnLogout.setVisibility(View.VISIBLE);
		} else {
			tvBtnLogout.setVisibility(View.GONE);
		}
		// Only a stored status of 1 shows as on. Any other value shows as off.
		pushSwitch.setChecked(SpUtils.getPushStatus() == 1);
		// Returning true below consumes every touch, so the switch's own toggling never runs and
		// its state changes only through the stored status.
		pushSwitch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					updatePushStatus();
					// Resyncing from storage after the update makes the switch show what was
					// saved, whatever the touch did visually.
					pushSwitch.setChecked(SpUtils.getPushStatus() == 1);
				}
				return true;
			}
		});
	}

	private void updatePushStatus() {
		// Example: stored 1 leads to closePush, the status is read again, and updatePush gets
		// false if it is no longer 1. The flag is re-read rather than assumed to have flipped.
		if (SpUtils.getPushStatus() == 1) {
			SpUtils.closePush();
		} else {
			SpUtils.openPush();
		}
		updatePush(SpUtils.getPushStatus() == 1);
	}

	private void updatePush(boolean isOpen) {
		CloudPushService pushService = PushServiceFactory.getCloudPushService();
		// Register runs on every toggle; success is ignored and failure only logged. The bind or
		// unbind call below is issued right after, without waiting for this callback.
		pushService.register(getApplicationContext(), new CommonCallback() {

			@Override
			public void onSuccess(String response) {

			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {
				Logger.e("[register] failed errorCode " + errorCode + " errorMessage " + errorMessage);
			}
		});
		if (isOpen) {
			// Binds the push account to the stored uid when push is turned on.
			pushService.bindAccount(SpUtils.getUid(), new CommonCallback() {
				@Override
				public void onSuccess(String response) {
					Logger.e(response);
				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {
					Logger.e(String.format("%s:%s", errorCode, errorMessage));
				}
			});
		} else {
			pushService.unbindAccount(new CommonCallback() {

				@Override
				public void onSuccess(String response) {
					Logger.e(response);
				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {
					Logger.e(String.format("%s:%s", errorCode, errorMessage));
				}
			});
		}
	}

	@OnClick(R.id.itmv_suggestions)
	void startSuggestionsActivity() {
		WebViewActivity.start(this, "http://form.mikecrm.com/SSfEXX", "用户反馈");
	}

	@OnClick(R.id.itmv_support)
	void startSupportActivity() {
		WebViewActivity.start(this, "http://www.site.example/portal.php?mod=topic&topicid=11", "支持者");
	}

	@OnClick(R.id.itmv_about_us)
	void startAboutUsActivity() {
		WebViewActivity.start(this, "http://www.site.example/portal.php?mod=topic&topicid=12", "关于吉他社");
	}

	/**
	 * Bound by method only; SettingsActivity has no field for this row.
	 */
	@OnClick(R.id.itmv_recharge)
	void startRechargeActivity() {
		WebViewActivity.start(this, "https://weidian.com/item.html?itemID=1948242370", "充值拨片");
	}

	@OnClick(R.id.tv_btn_logout)
	void logout() {
		// Login data is cleared first, so the loop below logs the names of cookies still stored
		// after logout.
		SpUtils.loginOut();
		if (!SpUtils.getAllCookies().isEmpty()) {
			for (Cookie cookie : SpUtils.getAllCookies()) {
				Logger.e(cookie.name());
			}
		} else {
			Logger.e("cookie is empty");
		}

		// Unbinds the push account so this device stops being tied to the logged-out user.
		CloudPushService pushService = PushServiceFactory.getCloudPushService();
		pushService.unbindAccount(new CommonCallback() {

			@Override
			public void onSuccess(String response) {
				Logger.e(response);
			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {
				Logger.e(String.format("%s:%s", errorCode, errorMessage));
			}
		});
		MANService manService = MANServiceProvider.getService();
		manService.getMANAnalytics().updateUserAccount("", "");
		// Closes the settings screen once logout is done.
		finish();
	}

}
