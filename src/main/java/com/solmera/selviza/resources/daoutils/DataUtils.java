/*
 * Turns parsed CSV rows into City entities and reads the city tree back in three levels. The
 * levels are top-level cities (parent 0), their children, and the children of those. Each level
 * finds children by using a city's code as the parent id.
 */
package com.solmera.selviza.resources.daoutils;

import android.content.Context;

import com.solmera.selviza.resources.dao.City;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
	
	public static List<City> parseCities(List<String []> list) {
		List<City> cities = new ArrayList<City>();
		for(String[] row : list) {
			cities.add(parseCity(row));
		}
		return cities;
	}

	/**
	 * Columns are read in the order code, name, letter, parent id, rank. A short row stops at its
	 * first missing column and still gives a partly filled City. A non-numeric number field throws
	 * NumberFormatException out of parseCities.
	 */
	private static City parseCity(String[] row) {
		City city = new City();
		try {
		city.setCityCode(Long.valueOf(row[0]));
		city.setCityName(row[1]);
		city.setCityLetter(row[2]);
		city.setCityParentId(Integer.valueOf(row[3]));
		city.setCityRank(Integer.valueOf(row[4]));
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return city;
	}
	
	
	public static ArrayList<City> queryCities(Context context) {
		return (ArrayList<City>) DataManager.getInstance(context).
				queryCitiesByParent(0);
	}
	
	public static ArrayList<ArrayList<City>> queryCityGroups(Context context) {
		
		ArrayList<ArrayList<City>> groups = new ArrayList<ArrayList<City>>();
		ArrayList<City> cities = queryCities(context);
		for(City city : cities) {
			// The long code goes through its decimal string into an int parent id; for example,
			// code 110000 becomes parent id 110000.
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
			
			for(City city : list) {
				int cityProvince = Integer.valueOf(String.valueOf(city.getCityCode()));
				groupCities.add((ArrayList<City>) DataManager.getInstance(context).
						queryCitiesByParent(cityProvince));
			}
			
			nestedGroups.add(groupCities);
		}
		
		return nestedGroups;
	}

	
	
}
