/*
 * Exercises MyContentProvider through the app's ContentResolver on the course table, both at the
 * table URI and at single-row URIs returned by insert. The first test runs one row through insert,
 * query, update and delete. The second checks that a row URI limits each operation to that row,
 * and that an unrecognized table URI returns null or 0 and leaves the data unchanged.
 */
package com.selvoza.edu.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D1: MyContentProvider, reached through a ContentResolver at content://com.selvoza.edu/<table>. */
@RunWith(RobolectricTestRunner.class)
public class MyContentProviderTest {

	/**
	 * Resolver of the Robolectric application, so calls reach the provider registered for the app.
	 */
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static ContentValues course(String name) {
		ContentValues values = new ContentValues();
		values.put(DataStore.CourseTable.COURSE_NAME, name);
		return values;
	}

	/** Names of the course rows the URI answers, in _id order. */
	private String names(Uri uri) {
		// Only the name column is requested, sorted by _id, so names follow insert order; no rows
		// gives an empty string.
		Cursor cursor = resolver.query(uri, new String[] { DataStore.CourseTable.COURSE_NAME }, null, null, "_id");
		StringBuilder names = new StringBuilder();
		while (cursor.moveToNext()) {
			// A comma goes before every name except the first, so two rows give "甲,乙".
			names.append(names.length() == 0 ? "" : ",").append(cursor.getString(0));
		}
		cursor.close();
		return names.toString();
	}

	@Test
	public void courseRowIsInsertedQueriedUpdatedAndDeleted() {
		Uri table = DataStore.CourseTable.CONTENT_URI;
		// Insert returns the table URI with the new row id appended, which the next line rebuilds
		// to compare.
		Uri row = resolver.insert(table, course("沟通课"));
		assertEquals("content://com.selvoza.edu/course/" + ContentUris.parseId(row), row.toString());
		assertEquals("沟通课", names(table));

		// Update and delete with a name selection each report exactly one changed row.
		assertEquals(1, resolver.update(table, course("领导力"), DataStore.CourseTable.COURSE_NAME + "=?", new String[] { "沟通课" }));
		assertEquals("领导力", names(table));

		assertEquals(1, resolver.delete(table, DataStore.CourseTable.COURSE_NAME + "=?", new String[] { "领导力" }));
		assertEquals("", names(table));
	}

	@Test
	public void rowUriReachesOnlyItsRowAndUnknownUriChangesNothing() {
		Uri table = DataStore.CourseTable.CONTENT_URI;
		Uri first = resolver.insert(table, course("甲"));
		Uri second = resolver.insert(table, course("乙"));

		assertEquals("乙", names(second));
		// A row URI with no selection updates just that row, and its new name is the one left at
		// the end.
		assertEquals(1, resolver.update(first, course("丙"), null, null));
		// On a row URI the selection is applied on top of the row id. The second row is not named
		// "甲", so nothing matches and 0 is returned.
		assertEquals(0, resolver.update(second, course("丁"), DataStore.CourseTable.COURSE_NAME + "=?", new String[] { "甲" }));
		assertEquals(1, resolver.delete(second, null, null));
		assertEquals("丙", names(table));
		// Inserting at a row URI instead of a table URI yields null.
		assertNull(resolver.insert(first, course("戊")));

		Uri unknown = Uri.parse("content://com.selvoza.edu/nosuchtable");
		// An unknown table yields null for query and insert and 0 for update and delete, and the
		// course rows stay as they were.
		assertNull(resolver.query(unknown, null, null, null, null));
		assertNull(resolver.insert(unknown, course("己")));
		assertEquals(0, resolver.update(unknown, course("庚"), null, null));
		assertEquals(0, resolver.delete(unknown, null, null));
		assertEquals("丙", names(table));
	}
}
