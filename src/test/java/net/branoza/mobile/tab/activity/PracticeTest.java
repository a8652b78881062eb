package net.branoza.mobile.tab.activity;

import android.content.Intent;

import com.axlecho.tabgallery.GalleryActivity;
import com.axlecho.tabgallery.ImageTabInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.history.HistoryManager;
import net.branoza.mobile.history.HistoryRecord;
import net.branoza.mobile.tab.TabTestBase;
import net.branoza.mobile.util.StringUtil;

import org.herac.tuxguitar.android.activity.TGPlayerActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTest extends TabTestBase {

    private static Intent practise(ScoreDetailActivity tab) {
        tab.findViewById(R.id.scoredetail_actv_practice).performClick();
        settle();
        // Returns null when the click started nothing, which the refusal and failure cases rely
        // on.
        return shadowOf(tab).getNextStartedActivity();
    }

    private static List<HistoryRecord> history() {
        return HistoryManager.getInstance(RuntimeEnvironment.getApplication()).getHistoryRecordList();
    }

    @Test
    public void aGtpTabIsDownloadedOnceThenOpenedFromTheCache() throws Exception {
        ScoreDetailActivity tab = openTab("1001");
        Intent player = practise(tab);
        assertEquals(TGPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("夏日来信 吉他谱 GTP六线谱", player.getStringExtra("title"));
        File file = new File(player.getData().getPath());
        assertEquals(new File(tab.getCacheDir(), "download"), file.getParentFile());
        // The cached file name is 32 characters long; only its length is checked, not how it is
        // formed.
        assertEquals(32, file.getName().length());
        // The bytes are read as ASCII and searched for the Guitar Pro header text, to confirm the
        // real file was saved.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).contains("FICHIER GUITAR PRO"));
        assertEquals("1001", history().get(0).id);
        // A GTP tab is recorded with tabType "1".
        assertEquals("1", history().get(0).tabType);

        // With the server gone the second practice can only come from the cache.
        server.stop();
        tab.findViewById(R.id.scoredetail_actv_practice).performClick();
        assertEquals(file.getPath(), shadowOf(tab).getNextStartedActivity().getData().getPath());

        // A cached file that is gone is a miss: it is downloaded again, which fails here.
        assertTrue(file.delete());
        // Deleting the file makes the cache miss. The download then fails against the stopped
        // server, nothing is started and a failure toast shows.
        assertNull(practise(tab));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
    }

    @Test
    public void aTextTabOpensTheReaderAndImageAndPdfTabsTheGallery() {
        Intent reader = practise(openTab("1003"));
        assertEquals(TabDisplayActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("txt", reader.getStringExtra("type"));
        assertTrue(reader.getStringExtra("text").contains("风吹过小城的街角"));

        Intent images = practise(openTab("1002"));
        assertEquals(GalleryActivity.class.getName(), images.getComponent().getClassName());
        // The gallery intent carries the action "eh" and its data as a serialized ImageTabInfo,
        // with the tab id as gid.
        assertEquals("eh", images.getAction());
        ImageTabInfo info = (ImageTabInfo) images.getSerializableExtra("gallery_info");
        assertEquals(1002, info.gid);
        assertEquals(Arrays.asList(server.baseUrl() + "img/tab-1002-p1.png", server.baseUrl() + "img/tab-1002-p2.png"),
                Arrays.asList(info.imgs));

        Intent pdf = practise(openTab("1004"));
        ImageTabInfo pages = (ImageTabInfo) pdf.getSerializableExtra("gallery_info");
        // A PDF tab also reaches the gallery, with its pages given as image URLs.
        assertEquals(server.baseUrl() + "img/tab-1004-pdf1.png", pages.imgs[0]);

        // History is newest first, so 1004, 1002, 1003 is the reverse of the order practised.
        assertEquals("1004", history().get(0).id);
        assertEquals("1002", history().get(1).id);
        assertEquals("1003", history().get(2).id);
    }

    @Test
    public void aCopyrightTabIsRefused() {
        ScoreDetailActivity tab = openTab("1005");
        assertNull(practise(tab));
        assertEquals("版权原因,暂不开放", ShadowToast.getTextOfLatestToast());
        assertTrue(history().isEmpty());
        // list() returns null when the download folder was never made, and that counts as zero
        // files.
        assertEquals(0, new File(tab.getCacheDir(), "download").list() == null ? 0
                : new File(tab.getCacheDir(), "download").list().length);
    }
}
