/*
 * Compares strings with a Collator for Locale.CHINA rather than by raw char values, for sorting
 * names.
 */
package com.selvoza.edu.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按拼音比较两个名字
 */
public class PinyinComparator implements Comparator<String> {
	private Collator mCollator = Collator.getInstance(Locale.CHINA);

	@Override
	public int compare(String lhs, String rhs) {
		return mCollator.compare(lhs, rhs);
	}
}
