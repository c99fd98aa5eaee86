/*
 * Orders name-value pairs by name alone using String.compareTo. Because Collections.sort is
 * stable, pairs with equal names keep their relative order.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValuePairComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		NameValuePair left = (NameValuePair) lhs;
		NameValuePair right = (NameValuePair) rhs;
		return left.getName().compareTo(right.getName());
	}
}
