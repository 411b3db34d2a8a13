package com.zennetor.android.library.intents;

import android.content.Intent;

public class CoreMetricsIntentHelper extends BaseIntentHelper {
	
	/**
	 * Codes 0 to 4 and 10 are read back through getCoreMetricsTag to pick the call type. Changing
	 * a value changes how intents already built with the old value are read.
	 */
	public static final int PAGE_VIEW_TAG = 0;
	public static final int PRODUCT_LIST_VIEW_TAG = 1;
	public static final int MANUAL_LINK_CLICK_TAG = 2;
	public static final int SEARCH_TAG = 3;
	public static final int TECHNICAL_PROPERTIES_TAG = 4;
	public static final int PUSH_MESSAGE_TAG = 10;
	
	private final String COREMETRICS_TID ="CoreMetricsIntent::TID";
	private final String COREMETRICS_SE ="CoreMetricsIntent::SE";
	private final String COREMETRICS_SR ="CoreMetricsIntent::SR";
	private final String COREMETRICS_UL ="CoreMetricsIntent::UL";
	private final String COREMETRICS_RL ="CoreMetricsIntent::RL";
	private final String COREMETRICS_PI ="CoreMetricsIntent::PI";
	private final String COREMETRICS_CE ="CoreMetricsIntent::CE";
	private final String COREMETRICS_TI ="CoreMetricsIntent::TI";
	private final String COREMETRICS_NM ="CoreMetricsIntent::NM";
	private final String COREMETRICS_RF ="CoreMetricsIntent::RF";
	private final String COREMETRICS_HR ="CoreMetricsIntent::HR";
	private final String COREMETRICS_PV_AL2 ="CoreMetricsIntent::PV_AL2";
	private final String COREMETRICS_CM_RE ="CoreMetricsIntent::CM_RE";
	/**
	 * These keys are the only link between the code that fills the intent and the code that reads
	 * it. Both sides must go through this class, or the key strings must stay identical.
	 */
	private final String COREMETRICS_TAGTYPE ="CoreMetricsIntent::TAGTYPE"; // not part of Coremetrics, used internally to invoke proper Coremetrics call type
	private final String COREMETRICS_DATE_SENT ="CoreMetricsIntent::DATESENT";
	
	private final String COREMETRICS_PV_A21 ="CoreMetricsIntent::PV_A21";

	
	
	/**
	 * Wraps an existing intent without writing any extras, so the getters read whatever the intent
	 * already holds.
	 */
	public CoreMetricsIntentHelper(Intent i){
		super(i);
	}
	
	
	/**
	 * Constructor for a technical properties tag
	 * 
	 * @param tId
	 * @param pI
	 * @param cE
	 */
	public CoreMetricsIntentHelper(Intent i, String tId, String pI, String cE){
		super(i);
		setIntentValues(tId, pI, cE, "", "", "", "", "", "", "", "", "", "", TECHNICAL_PROPERTIES_TAG);
	}
	
	public CoreMetricsIntentHelper(Intent i, String tId, String uL, String rL, String pI, String cE, String pV_AL2){
		super(i);
		// pV_AL2 fills PV_AL2 and PV_A21 is left empty. The order of the first values differs from
		// the parameter list: pI and cE come before uL and rL.
		setIntentValues(tId, pI, cE, "", "", uL, rL, pV_AL2, "", "", "", "", "", PRODUCT_LIST_VIEW_TAG );
	}
	
	/**
	 * The Boolean is never read. It only gives this page view constructor a different signature
	 * from the product list one, which takes the same six strings.
	 */
	public CoreMetricsIntentHelper(Intent i, String tId, String uL, String rL, String pI, String cE, String pva21, Boolean b){
		super(i);
		
		// pva21 goes into PV_A21 and PV_AL2 is left empty. This is the reverse of the product list
		// constructor.
		setIntentValues(tId, pI, cE, "", "", uL, rL, "", pva21, "", "", "", "", PAGE_VIEW_TAG );
	}
		
	/**
	 * Default constructor for manual link tag
	 * 
	 * @param tId
	 * @param pI
	 * @param nM
	 * @param uL
	 * @param rL
	 * @param hR
	 * @param cM_RE 
	 */
	public CoreMetricsIntentHelper(Intent i, String tId, String pI, String nM, String uL, String rL, String hR, String cM_RE){
		super(i);
		setIntentValues(tId, pI, "", "", "", uL, rL, "", "", nM, hR, cM_RE, "", MANUAL_LINK_CLICK_TAG );
	}
	
	/**
	 * Default constructor for search tag
	 * 
	 * @param tId
	 * @param pI
	 * @param cE
	 * @param sE
	 * @param sR
	 * @param search 
	 */
	public CoreMetricsIntentHelper(Intent i, String tId, String pI, String cE, String sE, String sR, boolean search ){
		super(i);
		setIntentValues(tId, pI, cE, sE, sR, "", "", "", "", "", "", "", "", SEARCH_TAG );
	}
	
	/** Completely internal constructor for push notifications */
	public CoreMetricsIntentHelper(Intent i, String tId, String dateSent){
		super(i);
		setIntentValues(tId, "", "", "", "", "", "", "", "", "", "", "", dateSent, PUSH_MESSAGE_TAG );
	}
	
	
	/**
	 * Sets the values to be populated under the proper core metrics fields
	 * 
	 * @param tId
	 * @param pI
	 * @param cE
	 * @param sE
	 * @param sR
	 * @param uL
	 * @param rL
	 * @param pV_AL2
	 * @param pv_a21
	 * @param nM
	 * @param hR
	 * @param cM_RE
	 * @param dateSent
	 * @param tag
	 */
	private void setIntentValues(String tId, String pI, String cE, String sE, String sR, String uL, String rL, String pV_AL2, String pv_a21, String nM, String hR, String cM_RE, String dateSent, int tag){
		// Every field is written on each call, with empty strings for fields the tag type does not
		// use. A reused intent therefore keeps no stale values from an earlier tag type.
		setCoreMetricsTid(tId);
		setCoreMetricsPi(pI);
		setCoreMetricsCg(cE);
		setCoreMetricsSe(sE);
		setCoreMetricsSr(sR);
		setCoreMetricsUl(uL);
		setCoreMetricsRL(rL);
		setCoreMetricsPV_AL2(pV_AL2);
		setCoreMetricsNM(nM);
		setCoreMetricsHR(hR);
		setCoreMetricsCM_RE(cM_RE);
		// Every other tag type passes an empty string here, so the key is always written and
		// overwrites any earlier value.
		setCoreMetricsDateSent(dateSent); // only valid for push messages
		setCoreMetricsTag(tag);
		setCoreMetricsPV_A21(pv_a21);
	}
	
	/**
	 * Returns the type of Coremetrics tag call that will be sent out
	 * 
	 * @return int 
	 */
	public int getCoreMetricsTag(){
		// An intent with no tag extra reads as 0, which is PAGE_VIEW_TAG, so an untagged intent is
		// treated as a page view call.
		return getIntent().getIntExtra(COREMETRICS_TAGTYPE, 0);
	}
	
	/**
	 * Sets the type of Coremetrics tag call that will be sent out
	 * 
	 * @param tag
	 */
	public void setCoreMetricsTag( int tag){
		getIntent().putExtra(COREMETRICS_TAGTYPE, tag );
	}

	
	/**
	 * Get value of TID (tracking id)
	 * 
	 * @return
	 */
	public String getCoreMetricsTid(){
		return getNonNullStringExtra(COREMETRICS_TID);
	}
	
	/**
	 * Set value for TID (tracking id)
	 * 
	 * @param tId
	 */
	public void setCoreMetricsTid(String tId){
		getIntent().putExtra(COREMETRICS_TID, tId);
	}

	/**
	 * Get value of SE (Coremetrics search category)
	 * 
	 * @return
	 */
	public String getCoreMetricsSe(){
		return getNonNullStringExtra(COREMETRICS_SE);
	}
	
	/**
	 * Set value of SE (Coremetrics search category)
	 * 
	 * @param tId
	 */
	public void setCoreMetricsSe(String tId){
		getIntent().putExtra(COREMETRICS_SE, tId);
	}
	
	/**
	 * Get value of SR (Coremetrics search Result)
	 * 
	 * @return
	 */
	public String getCoreMetricsSr(){
		return getNonNullStringExtra(COREMETRICS_SR);
	}
	
	/**
	 * Set value of SR (Coremetrics search Result)
	 * 
	 * @param tId
	 */
	public void setCoreMetricsSr(String tId){
		getIntent().putExtra(COREMETRICS_SR, tId);
	}
	
	/**
	 * Get value of UL
	 * 
	 * @return
	 */
	public String getCoreMetricsUl(){
		return getNonNullStringExtra(COREMETRICS_UL);
	}
	
	/**
	 * Set value of UL
	 * 
	 * @param tId
	 */
	public void setCoreMetricsUl(String tId){
		getIntent().putExtra(COREMETRICS_UL, tId);
	}
	
	/**
	 * Get value of RL
	 * 
	 * @return
	 */
	public String getCoreMetricsRL(){
		return getNonNullStringExtra(COREMETRICS_RL);
	}
	
	/**
	 * Set value of RL
	 * 
	 * @param tId 
	 */
	public void setCoreMetricsRL(String tId){
		getIntent().putExtra(COREMETRICS_RL, tId);
	}
	
	/**
	 * Get value of CE
	 * 
	 * @return
	 */
	public String getCoreMetricsCg(){
		return getNonNullStringExtra(COREMETRICS_CE);
	}
	
	/**
	 * Set value of CE
	 * 
	 * @param tId
	 */
	public void setCoreMetricsCg(String tId){
		getIntent().putExtra(COREMETRICS_CE, tId);
	}
	
	/**
	 * Get value of PI
	 * 
	 * @return
	 */
	public String getCoreMetricsPi(){
		return getNonNullStringExtra(COREMETRICS_PI);
	}
	
	/**
	 * Set value of PI
	 * 
	 * @param tId
	 */
	public void setCoreMetricsPi(String tId){
		getIntent().putExtra(COREMETRICS_PI, tId);
	}
	
	/**
	 * Get value of TI (Coremetrics Technical Info)
	 * 
	 * @return
	 */
	public String getCoreMetricsTI(){
		return getNonNullStringExtra(COREMETRICS_TI);
	}
	
	/**
	 * Set value of TI (Coremetrics Technical Info)
	 * 
	 * @param tId
	 */	
	public void setCoreMetricsTI(String tId){
		getIntent().putExtra(COREMETRICS_TI, tId);
	}
	
	/**
	 * Get value of NM (Coremetrics Click Name)
	 * 
	 * @return
	 */
	public String getCoreMetricsNM(){
		return getNonNullStringExtra(COREMETRICS_NM);
	}
	
	/**
	 * Set value of NM (Coremetrics Click Name)
	 * 
	 * @param tId
	 */	
	public void setCoreMetricsNM(String tId){
		getIntent().putExtra(COREMETRICS_NM, tId);
	}
	
	/**
	 * Get value of RF
	 * 
	 * @return
	 */
	public String getCoreMetricsRF(){
		return getNonNullStringExtra(COREMETRICS_RF);
	}
	
	/**
	 * Set value of RF
	 * 
	 * @param tId
	 */	
	public void setCoreMetricsRF(String tId){
		getIntent().putExtra(COREMETRICS_RF, tId);
	}
	
	/**
	 * Get value of HR (Coremetrics Click Location)
	 * 
	 * @return
	 */
	public String getCoreMetricsHR(){
		return getNonNullStringExtra(COREMETRICS_HR);
	}
	
	/**
	 * Set value of HR (Coremetrics Click Location)
	 * 
	 * @param tId
	 */	
	public void setCoreMetricsHR(String tId){
		getIntent().putExtra(COREMETRICS_HR, tId);
	}
	
	/**
	 * Get value of CM_RE (Coremetrics Page ID)
	 * 
	 * @return
	 */
	public String getCoreMetricsCM_RE(){
		return getNonNullStringExtra(COREMETRICS_CM_RE);
	}
	
	/**
	 * Set value of CM_RE (Coremetrics Page ID)
	 * 
	 * @param tId
	 */	
	public void setCoreMetricsCM_RE(String tId){
		getIntent().putExtra(COREMETRICS_CM_RE, tId);
	}
	
	/**
	 * Get value of PV_AL2 (Coremetrics Page Attribute List)
	 * 
	 * @return
	 */
	public String getCoreMetricsPV_AL2(){
		return getNonNullStringExtra(COREMETRICS_PV_AL2);
	}
	
	/**
	 * Set value of PV_AL2 (Coremetrics Page Attribute List)
	 * 
	 * @param tId
	 */	
	public void setCoreMetricsPV_AL2(String tId){
		getIntent().putExtra(COREMETRICS_PV_AL2, tId);
	}
	
	/**
	 * Get value of PV_A21
	 * 
	 * @return
	 */
	public String getCoreMetricsPV_A21(){
		return getNonNullStringExtra(COREMETRICS_PV_A21);
	}
	
	/**
	 * Set value of PV_A21
	 * 
	 * @param pva21
	 */	
	public void setCoreMetricsPV_A21(String pva21){
		getIntent().putExtra(COREMETRICS_PV_A21, pva21);
	}
	
	/**
	 * Get value of dateSent 
	 * 
	 * @return
	 */
	public String getCoreMetricsDateSent(){
		return getNonNullStringExtra(COREMETRICS_DATE_SENT);
	}
	
	/**
	 * Set value of dateSent 
	 * 
	 * @param dateSent
	 */		
	public void setCoreMetricsDateSent(String dateSent){
		getIntent().putExtra(COREMETRICS_DATE_SENT, dateSent);
	}
	
		
}
