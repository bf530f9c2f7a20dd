/*
 * Parses a multi-day forecast array into WeatherDay records, mapping the upper-case short keys to
 * named fields: begin and end weather, begin and end wind direction and speed, and maximum and
 * minimum temperature, all kept as strings. Only parseList is public, and it calls the private
 * parseDay once per element.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherDay extends BaseResponse{
	
	private static final long serialVersionUID = 1L;
	
	public String date;//DATE
	public String beginWeather;//BWEA
	public String endWeather;//EWEA
	public String beginWindDirection;// BWD
	public String endWindDirection;//EWD
	public String beginWindSpeed;//BWS
	public String endWindSpeed;//EWS
	public String maxTemp;//TMAX
	public String minTemp;//TMIN

	private static WeatherDay parseDay(JSONObject json){
		WeatherDay day = new WeatherDay();
		day.date = AppUtils.getString(json, "DATE");
		day.beginWeather = AppUtils.getString(json, "BWEA");
		day.endWeather = AppUtils.getString(json, "EWEA");
		day.beginWindDirection = AppUtils.getString(json, "BWD");
		day.endWindDirection = AppUtils.getString(json, "EWD");
		day.beginWindSpeed = AppUtils.getString(json, "BWS");
		day.endWindSpeed = AppUtils.getString(json, "EWS");
		day.maxTemp = AppUtils.getString(json, "TMAX");
		day.minTemp = AppUtils.getString(json, "TMIN");
		
		return day;
	}
	
	/**
	 * A null or empty array gives an empty list. Otherwise each element is read through
	 * AppUtils.getJSONObjectAt, so a 3-day array yields 3 entries in array order.
	 */
	public static List<WeatherDay> parseList(JSONArray jsonArray){
		List<WeatherDay> list = new ArrayList<WeatherDay>();
		if(jsonArray != null && jsonArray.length() > 0){
			for(int i = 0; i < jsonArray.length(); i++){
				list.add(WeatherDay.parseDay(AppUtils.getJSONObjectAt(jsonArray, i)));
			}
		}
		
		return list;
	}
}
