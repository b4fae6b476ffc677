/*
 * Static helpers that take symmetric differences of collections, build lists from varargs or from
 * arrays, join elements into delimited strings, hash arrays element by element, and unbox number
 * lists into primitive arrays. The methods that take an Object read it through
 * java.lang.reflect.Array, so they accept both primitive and object arrays, and the ones that
 * check it throw IllegalArgumentException for anything that is not an array.
 */
package de.seldelia.util.container;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ContainerUtil {

	/**
	 * Erzeugt die Vereinigung zweier Mengen von Objekten, allerdings mit jew. weggelassenen Schnittmengen.
	 * @param <T>
	 * @param a
	 * @param b
	 */
	public static <T> Set<T> disjunctSet(Set<T> a, Set<T> b) {

		// Both inputs are copied, so neither caller set changes. Each copy then loses what the
		// other set holds, which leaves the symmetric difference: {1,2,3} and {2,3,4} give {1,4}.
		Set<T> aResult = new HashSet<T>(a);
		Set<T> bResult = new HashSet<T>(b);

		aResult.removeAll(b);
		bResult.removeAll(a);

		Set<T> result = new HashSet<T>(aResult);
		result.addAll(bResult);

		return result;
	}

	/**
	 * Erzeugt die Vereinigung zweier Mengen von Objekten, allerdings mit jew. weggelassenen Schnittmengen.
	 * @param <T>
	 * @param a
	 * @param b
	 */
	public static <T> List<T> disjunctList(List<T> a, List<T> b) {

		// removeAll drops every occurrence of a shared value. Duplicates that are not shared stay,
		// and the result is a's remainder followed by b's: [1,1,2] and [2,3] give [1,1,3].
		List<T> aResult = new ArrayList<T>(a);
		List<T> bResult = new ArrayList<T>(b);

		aResult.removeAll(b);
		bResult.removeAll(a);

		List<T> result = new ArrayList<T>(aResult);
		result.addAll(bResult);

		return result;
	}

	/**
	 * Erzeugt die Vereinigung zweier Mengen von Objekten, allerdings mit jew. weggelassenen Schnittmengen.
	 * @param <T>
	 * @param a
	 * @param b
	 */
	public static <T> Set<T> disjunctSet(List<T> a, List<T> b) {

		// Converting to sets first discards duplicates and order before the difference is taken.
		return disjunctSet(new HashSet<T>(a), new HashSet<T>(b));
	}

	public static <T> ArrayList<T> asArrayList(T... objs) {

		// Create a new ArrayList with the appropriate size.
		ArrayList<T> arrayList = new ArrayList<T>(objs.length);

		// Populate the ArrayList.
		for(T elem : objs)
			arrayList.add(elem);

		return arrayList;
	}

	public static String asSeparatedString(Iterable<?> iterable, String sep) {

		// A null separator falls back to a comma, and an empty iterable yields an empty string.
		if(sep == null)
			sep = ",";
		Iterator<?> iterator = iterable.iterator();
		boolean moreElements = iterator.hasNext();

		StringBuilder sb = new StringBuilder();
		while(moreElements)
		{
			Object o = iterator.next();
			// String.valueOf renders null elements as "null" instead of failing.
			String elemAsString = String.valueOf(o);
			sb.append(elemAsString);

			moreElements = iterator.hasNext();
			if(moreElements)
				sb.append(sep);
		}

		return sb.toString();
	}

	public static String arrayAsSeparatedString(Object array, String sep) {

		if(array == null)
			return "";

		if(!array.getClass().isArray())
			throw new IllegalArgumentException("Passed object must be an array.");

		if(sep == null)
			sep = ",";

		int len = Array.getLength(array);
		int lastElementIdx = len - 1;

		StringBuilder sb = new StringBuilder();
		// The separator follows every element except the one at len - 1, so int[]{1,2} with a null
		// separator gives "1,2".
		for(int i = 0; i != len; i++)
		{
			Object o = Array.get(array, i);
			String elemAsString = String.valueOf(o);
			sb.append(elemAsString);

			if(i != lastElementIdx)
				sb.append(sep);
		}

		return sb.toString();
	}

	public static int arrayHashCode(Object array) {

		if(array == null)
			return 0;

		if(!array.getClass().isArray())
			throw new IllegalArgumentException("Passed object must be an array.");

		int hashCode = 1;

		int len = Array.getLength(array);
		for(int i = 0; i != len; i++)
		{
			Object o = Array.get(array, i);
			// Same 31-based formula as java.util.Arrays.hashCode, with null counted as 0; an
			// Integer array {1,2} gives 31 * (31 * 1 + 1) + 2 = 994.
			hashCode = 31 * hashCode + (o == null ? 0 : o.hashCode());
		}

		return hashCode;
	}


	public static ArrayList asArrayList(Object array) {

		if(!array.getClass().isArray())
			throw new IllegalArgumentException("Passed object must be an array.");

		int len = Array.getLength(array);
		ArrayList list = new ArrayList(len);
		for(int i = 0; i != len; i++)
		{
			// Array.get boxes primitive elements, so an int[] yields Integer entries.
			Object o = Array.get(array, i);
			list.add(o);
		}

		return list;
	}

	public static long[] convertToLongArray(List<Long> list) {

		long[] tmpArr = new long[list.size()];
		// Each element is unboxed, so none may be null.
		for(int i = 0; i != list.size(); i++)
			tmpArr[i] = list.get(i).longValue();

		return tmpArr;
	}

	public static int[] convertToIntegerArray(List<Integer> list) {

		int[] tmpArr = new int[list.size()];
		for(int i = 0; i != list.size(); i++)
			tmpArr[i] = list.get(i).intValue();

		return tmpArr;
	}
}
