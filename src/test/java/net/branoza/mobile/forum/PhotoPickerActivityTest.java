/*
 * Checks PhotoPickerActivity in multi and single select mode against a fake image store.
 * DeviceImages is registered under the media store authority, so the picker's queries read its ten
 * fixed rows. open passes the reply and publish screens' extras with a limit of nine. The result
 * comes back as the picker_result string list on the result intent.
 */
package net.branoza.mobile.forum;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.activity.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class PhotoPickerActivityTest extends ForumTestBase {

    /** Stands in for the device's media store (test only): ten images, newest first. */
    public static class DeviceImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Counts down, so row 0 is IMG_10 and row 9 is IMG_1; in the tests position 2 is
            // IMG_8.
            for (int i = 10; i >= 1; i--) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/IMG_" + i + ".jpg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the picker with the extras the reply and publish screens send. */
    private static PhotoPickerActivity open(int mode, ArrayList<String> selected) {
        // Registers the provider under MediaStore.AUTHORITY before the activity starts, so its
        // first query already reaches it.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", false);
        intent.putExtra("_selected_pics", selected);
        intent.putExtra("select_mode", mode);
        // Nine is the cap that the confirm label and the too-many toast are checked against.
        intent.putExtra("max_num", 9);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        settle();
        return picker;
    }

    @Test
    public void multiModeStartsFromTheSelectionAndReturnsUpToNinePaths() {
        // Granting the permission up front lets the picker load the images on start with no
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<String> selected = new ArrayList<>();
        // IMG_1 to IMG_8 are preselected, rows 9 down to 2 of the grid.
        for (int i = 1; i <= 8; i++) {
            selected.add("/sdcard/DCIM/IMG_" + i + ".jpg");
        }
        PhotoPickerActivity picker = open(1, selected);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_photos);
        TextView confirm = (TextView) picker.findViewById(R.id.tv_confirm);
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("完成(8/9)", confirm.getText().toString());

        // Row 0 is IMG_10, not yet selected; selecting it reaches the cap of 9.
        holder(grid, 0).itemView.performClick();
        assertEquals("完成(9/9)", confirm.getText().toString());
        // Row 1, IMG_9, would make ten, so it is refused with a toast and the count stays 9.
        holder(grid, 1).itemView.performClick();
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        // Row 9 is IMG_1, already selected, so the tap deselects it and the count drops back to 8.
        holder(grid, 9).itemView.performClick();
        assertEquals("完成(8/9)", confirm.getText().toString());

        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> result = shadowOf(picker).getResultIntent().getStringArrayListExtra("picker_result");
        // The result is a new list and the caller's list keeps its eight entries, so the picker
        // does not change the list it was given.
        assertNotSame(selected, result);
        assertEquals(8, result.size());
        // IMG_10 comes last because selections are kept in the order they were made.
        assertEquals("/sdcard/DCIM/IMG_10.jpg", result.get(7));
        assertEquals(8, selected.size());
    }

    @Test
    public void singleModeAsksForStorageAndReturnsTheTappedPicture() {
        // No permission is granted here, so the grid starts empty and the picker asks for storage
        // access.
        PhotoPickerActivity picker = open(0, new ArrayList<String>());
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_photos);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);

        // The result is fed in by hand with request code 1, denied first and granted second.
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有读取图片的权限", ShadowToast.getTextOfLatestToast());
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting the permission makes the picker load all ten images.
        assertEquals(10, grid.getAdapter().getItemCount());

        // In single mode a tap returns at once; row 2 is IMG_8.
        holder(grid, 2).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> result = shadowOf(picker).getResultIntent().getStringArrayListExtra("picker_result");
        assertEquals(1, result.size());
        assertEquals("/sdcard/DCIM/IMG_8.jpg", result.get(0));
    }
}
