/*
 * Loads all three levels of the city tree off the main thread, then hands them to the listener on
 * the main thread. The lists stay null until doInBackground has run, and the listener is optional.
 */
package com.solmera.selviza.resources.daoutils;

import android.content.Context;
import android.os.AsyncTask;

import com.solmera.selviza.resources.dao.City;

import java.util.ArrayList;

public class GetCitysTaskImpl extends AsyncTask<Void, Void, Integer> {
	
	private CitysLoadedListener listener;
	private Context context;
	private ArrayList<City> cities;
	private ArrayList<ArrayList<City>> cityGroups;
	private ArrayList<ArrayList<ArrayList<City>>> nestedCityGroups;
	
	public GetCitysTaskImpl(Context context) {
		this.context = context;
	}

	public void setListener(CitysLoadedListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		
		cities = DataUtils.queryCities(context);
		cityGroups = DataUtils.queryCityGroups(context);
		nestedCityGroups = DataUtils.queryNestedCityGroups(context);
		// Always 1; the listener receives the lists, not this value.
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		notifyListener(result);
	}

	protected void notifyListener(Integer result) {
		super.onPostExecute(result);
		if(listener != null)
			listener.onCitysLoaded(cities, cityGroups, nestedCityGroups);
	}
	
	public interface CitysLoadedListener {
		void onCitysLoaded(
				ArrayList<City> cities,
				ArrayList<ArrayList<City>> cityGroups,
				ArrayList<ArrayList<ArrayList<City>>> nestedCityGroups
				);
	}

}
