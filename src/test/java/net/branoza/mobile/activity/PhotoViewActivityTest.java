package net.branoza.mobile.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.TabTestBase;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.tab.activity.TabDisplayActivity;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.util.Net;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhotoViewActivityTest extends TabTestBase {

    @Test
    public void aTapOnAnImageTabOpensTheViewerWhichSteps() {
        // Practice sends image tabs to the gallery; the reader's own start() takes them too.
        ScoreDetailActivity tab = openTab("1002");
        Map<String, String> params = Net.getCommonMap();
        params.put("id", "1002");
        params.put("page", "1");
        Result<TabDetailData> data = new Result<>();
        HttpMethods.getInstance().tabDetail(params, data);
        settle();
        TabDisplayActivity.start(tab, data.value);
        TabDisplayActivity reader = Robolectric.buildActivity(TabDisplayActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        assertEquals(2, ((LinearLayout) reader.findViewById(R.id.ly_content)).getChildCount());

        View content = reader.findViewById(R.id.sc_content);
        long now = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent viewing = shadowOf(reader).getNextStartedActivity();
        assertEquals(Arrays.asList(server.baseUrl() + "img/tab-1002-p1.png", server.baseUrl() + "img/tab-1002-p2.png"),
                viewing.getStringArrayListExtra("pathList"));

        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, viewing).setup().get();
        TextView number = viewer.findViewById(R.id.photo_view_num);
        assertEquals("1/2", number.getText().toString());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.photo_view_pre).getVisibility());
        viewer.findViewById(R.id.photo_view_next).performClick();
        assertEquals("2/2", number.getText().toString());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.photo_view_next).getVisibility());
        viewer.findViewById(R.id.photo_view_next).performClick();
        assertEquals("已经是最后一张", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.photo_view_pre).performClick();
        assertEquals("1/2", number.getText().toString());
        viewer.findViewById(R.id.photo_view_back).performClick();
        assertEquals(true, viewer.isFinishing());
    }
}
