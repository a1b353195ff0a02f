/*
 * Estimates a life span from the raasi numbers (1-12) of seven graghams plus the lagnam, and picks
 * a favoured direction from the same data. A caller fills mGraghaRaasiMap (main or
 * mainMethodForAndroid), then prepareBhaavagaOwnerArray must run before computeLife, because both
 * need the lagnam's raasi and computeLife reads the bhaavagam owners it leaves behind. computeLife
 * calls getGrahaAstavargaMap to rebuild every paral map and then moves through one stage after
 * another: Asta paral placement, Thiri and Yegaa reductions, raasi and gragha pindam, and
 * conversion to 360-day years. It then applies two separate adjustments to the per-gragham life.
 * Each stage stores its result in instance fields that the next stage reads, so the stages only
 * work in this order on one instance.
 */
package com.fendavel.maanavar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/*
 * Assumptions
 * -----------
 * 1. Starting with assumption that birth year duration is 360 days consisting of 12 months
 * 2. One month is constructed with 30 days
 */
public class AayulKanidham {

	//Graghangal
	public static final String GRAGA_NAME_SOORIYAN = "01_Sooriyan";
	/**
	 * The two-digit prefix makes TreeMap string order equal the gragham number, and computeLife
	 * parses the part before '_' as a matrix row index, so the prefix must stay numeric.
	 */
	public static final String GRAGA_NAME_CHANDRAN = "02_Chandran";
	public static final String GRAGA_NAME_SEVVAI = "03_Sevvaai";
	public static final String GRAGA_NAME_BHUDAN = "04_Bhudan";
	public static final String GRAGA_NAME_GURU = "05_Guru";
	public static final String GRAGA_NAME_SUKRAN = "06_Sukran";
	public static final String GRAGA_NAME_SHANI = "07_Shani";
	public static final String GRAGA_NAME_LAGNAM = "08_Lagnam";
	public static final String GRAGA_NAME_RAAGHU = "09_Raaghu";
	public static final String GRAGA_NAME_KETHU = "10_Kethu";
	
	private boolean mEnableDebugPrint = false;
	/**
	 * When false, extraPrintForDebugging does nothing, so none of the "(ExtraDebug)" lines are
	 * printed or collected.
	 */
	private boolean mEnableExtraDebugPrint = false;
	/**
	 * Filled only by extraPrintForDebugging; output() writes to standard output without adding
	 * here.
	 */
	public ArrayList<String> mOutputTextList =  null;
	
	//Raasi names
	public final String RAASI_NAME_MESAM = "01_Mesam";
	/**
	 * The numeric prefix equals the raasi number and sorts the twelve names in raasi order, which
	 * every values() walk over a raasi map relies on.
	 */
	public final String RAASI_NAME_RISHABHAM = "02_Rishabham";
	public final String RAASI_NAME_MIDHUNAM = "03_Midhunam";
	public final String RAASI_NAME_KADAGAM = "04_Kadagam";
	public final String RAASI_NAME_SHIMMAM = "05_Shimmam";
	public final String RAASI_NAME_KANNI = "06_Kanni";
	public final String RAASI_NAME_THULAAM = "07_Thulaam";
	public final String RAASI_NAME_VIRUTCHAGAM = "08_Virutchagam";
	public final String RAASI_NAME_THANUSHU = "09_Thanushu";
	public final String RAASI_NAME_MAGARAM = "10_Magaram";
	public final String RAASI_NAME_KUMBAM = "11_Kumbam";
	public final String RAASI_NAME_MEENAM = "12_Meenam";
	
	//Disai names
	public final String DISAI_KIZHAKKU = "கிழக்கு";
	public final String DISAI_THEN_KIZHAKKU = "தென்கிழக்கு";
	public final String DISAI_THERKKU = "தெற்கு";
	public final String DISAI_THEN_MERKKU = "தென்மேற்கு";
	public final String DISAI_MERKKU = "மேற்கு";
	public final String DISAI_VADA_MERKKU = "வடமேற்கு";
	public final String DISAI_VADAKKU = "வடக்கு";
	public final String DISAI_VADA_KIZHAKKU = "வடகிழக்கு";
	
	/**
	 * Index 0 is "" so that indexes 1-8 line up with mDisaigalRaasiArray; each entry there is
	 * wrapped in commas so a search for ",1," cannot match inside ",11,".
	 */
	public String[] mDisaigalArray = new String[] {"", DISAI_KIZHAKKU, DISAI_THEN_KIZHAKKU, DISAI_THERKKU, DISAI_THEN_MERKKU, 
													  DISAI_MERKKU, DISAI_VADA_MERKKU, DISAI_VADAKKU, DISAI_VADA_KIZHAKKU};
	
	//Paral paal Disaigal
	public String[] mDisaigalRaasiArray = new String[] {"", ",1,2,3,", ",2,3,4,", ",4,5,6,", ",5,6,7,", ",7,8,9,", ",8,9,10,", ",10,11,12,", ",11,12,1,"};
	
	//Raasi names array
	public String[] mRasiNamesArray = new String[] {"", "01_Mesam", "02_Rishabham", "03_Midhunam", "04_Kadagam", "05_Shimmam", 
											"06_Kanni", "07_Thulaam", "08_Virutchagam", "09_Thanushu", "10_Magaram", "11_Kumbam", "12_Meenam"}; 
	
	//Raasi Owners array																												
	public String[] mRaasiOwnersArray = new String[] {"", "03_Sevvaai", "06_Sukran", "04_Bhudan", "02_Chandran", "01_Sooriyan", "04_Bhudan",
															"06_Sukran", "03_Sevvaai", "05_Guru", "07_Shani", "07_Shani", "05_Guru"};
	
	//Map of RaasiName vs Raasi Owner names
	public TreeMap<String, String> mRaasiNownersMap = new TreeMap<String, String>(); 
	
	/**
	 * Index 1-8 matches both the column of each chart row and the slot of the input raasi array;
	 * only the lagnam, at index 8, has no row of its own.
	 */
	public String[] mAstaVargaGragangal = new String[] { "", "01_Sooriyan", "02_Chandran", "03_Sevvaai", "04_Bhudan", "05_Guru",
														"06_Sukran", "07_Shani", "08_Lagnam"};
	
	/**
	 * Index 1-7 names the pindam results; computeLife fills them by a running counter, which
	 * matches because the Yegaa map keys sort in this same order.
	 */
	public String[] mRaasiPindaGragangal = new String[] { "", "01_Sooriyan", "02_Chandran", "03_Sevvaai", "04_Bhudan", "05_Guru",
															"06_Sukran", "07_Shani"};
	
	/**
	 * Index 1-7 is the row of mGrahaAstavargaChart and of mGrahaStrengthInRaasiChart for the same
	 * gragham.
	 */
	public String[] mAstaVargangal = new String[] {"", "01_Sooriyan", "02_Chandran", "03_Sevvaai", "04_Bhudan", "05_Guru",
															"06_Sukran", "07_Shani"};
	//Each entry lists the paral positions relative to the gragham; the leading -1 is skipped
	public String[][] mGrahaAstavargaChart = new String[][] {	
		null,
		{null, "-1,1,2,4,7,8,9,10,11",		"-1,3,6,10,11",								"-1,1,2,4,7,8,9,10,11",								"-1,3,5,6,9,10,11,12",								"-1,5,6,9,11", 						 			"-1,6,7,12", 							"-1,1,2,4,7,8,9,10,11", 							"-1,3,4,6,10,11,12"},
		{null, "-1,3,6,7,8,10,11",			"-1,1,3,6,7,10,11", 						 			"-1,2,3,5,6,9,10,11",								"-1,1,3,4,5,7,8,10,11",								"-1,1,4,7,8,10,11,12", 					 		"-1,3,4,5,7,9,10,11", 							"-1,3,5,6,11",										"-1,3,6,10,11"},
		{null, "-1,3,5,6,10,11",			"-1,3,6,11",							 			"-1,1,2,4,7,8,10,11",								"-1,3,5,6,11",										"-1,6,10,11,12", 					 			"-1,6,8,11,12", 							"-1,1,4,7,8,9,10,11",								"-1,1,3,6,10,11"},
		{null, "-1,5,6,9,11,12",			"-1,2,4,6,8,10,11",						 			"-1,1,2,4,7,8,9,10,11",								"-1,1,3,5,6,9,10,11,12",							"-1,6,8,11,12", 					 			"-1,1,2,3,4,5,8,9,11", 						 	"-1,1,2,4,7,8,9,10,11",								"-1,1,2,4,6,8,10,11"},
		{null, "-1,1,2,3,4,7,8,9,10,11",	"-1,2,5,7,9,11", 						 			"-1,1,2,4,7,8,10,11",								"-1,1,2,4,5,6,9,10,11",								"-1,1,2,3,4,7,8,10,11", 					 	"-1,2,5,6,9,10,11", 							"-1,3,5,6,12",										"-1,1,2,4,5,6,7,9,10,11"},
		{null, "-1,8,11,12",				"-1,1,2,3,4,5,8,9,11,12", 				 			"-1,3,5,6,9,11,12",									"-1,3,5,6,9,11",									"-1,5,8,9,10,11", 					 			"-1,1,2,3,4,5,8,9,10,11", 					 	"-1,3,4,5,8,9,10,11", 								"-1,1,2,3,4,5,8,9,11"},
		{null, "-1,1,2,4,7,8,10,11",		"-1,3,6,11",							 			"-1,3,5,6,10,11,12",								"-1,6,8,9,10,11,12",								"-1,5,6,11,12", 					 			"-1,6,11,12", 							 	"-1,3,5,6,11",										"-1,1,3,4,6,10,11"}
	};
	
	//Each entry lists the gragham's strength in raasi positions 1-12 (index 0 unused)
	public String[] mGrahaStrengthInRaasiChart = new String[] {
		null, 							"0,2,0.5,0.75,1,1.5,0.75,0.25,1,1,0.5,0.5,1", 		"0,0.75,2,1,1.25,1,1,0.75,0.25,0.75,0.75,0.75,0.75",    "0,1.5,0.75,0.5,0.25,1,0.5,0.75,1.25,1,2,0.75,1",
				"0,0.75,1,1.25,0.5,1,2,1,0.75,0.75,0.75,0.75,0.25",		"0,1,0.5,0.5,2,1,1,0.5,1,1.5,0.25,0.75,1.25", 		"0,0.75,1.25,1,0.5,0.5,0.25,1.5,0.75,1,1,1,2", 		"0,0.25,1,1,0.5,0.5,1,2,0.5,0.75,1.25,1.5,0.75"
		};
	
	//Key : raasiName; value : Total count of paral in the raasi position
	TreeMap<String, Integer> mTotalParalCountInRaasigalMap = null;
	
	//1. Asta : Ashta method
	//Key1 : Asta varga Graham; Key2 : raasiName; value : Count of paral in mentioned cell
	TreeMap<String, TreeMap<String, Integer>> mParalCountInRaasigalMap4Graghams_Asta = null;
	
	//Key: Asta varga Graham; value: paral positions in matrix form (row: gragham number, column: raasi number)
	TreeMap<String, int[][]> mParalInRaasigalMap4Graghams_Asta = null;
	
	//2. Thiri : Paral counts reduced from the Ashta method
	//Key1 : Asta varga Graham; Key2 : raasiName; value : Count of paral
	TreeMap<String, TreeMap<String, Integer>> mParalCountInRaasigalMap4Graghams_Thiri = null;

	//3. Yegaa : Paral counts reduced from the Thiri method
	//Key1 : Asta varga Graham; Key2 : raasiName; value : Count of paral
	TreeMap<String, TreeMap<String, Integer>> mParalCountInRaasigalMap4Graghams_Yegaa = null;
	
	//Output key will show the graham; value will show the life span of the graham mentioned in days 
	//Key : Asta varga Graham; value : Life in num of days
	TreeMap<String, Integer> mGragha_LifeInDays_Map = null;
	
	//Key : Asta varga Graham; value : Adjusted Life in num of days
		//Life is adjusted with the strength value given in the chart for the gragham's raasi
	TreeMap<String, Integer> mAdjustedLifeInDaysMap = null; 
	
	//Index : Raasi value; value : Graghams present in the raasi, separated by '|'
	ArrayList<String> m_raashiGraghamsList = null;
	
	/**
	 * Gragham or lagnam name to raasi number 1-12; Raaghu and Kethu are not stored here. No range
	 * check is made, so a value outside 1-12 fails later on an array index.
	 */
	private TreeMap<String, Integer> mGraghaRaasiMap = null;

	//Key1: asta varga graghams; Leaf values of each input graghams
	private TreeMap<String, TreeMap<String, ArrayList<Integer>>> mGraghaAstaVargam_N_GraghaPositionsMap = null;
	
	/**
	 * Sum of Yegaa count times a fixed per-raasi multiplier, keyed by the seven graghams.
	 */
	TreeMap<String, Integer> mGraghaPindaValueMap_Raasi = null; //7 graghams Map
	/**
	 * Sum over the seven graghams of a fixed multiplier times the Yegaa count in the raasi each
	 * gragham occupies.
	 */
	TreeMap<String, Integer> mGraghaPindaValueMap_Gragha = null; //7 graghams Map
	/**
	 * Raasi pindam plus gragha pindam for each gragham; computeLife turns these into days.
	 */
	TreeMap<String, Integer> mGraghaPindaValueMap_Serthiya = null; //7 graghams Map
	
	/**
	 * Filled by prepareBhaavagaOwnerArray alongside mBhaavagamNOwnerMap, index = bhaavagam number.
	 */
	private String[] mBhaavagaOwnerArray = new String[13]; //12 Raasi + 1[0]
	/**
	 * Keys 1-12 are overwritten on every prepareBhaavagaOwnerArray call; the second life
	 * adjustment in computeLife groups these by owner.
	 */
	private TreeMap<Integer, String> mBhaavagamNOwnerMap = new TreeMap<Integer, String>(); //Bhaavagam number vs owner gragham
	
	//Favourite disai for accumulation of money
	//Map of disai, count
	HashMap<String, Integer> mDisaiParamCountMap = new HashMap<String, Integer>();
	/**
	 * Set by computeLife to every direction tied for the highest paral count, joined with ", ".
	 */
	String mFavDirection = "";
	
	/**
	 * Pairs the raasi and owner arrays by index, so Mesam maps to 03_Sevvaai.
	 */
	public AayulKanidham() {
		for(int raasiIndex=1;raasiIndex<mRasiNamesArray.length;raasiIndex++){
			mRaasiNownersMap.put(mRasiNamesArray[raasiIndex], mRaasiOwnersArray[raasiIndex]);
		}
		printForDebugging("mRaasiNownersMap" + mRaasiNownersMap);
		
		mOutputTextList = new ArrayList<String>();
	}
	
	/**
	 * Demo run with fixed positions: slot 0 is a placeholder and slots 1-8 hold the raasi of each
	 * mAstaVargaGragangal entry in order. The first instance is used only for its arrays and debug
	 * printing; all state lives in the second.
	 */
	public static void main(String[] args) {
		AayulKanidham aayulKanidhamObj = new AayulKanidham();
		int[] graghaRaasiArray = new int[] {0, 8, 4, 3, 8, 9, 6, 5, 10};
		
		AayulKanidham aayulKanidhamObjNew = new AayulKanidham();
		
		aayulKanidhamObjNew.mGraghaRaasiMap = new TreeMap<String, Integer>();
	
		for(int index=1;index<graghaRaasiArray.length;index++){
			aayulKanidhamObjNew.mGraghaRaasiMap.put(aayulKanidhamObj.mAstaVargaGragangal[index], graghaRaasiArray[index]);
			
			// A zero raasi stops the run before any computation, even though the earlier slots
			// have already been put into the map.
			if(graghaRaasiArray[index]==0){
				System.err.println("Input Required: Set \"" + aayulKanidhamObj.mAstaVargaGragangal[index] + "\" Gragham present in which Raasi.");
				return;
			}
		}
		aayulKanidhamObj.printForDebugging("mGraghaRaasiMap-> " + aayulKanidhamObjNew.mGraghaRaasiMap);
	
		aayulKanidhamObjNew.prepareBhaavagaOwnerArray();
	
		aayulKanidhamObjNew.computeLife(graghaRaasiArray);
	}//main method ends
	
	/**
	 * Expects eleven slots: 0 unused, 1-8 as in main, 9 for Raaghu and 10 for Kethu. Raaghu and
	 * Kethu go only into the occupancy list, not into the life computation.
	 */
	public void mainMethodForAndroid(int[] p_graghaRaasiArray){
		
		mGraghaRaasiMap = new TreeMap<String, Integer>();
		TreeMap<String, Integer> l_graghaRaasiMap = new TreeMap<String, Integer>();
		
		// Dropping the last two slots gives computeLife the same nine-slot layout as main, with
		// slot 8 holding the lagnam.
		int[] graghaRaasiArray = new int[p_graghaRaasiArray.length-2];
		
		graghaRaasiArray[0] = 0;

		// With an eleven-slot input the bound is 9, so indexes 1-8 are copied; no zero check is
		// done here, unlike main.
		for(int index=1;index<(p_graghaRaasiArray.length-2);index++){
			mGraghaRaasiMap.put(mAstaVargaGragangal[index], p_graghaRaasiArray[index]);
			l_graghaRaasiMap.put(mAstaVargaGragangal[index], p_graghaRaasiArray[index]);
			graghaRaasiArray[index] = p_graghaRaasiArray[index];
		}
		
		l_graghaRaasiMap.put(GRAGA_NAME_RAAGHU, p_graghaRaasiArray[9]);
		l_graghaRaasiMap.put(GRAGA_NAME_KETHU, p_graghaRaasiArray[10]);
		
		printForDebugging("mGraghaRaasiMap-> " + mGraghaRaasiMap);
		
		m_raashiGraghamsList = new ArrayList<String>();
		
		// Pre-filling all thirteen slots with null lets set(raasi, ...) work for any raasi 0-12.
		for(int l_raashiIndex=0;l_raashiIndex<mRasiNamesArray.length;l_raashiIndex++){
			m_raashiGraghamsList.add(null);
		}
		
		Set<String> l_graghaSet = l_graghaRaasiMap.keySet();
		
		Iterator<String> l_graghaIte = l_graghaSet.iterator();
		
		// Bodies in the same raasi are joined with '|' in key order; for example, Sooriyan and
		// Bhudan both in raasi 8 give "01_Sooriyan|04_Bhudan" at index 8.
		while(l_graghaIte.hasNext()){
			
			String l_graghaName = l_graghaIte.next();
			
			Integer l_raashiValue = l_graghaRaasiMap.get(l_graghaName);
			
			String l_present_raashiGraghangal = m_raashiGraghamsList.get(l_raashiValue); 
			
			if(l_present_raashiGraghangal != null){
				l_graghaName = l_present_raashiGraghangal+"|"+l_graghaName;
			}
			
			m_raashiGraghamsList.set(l_raashiValue, l_graghaName);
		}
		
		// The lagnam must already be in mGraghaRaasiMap here, and the bhaavagam owners must exist
		// before computeLife reads them.
		prepareBhaavagaOwnerArray();
		
		computeLife(graghaRaasiArray);
	}
	
	/**
	 * Null until computeLife has run; each value is a 9x13 matrix whose rows are body numbers and
	 * whose columns are raasi numbers.
	 */
	public TreeMap<String, int[][]> getParalInRaasigalMap4Graghams_Asta(){
		return mParalInRaasigalMap4Graghams_Asta;
	}
	
	/**
	 * Bhaavagam n is raasi lagnam+n-1, wrapped once past 12; with lagnam 10, bhaavagam 1 is raasi
	 * 10 (owner Shani) and bhaavagam 4 is raasi 13-12=1 (owner Sevvaai). A missing lagnam throws
	 * NullPointerException on unboxing.
	 */
	public void prepareBhaavagaOwnerArray(){
		mBhaavagaOwnerArray[0] = null;
		Integer l_lagnamRaashiValue = mGraghaRaasiMap.get(GRAGA_NAME_LAGNAM);
		
		for(int bIndex=1;bIndex<=12;bIndex++){
			Integer l_bhaavagaRaashiValue = l_lagnamRaashiValue+bIndex-1;
			
			// A single subtraction is enough because lagnam 1-12 plus at most 11 never exceeds 23.
			if(l_bhaavagaRaashiValue>12){
				l_bhaavagaRaashiValue = l_bhaavagaRaashiValue-12;
			}
			
			mBhaavagaOwnerArray[bIndex] = mRaasiOwnersArray[l_bhaavagaRaashiValue];
			
			mBhaavagamNOwnerMap.put(bIndex, mRaasiOwnersArray[l_bhaavagaRaashiValue]);
		}
		
		printForDebugging("mBhaavagamNOwnerMap: "+mBhaavagamNOwnerMap);
	}
	
	/**
	 * Recreates the position, Asta, Thiri and Yegaa maps from scratch, so a repeated computeLife
	 * starts from zero counts instead of adding to old ones. Rows 1-7 of the chart become, for
	 * each asta varga gragham, a list of relative positions per contributing body.
	 */
	public void getGrahaAstavargaMap(){
		
		mGraghaAstaVargam_N_GraghaPositionsMap = new TreeMap<String, TreeMap<String, ArrayList<Integer>>>();
		
		mParalCountInRaasigalMap4Graghams_Asta = new TreeMap<String, TreeMap<String, Integer>>();
		mParalInRaasigalMap4Graghams_Asta = new TreeMap<String, int[][]>();
		
		mParalCountInRaasigalMap4Graghams_Thiri = new TreeMap<String, TreeMap<String, Integer>>();
		mParalCountInRaasigalMap4Graghams_Yegaa = new TreeMap<String, TreeMap<String, Integer>>();
		
		for(int astaGraghaIndex=1;astaGraghaIndex<mGrahaAstavargaChart.length;astaGraghaIndex++){
			
			extraPrintForDebugging("\n" + mAstaVargangal[astaGraghaIndex]);
			
			TreeMap<String, ArrayList<Integer>> l_graghaPositionsTreeMap = null;
			
			// The maps are new in this call, so the key is always absent and all three zeroed
			// raasi maps are created for every gragham.
			if(!mGraghaAstaVargam_N_GraghaPositionsMap.containsKey(mAstaVargangal[astaGraghaIndex])){
				l_graghaPositionsTreeMap = new TreeMap<String, ArrayList<Integer>>();
				mGraghaAstaVargam_N_GraghaPositionsMap.put(mAstaVargangal[astaGraghaIndex], l_graghaPositionsTreeMap);
				
				mParalCountInRaasigalMap4Graghams_Asta.put(mAstaVargangal[astaGraghaIndex], getRaasiParalMapObj());
						
				mParalCountInRaasigalMap4Graghams_Thiri.put(mAstaVargangal[astaGraghaIndex], getRaasiParalMapObj());
				
				mParalCountInRaasigalMap4Graghams_Yegaa.put(mAstaVargangal[astaGraghaIndex], getRaasiParalMapObj());
			}
			
			l_graghaPositionsTreeMap = mGraghaAstaVargam_N_GraghaPositionsMap.get(mAstaVargangal[astaGraghaIndex]);
			
			Integer l_totalParal = 0;
			for(int rIndex=1;rIndex<mAstaVargaGragangal.length;rIndex++){
				
				if(!l_graghaPositionsTreeMap.containsKey(mAstaVargaGragangal[rIndex])){
					l_graghaPositionsTreeMap.put(mAstaVargaGragangal[rIndex], new ArrayList<Integer>());
				}
				
				ArrayList<Integer> l_graghaPositionArrList = l_graghaPositionsTreeMap.get(mAstaVargaGragangal[rIndex]);
				
				// For "-1,3,6,10,11" the split gives five parts; starting at index 1 skips the -1,
				// so the positions are 3,6,10,11 and the count is 4.
				String[] tempArr = mGrahaAstavargaChart[astaGraghaIndex][rIndex].split(",");
				
				String l_positions_str = "";
				
				for(int i=1;i<tempArr.length;i++){
					l_positions_str += tempArr[i] + (i==(tempArr.length-1)?"":",");
					l_graghaPositionArrList.add(Integer.parseInt(tempArr[i]));
				}
				
				l_positions_str += " (" + (tempArr.length-1) + ")";
				
				// The total is only printed for debugging and is not stored.
				l_totalParal += (tempArr.length-1);
				
				extraPrintForDebugging(mAstaVargaGragangal[rIndex] + ": " + l_positions_str);
			}
			
			extraPrintForDebugging("Total Paragal: " + l_totalParal);
		}//for
		
		printForDebugging("mGraghaAstaVargam_N_GraghaPositionsMap-> " + mGraghaAstaVargam_N_GraghaPositionsMap);
		
		printForDebugging("mParalCountInRaasigalMap4Graghams_Asta-> " + mParalCountInRaasigalMap4Graghams_Asta);
	}
	
	/**
	 * Twelve raasi names mapped to 0, so the first increment on any raasi finds a value instead of
	 * null.
	 */
	private TreeMap<String, Integer> getRaasiParalMapObj(){
		
		TreeMap<String, Integer> l_tempMap = new TreeMap<String, Integer>();
		
		//Index 0 is unused; raasi values are 1-12
		for(int raasigalIndex = 1;raasigalIndex<mRasiNamesArray.length;raasigalIndex++){
			l_tempMap.put(mRasiNamesArray[raasigalIndex], 0);
		}
		
		return l_tempMap;
	}
	
	/**
	 * Needs mGraghaRaasiMap and mBhaavagamNOwnerMap filled first; the array argument is read only
	 * by the Yegaa step, with slot 8 taken as the lagnam.
	 */
	public void computeLife(int[] p_graghaRaasiArray){

		for(String l_graghaNameStr : mGraghaRaasiMap.keySet()){
			Integer l_raashiValue = mGraghaRaasiMap.get(l_graghaNameStr);
			extraPrintForDebugging(l_graghaNameStr + " in " + mRasiNamesArray[l_raashiValue]);
		}
		
		//Total paral count value
		mTotalParalCountInRaasigalMap = getRaasiParalMapObj();
		printForDebugging("mTotalParalCountInRaasigalMap-> " + mTotalParalCountInRaasigalMap);
		
		getGrahaAstavargaMap();
		
		// For each of the seven asta varga graghams, every body, lagnam included, adds a paral at
		// each of its relative positions counted from its own raasi.
		for(String astaVarga_GraghaName : mParalCountInRaasigalMap4Graghams_Asta.keySet()){

			TreeMap<String, ArrayList<Integer>> l_graghaPositionsTreeMap = mGraghaAstaVargam_N_GraghaPositionsMap.get(astaVarga_GraghaName);
		
			for(String graghaNameStr : mGraghaRaasiMap.keySet()){

				ArrayList<Integer> l_relativePositionsArrList = l_graghaPositionsTreeMap.get(graghaNameStr);
				
				Integer l_initialRaasiValue = mGraghaRaasiMap.get(graghaNameStr);
				
				extraPrintForDebugging(graghaNameStr + "=" + l_relativePositionsArrList);
				
				for(Integer positionVal : l_relativePositionsArrList){
					
					// Position 1 is the body's own raasi; a body in raasi 8 with position 7 lands
					// in 8+7-1=14, wrapped to 2 (Rishabham).
					Integer raasigalIndexVal = l_initialRaasiValue+positionVal-1;
					
					if(raasigalIndexVal>12){
						raasigalIndexVal = raasigalIndexVal-12;
					}
					
					String l_raasiName = mRasiNamesArray[raasigalIndexVal];
					
					//Updating mParalInRaasigalMap4Graghams_Asta
					if(!mParalInRaasigalMap4Graghams_Asta.containsKey(astaVarga_GraghaName)){
						
						// Nine rows cover body numbers 1-8 and thirteen columns cover raasi 1-12;
						// index 0 of each stays unused.
						int[][] multiDimArray = new int[9][13];
		
						mParalInRaasigalMap4Graghams_Asta.put(astaVarga_GraghaName, multiDimArray);
					}
					int[][] rows4Graghams = mParalInRaasigalMap4Graghams_Asta.get(astaVarga_GraghaName);		
					
					extraPrintForDebugging(astaVarga_GraghaName + "->" + graghaNameStr + ": Adding paral in Raasi=" + l_raasiName);
					// The cell is set to 1 rather than counted; the positions within one chart
					// entry are distinct, so each cell is hit at most once per body.
					rows4Graghams[Integer.parseInt(graghaNameStr.split("_")[0])][Integer.parseInt(l_raasiName.split("_")[0])] = 1;
					
					//Updating mParalCountInRaasigalMap4Graghams_Asta
					TreeMap<String, Integer> paralCountInRaasigalTreeMap = mParalCountInRaasigalMap4Graghams_Asta.get(astaVarga_GraghaName);
					paralCountInRaasigalTreeMap.put(l_raasiName, paralCountInRaasigalTreeMap.get(l_raasiName) + 1);
					
					//Updating mTotalParalCountInRaasigalMap
					Integer l_totalParalCount = mTotalParalCountInRaasigalMap.get(l_raasiName);
					// This total sums over all seven asta varga graghams and feeds the direction
					// choice below.
					mTotalParalCountInRaasigalMap.put(l_raasiName, l_totalParalCount+1);
				}//for
			}//for
		}//for
		
		printForDebugging("mParalCountInRaasigalMap4Graghams_Asta-> " + mParalCountInRaasigalMap4Graghams_Asta);
		printForDebugging("mTotalParalCountInRaasigalMap-> " + mTotalParalCountInRaasigalMap);
		
		//Computing mParalCountInRaasigalMap4Graghams_Thiri (3x4 = 12. 3 values each )
		Integer[][] threePositionsRaashiArr = new Integer[][] {{1,5,9},{2,6,10},{3,7,11},{4,8,12}};
		for(String astaVarga_GraghaName : mParalCountInRaasigalMap4Graghams_Asta.keySet()){
			TreeMap<String, Integer> thiriComputedParalMap = mParalCountInRaasigalMap4Graghams_Asta.get(astaVarga_GraghaName);

			TreeMap<String, Integer> thiriParalMap = mParalCountInRaasigalMap4Graghams_Thiri.get(astaVarga_GraghaName);	
			
			for(int index=0;index<4;index++){
				Integer[] positionsArr = threePositionsRaashiArr[index];
				
				// The set only serves to find the minimum; collapsing duplicates does not change
				// it.
				TreeSet<Integer> valuesSortedTreeSet = new TreeSet<Integer>();
				
				for(Integer posIndex :  positionsArr){
					valuesSortedTreeSet.add(thiriComputedParalMap.get(mRasiNamesArray[posIndex]));
				}
				
				int firstPosVal = thiriComputedParalMap.get(mRasiNamesArray[positionsArr[0]]);
				int secondPosVal = thiriComputedParalMap.get(mRasiNamesArray[positionsArr[1]]);
				int thirdPosVal = thiriComputedParalMap.get(mRasiNamesArray[positionsArr[2]]);
				
				printForDebugging("firstPosVal:secondPosVal:thirdPosVal=" + firstPosVal + ":" + secondPosVal + ":" + thirdPosVal);
				
				if(firstPosVal!=0 && secondPosVal!=0 && thirdPosVal!=0){
					firstPosVal = (firstPosVal==secondPosVal && secondPosVal==thirdPosVal)?0:valuesSortedTreeSet.first();
					secondPosVal = firstPosVal;
					thirdPosVal = secondPosVal;
				}else if((firstPosVal==0 && secondPosVal==0) || (firstPosVal==0 && thirdPosVal==0) || 
							(secondPosVal==0 && thirdPosVal==0) || (secondPosVal==0 && firstPosVal==0) || 
							(thirdPosVal==0 && firstPosVal==0) || (thirdPosVal==0 && secondPosVal==0)){
					firstPosVal = 0;
					secondPosVal = firstPosVal;
					thirdPosVal = secondPosVal;
				}
				thiriParalMap.put(mRasiNamesArray[positionsArr[0]], firstPosVal);
				thiriParalMap.put(mRasiNamesArray[positionsArr[1]], secondPosVal);
				thiriParalMap.put(mRasiNamesArray[positionsArr[2]], thirdPosVal);
			}//for
		}//for
		
		printForDebugging("mParalCountInRaasigalMap4Graghams_Thiri=" + mParalCountInRaasigalMap4Graghams_Thiri);
		
		//To print paral counts of each raasi as 1,0,2 etc.
		for(String astaVarga_GraghaName : mParalCountInRaasigalMap4Graghams_Asta.keySet()){

			String l_lineStr = null;
			// values() walks the map in raasi order 1-12, so the printed list is positional.
			Collection<Integer> countOfParalColl = mParalCountInRaasigalMap4Graghams_Asta.get(astaVarga_GraghaName).values();
			for(Integer countVal : countOfParalColl){
				if(l_lineStr == null){
					//To avoid first comma
					l_lineStr = "" + countVal;
				}else{
					l_lineStr += "," + countVal; 
				}
			}

			output("Asta: " + astaVarga_GraghaName + " paral counts: " + l_lineStr);
		}
		
		//Output
		String l_totalParalDisplayStr = null;
		
		Collection<Integer> countOfParalColl = mTotalParalCountInRaasigalMap.values();
		for(Integer countVal : countOfParalColl){
			if(l_totalParalDisplayStr == null){
				//To avoid first comma
				l_totalParalDisplayStr = "" + countVal;
			}else{
				l_totalParalDisplayStr += "," + countVal; 
			}
		}
		
		output("Asta: " + "Total paral counts: " + l_totalParalDisplayStr + "\n");
		
		// Splitting the joined string gives the counts back with index i meaning raasi i+1.
		String[] totalParalCountArr = l_totalParalDisplayStr.split(",");
		
		//From this paral position value,disai parameter will be used to find out the fav disai for acculumation of money
		int[] disaiParamCountArr = new int[mDisaigalArray.length];
		
		// Each raasi count is added to every direction whose list contains that raasi, and each
		// raasi appears in exactly two lists; for example, East sums raasis 1, 2 and 3. Slot 0 has
		// an empty list and stays 0.
		for(int parlalPosIndex=0;parlalPosIndex<totalParalCountArr.length;parlalPosIndex++){
			int disaiParamValue = parlalPosIndex + 1;
			
			for(int disaiIndex=0;disaiIndex<mDisaigalRaasiArray.length;disaiIndex++){
				if(mDisaigalRaasiArray[disaiIndex].indexOf("," + disaiParamValue + ",") > -1){
					disaiParamCountArr[disaiIndex] = disaiParamCountArr[disaiIndex] + (Integer.parseInt(totalParalCountArr[parlalPosIndex])); 
				}
			}
		}
		
		// Reverse order makes first() the largest count; the zero in slot 0 cannot exceed it since
		// counts are not negative.
		TreeSet<Integer> disaiValuesSortedTreeSet = new TreeSet<Integer>(Collections.reverseOrder());
		
		mDisaiParamCountMap.clear();
		
		for(int disaiIndex=0;disaiIndex<disaiParamCountArr.length;disaiIndex++){
			disaiValuesSortedTreeSet.add(disaiParamCountArr[disaiIndex]);
			mDisaiParamCountMap.put(mDisaigalArray[disaiIndex], disaiParamCountArr[disaiIndex]);
		}
		// Drops the slot-0 placeholder so it can never be reported as a direction.
		mDisaiParamCountMap.remove("");
		
		printForDebugging("mDisaiParamCountMap=" + mDisaiParamCountMap);
		
		int maxParalCount = disaiValuesSortedTreeSet.first();
		
		String l_disaiStr = null;
		
		//Getting the disai associated with this max paral count value
		for(String disaiAttributeStr : mDisaiParamCountMap.keySet()){
			// The Integer is unboxed for ==, so counts compare by value. The map is a HashMap, so
			// the order of tied directions in the joined string is not fixed.
			if(mDisaiParamCountMap.get(disaiAttributeStr) == maxParalCount){
				if(l_disaiStr == null){
					l_disaiStr = disaiAttributeStr;
				}else{
					l_disaiStr += ", " + disaiAttributeStr;
				}
			}
		}
		
		mFavDirection = l_disaiStr;
		
		output("maxParalCount=" + maxParalCount + "; mFavDirection: " + l_disaiStr);
		
		printForDebugging("\nmParalCountInRaasigalMap4Graghams_Thiri-> " + mParalCountInRaasigalMap4Graghams_Thiri);
		
		//To print paral counts of each raasi as 1,0,2 etc.
		for(String astaVarga_GraghaName : mParalCountInRaasigalMap4Graghams_Thiri.keySet()){

			String l_lineStr = null;
			Collection<Integer> thiriCountOfParalColl = mParalCountInRaasigalMap4Graghams_Thiri.get(astaVarga_GraghaName).values();
			for(Integer countVal : thiriCountOfParalColl){
				if(l_lineStr == null){
					//To avoid first comma
					l_lineStr = "" + countVal;
				}else{
					l_lineStr += "," + countVal; 
				}
			}

			output("Thiri: " + astaVarga_GraghaName + " paral counts: " + l_lineStr);
		}
		
		output("\n");
		
		// Raasis are paired for the Yegaa step; raasis 4 and 5 have no partner and are copied from
		// Thiri unchanged just below.
		Integer[][] twoPositionsRaashiArr = new Integer[][] {{1,8},{2,7},{3,6},{9,12},{10,11}};
		
		for(String astaVarga_GraghaName : mParalCountInRaasigalMap4Graghams_Thiri.keySet()){
			TreeMap<String, Integer> thiriComputedParalMap = mParalCountInRaasigalMap4Graghams_Thiri.get(astaVarga_GraghaName);

			TreeMap<String, Integer> yegaaParalMap = mParalCountInRaasigalMap4Graghams_Yegaa.get(astaVarga_GraghaName);	
			
			yegaaParalMap.put(mRasiNamesArray[4], thiriComputedParalMap.get(mRasiNamesArray[4]));
			yegaaParalMap.put(mRasiNamesArray[5], thiriComputedParalMap.get(mRasiNamesArray[5]));
			
			for(int index=0;index<5;index++){
				Integer[] positionsArr = twoPositionsRaashiArr[index];
				
				//Palan values in raashi positions
				int firstPosVal = thiriComputedParalMap.get(mRasiNamesArray[positionsArr[0]]);
				int secondPosVal = thiriComputedParalMap.get(mRasiNamesArray[positionsArr[1]]);
				
				//Raasigal vibaram
				boolean contains1stRaashi = false;
				boolean contains2ndRaashi = false;

				int raasiPos = -1;
				
				// Marks whether any gragham occupies either raasi of the pair; slot 8 is forced to
				// 0 so the lagnam is ignored, and slot 0's 0 never matches a raasi.
				for(int raasiValue : p_graghaRaasiArray){
					
					raasiPos++;
					
					//Lagnam position is not considered
					if(raasiPos==8){
						raasiValue = 0;
					}
					
					if(!contains1stRaashi && raasiValue==positionsArr[0]){
						contains1stRaashi = true;
					}
					if(!contains2ndRaashi && raasiValue==positionsArr[1]){
						contains2ndRaashi = true;
					}
				}//for
				
				// Both raasis occupied means the two Thiri counts are kept as they are.
				if(contains1stRaashi && contains2ndRaashi){
					yegaaParalMap.put(mRasiNamesArray[positionsArr[0]], firstPosVal);
					yegaaParalMap.put(mRasiNamesArray[positionsArr[1]], secondPosVal);
					continue;
				}else if(!contains1stRaashi && !contains2ndRaashi){
					if(firstPosVal==secondPosVal){
						firstPosVal = 0;
						secondPosVal = 0;
					}else if(firstPosVal!=0 && secondPosVal!=0){
						firstPosVal = firstPosVal<secondPosVal?firstPosVal:secondPosVal;
						//Carries forward
						secondPosVal = firstPosVal;																
					}
					yegaaParalMap.put(mRasiNamesArray[positionsArr[0]], firstPosVal);
					yegaaParalMap.put(mRasiNamesArray[positionsArr[1]], secondPosVal);
					continue;
				}else if(contains1stRaashi && !contains2ndRaashi){
					if(firstPosVal>secondPosVal || firstPosVal==secondPosVal){
						yegaaParalMap.put(mRasiNamesArray[positionsArr[0]], firstPosVal);
						yegaaParalMap.put(mRasiNamesArray[positionsArr[1]], 0);
						continue;
					}else if(firstPosVal<secondPosVal){
						yegaaParalMap.put(mRasiNamesArray[positionsArr[0]], firstPosVal);
						yegaaParalMap.put(mRasiNamesArray[positionsArr[1]], firstPosVal);
						continue;
					}
				}else if(!contains1stRaashi && contains2ndRaashi){
					if(secondPosVal>firstPosVal || firstPosVal==secondPosVal){
						yegaaParalMap.put(mRasiNamesArray[positionsArr[0]], 0);
						yegaaParalMap.put(mRasiNamesArray[positionsArr[1]], secondPosVal);
						continue;
					}else if(secondPosVal<firstPosVal){
						yegaaParalMap.put(mRasiNamesArray[positionsArr[0]], secondPosVal);
						yegaaParalMap.put(mRasiNamesArray[positionsArr[1]], secondPosVal);
						continue;
					}
				}
			}//for
		}//for

		printForDebugging("\nmParalCountInRaasigalMap4Graghams_Yegaa-> " + mParalCountInRaasigalMap4Graghams_Yegaa);
		
		//To print paral counts of each raasi as 1,0,2 etc.
		for(String astaVarga_GraghaName : mParalCountInRaasigalMap4Graghams_Yegaa.keySet()){

			String l_lineStr = null;
			Collection<Integer> yegaaCountOfParalColl = mParalCountInRaasigalMap4Graghams_Yegaa.get(astaVarga_GraghaName).values();
			for(Integer countVal : yegaaCountOfParalColl){
				if(l_lineStr == null){
					//To avoid first comma
					l_lineStr = "" + countVal;
				}else{
					l_lineStr += "," + countVal; 
				}
			}

			output("Yegaa: " + astaVarga_GraghaName + " paral counts: " + l_lineStr);
		}
		output("\n");

		mGraghaPindaValueMap_Raasi = new TreeMap<String, Integer>();
		// Multiplier per raasi 1-12, matched to values() order; a Yegaa count of 2 in Mesam
		// contributes 2*7=14.
		Integer[] raasigal_aadipathigal = new Integer[] {7, 10, 8, 4, 10, 5, 7, 8, 9, 5, 11, 12};
		int raasigalAdhipathiPositionIndex = 0;
		
		for(String astaVarga_GraghaName : mParalCountInRaasigalMap4Graghams_Yegaa.keySet()){
			TreeMap<String, Integer> paralPositionsMap = mParalCountInRaasigalMap4Graghams_Yegaa.get(astaVarga_GraghaName);
			// The counter follows the sorted key order 01..07, so mRaasiPindaGragangal[counter]
			// names the same gragham as the current key.
			raasigalAdhipathiPositionIndex++;
			
			String l_lineStr = null;
		
			Integer raasigalPindaVal = 0;
			int graghanAdhipathyaValueArrIndex = -1;
			
			for(Integer paralCountVal : paralPositionsMap.values()){
				graghanAdhipathyaValueArrIndex++;
				Integer graghamAdhipathyatwaPoorthiGunam = paralCountVal * raasigal_aadipathigal[graghanAdhipathyaValueArrIndex];
				
				if(l_lineStr == null){
					//To avoid first comma
					l_lineStr = "" + graghamAdhipathyatwaPoorthiGunam;
				}else{
					l_lineStr += "," + graghamAdhipathyatwaPoorthiGunam; 
				}
				raasigalPindaVal = raasigalPindaVal + graghamAdhipathyatwaPoorthiGunam;
			}
			
			extraPrintForDebugging("RaasiPinda: " + astaVarga_GraghaName + " : " + l_lineStr + " (" + raasigalPindaVal + ")");
			
			mGraghaPindaValueMap_Raasi.put(mRaasiPindaGragangal[raasigalAdhipathiPositionIndex], raasigalPindaVal);
		}
		
		extraPrintForDebugging("mGraghaPindaValueMap_Raasi=" + mGraghaPindaValueMap_Raasi);
		output("RaasiPindam=" + mGraghaPindaValueMap_Raasi);
		
		// The seven multipliers are indexed by position in mGraghaRaasiMap's sorted keys; the
		// lagnam key 08 sorts after 01-07, so the break at the lagnam ends the loop with only the
		// seven graghams used.
		Integer[] graghams_makka_poorthi_gunam = new Integer[] {5, 5, 8, 5, 10, 7, 5};
		
		mGraghaPindaValueMap_Gragha = new TreeMap<String, Integer>();
		
		int graghaPositionIndex = 0;
		
		for(String astaVarga_GraghaName : mParalCountInRaasigalMap4Graghams_Yegaa.keySet()){
			TreeMap<String, Integer> paralPositionsMap = mParalCountInRaasigalMap4Graghams_Yegaa.get(astaVarga_GraghaName);
			graghaPositionIndex++;
	
			Integer pindaVal = 0;
			int l_index = -1;
			for(String graghaName : mGraghaRaasiMap.keySet()){
				l_index++;
				
				if(GRAGA_NAME_LAGNAM.equals(graghaName)){
					break;
				}
				
				Integer graghaVal = mGraghaRaasiMap.get(graghaName);
				
				// Sooriyan in raasi 8 with a Yegaa count of 3 there contributes 5*3=15.
				Integer paralInGraghaPositionVal = paralPositionsMap.get(mRasiNamesArray[graghaVal]);
				
				Integer graghamAdhipathyatwaPoorthiGunamVal = graghams_makka_poorthi_gunam[l_index] * paralInGraghaPositionVal;
				
				pindaVal = pindaVal + graghamAdhipathyatwaPoorthiGunamVal;
			}
			
			mGraghaPindaValueMap_Gragha.put(mRaasiPindaGragangal[graghaPositionIndex], pindaVal);
		}
		
		extraPrintForDebugging("mGraghaPindaValueMap_Gragha=" + mGraghaPindaValueMap_Gragha);
		output("GraghaPindam=" + mGraghaPindaValueMap_Gragha);
		
		mGraghaPindaValueMap_Serthiya = new TreeMap<String, Integer>();
		
		for(String raasiPositionStr : mGraghaPindaValueMap_Raasi.keySet()){
			// Both maps have the same seven keys, so the get never misses.
			mGraghaPindaValueMap_Serthiya.put(raasiPositionStr, mGraghaPindaValueMap_Raasi.get(raasiPositionStr) + mGraghaPindaValueMap_Gragha.get(raasiPositionStr));
		}
		
		output("SerththiyaPindam=" + mGraghaPindaValueMap_Serthiya + "\n");
		
		Integer numOfYears = 0;
		Integer numOfMonth = 0;
		Integer numOfDays = 0;
		
		mGragha_LifeInDays_Map = new TreeMap<String, Integer>();
	
		for(String raasiPositionStr : mGraghaPindaValueMap_Serthiya.keySet()){
			Integer totalDays = mGraghaPindaValueMap_Serthiya.get(raasiPositionStr);

			//Every 30 of the pindam value gives a year; the remainder times 12 gives months and days
			Integer num_of_years = totalDays/30;
			Integer l_yearsPindaVal = num_of_years * 30;
			// Each 30 of the pindam gives a year, and the remainder times 12 is split into 30-day
			// months and days. For pindam 157 that is 5 years, remainder 7*12=84, then 2 months
			// and 24 days, a total of 5*360+60+24=1884 days.
			Integer total_no_of_days = (totalDays - l_yearsPindaVal) * 12;
			
			Integer num_of_months = total_no_of_days/30;
			Integer l_monthsInDays = num_of_months * 30;
			Integer final_num_of_days = total_no_of_days - l_monthsInDays;
			
			numOfYears = numOfYears + num_of_years;
			numOfMonth = numOfMonth + num_of_months;
			numOfDays = numOfDays + final_num_of_days ;
			
			Integer totalNumOfDays2Display = (num_of_years * 360) + (num_of_months*30) + final_num_of_days;
			
			mGragha_LifeInDays_Map.put(raasiPositionStr, totalNumOfDays2Display);
			
			output(raasiPositionStr + " - numOfYears=" + num_of_years + " numOfMonth=" + num_of_months + " numOfDays=" + final_num_of_days + " (Total Days: "+totalNumOfDays2Display+")");
		}
		
		// The summed months and days may exceed 12 and 30, so getYearMonthDays normalizes the
		// total again.
		Integer totalNumOfDays = (numOfYears * 360) + (numOfMonth*30) + numOfDays;
		
		int[] l_computedYearMonthDays = getYearMonthDays(totalNumOfDays);
		
		output("Total Life -> Years:" + l_computedYearMonthDays[0] + " Months:" + l_computedYearMonthDays[1] + " Days:" + l_computedYearMonthDays[2] + " [To be adjusted]\n");
		
		mAdjustedLifeInDaysMap = new TreeMap<String, Integer>();
		
		int index=0;
		// The counter again follows the sorted keys, so row index of mGrahaStrengthInRaasiChart is
		// the gragham number, and the entry at the gragham's raasi is the factor. Chandran in
		// raasi 4 gets 1.25, so 1884 days becomes 2355.
		for(String graha : mGragha_LifeInDays_Map.keySet()){
			Integer l_lifeInDays = mGragha_LifeInDays_Map.get(graha);
			Integer l_strengthRaasiValue = mGraghaRaasiMap.get(graha);
			
			index++;
			
			extraPrintForDebugging(graha + " strength in Raasi positions: " + mGrahaStrengthInRaasiChart[index]);
			
			String[] tArr = mGrahaStrengthInRaasiChart[index].split(",");
			
			Double[] tDArr = new Double[tArr.length];
			
			for(int i=0;i<tArr.length;i++){
				tDArr[i] = (Double.parseDouble(tArr[i]));
			}
			
			output(graha + " at Raasi:" + l_strengthRaasiValue + " giving life " + l_lifeInDays + " days to be adjusted to " + tDArr[l_strengthRaasiValue]);
			
			// The cast truncates toward zero, dropping any fractional day.
			mAdjustedLifeInDaysMap.put(graha, (int)(l_lifeInDays * tDArr[l_strengthRaasiValue]));
		}
		
		printForDebugging("mAdjustedLifeInDaysMap=" + mAdjustedLifeInDaysMap);
		Integer totalAdjustedNumOfDays = 0;
		
		output("\n");
		for(String graha : mAdjustedLifeInDaysMap.keySet()){
			
			totalAdjustedNumOfDays += mAdjustedLifeInDaysMap.get(graha);
			
			int[] computedYearMonthDays = getYearMonthDays(mAdjustedLifeInDaysMap.get(graha));
			
			output(graha + " -> Years:" + computedYearMonthDays[0] + " Months:" + computedYearMonthDays[1] + " Days:" + computedYearMonthDays[2]);
		}
		
		int[] computedYearMonthDays = getYearMonthDays(totalAdjustedNumOfDays);
		
		output("Total Life (Adjusted:Theory-1) -> Years:" + computedYearMonthDays[0] + " Months:" + computedYearMonthDays[1] + " Days:" + computedYearMonthDays[2]);		
		
		output("\n");
		
		/*Theory 2_Starts*/
		TreeMap<String, Integer> l_adjustedLifeInDays2Map = new TreeMap<String, Integer>();
		
		TreeMap<String, String> l_graghaNbhaavagaMap = new TreeMap<String, String>();
		
		// Builds a map from each owner to its bhaavagams; with lagnam 10, Shani owns raasis 10 and
		// 11, giving "1,2".
		Iterator<Integer> itr = mBhaavagamNOwnerMap.keySet().iterator();
		
		while(itr.hasNext()){
			int bhaavaga = itr.next();
			
			String graghaName = mBhaavagamNOwnerMap.get(bhaavaga);
			
			if(l_graghaNbhaavagaMap.containsKey(graghaName)){
				String l_bhaavagamStr = l_graghaNbhaavagaMap.get(graghaName);
				l_bhaavagamStr += "," + bhaavaga;
				l_graghaNbhaavagaMap.put(graghaName, l_bhaavagamStr);
			}else{
				String l_bhaavagamStr = "" + bhaavaga;
				l_graghaNbhaavagaMap.put(graghaName, l_bhaavagamStr);
			}
		}
		
		printForDebugging("l_graghaNbhaavagaMap=" + l_graghaNbhaavagaMap);
		
		int l_graghaIndex = 0;
		
		for(String graha : mGragha_LifeInDays_Map.keySet()){

			boolean thirigonaathipathi = false;
			boolean kendraathipathi = false;
			boolean phalanFlag = false;
			
			String l_bhaavagas = l_graghaNbhaavagaMap.get(graha);
			
			// Wrapping in commas keeps ",1," from matching 10, 11 or 12. The trine test is checked
			// first, so a gragham owning both 1 and 2 counts as a trine lord.
			if((","+l_bhaavagas+",").indexOf(",1,") > -1||(","+l_bhaavagas+",").indexOf(",5,") > -1||(","+l_bhaavagas+",").indexOf(",9,") > -1){
				thirigonaathipathi = true;
			}else if((","+l_bhaavagas+",").indexOf(",4,") > -1||(","+l_bhaavagas+",").indexOf(",7,") > -1||(","+l_bhaavagas+",").indexOf(",10,") > -1){
				kendraathipathi = true;
			}else if((","+l_bhaavagas+",").indexOf(",2,") > -1||(","+l_bhaavagas+",").indexOf(",3,") > -1||(","+l_bhaavagas+",").indexOf(",6,") > -1||(","+l_bhaavagas+",").indexOf(",8,") > -1||(","+l_bhaavagas+",").indexOf(",11,") > -1||(","+l_bhaavagas+",").indexOf(",12,") > -1){
				phalanFlag = true;
			}
			
			Integer l_lifeInDays = mGragha_LifeInDays_Map.get(graha);
			Integer l_strengthRaasiValue = mGraghaRaasiMap.get(graha);
			
			l_graghaIndex++;
			
			extraPrintForDebugging(graha + " strength in Raasi positions: " + mGrahaStrengthInRaasiChart[l_graghaIndex]);
			
			String[] tArr = mGrahaStrengthInRaasiChart[l_graghaIndex].split(",");
			
			Double[] tDArr = new Double[tArr.length];
			
			for(int i=0;i<tArr.length;i++){
				tDArr[i] = (Double.parseDouble(tArr[i]));
			}
			
			// The strength-chart value is only the starting factor; a set flag replaces it with
			// 2.0 for trine lords, 1.0 for kendra lords and 0.0 for the remaining houses.
			double adjustVal = tDArr[l_strengthRaasiValue];
			
			if(thirigonaathipathi){
				adjustVal = 2.0;
				extraPrintForDebugging("Thirigonaathipathi=" + graha);
			}else if(kendraathipathi){
				adjustVal = 1.0;
				extraPrintForDebugging("Kendraathipathi=" + graha);
			}else if(phalanFlag){
				adjustVal = 0.0;
			}
			
			output(graha + " at Raasi:" + l_strengthRaasiValue + " giving life " + l_lifeInDays + " days to be adjusted to " + adjustVal + " (" + l_bhaavagas + "m "+"Bhaavagaathipathi)");
			
			l_adjustedLifeInDays2Map.put(graha, (int)(l_lifeInDays * adjustVal));
		}
		
		printForDebugging("l_adjustedLifeInDays2Map=" + l_adjustedLifeInDays2Map);
		Integer l_totalAdjustedNumOfDays = 0;
		
		output("\n");
		
		for(String graha : l_adjustedLifeInDays2Map.keySet()){
			
			l_totalAdjustedNumOfDays += l_adjustedLifeInDays2Map.get(graha);
			
			int[] l_grahaYearMonthDays = getYearMonthDays(l_adjustedLifeInDays2Map.get(graha));
			
			output(graha + " -> Years:" + l_grahaYearMonthDays[0] + " Months:" + l_grahaYearMonthDays[1] + " Days:" + l_grahaYearMonthDays[2]);
		}
		
		l_computedYearMonthDays = getYearMonthDays(l_totalAdjustedNumOfDays);
		
		output("Total Life (Adjusted:Theory-2) -> Years:" + l_computedYearMonthDays[0] + " Months:" + l_computedYearMonthDays[1] + " Days:" + l_computedYearMonthDays[2]);		
	}//computeLife(int[] p_graghaRaasiArray) method ends
	
	/**
	 * Uses 360-day years and 30-day months; 2355 days gives 6 years (2160), then 195 days left
	 * gives 6 months and 15 days.
	 */
	public int[] getYearMonthDays(Integer p_totalNumOfDays){
		
		int[] l_computedYearMonthDaysArr = new int[3];
		
		Integer l_numOfYears = p_totalNumOfDays / 360;
		int totalMonth_n_days = p_totalNumOfDays - (l_numOfYears * 360);
		
		Integer l_numOfMonths = totalMonth_n_days / 30;
		int lastDaysVal = totalMonth_n_days - (l_numOfMonths * 30);
		
		l_computedYearMonthDaysArr[0] = l_numOfYears;
		l_computedYearMonthDaysArr[1] = l_numOfMonths;
		l_computedYearMonthDaysArr[2] = lastDaysVal;
		
		return l_computedYearMonthDaysArr; 
	}
	
	/**
	 * All debug output is passed on to GenericUtil.
	 */
	public void printForDebugging(String p_text){
		GenericUtil.printForDebugging(p_text);
	}
	
	/**
	 * Only when the extra flag is on, the text is prefixed, printed and also kept in
	 * mOutputTextList.
	 */
	public void extraPrintForDebugging(String p_text){
		if(mEnableExtraDebugPrint){
			p_text = "(ExtraDebug) " + p_text;
			System.out.println(p_text);
			mOutputTextList.add(p_text);
		}
	}
	
	/**
	 * Results go only to standard output; nothing is collected for the caller.
	 */
	public void output(String p_text){
		System.out.println(p_text);
	}
}//MainClass
