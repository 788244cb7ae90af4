package com.solmera.selviza.resources.daoutils;

import android.content.Context;

import com.solmera.selviza.resources.dao.City;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
	
	public static List<City> parseCities(List<String []> list) {
		List<City> cs = new ArrayList<City>();
		for(String[] city : list) {
			cs.add(parseCity(city));
		}
		return cs;
	}

	/**
	 * Maps one CSV row by position: code, name, letter, parent id, rank. A short row keeps the
	 * fields set so far and leaves the rest unset. A non-numeric field throws
	 * NumberFormatException out of parseCities.
	 */
	private static City parseCity(String[] city) {
		City c = new City();
		try {
		c.setCityCode(Long.valueOf(city[0]));
		c.setCityName(city[1]);
		c.setCityLetter(city[2]);
		c.setCityParentId(Integer.valueOf(city[3]));
		c.setCityRank(Integer.valueOf(city[4]));
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return c;
	}
	
	
	/**
	 * Top-level cities are those with parent id 0.
	 */
	public static ArrayList<City> queryCities(Context context) {
		return (ArrayList<City>) DataManager.getInstance(context).
				queryCitiesByParent(0);
	}
	
	public static ArrayList<ArrayList<City>> queryCityGroups(Context context) {
		
		ArrayList<ArrayList<City>> groups = new ArrayList<ArrayList<City>>();
		ArrayList<City> cities = queryCities(context);
		for(City city : cities) {
			// The code goes through String to int, so a code above Integer.MAX_VALUE throws
			// NumberFormatException. Group i holds the children of top-level city i.
			int cityProvince = Integer.valueOf(String.valueOf(city.getCityCode()));
			groups.add((ArrayList<City>) DataManager.getInstance(context).
					queryCitiesByParent(cityProvince));
		}
		return groups;
	}
	
	public static ArrayList<ArrayList<ArrayList<City>>> queryNestedCityGroups(Context context) {
		
		ArrayList<ArrayList<ArrayList<City>>> nestedGroups = 
				new ArrayList<ArrayList<ArrayList<City>>>();
		
		List<ArrayList<City>> groups = queryCityGroups(context);

		for(List<City> list : groups) {
			
			ArrayList<ArrayList<City>> groupCities = 
					new ArrayList<ArrayList<City>>();
			
			// Third level: one list per second-level city, in the same order as queryCityGroups.
			for(City city : list) {
				int cityProvice = Integer.valueOf(String.valueOf(city.getCityCode()));
				groupCities.add((ArrayList<City>) DataManager.getInstance(context).
						queryCitiesByParent(cityProvice));
			}
			
			nestedGroups.add(groupCities);
		}
		
		return nestedGroups;
	}

	
	
}
