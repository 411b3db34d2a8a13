/*
 * Wraps one Android Intent and reads and writes its extras under fixed string keys, so the code
 * that builds an intent and the code that receives it agree on names and defaults. Subclasses
 * reuse the wrapped intent through getIntent and the empty-string fallback of
 * getNonNullStringExtra. Setters change the given Intent in place. Getters fall back to Unknown,
 * false or an empty string when an extra is absent.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

import com.zennetor.android.library.enumerator.LinkType;

public class BaseIntentHelper {
	//region Base Intent Constants
	private final String BASE_INTENT_CONSTANT_COREMETRICS_SE = "BASEINTENT::IC::CM::SE";
	/**
	 * Each constant is the extras key for one value. A getter finds what a setter stored only if
	 * both use the same string, so renaming a key stops this class from reading intents built with
	 * the old one.
	 */
	private final String BASE_INTENT_CONSTANT_COREMETRICS_PI = "BASEINTENT::IC::CM::PI";
	private final String BASE_INTENT_CONSTANT_COREMETRICS_CG = "BASEINTENT::IC::CM::CG";
	private final String BASE_INTENT_CONSTANT_LINKTYPE = "BASEINTENT::IC::LINKTYPE";
	private final String BASE_INTENT_CONSTANT_POPUP = "BASEINTENT::IC::POPUP";
	private final String BASE_INTENT_CONSTANT_IS_SEARCH_REDIRECT = "REFINEMENT::IC:IS_SEARCH_REDIRECT";
	private final String BASE_INTENT_CONSTANT_IS_SUGGESTED_SEARCH = "REFINEMENT::IC::IS_SUGGESTED_SEARCH";
	private final String BASE_INTENT_CONSTANT_IS_PUSH = "BASEINTENT::IC::IS_PUSH";
	private final String BASE_INTENT_CONSTANT_PUSH_MESSAGE_ID = "BASEINTENT::IC::PUSH_MESSAGE_ID";
	private final String BASE_INTENT_CONSTANT_PUSH_SEND_DATE = "BASEINTENT::IC::PUSH_SEND_DATE";

	//endregion

	//region Variables

	private Intent _intent;
//endregion

//region Constructors

	public BaseIntentHelper(Intent intent) {
		// The reference is kept, not copied, so every setter writes straight into the caller's
		// Intent.
		_intent = intent;
	}
//endregion

//region Intent Getters

	protected Intent getIntent() {
		return _intent;
	}

	public LinkType getLinkType() {
		// The extra is stored as a Serializable and cast back, so a missing key, or one set to
		// null through setLinkType, yields null here.
		LinkType returnType = (LinkType) getIntent().getSerializableExtra(BASE_INTENT_CONSTANT_LINKTYPE);

		// Absence maps to LinkType.Unknown, so callers of getLinkType never get null.
		if(returnType == null)
			returnType = LinkType.Unknown;

		return returnType;
	}

	public void setLinkType(LinkType linkType){
		_intent.putExtra(BASE_INTENT_CONSTANT_LINKTYPE, linkType);
	}

	public String getAction(){
		return _intent.getAction();
	}

	public boolean getIsPopup(){
		// Defaults to false when the intent carries no popup flag.
		return _intent.getBooleanExtra(BASE_INTENT_CONSTANT_POPUP, false);
	}

	public void setIsPopup(boolean isPopup){
		_intent.putExtra(BASE_INTENT_CONSTANT_POPUP, isPopup);
	}

	//endregion

	//region CoreMetrics
	public String getCoreMetricsSe(){

		return getNonNullStringExtra(BASE_INTENT_CONSTANT_COREMETRICS_SE);
	}

	public void setCoreMetricsSe(String coreMetricsSe){
		getIntent().putExtra(BASE_INTENT_CONSTANT_COREMETRICS_SE, coreMetricsSe);
	}

	public String getCoreMetricsPi(){
		return getNonNullStringExtra(BASE_INTENT_CONSTANT_COREMETRICS_PI);
	}

	public void setCoreMetricsPi(String coreMetricsPi){
		getIntent().putExtra(BASE_INTENT_CONSTANT_COREMETRICS_PI, coreMetricsPi);
	}

	public String getCoreMetricsCg(){
		return getNonNullStringExtra(BASE_INTENT_CONSTANT_COREMETRICS_CG);
	}

	public void setCoreMetricsCg(String coreMetricsCg){
		getIntent().putExtra(BASE_INTENT_CONSTANT_COREMETRICS_CG, coreMetricsCg);
	}

	//endregion

	//region Search

	public boolean getIsSearchRedirect(){

		return getIntent().getBooleanExtra(BASE_INTENT_CONSTANT_IS_SEARCH_REDIRECT, false);
	}

	public void setIsSearchRedirect(boolean isSearchRedirect){
		getIntent().putExtra(BASE_INTENT_CONSTANT_IS_SEARCH_REDIRECT, isSearchRedirect);
	}

	public boolean getIsSuggestedSearch() {
		return getIntent().getBooleanExtra(BASE_INTENT_CONSTANT_IS_SUGGESTED_SEARCH, false);
	}

	public void setIsSuggestedSearch(boolean isSuggestedSearch) {
		getIntent().putExtra(BASE_INTENT_CONSTANT_IS_SUGGESTED_SEARCH, isSuggestedSearch);
	}

	//endregion

	//region Push

	public boolean getIsPush(){
		return getIntent().getBooleanExtra(BASE_INTENT_CONSTANT_IS_PUSH, false);
	}

	public void setIsPush(boolean isPush){
		getIntent().putExtra(BASE_INTENT_CONSTANT_IS_PUSH, isPush);
	}

	public String getPushMessageId(){
		return getNonNullStringExtra(BASE_INTENT_CONSTANT_PUSH_MESSAGE_ID);
	}

	public void setPushMessageId(String pushMessageId){
		getIntent().putExtra(BASE_INTENT_CONSTANT_PUSH_MESSAGE_ID, pushMessageId);
	}

	public String getPushSendDate(){
		return getNonNullStringExtra(BASE_INTENT_CONSTANT_PUSH_SEND_DATE);
	}

	public void setPushSendDate(String pushSendDate){
		getIntent().putExtra(BASE_INTENT_CONSTANT_PUSH_SEND_DATE, pushSendDate);
	}

	//endregion

	//region Helper Methods

	public String getNonNullStringExtra (String name){
		// getStringExtra returns null both when the key is absent and when null was stored, for
		// example after setPushMessageId(null), and either way callers get "".
		String str = _intent.getStringExtra(name);
		if (str == null){
			str = "";
		}
		return str;
	}

	//endregion
}
