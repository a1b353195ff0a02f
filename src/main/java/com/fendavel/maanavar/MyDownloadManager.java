/*
 * Pings a server with markers read from the local DB and applies the reply through DBUtil: block
 * and centre settings, banner records, broadcast messages and app-version settings. It then
 * downloads image bytes for file-type messages and for pending banners, decodes them as bitmaps,
 * saves them under private app directories and records each saved path in the DB. The singleton
 * manager and its AsyncTask share a status byte. startDownload sets NOT_STARTED, the task sets
 * IN_PROGRESS once the network check passes, and its finally block sets IN_COMPLETED, which lets
 * the next startDownload create a new task. Failure text is left in m_downloadFailureMsg.
 */
package com.fendavel.maanavar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fendavel.maanavar.db.DBUtil;
import com.fendavel.maanavar.pojos.BannerData;
import com.fendavel.maanavar.pojos.BroadcastNews;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MyDownloadManager {
	/**
	 * Status codes kept in m_downloadStatus; a run moves from NOT_STARTED through IN_PROGRESS
	 * (only when the network check passes) to IN_COMPLETED.
	 */
	public static byte DOWNLOAD_STATUS_NOT_STARTED = 1;
	public static byte DOWNLOAD_STATUS_IN_PROGRESS = 2;
	public static byte DOWNLOAD_STATUS_IN_COMPLETED = 3;
	public static byte DOWNLOAD_STATUS_IN_FAILED = 4;
	public static byte DOWNLOAD_TYPE_INFO=50;
	public static byte DOWNLOAD_TYPE_BANN_IMSG=51;
	 /**
	  * Single shared instance, created lazily by getInstance.
	  */
	 private static MyDownloadManager m_downloadMgr;
	 private  DownloaderTask m_downloaderTask;
	 /**
	  * Overwritten on every getInstance call, so a task gets the context of the latest caller
	  * before startDownload ran.
	  */
	 private Context mCtx;
	 private byte m_downloadStatus;
	 /**
	  * Set by the background task when the network is off or when a sync phase fails as a whole.
	  */
	 private String m_downloadFailureMsg;
	 private String m_downloadResultMsg;

	/**
	 * Every call replaces the stored context, even when the instance already exists.
	 */
	public static MyDownloadManager getInstance(Context ctx){
		if(m_downloadMgr==null)m_downloadMgr = new MyDownloadManager();
		m_downloadMgr.mCtx = ctx;
		return m_downloadMgr;
	}


	public void startDownload(){
		// a new task is started only when none exists yet or the previous one has completed
		if( m_downloaderTask!=null && !(m_downloaderTask!=null && getDownloadStatus()==DOWNLOAD_STATUS_IN_COMPLETED))return;
		m_downloaderTask = new DownloaderTask(mCtx,this);
		// Reset before execute; until the task reaches IN_COMPLETED, further startDownload calls
		// return early.
		setDownloadStatus(DOWNLOAD_STATUS_NOT_STARTED);
		m_downloaderTask.execute();
	}


	public byte getDownloadStatus() {
		return m_downloadStatus;
	}

	public void setDownloadStatus(byte status) {
		this.m_downloadStatus = status;
	}

	/**
	 * Being static, it has no implicit link to the manager and reaches it only through mCallerObj,
	 * which it uses to publish status and failure text.
	 */
	private static class DownloaderTask extends AsyncTask<Void,Void, String> {
		Context mContext;
		DBUtil mDbUtil;
		MyDownloadManager mCallerObj;
		/**
		 * Read from the DB and sent as the second field of the ping data.
		 */
		private String CURRENT_MOB_CODE;

		public DownloaderTask(Context ctx,MyDownloadManager objCaller) {
			this.mContext = ctx;
			this.mCallerObj = objCaller;
		}

		/**
		 * Runs on AsyncTask's worker thread and always returns null. Without network it stores a
		 * message and skips all DB work. Otherwise it marks IN_PROGRESS, opens DBUtil and runs the
		 * sync. Any Throwable is logged, and finally marks IN_COMPLETED in every case, so a later
		 * startDownload can run again.
		 */
		@Override
		protected String doInBackground(Void... param) {
			try{
				if(!GenericUtil.isNetworkConnected(mContext)){
					mCallerObj.m_downloadFailureMsg = "Internet is OFF";
					return null;
				}
				mCallerObj.setDownloadStatus(DOWNLOAD_STATUS_IN_PROGRESS);
				// Created only after the network check; downloadInfoFromServer relies on it being
				// set.
				mDbUtil = new DBUtil(mContext);
				downloadInfoFromServer();
			}catch(Throwable t){
				GenericUtil.printStackTrace(t);
			}finally{
				mCallerObj.setDownloadStatus(DOWNLOAD_STATUS_IN_COMPLETED);
			}
			return null;
		}

		/**
		 * Three phases run in order: the ping and its reply, then file-type message images, then
		 * pending banner images. A failure of the first or second phase as a whole returns early
		 * and skips the later phases. Per-image failures only clear SUCC, so the success date
		 * stamp at the end is written only when every step succeeded.
		 */
		private void downloadInfoFromServer(){
			// Values are looked up below under keys of the form "MyMainActivityPage|<name>".
			HashMap<String,String> idNameValuesMap = mDbUtil.getIdName_ValueMap("MyMainActivityPage",null);
			String PING_APP_URL = idNameValuesMap.get("MyMainActivityPage|PING_APP_URL");
			if(PING_APP_URL==null){
				PING_APP_URL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec";
			}
			CURRENT_MOB_CODE = idNameValuesMap.get("MyMainActivityPage|CURRENT_MOB_CODE");
			String APP_CURRENT_VERSION = idNameValuesMap.get("MyMainActivityPage|APP_CURRENT_VERSION");
			String BANN_LAST_MODIF_DT = idNameValuesMap.get("MyMainActivityPage|BANN_LAST_MODIF_DT");
			String MSG_PUBL_TIME_MS = idNameValuesMap.get("MyMainActivityPage|MSG_PUBL_TIME_MS");
			String LAST_APK_VER_DT = idNameValuesMap.get("MyMainActivityPage|LAST_APK_VER_DT");
			// Missing or empty markers become "0" so each slot carries a number. CURRENT_MOB_CODE
			// and APP_CURRENT_VERSION get no default; if absent, string concatenation writes the
			// text null into their slots.
			if(BANN_LAST_MODIF_DT==null || BANN_LAST_MODIF_DT.isEmpty())BANN_LAST_MODIF_DT="0";
			if(MSG_PUBL_TIME_MS==null || MSG_PUBL_TIME_MS.isEmpty())MSG_PUBL_TIME_MS="0";
			if(LAST_APK_VER_DT==null || LAST_APK_VER_DT.isEmpty())LAST_APK_VER_DT="0";
			String APP_OPENED_MS = idNameValuesMap.get("MyMainActivityPage|APP_OPENED_MS");
			if(APP_OPENED_MS==null || APP_OPENED_MS.isEmpty())APP_OPENED_MS="0";
			// Prefix and suffix placed around a file id to build image download URLs; replaced by
			// the server values when the reply carries banner data.
			String D_PART1 = idNameValuesMap.get("MyMainActivityPage|D_PART1");
			String D_PART2 = idNameValuesMap.get("MyMainActivityPage|D_PART2");
			// Fields are joined by "_sPr_" in a fixed order. For example, code C1, version 2 and
			// all markers defaulted give "MyPingNew_sPr_C1_sPr_2_sPr_0_sPr_0_sPr_0_sPr_E".
			String PING_DATAS = "MyPingNew"+"_sPr_"+CURRENT_MOB_CODE+"_sPr_"+APP_CURRENT_VERSION+"_sPr_"+BANN_LAST_MODIF_DT+
								"_sPr_"+MSG_PUBL_TIME_MS+"_sPr_"+LAST_APK_VER_DT+
								"_sPr_"+"E";
			GenericUtil.printForDebugging("\nSendingDataToServer= "+PING_DATAS);
			// addQueryParameter percent-encodes the values. This line sits outside the try below,
			// so an exception here reaches doInBackground's catch instead.
			HttpUrl.Builder urlBuilder = HttpUrl.parse(PING_APP_URL).newBuilder();
			urlBuilder.addQueryParameter("data_for", PING_DATAS);
			urlBuilder.addQueryParameter("app_open_ms", APP_OPENED_MS);
			String urlFinal = urlBuilder.build().toString();
			boolean SUCC = true;
			try {
				OkHttpClient client = new OkHttpClient();
				Request request = new Request.Builder()
						.url(urlFinal)
						.method("GET", null)
						.addHeader("cache-control", "no-cache")
						.build();
				// Synchronous call on the worker thread; the whole body is read into one string.
				Response response = client.newCall(request).execute();
				String settingsResponse = response.body().string();
				GenericUtil.printForDebugging("Info received from Server is "+settingsResponse);
				// A reply without BLOCK_APP leaves every setting untouched, and the flow goes
				// straight on to the image phases.
				if(settingsResponse!=null && settingsResponse.indexOf("BLOCK_APP")>-1){
					// The reply holds four JSON sections in a fixed order: main, banner, message
					// and apk. Fewer than four parts throws, which the catch below turns into an
					// abort of all phases.
					String[] pingRecvDataArray = settingsResponse.split("_jSoNsPr_");
					String pingRecvDataMain = pingRecvDataArray[0];
					String pingRecvBlockdata = pingRecvDataArray[1];
					String pingRecvMsgData = pingRecvDataArray[2];
					String pingRecvApkData = pingRecvDataArray[3];
					JSONObject jssonObj_PingRecvDataMain = new JSONObject(pingRecvDataMain);
					JSONObject jssonObj_PingRecvBlockdata = new JSONObject(pingRecvBlockdata);
					JSONObject jssonObj_PingRecvMsgData = new JSONObject(pingRecvMsgData);
					JSONObject jssonObj_PingRecvApkData = new JSONObject(pingRecvApkData);
					// Defaults apply when a key is missing or holds JSON null, since org.json
					// isNull is true in both cases.
					String BLOCK_APP="0";
					String BLOCK_MSG="";
					String CENTER_NM = "NOT_FOUND";
					if(!jssonObj_PingRecvDataMain.isNull("BLOCK_APP")){
						BLOCK_APP = jssonObj_PingRecvDataMain.getString("BLOCK_APP");
					}
					if(!jssonObj_PingRecvDataMain.isNull("BLOCK_MSG")){
						BLOCK_MSG= jssonObj_PingRecvDataMain.getString("BLOCK_MSG");
					}
					if(!jssonObj_PingRecvDataMain.isNull("CENTER_NM")){
						CENTER_NM = jssonObj_PingRecvDataMain.getString("CENTER_NM");
					}
					// Written on every parsed reply, overwriting the previous values.
					mDbUtil.addOrUpdateIdNameValueData("Settings","CURR_BLOCK_APP",BLOCK_APP);
					mDbUtil.addOrUpdateIdNameValueData("Settings","CURR_BLOCK_MSG",BLOCK_MSG);
					mDbUtil.addOrUpdateIdNameValueData("Settings","CENTER_NM",CENTER_NM);
					// Each of the three sections is applied only when its marker key is present; a
					// null marker skips that section.
					String BANN_IMG_NM_TXT = null;
					String MSG_CONTENT = null;
					String APP_VER_LAST_UPT_DT = null;
					if(!jssonObj_PingRecvBlockdata.isNull("BANN_IMG_NM_TXT")){
						BANN_IMG_NM_TXT = jssonObj_PingRecvBlockdata.getString("BANN_IMG_NM_TXT");
					}
					if(!jssonObj_PingRecvMsgData.isNull("MSG_CONTENT")){
						MSG_CONTENT= jssonObj_PingRecvMsgData.getString("MSG_CONTENT");
					}
					if(!jssonObj_PingRecvApkData.isNull("APP_VER_LAST_UPT_DT")){
						APP_VER_LAST_UPT_DT = jssonObj_PingRecvApkData.getString("APP_VER_LAST_UPT_DT");
					}
					if(BANN_IMG_NM_TXT != null){
						// Once the marker is present, the other banner keys use getString, which
						// throws JSONException if any is missing and aborts the whole first phase.
						BANN_LAST_MODIF_DT = jssonObj_PingRecvBlockdata.getString("BANN_LAST_MODIF_DT");
						String BANN_IMG_ID_TXT = jssonObj_PingRecvBlockdata.getString("BANN_IMG_ID_TXT");
						String BANN_IMG_TITLE_TXT = jssonObj_PingRecvBlockdata.getString("BANN_IMG_TITLE_TXT");
						String DISPLAY_ORDER_TXT = jssonObj_PingRecvBlockdata.getString("DISPLAY_ORDER_TXT");
						String PUB_DT_MS_TXT = jssonObj_PingRecvBlockdata.getString("PUB_DT_MS_TXT");
						String EXP_DT_MS_TXT = jssonObj_PingRecvBlockdata.getString("EXP_DT_MS_TXT");
						D_PART1 = jssonObj_PingRecvBlockdata.getString("D_PART1");
						D_PART2 = jssonObj_PingRecvBlockdata.getString("D_PART2");
						// Stored right away, before the banner records are reconciled, so phases
						// two and three use the new values.
						mDbUtil.addOrUpdateIdNameValueData("MyMainActivityPage","D_PART1",D_PART1);
						mDbUtil.addOrUpdateIdNameValueData("MyMainActivityPage","D_PART2",D_PART2);
						// "[|]" matches a literal pipe; a bare "|" would be a regex alternation of
						// empty patterns.
						String[] BANN_IMG_NM_ARR = BANN_IMG_NM_TXT.split("[|]");
						String[] BANN_IMG_ID_ARR = BANN_IMG_ID_TXT.split("[|]");
						String[] BANN_IMG_TITLE_ARR = BANN_IMG_TITLE_TXT.split("[|]");
						String[] DISPLAY_ORDER_ARR = DISPLAY_ORDER_TXT.split("[|]");
						String[] PUB_DT_MS_ARR = PUB_DT_MS_TXT.split("[|]");
						String[] EXP_DT_MS_ARR = EXP_DT_MS_TXT.split("[|]");
						// The other arrays are read by the same index, so each needs at least this
						// many elements or the loop throws ArrayIndexOutOfBoundsException.
						int length_BANN_NAM = BANN_IMG_NM_ARR.length-1;  // the last element holds no record
						// Keyed by name plus "|" plus id, the same identity used to match DB rows
						// below; on duplicate keys from the server, the last one wins.
						HashMap<String,BannerData> latestBannerDataFromSrv = new HashMap<String,BannerData>();
						BannerData bdTmp;
						for(int ii=0;ii<length_BANN_NAM;ii++){
							bdTmp = new BannerData();
							bdTmp.setImgName(BANN_IMG_NM_ARR[ii]);
							bdTmp.setImgID(GenericUtil.getOriginalFileId(BANN_IMG_ID_ARR[ii]));
							bdTmp.setImgTitle(BANN_IMG_TITLE_ARR[ii]);
							// A bad order or publish time throws and aborts the phase, while a bad
							// expiry falls back to the default expiry.
							bdTmp.setImgOrderNumber(Integer.parseInt(DISPLAY_ORDER_ARR[ii]));
							// A new banner starts with no bits, so the download loop in phase
							// three picks it up.
							bdTmp.setImgBitsAvail(false);
							bdTmp.setImgShown(false);
							bdTmp.setImgPubDtMs(Long.parseLong(PUB_DT_MS_ARR[ii]));
							try{
								bdTmp.setImgExpDtMs(Long.parseLong(EXP_DT_MS_ARR[ii]));
							}catch(Exception ex){
								bdTmp.setImgExpDtMs(GenericUtil.getDefaultExpiryForBann());
							}
							latestBannerDataFromSrv.put(bdTmp.getImgName()+"|"+bdTmp.getImgID(),bdTmp);
						}
						// Reconciliation by name|id key: DB rows absent from the server set are
						// deleted, matching rows are updated with the server record, and server
						// records absent from the DB are added. For example, DB {A,B} and server
						// {B,C} leave B updated, C added and A deleted.
						ArrayList<com.fendavel.maanavar.pojos.BannerData> arrListAllBanners = null;
						arrListAllBanners = mDbUtil.getBannerData(null,false);
						ArrayList<com.fendavel.maanavar.pojos.BannerData> arrListOnlyHistoryBannerData = new ArrayList<BannerData>();
						HashMap<String,BannerData> tmpHash = new HashMap<String,BannerData>();
						for(BannerData bnnrDataTmp : arrListAllBanners){
							tmpHash.put(bnnrDataTmp.getImgName()+ "|" +bnnrDataTmp.getImgID(),bnnrDataTmp);
							if(!latestBannerDataFromSrv.containsKey(bnnrDataTmp.getImgName()+ "|" +bnnrDataTmp.getImgID())){
								arrListOnlyHistoryBannerData.add(bnnrDataTmp);
							}else{
								mDbUtil.updateBannerData(latestBannerDataFromSrv.get(bnnrDataTmp.getImgName()+ "|" +bnnrDataTmp.getImgID()),true);
							}
						}
						ArrayList<BannerData> brnerDataArListToBeAdded = new ArrayList<BannerData>();
						for(BannerData bd : latestBannerDataFromSrv.values()){
							if(!tmpHash.containsKey(bd.getImgName()+ "|" +bd.getImgID())){
								brnerDataArListToBeAdded.add(bd);
							}
						}
						for(BannerData bdAdd:brnerDataArListToBeAdded){
							mDbUtil.addBannerData(bdAdd);
						}
						for(BannerData bdDelete:arrListOnlyHistoryBannerData){
							mDbUtil.deleteBannerData(bdDelete);
						}
						// Stored only after reconciliation finishes; an exception earlier leaves
						// the previous marker in place.
						mDbUtil.addOrUpdateIdNameValueData("MyMainActivityPage","BANN_LAST_MODIF_DT",BANN_LAST_MODIF_DT);
					}
					// Titles and contents are split on " uuuu ", the other fields on a pipe. The
					// loop below stops one element short of the id array's length.
					if(MSG_CONTENT!=null){
						String LAST_PUB_TIME_MS = jssonObj_PingRecvMsgData.getString("LAST_PUB_TIME_MS");
						String MSG_ID = jssonObj_PingRecvMsgData.getString("MSG_ID");
						String MSG_TITLE = jssonObj_PingRecvMsgData.getString("MSG_TITLE");
						String MSG_BORADCASTED_BY = jssonObj_PingRecvMsgData.getString("MSG_BORADCASTED_BY");
						String MSG_BROADCASTED_AT = jssonObj_PingRecvMsgData.getString("MSG_BROADCASTED_AT");
						String MSG_EXP_DT_MS = jssonObj_PingRecvMsgData.getString("MSG_EXP_DT_MS");
						String MSG_TYPE = jssonObj_PingRecvMsgData.getString("MSG_TYPE");
						String MSG_IS_HTML = jssonObj_PingRecvMsgData.getString("MSG_IS_HTML");
						String[] MSG_IDS_ARR = MSG_ID.split("[|]");
						String[] MSG_TITLE_ARR = MSG_TITLE.split(" uuuu ");
						String[] MSG_CONTENT_ARR = MSG_CONTENT.split(" uuuu ");
						String[] MSG_BORADCASTED_BY_ARR = MSG_BORADCASTED_BY.split("[|]");
						String[] MSG_BROADCASTED_AT_ARR = MSG_BROADCASTED_AT.split("[|]");
						String[] MSG_EXP_DT_MS_ARR = MSG_EXP_DT_MS.split("[|]");
						String[] MSG_TYPE_ARR = MSG_TYPE.split("[|]");
						String[] MSG_IS_HTML_ARR = MSG_IS_HTML.split("[|]");

						ArrayList<BroadcastNews> arrListAllBroadcastNewsDb = mDbUtil.getAllBroadcastNews(false,null, true);
						// Used only as a set of the message ids already in the DB; the values are
						// null.
						HashMap<Long,String> msgIdsFromDB = new HashMap<Long,String>();
						for(BroadcastNews bncstObj : arrListAllBroadcastNewsDb){
							msgIdsFromDB.put(bncstObj.getMsgID(),null);
						}
						int TOT_NEW_MSGS_ADDED=0;
						int TOT_EXISTING_MSGS_UPDATED=0;
						BroadcastNews broadcastNewsTmp = null;
						// Each server message is upserted: an unknown id is added and a known id
						// goes through updateBroadcastNewsForModifData, and both are built with
						// unread state.
						for(int mm=0;mm<MSG_IDS_ARR.length-1;mm++){
							long mid = Long.parseLong(MSG_IDS_ARR[mm]);
							broadcastNewsTmp = new BroadcastNews();
							broadcastNewsTmp.setMsgID(mid);
							String msgTitle = MSG_TITLE_ARR[mm];
							// Removes " nnn " markers from the title text.
							if(msgTitle!=null)msgTitle = msgTitle.replace(" nnn ","");
							broadcastNewsTmp.setMsgTitle(msgTitle);
							broadcastNewsTmp.setMsgGivenBy(MSG_BORADCASTED_BY_ARR[mm]);
							broadcastNewsTmp.setMsgGivenOn(MSG_BROADCASTED_AT_ARR[mm]);
							broadcastNewsTmp.setMsgIsHtml(MSG_IS_HTML_ARR[mm]);
							broadcastNewsTmp.setMsgType(MSG_TYPE_ARR[mm]);
							// Type "5" messages get an empty "|File_Path=|" marker that phase two
							// looks for and fills in. For example, "FileName=x.png|FileID=abc"
							// becomes "FileName=x.png|FileID=abc|File_Path=|".
							if("5".equals(broadcastNewsTmp.getMsgType())){
								broadcastNewsTmp.setMsgContent(MSG_CONTENT_ARR[mm]+"|File_Path=|");
							}
							else {
								broadcastNewsTmp.setMsgContent(MSG_CONTENT_ARR[mm]);
							}
							broadcastNewsTmp.setMsgExpDtMs(Long.parseLong(MSG_EXP_DT_MS_ARR[mm]));
							broadcastNewsTmp.setMsgIsRead("0");
							broadcastNewsTmp.setMsgReadTimeMilli(null);
							if(!msgIdsFromDB.containsKey(mid)){
								mDbUtil.addBroadcastNews(broadcastNewsTmp);
								TOT_NEW_MSGS_ADDED++;
							}else {
								mDbUtil.updateBroadcastNewsForModifData(broadcastNewsTmp);
								TOT_EXISTING_MSGS_UPDATED++;
							}
						}
						mDbUtil.addOrUpdateIdNameValueData("MyMainActivityPage","MSG_PUBL_TIME_MS",LAST_PUB_TIME_MS);
						GenericUtil.printForDebugging(TOT_NEW_MSGS_ADDED+": New Messages Added.");
						GenericUtil.printForDebugging(TOT_EXISTING_MSGS_UPDATED+": New Messages Updated.");
					}
					// Blank values are skipped so the stored settings stay as they were, but
					// LAST_APK_VER_DT is written whenever this section is present.
					if(APP_VER_LAST_UPT_DT != null){
						String APP_VER_CURR = jssonObj_PingRecvApkData.getString("APP_VER_CURR");
						String WHATS_NEW_CURR = jssonObj_PingRecvApkData.getString("WHATS_NEW_CURR");
						String APP_VER_LATEST = jssonObj_PingRecvApkData.getString("APP_VER_LATEST");
						String WHATS_NEW_LATEST = jssonObj_PingRecvApkData.getString("WHATS_NEW_LATEST");
						String APK_URL_LATEST = jssonObj_PingRecvApkData.getString("APK_URL_LATEST");
						if(!APP_VER_CURR.trim().isEmpty())mDbUtil.addOrUpdateIdNameValueData("Settings","APP_VER_CURR",APP_VER_CURR);
						if(!WHATS_NEW_CURR.trim().isEmpty())mDbUtil.addOrUpdateIdNameValueData("Settings","WHATS_NEW_CURR",WHATS_NEW_CURR);
						if(!APP_VER_LATEST.trim().isEmpty())mDbUtil.addOrUpdateIdNameValueData("Settings","APP_VER_LATEST",APP_VER_LATEST);
						if(!WHATS_NEW_LATEST.trim().isEmpty())mDbUtil.addOrUpdateIdNameValueData("Settings","WHATS_NEW_LATEST",WHATS_NEW_LATEST);
						if(!APK_URL_LATEST.trim().isEmpty())mDbUtil.addOrUpdateIdNameValueData("Settings","APK_URL_LATEST",APK_URL_LATEST);
						mDbUtil.addOrUpdateIdNameValueData("MyMainActivityPage","LAST_APK_VER_DT",APP_VER_LAST_UPT_DT);
					}
				}
			}catch(Throwable t) {
				SUCC = false;
				mCallerObj.m_downloadFailureMsg = "Error getting Info from Server. "+t.getMessage();
				GenericUtil.printStackTrace(t);
				return;
			}
			// Only type "5" messages that still hold the empty "|File_Path=|" marker are
			// processed. Once the marker is replaced with a path, even the text null after a
			// failed save, that message no longer matches on later runs.
			try{
				BroadcastNews broadcastNewsLocal=null;
				broadcastNewsLocal = new BroadcastNews();
				broadcastNewsLocal.setMsgType("5");
				ArrayList<BroadcastNews> arrListAllBroadcastNewsDb = mDbUtil.getAllBroadcastNews(true,broadcastNewsLocal, false);
				ArrayList<BroadcastNews> arrListAllBroadcastNewsDbOfFileType = new ArrayList<BroadcastNews>();
				for(BroadcastNews bncstTmpObj : arrListAllBroadcastNewsDb){
					if(bncstTmpObj.getMsgContent().indexOf("|File_Path=|")>-1){
						arrListAllBroadcastNewsDbOfFileType.add(bncstTmpObj);
					}
				}
				Iterator<BroadcastNews> broadcastNewsIter = arrListAllBroadcastNewsDbOfFileType.iterator();
				while(broadcastNewsIter.hasNext()){
					BroadcastNews bncstNws = broadcastNewsIter.next();
					String MSG_CONTENTS = bncstNws.getMsgContent();
					// Element 0 holds "FileName=…" and element 1 holds "FileID=…"; the prefixes
					// are stripped below.
					String[] MSG_CONTENT_ARR = MSG_CONTENTS.split("[|]");
					String FILE_NAME = MSG_CONTENT_ARR[0];
					FILE_NAME = FILE_NAME.replace("FileName=","");
					String extension = FILE_NAME.toLowerCase();
					boolean isJPG_EXTENSION = extension.endsWith(".jpg") || extension.endsWith(".jpeg");
					boolean isPNG_EXTENSION = extension.endsWith(".png");
					String GOOGLE_DRIVE_FILE_ID = MSG_CONTENT_ARR[1];
					GOOGLE_DRIVE_FILE_ID = GOOGLE_DRIVE_FILE_ID.replace("FileID=","");
					// Uses D_PART1 and D_PART2 from the DB, or from the reply when it carried
					// banner data.
					String downloadUrl = D_PART1+GOOGLE_DRIVE_FILE_ID+D_PART2;
					InputStream iS=null;
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					try{
						URL pdf_url = new URL(downloadUrl);
						URLConnection connection = pdf_url.openConnection();
						// Connect and read timeouts are 60 seconds each (1000 × 60 ms).
						connection.setConnectTimeout(1000 * 60);
						connection.setReadTimeout(1000 * 60);
						iS =  connection.getInputStream();

						// Reads in 1 MiB chunks; the whole file is held in memory before decoding.
						byte[] buffer = new byte[1024*1024];
						int bufferLength = 0;
						while ( (bufferLength = iS.read(buffer)) != -1 ) {
							bos.write(buffer, 0, bufferLength);
						}
						String internalPath = null;
						byte[] b = bos.toByteArray();
						if(b!=null && b.length!=0){
							// BitmapFactory returns null for bytes it cannot decode. The compress
							// call below then throws inside the inner try, which leaves
							// internalPath null.
							Bitmap bmBanner = BitmapFactory.decodeByteArray(b, 0, b.length);
							File dest = mContext.getDir("SriHariNewsPics", Context.MODE_PRIVATE);
							File file = new File(dest, FILE_NAME);
							internalPath = file.toString();
							try {
								// A name such as "../x.png" resolves outside the directory and is
								// rejected in the same way as a failed write, with the path set to
								// null.
								if(!isInsideDir(dest, file)){
									throw new IOException("File name outside of storage folder: "+FILE_NAME);
								}
								FileOutputStream outStream = new FileOutputStream(file);
								// A .jpg or .jpeg name is saved as JPEG; every other name is saved
								// as PNG, both at quality 100.
								bmBanner.compress((isJPG_EXTENSION)?Bitmap.CompressFormat.JPEG:Bitmap.CompressFormat.PNG,100,outStream);
								outStream.close();
							} catch (Exception e) {
								internalPath = null;
							}
							// The DB is updated even when saving failed; the marker then holds the
							// text null.
							bncstNws.setMsgContent(MSG_CONTENTS.replace("|File_Path=|","|File_Path="+internalPath+"|"));
							mDbUtil.updateBroadcastNews(bncstNws, true);
						}
					}catch(FileNotFoundException fnfe){
						fnfe.getMessage();
						GenericUtil.printStackTrace(fnfe);
						SUCC = false;
					}catch(Throwable t){
						t.getMessage();
						GenericUtil.printStackTrace(t);
						SUCC = false;
					} finally {
						try{
							bos.close();
						}catch(Exception e){
						}
						if(iS!=null){
							try {
								iS.close();
							} catch (Exception e) {
							}
						}
					}
				}
			}catch(Throwable t){
				mCallerObj.m_downloadFailureMsg = "Error getting Info from Server. "+t.getMessage();
				GenericUtil.printStackTrace(t);
				return;
			}
			// Banners that already have bits are skipped and expired ones are deleted. The rest
			// are counted and downloaded, and the count includes attempts that fail.
			try{
				ArrayList<BannerData> arrListAllBanners = mDbUtil.getBannerData(null,false);
				int requiredDwnLdBannCount = 0;
				long CURR_TIME_MS = System.currentTimeMillis();
				Iterator<BannerData> bnnrIter = arrListAllBanners.iterator();
				while(bnnrIter.hasNext()){
					BannerData bnnrDt = bnnrIter.next();
					if(bnnrDt.isImgBitsAvail())continue;
					// expired banners are removed instead of downloaded
					if(CURR_TIME_MS >= bnnrDt.getImgExpDtMs()){
						mDbUtil.deleteBannerData(bnnrDt);
						continue;
					}
					requiredDwnLdBannCount++;
					// Same URL construction as phase two, using the banner id stored from
					// getOriginalFileId.
					String downloadUrl=D_PART1+bnnrDt.getImgID()+D_PART2;
					InputStream iS=null;
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					Bitmap bmBanner=null;
					try{
						URL pdf_url = new URL(downloadUrl);
						URLConnection connection = pdf_url.openConnection();
						connection.setConnectTimeout(1000 * 60);
						connection.setReadTimeout(1000 * 60);
						iS =  connection.getInputStream();

						byte[] buffer = new byte[1024 * 1024];
						int bufferLength = 0;
						while ( (bufferLength = iS.read(buffer)) != -1 ) {
							outputStream.write(buffer, 0, bufferLength);
						}
						String internalPath = null;
						byte[] b = outputStream.toByteArray();
						// An empty body leaves the banner untouched, so it stays pending and is
						// tried again on the next run.
						if(b!=null && b.length!=0){
							bmBanner = BitmapFactory.decodeByteArray(b, 0, b.length);
							File dest = mContext.getDir("SriHariBannPics", Context.MODE_PRIVATE);
							String jpgOrPng = bnnrDt.getImgName().toLowerCase();
							boolean isJPG_EXTENSION = jpgOrPng.endsWith(".jpg") || jpgOrPng.endsWith(".jpeg");
							boolean isPNG_EXTENSION = jpgOrPng.endsWith(".png");
							File file = new File(dest, bnnrDt.getImgName());
							internalPath = file.toString();
							try {
								if(!isInsideDir(dest, file)){
									throw new IOException("File name outside of storage folder: "+bnnrDt.getImgName());
								}
								FileOutputStream outStream = new FileOutputStream(file);
								bmBanner.compress((isJPG_EXTENSION)?Bitmap.CompressFormat.JPEG:Bitmap.CompressFormat.PNG,100,outStream);
								outStream.close();
							} catch (Exception e) {
								internalPath = null;
							}
							// The banner is marked as having bits with whatever path resulted,
							// including null after a failed save, so phase three skips it from
							// then on.
							bnnrDt.setImgBitsPath(internalPath);
							bnnrDt.setImgBitsAvail(true);
							bnnrDt.setImgShown(false);
							mDbUtil.updateBannerData(bnnrDt,false);
						}
					}catch(FileNotFoundException fnfe){
						fnfe.getMessage();
						GenericUtil.printStackTrace(fnfe);
						SUCC = false;
					}catch(Throwable t){
						t.getMessage();
						GenericUtil.printStackTrace(t);
						SUCC = false;
					}finally{
						try{
							outputStream.close();
						}catch(Exception e){
						}
						if(iS!=null){
							try{
								iS.close();
							}catch(Exception e){
							}
						}
					}
				}
				// Stored as text; it counts the banners that needed a download in this run.
				mDbUtil.addOrUpdateIdNameValueData("MyMainActivityPage","downloadRequiredBannCount",requiredDwnLdBannCount+"");
			}catch(Throwable t){
				mCallerObj.m_downloadFailureMsg = "Error getting Info from Server. "+t.getMessage();
				GenericUtil.printStackTrace(t);
				SUCC=false;
			}
			// SUCC stays true only if no step cleared it, so a single failed image prevents the
			// stamp.
			if(SUCC){
				String dateStrInDD_MM_YYYY_FORMAT_12HRformatByDate = GenericUtil.getDateStrInDD_MM_YYYY_FORMAT_12HRformatByDate(new Date());
				mDbUtil.addOrUpdateIdNameValueData("Settings","LastSuccAdDownloadDate2",dateStrInDD_MM_YYYY_FORMAT_12HRformatByDate);
			}
		}

		/**
		 * Compares canonical paths, which resolve ".." and links. The appended separator stops a
		 * sibling such as /d/picsX from matching base /d/pics/. For example, /d/pics/../x.png
		 * becomes /d/x.png and is rejected.
		 */
		private static boolean isInsideDir(File dir, File file) throws IOException {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}

		private void listFileInInternalStorage(){
			File dest = mContext.getDir("SriHariBannPics", Context.MODE_PRIVATE);
			if(dest!=null && dest.isDirectory()){
				File[] fList = dest.listFiles();
				for(File f : fList){
				}
			}

			File dest1 = mContext.getDir("SriHariNewsPics", Context.MODE_PRIVATE);
			if(dest1!=null && dest1.isDirectory()){
				File[] fList = dest1.listFiles();
				for(File f : fList){
				}
			}
		}
	}
}
