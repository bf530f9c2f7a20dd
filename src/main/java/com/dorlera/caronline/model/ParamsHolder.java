/*
 * Serializable holder for a string-to-string map; the map is stored and returned as given, and is
 * null until setParams is called.
 */
package com.dorlera.caronline.model;

import java.io.Serializable;
import java.util.Map;

public class ParamsHolder implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Map<String,String> params;

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	
}
