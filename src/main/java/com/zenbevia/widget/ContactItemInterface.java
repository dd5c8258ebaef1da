/*
 * Entries for the contact list, giving an index string, display text and two int values.
 */
package com.zenbevia.widget;

public interface ContactItemInterface {

	public String getItemForIndex();
 
	public String getDisplayInfo();
	
	public int getArea_code();
	
	public int getP_area_code();
}
