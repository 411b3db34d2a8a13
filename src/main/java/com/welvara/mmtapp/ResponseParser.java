/*
 * Parses a server response whose payload is a JSON object wrapped as json_response(...);. Parsing
 * runs once, in the factory: it unwraps the payload, keeps the parsed object and pulls the pd and
 * srv cookies from the PersistData array. getExperiences later builds a new experiences model from
 * the kept object's Campaigns array each time it is called. Missing required keys raise
 * JSONException.
 */
package com.welvara.mmtapp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ResponseParser {
    /**
     * The payload must start and end with these exact strings, as in json_response({...});.
     */
    private static final String JSON_RESPONSE_PREFIX = "json_response(";
    private static final String JSON_RESPONSE_SUFFIX = ");";

    private static final String PERSIST_DATA = "PersistData";
    private static final String COOKIE_NAME = "Name";
    private static final String COOKIE_VALUE = "Value";
    private static final String CAMPAIGNS_OBJECT = "Campaigns";
    private static final String CAMPAIGN_NAME = "Name";
    private static final String CAMPAIGN_CSNAME = "CSName";
    private static final String ELEMENTS_OBJECT = "Elements";
    private static final String ELEMENT_NAME = "Name";
    private static final String ELEMENT_VARIANT_NAME = "VariantName";
    private static final String ELEMENT_ORDER = "Order";
    private static final String VARIANT_DATA = "Data";

    private JSONObject parsedJson;
    /**
     * Both cookies default to empty strings when PersistData has no entry with that name.
     */
    private String pd = "";
    private String srv = "";

    private ResponseParser() {
        // Do not allow to instantiate by client
    }

    public static ResponseParser parseResponse(Response response) throws JSONException {
        ResponseParser responseParser = new ResponseParser();
        responseParser.parse(response);
        return responseParser;
    }

    private void parse(Response response) throws JSONException {
        String json = response.getPayload();
        if (!json.startsWith(JSON_RESPONSE_PREFIX) || !json.endsWith(JSON_RESPONSE_SUFFIX)) {
            throw new JSONException("Invalid response format.");
        }
        // Strips 14 characters from the front and 2 from the end, so json_response({"a":1});
        // becomes {"a":1}.
        json = json.substring(JSON_RESPONSE_PREFIX.length(), json.length() - JSON_RESPONSE_SUFFIX.length());
        parsedJson = new JSONObject(json);
        // PersistData is required; getJSONArray throws JSONException if it is missing or not an
        // array.
        JSONArray persistData = parsedJson.getJSONArray(PERSIST_DATA);
        for (int i = 0; i < persistData.length(); i++) {
            JSONObject jsonObject = persistData.getJSONObject(i);
            String name = jsonObject.getString(COOKIE_NAME);
            String value = jsonObject.getString(COOKIE_VALUE);
            // Only entries named pd and srv are kept; a later entry with the same name overwrites
            // an earlier one.
            if ("pd".equals(name)) {
                pd = value;
            } else if ("srv".equals(name)) {
                srv = value;
            }
        }
    }

    public String getPDCookie() {
        return pd;
    }

    public String getSRVCookie() {
        return srv;
    }

    public ExperiencesModel getExperiences() throws JSONException {
        ExperiencesModel experiences = new ExperiencesModel();
        // Campaigns is optional, and without it an empty experiences model is returned.
        if (parsedJson.has(CAMPAIGNS_OBJECT)) {
            JSONArray campaignsArray = parsedJson.getJSONArray(CAMPAIGNS_OBJECT);
            for (int i = 0; i < campaignsArray.length(); i++) {
                JSONObject campObject = (JSONObject) campaignsArray.get(i);
                CampaignModel campaignModel = new CampaignModel(campObject.getString(CAMPAIGN_NAME),
                        campObject.getString(CAMPAIGN_CSNAME));
                if (campObject.has(ELEMENTS_OBJECT)) {
                    JSONArray elementsArray = campObject.getJSONArray(ELEMENTS_OBJECT);
                    for (int j = 0; j < elementsArray.length(); j++) {
                        JSONObject elementObject = elementsArray.getJSONObject(j);
                        String data = "";
                        // The element's data is read from the Data field of the first object in
                        // its Data array and stays an empty string when any level is missing.
                        if (elementObject.has(VARIANT_DATA)) {
                            JSONArray elementDataObject = elementObject.getJSONArray(VARIANT_DATA);
                            if (elementDataObject.length() > 0) {
                                JSONObject elementDataDataObject = (JSONObject) elementDataObject.get(0);
                                if (elementDataDataObject.has(VARIANT_DATA)) {
                                    data = elementDataDataObject.getString(VARIANT_DATA);
                                }
                            }
                        }
                        // Name, VariantName and Order are required on every element, and Order
                        // must be an integer, or JSONException is thrown.
                        ElementModel elementModel = new ElementModel(elementObject.getString(ELEMENT_NAME), elementObject.getString(ELEMENT_VARIANT_NAME), data, elementObject.getInt(ELEMENT_ORDER));
                        campaignModel.getElementModels().add(elementModel);
                    }
                }
                experiences.getCampaignModels().add(campaignModel);
            }
        }
        return experiences;
    }

}
