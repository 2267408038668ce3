/*
 * Asks the server for "clever" ad data for a list of keywords. loadClever stores the keywords,
 * keyword and callback, then runs a background task on the task loader. The task turns the
 * keywords into a Base64 JSON array, adds the common and clever params, and encodes everything
 * into the p query of requestUrl. When the task reports FINISH, the base handler sends the GET.
 * requestParams is created once and reused for later calls.
 */
package com.obsadex.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.ApiPaths;
import com.obsadex.ad.ParamEncoder;
import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.base.common.net.CommonRequestParams;
import com.mobvista.msdk.base.common.task.CommonTask;
import com.mobvista.msdk.base.utils.CommonBase64Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CleverRequest extends BaseRequest {
	
	private List<String> keywords;
	private String keyword;
	private String cleverType = "1";
	/**
	 * Takes effect only if called before the task runs, because addCommonParams reads it then. The
	 * default is "1".
	 */
	public void setCleverType(String cleverType){
		this.cleverType = cleverType;
	}
	
	public CleverRequest(Context context){
		super(context);
        this.requestParams = new CommonRequestParams();
	}
	
	public void loadClever(List<String> keywords, String keyword, GetCallback callback){
		if(keywords == null){
			return;
		}
		this.keywords = keywords;
		this.keyword = keyword;
		this.getCallback = callback;
		// Nothing runs and the callback is never called when the loader is null, which happens
		// with a null context.
		if(taskLoader != null && this.task != null){
			taskLoader.run(this.task,new CommonTask.onStateChangeListener() {
				
				@Override
				public void onstateChanged(CommonTask.State state) {
					// Only FINISH sends the GET; other task states are ignored.
					if(state == CommonTask.State.FINISH && context != null && handler != null){
						handler.sendEmptyMessage(getWhat);
					}
					
				}
			});
		}
	}
	
	private CommonTask task = new CommonTask() {
		
		@Override
		public void runTask() {
			addCleverParam(keywords, keyword);
			String p = "";
			if(requestParams != null){
				p = ParamEncoder.encode(requestParams.getParamString());
			}
			// When the encoded string is empty, requestUrl keeps its earlier value or null, and
			// the handler then skips the GET.
			if(!TextUtils.isEmpty(p)){
				requestUrl = ApiPaths.cleverUrl + "?p=" + p;
			}
		}
		
		@Override
		public void pauseTask(boolean pause) {	
		}
		
		@Override
		public void cancelTask() {

		}
	}; 
	
	
	private void addCleverParam(List<String> keywords, String keyword){
		try {
			// An empty list adds nothing, but runTask still encodes whatever requestParams already
			// holds.
			if(keywords == null || keywords.size() == 0){
				return;
			}
			if(TextUtils.isEmpty(keyword)){
				// A null keyword becomes "" so every entry gets a "v" value.
				keyword = "";
			}
			JSONArray cleverArray = new JSONArray();
			int keyLength = keywords.size();
			for(int i=0; i<keyLength; i++) {
				JSONObject entry = new JSONObject();
				// For example, ["a"] with keyword "b" becomes [{"p":"a","v":"b"}] before Base64 encoding.
				entry.put("p", keywords.get(i));
				entry.put("v", keyword);
				cleverArray.put(entry);
			}
			String clever = CommonBase64Util.newBase64Encode(cleverArray.toString());
			// Without a context, neither the clever array nor the common params are added.
			if(requestParams != null&&context != null) {
				requestParams.add("clever", clever);
				addCommonParams(requestParams);
			}
		} catch (Throwable e) {
			if(MobVistaConstans.DEBUG) {
				e.printStackTrace();
			}
		}	 
	}
	
	/**
	 * The fixed values are added after the base fields, so every clever request asks for one ad at
	 * offset 0.
	 */
	@Override
	protected void addCommonParams(CommonRequestParams params) {
		super.addCommonParams(params);
		params.add("clever_type",cleverType);
		params.add("ad_num","1");
		params.add("tnum","0");
		params.add("only_impression","1");
		params.add("ping_mode","1");
		params.add("offset","0");
	}
}
