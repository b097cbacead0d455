/*
 * Checks the journal screens under Robolectric: listing, searching and deleting entries, adding
 * and editing one with a gallery or camera picture, the statistics and quote, and the date header.
 * openJournal prepares each test by signing in, writing entries straight into the app's database
 * and opening the journal from the dashboard's row, with the activity manager told that the
 * journal is the top task. The list, entry form and statistics are swapped inside one
 * JournalActivity, so tests wait for a view id to appear after each tap. Results are read from the
 * server's per-account journal table, from its log of received requests, and from the app's
 * database, either through DatabaseHandler or through a separate SQLite connection.
 */
package com.ralviBex.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aldalor.database.DatabaseHandler;
import com.google.gson.JsonObject;
import com.ralviBex.objModel.JournalBean;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The journal, from the dashboard's "Journal" row (JournalActivity with "JOURNAL_First"). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JournalJobsTest extends AppTest {

    @Test
    public void listShowsSearchesAndDeletesEntries() throws Exception {
        // Both entries share a date; the first row's text begins with its hunger value 3. That
        // entry (happy 7) shows the smiley face, while the second (hunger 8, happy 2) shows the
        // sad face.
        JournalActivity journal = openJournal("journal1@example.com", "Walked to work|3|7", "Skipped lunch|8|2");
        ListView list = journal.findViewById(R.id.jornal_first_listView);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("3\nMar 5, 2024 09:30 AM\nWalked to work\n", text(first));
        assertFace(first, R.drawable.journal_first_smiley);
        assertFace(list.getAdapter().getView(1, null, list), R.drawable.journal_first_sad);

        EditText search = journal.findViewById(R.id.journal_first_editText);
        // Upper-case LUNCH still finds Skipped lunch, so the search ignores case; clearing the
        // text restores both rows before the delete.
        search.setText("LUNCH");
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(text(list.getAdapter().getView(0, null, list)).contains("Skipped lunch"));
        search.setText("");

        // The edit button puts the list in edit mode; a row rebuilt through getView must then show
        // its delete button.
        journal.findViewById(R.id.journal_edit_btn).performClick();
        View delete = list.getAdapter().getView(1, null, list).findViewById(R.id.journal_deleteBtn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The server must get the delete for the second inserted entry as journal_id 2; afterwards
        // one row remains, both in the list and in the local table.
        waitFor(() -> lastRequest("journal_delete") != null);
        assertTrue(lastRequest("journal_delete").contains("\"journal_id\":\"2\""));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, DatabaseHandler.getDataBaseHandler(app()).getJournalData().size());
    }

    @Test
    public void addsAndEditsAnEntryWithItsPicture() throws Exception {
        String email = "journal2@example.com";
        JournalActivity journal = openJournal(email);
        // Granted before any picture choice, so the app can open the gallery and the camera
        // without asking.
        shadowOf(journal.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        journal.findViewById(R.id.journal_plus_btn).performClick();
        // The plus button swaps in the entry form, and its message field exists only once that
        // swap is done.
        waitFor(() -> journal.findViewById(R.id.journal_second_message) != null);
        ((EditText) journal.findViewById(R.id.journal_second_message)).setText("Ate a salad");
        ((SeekBar) journal.findViewById(R.id.journal_second_hungerSeek)).setProgress(2);
        ((SeekBar) journal.findViewById(R.id.journal_second_happySeek)).setProgress(9);
        // The gallery is another app: it answers request 9999 with the picked file's uri.
        ShadowActivity.IntentForResult pick = choosePicture(journal, "Gallery");
        assertEquals(9999, pick.requestCode);
        File photo = new File(app().getExternalFilesDir(null), "salad.jpg");
        // A real 30x20 JPEG in the app's external files directory, which the app can read and
        // upload like a picked file.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(journal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        journal.findViewById(R.id.journal_second_saveBtn).performClick();

        Map<String, JsonObject> stored = StubServer.start().clinic().accountByEmail(email).table("journal");
        // Waits until the server holds entry 1 with an image value of the form A, followed by the
        // path; substring(2) below drops that prefix.
        waitFor(() -> stored.containsKey("1") && stored.get("1").get("journal_image").getAsString().startsWith("A,"));
        assertEquals("Ate a salad", stored.get("1").get("journal_message").getAsString());
        assertEquals("2", stored.get("1").get("hunger_count").getAsString());
        String picture = stored.get("1").get("journal_image").getAsString().substring(2);
        // The stored path ends with the file's name, and the local database must come to hold that
        // same value.
        assertTrue(picture.endsWith("salad.jpg"));
        waitFor(() -> picture.equals(storedPicture()));

        ListView list = journal.findViewById(R.id.jornal_first_listView);
        // Tapping the first row opens that entry in the form, filled with its saved message.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> journal.findViewById(R.id.journal_second_message) != null);
        assertEquals("Ate a salad", ((EditText) journal.findViewById(R.id.journal_second_message)).getText().toString());
        journal.findViewById(R.id.journal_second_image).performClick();
        JournalFullImageView full = next(journal, JournalFullImageView.class);
        // The full view receives the stored picture as a one-item array, so the pager has exactly
        // one page.
        assertArrayEquals(new String[] {picture}, full.getIntent().getStringArrayExtra("images_list"));
        ViewPager pager = full.findViewById(R.id.journalview_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // the page shows the 30x20 picture from the server in place of the 48x48 placeholder
        waitFor(() -> pager.getChildCount() == 1 && ((BitmapDrawable) ((ImageView) ((ViewGroup) pager.getChildAt(0))
                .getChildAt(0)).getDrawable()).getBitmap().getWidth() == 30);

        // The camera is another app: it writes the photo to the uri it was given, then answers request 9988.
        // On Android DCIM lies under the external storage root; Robolectric puts it elsewhere unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowActivity.IntentForResult shot = choosePicture(journal, "Camera");
        assertEquals(9988, shot.requestCode);
        // Cutting /external/ off this uri's path gives a path relative to the storage root; for
        // example, /external/a/b.jpg becomes a/b.jpg under the root.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The provider's root "external" is the external storage root.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external/".length())))) {
            // Three bytes suffice: the check is only that the app replaces the picture after the
            // camera answers.
            out.write(new byte[] {4, 5, 6});
        }
        // The camera's answer carries no data intent, only the result code.
        shadowOf(journal).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ((EditText) journal.findViewById(R.id.journal_second_message)).setText("Ate a big salad");
        journal.findViewById(R.id.journal_second_saveBtn).performClick();
        // Done once the server has the new message and the local picture has changed to a value
        // with no slash, unlike the first, path-based value; the server image must then be A, plus
        // that local value.
        waitFor(() -> "Ate a big salad".equals(stored.get("1").get("journal_message").getAsString())
                && !picture.equals(storedPicture()) && !storedPicture().contains("/"));
        assertEquals("A," + storedPicture(), stored.get("1").get("journal_image").getAsString());
        assertNotNull(lastRequest("journal_edit"));
    }

    @Test
    public void statisticsCountFacesAndShowTheQuote() throws Exception {
        // days, happy and sad: all 0 before the first entry
        assertEquals("0 0 0", statistics(openJournal("journal3@example.com")));
        JournalActivity journal = openJournal("journal3@example.com", "Good day|3|7", "Hard day|8|2", "Fine|5|5");
        // Three entries in all; two of them count as happy faces and one as a sad face.
        assertEquals("3 2 1", statistics(journal));
        TextView quote = journal.findViewById(R.id.journal_quote_text);
        // The quote arrives later, so the test waits for text; the quote shown must be one of
        // those that CacheUtils holds.
        waitFor(() -> quote.getText().length() > 0);
        assertEquals("- Daily motivation", text(journal.findViewById(R.id.writer_name)).trim());
        assertTrue(CacheUtils.getQuoteData(app()).contains(quote.getText()));
    }

    @Test
    public void backIconStepsBackInsideTheJournal() throws Exception {
        JournalActivity journal = openJournal("journal4@example.com");
        journal.findViewById(R.id.journal_plus_btn).performClick();
        waitFor(() -> journal.findViewById(R.id.journal_second_message) != null);
        // Back from the entry form returns to the list in the same activity instead of finishing
        // it.
        journal.findViewById(R.id.imgViewBack).performClick();
        waitFor(() -> journal.findViewById(R.id.jornal_first_listView) != null);
        assertFalse(journal.isFinishing());
    }

    @Test
    public void headerShowsTodayAfterAnEarlierVisit() throws Exception {
        // What the list stored on a visit on an earlier day.
        PreferenceUtils.setCurrentDateDay(app(), "Mar 5, 2024 (Tue)");
        JournalActivity journal = openJournal("journal5@example.com");
        // The header must show today's date in this pattern, not the stored earlier day; it is
        // formatted in US English, like the stored example.
        String today = new SimpleDateFormat("MMM d, yyyy (EEE)", Locale.US).format(new Date());
        assertEquals(today, text(journal.findViewById(R.id.journal_second_date)).trim());
    }

    /** Opens the statistics (the calendar icon); returns their days, happy and sad counts. */
    private static String statistics(JournalActivity journal) {
        // The calendar icon swaps in the statistics view; the three counts are trimmed and joined
        // with spaces, as in 3 2 1.
        journal.findViewById(R.id.journal_calender_image).performClick();
        waitFor(() -> journal.findViewById(R.id.TotalDaysWriteNotes) != null);
        return text(journal.findViewById(R.id.TotalDaysWriteNotes)).trim() + " "
                + text(journal.findViewById(R.id.HappyFacesCount)).trim() + " "
                + text(journal.findViewById(R.id.SadFacesCount)).trim();
    }

    /**
     * Stores the entries "message|hunger|happy" as the journal keeps them, then taps the dashboard's
     * Journal row. Android lists the app's task with the new screen on top (BaseActivity reads it);
     * Robolectric lists no task unless told, so the journal is reported as the task's top.
     */
    private JournalActivity openJournal(String email, String... entries) throws Exception {
        Intent dash = signIn(email, "secret1");
        for (String entry : entries) {
            // split takes a regular expression, so the bar is escaped; each entry needs all three
            // parts to fill part[2].
            String[] part = entry.split("\\|");
            JournalBean bean = new JournalBean();
            bean.setMessage(part[0]);
            bean.setHungerCount(part[1]);
            bean.setHappyCount(part[2]);
            // Every entry gets this fixed date and an empty image, so rows differ only in message
            // and counts.
            bean.setDate("Mar 5, 2024 09:30 AM");
            bean.setImage("");
            DatabaseHandler.getDataBaseHandler(app()).insertJournalData(bean);
        }
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, dash).setup().get();
        tapRow(dashboard, "Journal");
        // Only topActivity is set: it is the component the dashboard just started, peeked without
        // being consumed so that next can still take it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = shadowOf(dashboard).peekNextStartedActivity().getComponent();
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        JournalActivity journal = next(dashboard, JournalActivity.class);
        waitFor(() -> journal.findViewById(R.id.jornal_first_listView) != null);
        return journal;
    }

    /** Taps the picture button of the entry screen and the choice in the dialog; returns the request it started. */
    private static ShadowActivity.IntentForResult choosePicture(Activity journal, String choice) {
        journal.findViewById(R.id.journal_second_pictureBtn).performClick();
        // find looks up the choice label in the dialog's views; the tap starts an activity for a
        // result, which is returned with its request code and intent.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice).performClick();
        return shadowOf(journal).getNextStartedActivityForResult();
    }

    /**
     * The picture stored with entry 1, read on a connection of its own: off Android, Retrofit answers
     * the upload on OkHttp's thread, where the app then writes the entry.
     */
    private static String storedPicture() {
        // A read-only connection separate from the app's handler; the finally block closes it even
        // when the query throws. Returns null when entry 1 has no row.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("NUTRITION_TRACKER_DB.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT journal_image FROM journal_table WHERE journal_id = 1", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static void assertFace(View row, int drawable) {
        // Drawables loaded from one resource share a ConstantState, so this compares which
        // resource the row's background came from.
        assertEquals(app().getDrawable(drawable).getConstantState(),
                row.findViewById(R.id.jornal_smile_iamgeView).getBackground().getConstantState());
    }

    /** The body of the latest request to this endpoint that the server received, or null. */
    static String lastRequest(String endpoint) {
        String found = null;
        // Walks an array copy of the received log and keeps the last entry that starts with the
        // endpoint followed by a space, so a longer endpoint name with the same prefix does not
        // match.
        for (String request : StubServer.start().clinic().received.toArray(new String[0])) {
            if (request.startsWith(endpoint + " ")) {
                found = request;
            }
        }
        return found;
    }

    /** Taps the dashboard row with this title, once the server's menu has filled the list. */
    static void tapRow(DashboardActivity dashboard, String title) {
        ListView list = dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = find(list.getAdapter().getView(i, null, list), title);
            if (row != null) {
                // The title may sit on an inner view, so the loop climbs parents until it reaches
                // one with a click listener.
                while (!row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
                row.performClick();
                return;
            }
        }
        // Reached only when no row's views contain the title.
        fail("no dashboard row " + title);
    }
}
