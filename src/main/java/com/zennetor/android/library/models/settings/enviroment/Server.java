/*
 * Holds a fixed list of six named API server items and derives two parallel arrays from it for a
 * selection list: display entries of title and URL, and string indexes. The constructor fills the
 * list and calls updateEntries. After setItems, or after items in the list change, the arrays and
 * each item's environment stay as they were until updateEntries is called again.
 */
package com.zennetor.android.library.models.settings.enviroment;

import com.zennetor.android.library.enumerator.Environment;

import java.util.ArrayList;

public class Server {
	private ArrayList<Item> mItems;
	private String[] mEntries = null;
	private String[] mIndexes = null;
	private String mTitle;
    
	public Server() {
		mItems = new ArrayList<>();
		mItems.add(new Item("PROD", "https://www.shop.example"));
		mItems.add(new Item("QA-1", "https://qa1.shop.example"));
		mItems.add(new Item("QA-4", "https://qa4.shop.example"));
        mItems.add(new Item("ALPHA", "https://alpha.shop.example"));
		mItems.add(new Item("LOCAL", "https://wwwlocal.shop.example"));
		mItems.add(new Item("LAB", "https://www.shoplab.example"));
		mTitle = "API Server";
		updateEntries();
	}
	
	public void updateEntries(){
		int i = 0; 
		mEntries =new String[mItems.size()];
		mIndexes =new String[mItems.size()];
    	for(Item item : mItems){
    		mEntries[i] = String.format("%s\n %s", item.getTitle(), item.getUrl());
    		// An item's environment is set only here, from its title, so a title changed later is
    		// not reflected until this method runs again.
    		item.setEnvironment(Environment.fromString(item.getTitle()));
    		mIndexes[i] = String.valueOf(i);
    		i++;
    	}
	}
	
	public String[] getIndexes(){
		return mIndexes;
	}
	
	public String[] getEntries(){
		return mEntries;
	}
	
	public void setTitle(String title){
		mTitle = title;
	}
	
	public String getTitle(){
		return mTitle;
	}
	
	public ArrayList<Item> getItems(){
		return mItems;
	}
	
	 public void setItems(ArrayList<Item> items) {
		 mItems = items;
	 }
 
}
