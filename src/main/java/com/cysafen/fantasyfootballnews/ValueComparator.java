/*
 * Comparator that ranks string keys by their Double value in a shared map, breaking ties
 * alphabetically.
 */
package com.cysafen.fantasyfootballnews;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders keys by their value in base, highest first. Keys with equal values are ordered by name,
 * so a TreeMap built with this comparator keeps every key.
 */
public class ValueComparator implements Comparator<String> {

	Map<String, Double> base;

	public ValueComparator(Map<String, Double> base) {
		this.base = base;
	}

	public int compare(String a, String b) {
		// Comparing b's value against a's gives descending order; for example, base {x=2.0, y=5.0}
		// puts y before x. A key missing from base throws NullPointerException.
		int byValue = base.get(b).compareTo(base.get(a));
		return byValue != 0 ? byValue : a.compareTo(b);
	}
}
