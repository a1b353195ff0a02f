/*
 * Holds one person's chart data: a list of sputam strings is copied in, then
 * populateDataForKattangal derives table lookups and computed lists, all reachable through
 * m_jaadhakar_data_map by the string keys declared below. Callers need a fixed order:
 * setGiraghamSputamList first, since it calls clearListData, which empties every list including
 * the vagram list and rebuilds the map; then setGiraghamInVagramList with at least seven entries;
 * then populateDataForKattangal. Inside, setKattangalDataList fills the lookup lists, then
 * computeBaavagam, the raasi-to-bhaavaga numbering, computeAsthangam and computeSubharPaavar run
 * in that order, each later step reading lists filled by earlier ones.
 */
package com.fendavel.maanavar;

import com.fendavel.maanavar.db.DataFromFile;

import java.util.ArrayList;
import java.util.HashMap;

public class Jaadhakar {
	/**
	 * Filled only by copying in setGiraghamSputamList; after clearListData the map entry for key
	 * "51" points at this same list object, so the getter and getJaadhakarDataListFor("51") see
	 * the same contents.
	 */
	private ArrayList<String> giraghamSputamList = new ArrayList<String>();
	private ArrayList<String> giraghamSputamLongList = new ArrayList<String>();
	private ArrayList<String> giraghamInVagramList = new ArrayList<String>();

	private ArrayList<String> giraghamInAsthangaList = new ArrayList<String>();
	private ArrayList<String> giraghamInAsthangaPaagaiList = new ArrayList<String>();

	private ArrayList<String> giraghamInBaavagamList = new ArrayList<String>();
	private ArrayList<String> giraghamInBaavagaRaasiList = new ArrayList<String>();

	/**
	 * Starts empty; clearListData registers the field lists under keys "51" to "57", and
	 * setKattangalDataList adds fresh lists under "0" to "13", "58" and "59". Lookups for a key
	 * not yet put return null.
	 */
	private HashMap<String, ArrayList<String>> m_jaadhakar_data_map = new HashMap<String, ArrayList<String>>();

	/**
	 * Keys "0" to "13" each hold one column of the matching data-file row per sputam, in sputam
	 * order; setKattangalDataList creates them by looping i from 0 to 13, so these values must
	 * stay consecutive.
	 */
	public static final String JAADHAKAR_NATCHA_LIST = "0";
	public static final String JAADHAKAR_NATCHA_PAATHAM_LIST = "1";
	public static final String JAADHAKAR_RAASI_LIST = "2";
	public static final String JAADHAKAR_AMSHA_LIST = "3";
	public static final String JAADHAKAR_HORAI_LIST = "4";
	public static final String JAADHAKAR_THIREK_LIST = "5";
	public static final String JAADHAKAR_SATHUR_LIST = "6";
	public static final String JAADHAKAR_PANCHA_LIST = "7";
	public static final String JAADHAKAR_SASTA_LIST = "8";
	public static final String JAADHAKAR_SAPTHA_LIST = "9";
	public static final String JAADHAKAR_ASTAMA_LIST = "10";
	public static final String JAADHAKAR_THASAA_LIST = "11";
	public static final String JAADHAKAR_THUVAA_LIST = "12";
	public static final String JAADHAKAR_THIRIM_LIST = "13";

	public static final String JAADHAKAR_BAAVAGA_LIST = "101";
	/**
	 * Codes "102" to "108" are the values computeSubharPaavar writes into the "58" list.
	 */
	public static final String JAADHAKAR_LAGNA_SUBHAR = "102";
	public static final String JAADHAKAR_LAGNA_SAMAR = "103";
	public static final String JAADHAKAR_LAGNA_PAATHAKAR = "104";
	public static final String JAADHAKAR_LAGNA_MAARAKAR = "105";
	public static final String JAADHAKAR_LAGNA_RAAGU = "106";
	public static final String JAADHAKAR_LAGNA_KETHU = "107";
	public static final String JAADHAKAR_LAGNA_MAANTHI = "108";

	/**
	 * Keys of the computed lists; the first seven are bound to the field lists by clearListData.
	 */
	public static final String JAADHAKAR_GIRAGHA_SPUTA_LIST = "51";
	public static final String JAADHAKAR_GIRAGHA_SPUTA_LONG_LIST = "52";
	public static final String JAADHAKAR_GIRAGHA_VAGRA_LIST = "53";
	public static final String JAADHAKAR_GIRAGHA_ASTHANGA_LIST = "54";
	public static final String JAADHAKAR_GIRAGHA_ASTHANGA_PAAGAI_LIST = "55";
	public static final String JAADHAKAR_GIRAGHA_BHAAVAGA_NAME_LIST = "56";
	public static final String JAADHAKAR_GIRAGHA_BHAAVAGA_RAASI_LIST = "57";
	public static final String JAADHAKAR_GIRAGHA_SUBHAR_PAAVAR_LIST = "58";
	public static final String JAADHAKAR_RAASI_BHAAVAGA_NUMBERS = "59";

	public static final int JAADHAKAR_GIRGHA_COUNT = 11;

	private String birthDateTxt;
	private String birthTimeTxt;
	private String birthPlace;
	private String name;
	/**
	 * Recomputed on each setKattangalDataList run; false only when every sputam's bhaavaga raasi
	 * equals its own raasi.
	 */
	private boolean bhaavagaMaatramExists = true;
	/**
	 * Set to true by computeAsthangam; no code in this class sets it back to false.
	 */
	private boolean isBhudhaathithyaYogam = false;
	/**
	 * When false, computeBaavagam shifts its starting sputam back by a fixed amount before
	 * splitting.
	 */
	private boolean bhaavagamStartWithLagnam = true;

	public Jaadhakar() {
	}

	public String getBirthDateTxt() {
		return birthDateTxt;
	}

	public void setBirthDateTxt(String birthDateTxt) {
		this.birthDateTxt = birthDateTxt;
	}

	public String getBirthTimeTxt() {
		return birthTimeTxt;
	}

	public void setBirthTimeTxt(String birthTimeTxt) {
		this.birthTimeTxt = birthTimeTxt;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	/**
	 * Keeps the caller's list object itself and binds key "53" to it; a later clearListData would
	 * empty that caller's list, so call this after setGiraghamSputamList.
	 */
	public void setGiraghamInVagramList(ArrayList<String> giraghamInVagramList) {
		this.giraghamInVagramList = giraghamInVagramList;
		m_jaadhakar_data_map.put(JAADHAKAR_GIRAGHA_VAGRA_LIST, giraghamInVagramList);
	}

	public ArrayList<String> getGiraghamInAsthangaList() {
		return giraghamInAsthangaList;
	}

	public ArrayList<String> getGiraghamInAsthangaPaagaiList() {
		return giraghamInAsthangaPaagaiList;
	}

	public boolean isBhaavagamStartWithLagnam() {
		return bhaavagamStartWithLagnam;
	}

	public void setBhaavagamStartWithLagnam(boolean bhaavagamStartWithLagnam) {
		this.bhaavagamStartWithLagnam = bhaavagamStartWithLagnam;
	}

	public ArrayList<String> getGiraghamSputamLongList() {
		return giraghamSputamLongList;
	}

	public ArrayList<String> getGiraghamInBaavagaRaasiList() {
		return giraghamInBaavagaRaasiList;
	}

	public ArrayList<String> getGiraghamInVagramList() {
		return giraghamInVagramList;
	}

	public boolean isBhaavagaMaatramExists() {
		return bhaavagaMaatramExists;
	}

	public boolean isBhudhaathithyaYogamExists() {
		return isBhudhaathithyaYogam;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getGiraghamSputamList() {
		return giraghamSputamList;
	}

	/**
	 * clearListData runs first, so every earlier computed list and map entry is discarded; the
	 * entries are then copied, so later changes to the argument list are not seen here.
	 */
	public void setGiraghamSputamList(ArrayList<String> giraghamLagnaSputamList) {
		clearListData();
		giraghamSputamList.addAll(giraghamLagnaSputamList);
	}

	/**
	 * Must follow setGiraghamSputamList and setGiraghamInVagramList, because the steps it starts
	 * read both lists.
	 */
	public void populateDataForKattangal() {
		GenericUtil.printForDebugging("populateDataForKattangal is called for " + getName());
		setKattangalDataList();
	}

	/**
	 * For the entries at indices 3 to 7, writes "YES" to the asthanga list when the absolute
	 * tharparai distance from the index-1 sputam is below that entry's limit, and stores the
	 * distance itself, converted back to sputam form, in the paagai list. Indices 0, 1, 2 and any
	 * above 7 keep "NO" and "".
	 */
	private void computeAsthangam() {
		giraghamInAsthangaList.clear();
		// Both lists get one default per sputam so the set calls below have a slot to write into;
		// fewer than eight sputams makes set(7) throw IndexOutOfBoundsException.
		for (int i = 0; i < giraghamSputamList.size(); i++) {
			giraghamInAsthangaList.add("NO");
			giraghamInAsthangaPaagaiList.add("");
		}

		String l_suryaSpu = giraghamSputamList.get(1);
		String l_kujaSpu = giraghamSputamList.get(3);
		String l_budhaSpu = giraghamSputamList.get(4);
		String l_guruSpu = giraghamSputamList.get(5);
		String l_sukraSpu = giraghamSputamList.get(6);
		String l_saniSpu = giraghamSputamList.get(7);

		long l_suryaSputamInTharparai = GenericUtil.getSpudamInTharparai(l_suryaSpu);
		long l_kujaSputamInTharparai = GenericUtil.getSpudamInTharparai(l_kujaSpu);
		long l_budhaSputamInTharparai = GenericUtil.getSpudamInTharparai(l_budhaSpu);
		long l_guruSputamInTharparai = GenericUtil.getSpudamInTharparai(l_guruSpu);
		long l_sukraSputamInTharparai = GenericUtil.getSpudamInTharparai(l_sukraSpu);
		long l_saniSputamInTharparai = GenericUtil.getSpudamInTharparai(l_saniSpu);

		// Limits are smaller when the giragham is in vagram
		long l_sukraAsthendram = GenericUtil.getSpudamInTharparai(giraghamInVagramList.get(6).equals("YES")
				? "008-00-00" : "010-00-00");
		// Like the index-6 check above, this needs the vagram list filled; an empty list, as
		// clearListData leaves it, throws IndexOutOfBoundsException. Only the exact string "YES"
		// picks the smaller limit.
		long l_budhaAsthendram = GenericUtil.getSpudamInTharparai(giraghamInVagramList.get(4).equals("YES")
				? "012-00-00" : "014-00-00");
		long l_guruAsthendram = GenericUtil.getSpudamInTharparai("011-00-00");
		long l_saniAsthendram = GenericUtil.getSpudamInTharparai("015-00-00");
		long l_kujaAsthendram = GenericUtil.getSpudamInTharparai("017-00-00");

		// Distance of each giragham from the Surya sputam
		long l_calucalatedAsthanga = l_suryaSputamInTharparai - l_kujaSputamInTharparai;
		// The comparison below is strict, so a distance exactly equal to the limit gives "NO".
		l_calucalatedAsthanga = (l_calucalatedAsthanga < 0) ? (l_calucalatedAsthanga * -1) : l_calucalatedAsthanga;
		giraghamInAsthangaList.set(3, l_calucalatedAsthanga < l_kujaAsthendram ? "YES" : "NO");
		giraghamInAsthangaPaagaiList.set(3, GenericUtil.getSputamByTharparaiLong(l_calucalatedAsthanga));

		l_calucalatedAsthanga = l_suryaSputamInTharparai - l_budhaSputamInTharparai;
		l_calucalatedAsthanga = (l_calucalatedAsthanga < 0) ? (l_calucalatedAsthanga * -1) : l_calucalatedAsthanga;
		giraghamInAsthangaList.set(4, l_calucalatedAsthanga < l_budhaAsthendram ? "YES" : "NO");
		giraghamInAsthangaPaagaiList.set(4, GenericUtil.getSputamByTharparaiLong(l_calucalatedAsthanga));
		// Both must hold: index 4 is within its limit and its distance exceeds 864000 tharparai.
		if (giraghamInAsthangaList.get(4).equals("YES") && l_calucalatedAsthanga > 864000L) {
			isBhudhaathithyaYogam = true;
		}

		l_calucalatedAsthanga = l_suryaSputamInTharparai - l_guruSputamInTharparai;
		l_calucalatedAsthanga = (l_calucalatedAsthanga < 0) ? (l_calucalatedAsthanga * -1) : l_calucalatedAsthanga;
		giraghamInAsthangaList.set(5, l_calucalatedAsthanga < l_guruAsthendram ? "YES" : "NO");
		giraghamInAsthangaPaagaiList.set(5, GenericUtil.getSputamByTharparaiLong(l_calucalatedAsthanga));

		l_calucalatedAsthanga = l_suryaSputamInTharparai - l_sukraSputamInTharparai;
		l_calucalatedAsthanga = (l_calucalatedAsthanga < 0) ? (l_calucalatedAsthanga * -1) : l_calucalatedAsthanga;
		giraghamInAsthangaList.set(6, l_calucalatedAsthanga < l_sukraAsthendram ? "YES" : "NO");
		giraghamInAsthangaPaagaiList.set(6, GenericUtil.getSputamByTharparaiLong(l_calucalatedAsthanga));

		l_calucalatedAsthanga = l_suryaSputamInTharparai - l_saniSputamInTharparai;
		l_calucalatedAsthanga = (l_calucalatedAsthanga < 0) ? (l_calucalatedAsthanga * -1) : l_calucalatedAsthanga;
		giraghamInAsthangaList.set(7, l_calucalatedAsthanga < l_saniAsthendram ? "YES" : "NO");
		giraghamInAsthangaPaagaiList.set(7, GenericUtil.getSputamByTharparaiLong(l_calucalatedAsthanga));

		GenericUtil.printForDebugging("giraghamInAsthangaList=" + giraghamInAsthangaList);
		GenericUtil.printForDebugging("giraghamInAsthangaPaagaiList=" + giraghamInAsthangaPaagaiList);
		GenericUtil.printForDebugging("isBhudhaathithyaYogam=" + isBhudhaathithyaYogam);

	}

	/**
	 * Splits the circle into twelve 30-degree spans from startSputam, pairs span i with a raasi
	 * counted on from the first entry of the "2" list, then appends to the bhaavagam name and
	 * raasi lists the first span holding each sputam. Needs the "2" list filled, so it runs after
	 * the table lookup in setKattangalDataList.
	 */
	private void computeBaavagam(String startSputam) {

		String l_actualStartSputam = startSputam;

		// Shift the start sputam back when Baavagam doesn't start with Lagnam
		if (!isBhaavagamStartWithLagnam()) {
			// A fixed tharparai offset is subtracted from the start sputam before it is converted
			// back to text.
			long l_lagnaSputamAsTharparai = GenericUtil.getSpudamInTharparai(startSputam) - 3240000;
			l_actualStartSputam = GenericUtil.getSputamByTharparaiLong(l_lagnaSputamAsTharparai);
			GenericUtil.printForDebugging("l_startSpu for Baavagam=" + l_actualStartSputam);
		}
		// Expects "degree-minute-second" with an optional fourth part that defaults to "00"; only
		// the degree is parsed, and the minute and second text are reused unchanged for all twelve
		// boundaries.
		String[] tmp = l_actualStartSputam.split("-");
		int startDegree = Integer.parseInt(tmp[0]);
		String minute = tmp[1];
		String seconds = tmp[2];
		String additional = tmp.length > 3 ? tmp[3] : "00";

		ArrayList<String> start_end_sputam_list = new ArrayList<String>();

		String sistamNo = getJaadhakarDataListFor(JAADHAKAR_RAASI_LIST).get(0);
		int startBaavagaRaasi = Integer.parseInt(sistamNo);
		HashMap<Integer, Integer> l_baavagam_raasi_map = new HashMap<Integer, Integer>();

		// 12 Baavagams, each one 30 degrees wide
		for (int i = 1; i <= 12; i++) {
			// Example: start 345 gives end 375, wrapped to 15, and the next span starts at 15.
			// Each end equals the next start, so the twelve spans share boundaries.
			int endDegree = startDegree + 30;
			if (endDegree > 359) {
				endDegree = endDegree - 360;
			}
			String l_startSput_str = startDegree + "-" + minute + "-" + seconds + "-" + additional;
			String l_endSput_str = endDegree + "-" + minute + "-" + seconds + "-" + additional;
			GenericUtil.printForDebugging("Baavagam" + i + "=" + l_startSput_str + " : " + l_endSput_str);
			start_end_sputam_list.add(l_startSput_str + "|" + l_endSput_str);
			// Populate map to keep track of which bhaavagam is in which rasi
			int nextBaavagaRaasi = startBaavagaRaasi + i - 1;
			nextBaavagaRaasi = (nextBaavagaRaasi > 12) ? (nextBaavagaRaasi - 12) : (nextBaavagaRaasi);
			l_baavagam_raasi_map.put(i, nextBaavagaRaasi);
			startDegree = endDegree;
		}

		GenericUtil.printForDebugging("l_start_end_sputam_list=" + start_end_sputam_list);

		// Each sputam takes the first span containing it; spans include both ends, so a sputam
		// exactly on a shared boundary goes to the lower-numbered span. A sputam in no span adds
		// nothing, leaving both lists shorter than the sputam list.
		for (int i = 0; i < giraghamSputamList.size(); i++) {
			long l_currGirSpu = GenericUtil.getSpudamInTharparai(giraghamSputamList.get(i));
			for (int j = 0; j < start_end_sputam_list.size(); j++) {
				String[] l_range = start_end_sputam_list.get(j).split("[|]");
				long l_start = GenericUtil.getSpudamInTharparai(l_range[0]);
				long l_end = GenericUtil.getSpudamInTharparai(l_range[1]);
				boolean l_isSputamInBaavagam = false;
				// Example for span 345 to 15: a sputam at 350 degrees is neither below start nor
				// above the 359-59-59 value, so it counts; one at 10 degrees is below start and
				// then counts because it is not above the end.
				if (l_end < l_start) { // Baavagam wraps around past 359-59-59
					long l_360degreeSpudam = GenericUtil.getSpudamInTharparai("359-59-59");
					if (l_currGirSpu < l_start || l_currGirSpu > l_360degreeSpudam) {
						l_isSputamInBaavagam = (l_currGirSpu < 0 || l_currGirSpu > l_end) ? false : true;
					} else {
						l_isSputamInBaavagam = true;
					}
				} else {
					l_isSputamInBaavagam = (l_currGirSpu < l_start || l_currGirSpu > l_end) ? false : true;
				}
				if (l_isSputamInBaavagam) {
					giraghamInBaavagamList.add("Baavagam:" + (j + 1));
					// Stored as text so it can be compared with the "2" list strings in
					// setKattangalDataList.
					giraghamInBaavagaRaasiList.add(l_baavagam_raasi_map.get(j + 1) + "");
					break;
				}
			}
		}
		GenericUtil.printForDebugging("giraghamInBaavagamList=" + giraghamInBaavagamList);
		GenericUtil.printForDebugging("giraghamInBaavagaRaasiList=" + giraghamInBaavagaRaasiList.toString());

	}

	/**
	 * Finds the data-file row whose first field equals the first "2" entry, and for indices 0 to
	 * 10 writes one code per index into the "58" list: "102" to "105" when the index appears in
	 * the row's second to fifth fields, checked in that order so the first group wins, otherwise
	 * "106", "107", "108" for indices 8, 9, 10, else "".
	 */
	private void computeSubharPaavar() {
		ArrayList<String> l_raasi_list = m_jaadhakar_data_map.get(Jaadhakar.JAADHAKAR_RAASI_LIST);
		GenericUtil.printForDebugging2("computeSubharPaavar.."+ "l_raasi_list="+l_raasi_list);
		String lagnaRaasi = l_raasi_list.get(0);
		String[] l_values = DataFromFile.GET_LAGNA_SUBHAR_PAAVAR_ARRAY();
		String l_raasi_val = null;
		// Exactly one row per raasi is expected, else only the last matching one is used.
		for (String l_val : l_values) {
			if(l_val.startsWith(lagnaRaasi+"|")) {
				l_raasi_val = l_val;
			}
		}
		GenericUtil.printForDebugging2("matching row="+ l_raasi_val);
		// With no matching row l_raasi_val is still null and this throws NullPointerException.
		String[] l_raasi_val_arr = l_raasi_val.split("[|]");
		// Commas go on both sides so ",1," matches only a whole number: in ",1,4,11," it finds 1
		// and 11 but not 10.
		String subhar_raasi_str = ","+l_raasi_val_arr[1]+",";
		String samar_raasi_str = ","+l_raasi_val_arr[2]+",";
		String paathakar_raasi_str = ","+l_raasi_val_arr[3]+",";
		String maarakar_raasi_str = ","+l_raasi_val_arr[4]+",";

		ArrayList<String> l_raasiSubharPaavarList = new ArrayList<String>();
		// The empty list is registered first; the additions below go to the same object, so the
		// map sees them.
		m_jaadhakar_data_map.put(Jaadhakar.JAADHAKAR_GIRAGHA_SUBHAR_PAAVAR_LIST, l_raasiSubharPaavarList);

		String l_toLookFor = null; 
		for (int i = 0; i < 11; i++) {
			l_toLookFor = ","+i+",";
			if(subhar_raasi_str.contains(l_toLookFor)) {
				l_raasiSubharPaavarList.add(Jaadhakar.JAADHAKAR_LAGNA_SUBHAR);
			} else if(samar_raasi_str.contains(l_toLookFor)) {
				l_raasiSubharPaavarList.add(Jaadhakar.JAADHAKAR_LAGNA_SAMAR);
			} else if(paathakar_raasi_str.contains(l_toLookFor)) {
				l_raasiSubharPaavarList.add(Jaadhakar.JAADHAKAR_LAGNA_PAATHAKAR);
			} else if(maarakar_raasi_str.contains(l_toLookFor)) {
				l_raasiSubharPaavarList.add(Jaadhakar.JAADHAKAR_LAGNA_MAARAKAR);
			}else if(",8,".contains(l_toLookFor)) {
				l_raasiSubharPaavarList.add(Jaadhakar.JAADHAKAR_LAGNA_RAAGU);
			}else if(",9,".contains(l_toLookFor)) {
				l_raasiSubharPaavarList.add(Jaadhakar.JAADHAKAR_LAGNA_KETHU);
			}else if(",10,".contains(l_toLookFor)) {
				l_raasiSubharPaavarList.add(Jaadhakar.JAADHAKAR_LAGNA_MAANTHI);
			}else {
				l_raasiSubharPaavarList.add("");
			}
		}
		GenericUtil.printForDebugging2("Subhar_Paavar l_list="+l_raasiSubharPaavarList);
	}

	/**
	 * Empties the seven field lists, then rebuilds the map so it holds only keys "51" to "57"
	 * bound to those same objects; keys "0" to "13", "58" and "59" are gone until the next
	 * setKattangalDataList. A caller's list bound by setGiraghamInVagramList is emptied too.
	 */
	public void clearListData() {
		giraghamSputamList.clear();
		giraghamSputamLongList.clear();
		giraghamInVagramList.clear();
		giraghamInAsthangaList.clear();
		giraghamInAsthangaPaagaiList.clear();
		giraghamInBaavagamList.clear();
		giraghamInBaavagaRaasiList.clear();

		m_jaadhakar_data_map.clear();
		m_jaadhakar_data_map.put(JAADHAKAR_GIRAGHA_SPUTA_LIST, giraghamSputamList);
		m_jaadhakar_data_map.put(JAADHAKAR_GIRAGHA_SPUTA_LONG_LIST, giraghamSputamLongList);
		m_jaadhakar_data_map.put(JAADHAKAR_GIRAGHA_VAGRA_LIST, giraghamInVagramList);
		m_jaadhakar_data_map.put(JAADHAKAR_GIRAGHA_ASTHANGA_LIST, giraghamInAsthangaList);
		m_jaadhakar_data_map.put(JAADHAKAR_GIRAGHA_ASTHANGA_PAAGAI_LIST, giraghamInAsthangaPaagaiList);
		m_jaadhakar_data_map.put(JAADHAKAR_GIRAGHA_BHAAVAGA_NAME_LIST, giraghamInBaavagamList);
		m_jaadhakar_data_map.put(JAADHAKAR_GIRAGHA_BHAAVAGA_RAASI_LIST, giraghamInBaavagaRaasiList);
	}

	private void setKattangalDataList() {
		for (int i = 0; i <= 13; i++) {
			m_jaadhakar_data_map.put("" + i, new ArrayList<String>());
		}

		// Rows from index 1 on whose text starts with "|" are read as "|start|end|..." ranges,
		// with tmp[0] empty; row 0 and other rows are skipped.
		String[] l_collection_data = DataFromFile.GET_GIRAGHA_SPUDAM_DATA_ARRAY();
		for (int i = 0; i < giraghamSputamList.size(); i++) {
			long l_spu_pramanam = GenericUtil.getSpudamInTharparai(giraghamSputamList.get(i));
			// Appended to, not reset; the long list is emptied only by clearListData.
			giraghamSputamLongList.add(l_spu_pramanam + "");
			for (int j = 1; j < l_collection_data.length; j++) {
				if (l_collection_data[j].startsWith("|")) {
					String[] tmp = l_collection_data[j].split("[|]");
					long l_start = GenericUtil.getSpudamInTharparai(tmp[1]);
					long l_end = GenericUtil.getSpudamInTharparai(tmp[2]);
					// Bounds are inclusive and the first matching row wins; columns 3 to 16 go, in
					// order, to keys "0" to "13". When no row matches, nothing is added for that
					// sputam.
					if (l_spu_pramanam >= l_start && l_spu_pramanam <= l_end) {
						m_jaadhakar_data_map.get(JAADHAKAR_NATCHA_LIST).add(tmp[3]);
						m_jaadhakar_data_map.get(JAADHAKAR_NATCHA_PAATHAM_LIST).add(tmp[4]);
						m_jaadhakar_data_map.get(JAADHAKAR_RAASI_LIST).add(tmp[5]);

						m_jaadhakar_data_map.get(JAADHAKAR_AMSHA_LIST).add(tmp[6]);
						m_jaadhakar_data_map.get(JAADHAKAR_HORAI_LIST).add(tmp[7]);
						m_jaadhakar_data_map.get(JAADHAKAR_THIREK_LIST).add(tmp[8]);
						m_jaadhakar_data_map.get(JAADHAKAR_SATHUR_LIST).add(tmp[9]);
						m_jaadhakar_data_map.get(JAADHAKAR_PANCHA_LIST).add(tmp[10]);

						m_jaadhakar_data_map.get(JAADHAKAR_SASTA_LIST).add(tmp[11]);
						m_jaadhakar_data_map.get(JAADHAKAR_SAPTHA_LIST).add(tmp[12]);
						m_jaadhakar_data_map.get(JAADHAKAR_ASTAMA_LIST).add(tmp[13]);
						m_jaadhakar_data_map.get(JAADHAKAR_THASAA_LIST).add(tmp[14]);
						m_jaadhakar_data_map.get(JAADHAKAR_THUVAA_LIST).add(tmp[15]);
						m_jaadhakar_data_map.get(JAADHAKAR_THIRIM_LIST).add(tmp[16]);
						break;
					}
				}
			}
		}

		// Now compute Bhavagams
		computeBaavagam(giraghamSputamList.get(0));
		// The lists are compared through their toString text, so they must match in length and in
		// every element as the same string.
		String bhaavagaTxt = giraghamInBaavagaRaasiList.toString();
		String raasigalTxt = getJaadhakarDataListFor(JAADHAKAR_RAASI_LIST).toString();
		
		GenericUtil.printForDebugging2("raasigalTxt="+raasigalTxt);
		GenericUtil.printForDebugging2("bhaavagangalTxt="+bhaavagaTxt);
		
		bhaavagaMaatramExists = true;
		if(bhaavagaTxt.equals(raasigalTxt)) {
			bhaavagaMaatramExists = false;
			GenericUtil.printForDebugging2("No Bhaavaga Maatram");
		}
		
		// Index 0 stays "" so raasi r sits at index r, giving 13 slots for raasis 1 to 12.
		ArrayList<String> l_raasiBaavagaNumbers = new ArrayList<String>();
		for(int i=0;i<=12;i++) {
			l_raasiBaavagaNumbers.add("");
		}
		// Uses the bhaavaga raasi of the first sputam. Example with 4: numbering starts at 13 - 4
		// = 9, so raasis 1 to 3 get (10), (11), (12), and the second loop gives raasis 4 to 12 the
		// numbers (1) to (9).
		int l_lagnaRaasi = Integer.valueOf(giraghamInBaavagaRaasiList.get(0));
		int l_BaavagaNum = 13-l_lagnaRaasi;
	    for ( int raasi = 1 ; raasi < l_lagnaRaasi; raasi++ ) {
	    	l_BaavagaNum++;
	    	l_raasiBaavagaNumbers.set(raasi, "("+l_BaavagaNum+")");
	    }
	    //Start with first Paavagam
		l_BaavagaNum=0;
	    for ( int raasi = l_lagnaRaasi ; raasi <= 12; raasi++ ) {
	    	l_BaavagaNum++;
	    	l_raasiBaavagaNumbers.set(raasi, "("+l_BaavagaNum+")");
	    }
	    
	    GenericUtil.printForDebugging3("l_raasiBaavagaNumbers="+l_raasiBaavagaNumbers);
	    m_jaadhakar_data_map.put(JAADHAKAR_RAASI_BHAAVAGA_NUMBERS, l_raasiBaavagaNumbers);
	    
		// Now compute Asthanga stuff
		computeAsthangam();

		// Now compute Subhar Paavar
		computeSubharPaavar();
		
	}

	/**
	 * Returns the list held in the map itself, so changes by the caller alter the stored data;
	 * null for keys not present.
	 */
	public ArrayList<String> getJaadhakarDataListFor(String key) {
		return m_jaadhakar_data_map.get(key);
	}

	@Override
	public String toString() {
		return "Name=" + getName() + "; Sputam=" + getGiraghamSputamList();
	}

}
