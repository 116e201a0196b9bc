package com.evvador.sortlistview;

import java.util.Comparator;

/**
 * Orders rows by their sort letter, A to Z, with "#" and "@" after all letters.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		int rank1 = rank(o1.getSortLetters());
		int rank2 = rank(o2.getSortLetters());
		if (rank1 != rank2) {
			return rank1 - rank2;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

	private int rank(String letter) {
		return "#".equals(letter) || "@".equals(letter) ? 1 : 0;
	}
}
