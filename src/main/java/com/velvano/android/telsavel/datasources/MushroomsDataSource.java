/*
 * Finds mushrooms for a search and gives each a percentage. search uses classifier results first
 * whenever there are any, matching them to stored mushrooms by latin name normalized with
 * clearName in iaResultsToList. With no attribute values it returns every mushroom at 100.
 * Otherwise it runs one grouped SQL query over MushroomAttributeValue joined to Mushroom and
 * scores each mushroom by how many of the chosen attribute values it matched.
 */
package com.velvano.android.telsavel.datasources;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvano.android.telsavel.models.AttributeValue;
import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomResult;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.rest.IAClassifierResult;
import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.core.PillowResult;
import com.velvano.android.pillow.data.db.DbDataSource;
import com.velvano.android.pillow.data.db.IDbMapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MushroomsDataSource extends DbDataSource<Mushroom>{

	public MushroomsDataSource(Context context, IDbMapping<Mushroom> dbMapping) {
		super(Mushroom.class, context, dbMapping);
	}

	public IPillowResult<Collection<MushroomResult>> search(SearchData searchData){
		if(!searchData.getIaResults().isEmpty()){
			return iaResultsToList(searchData.getIaResults());
		}

		// maxMatches is used as a divisor only after the empty case has returned, so it is never
		// zero there.
		int maxMatches=searchData.getAttributeValues().size();
			if(searchData.getAttributeValues().size()==0){
			List<MushroomResult> ret=new ArrayList<>();
			List<Mushroom> mushrooms = getDbModelController().index();
			for(Mushroom m:mushrooms){
				ret.add(new MushroomResult(m, 100));
			}
			return new PillowResult<>(ret);
		}
		// A mushroom must match more than about 45% of the chosen values: with 5 values the
		// threshold is 5/2.2 ≈ 2.27, so HAVING keeps only counts of 3 or more.
		double minMatches= searchData.getAttributeValues().size()/2.2d;
		String selectionClause = "";
		List<String> selectionArgs = new ArrayList<>();
		boolean first=true;
		for(AttributeValue attributeValue:searchData.getAttributeValues()){
			String id=attributeValue.getValueId();
			String attributeId=attributeValue.getAttributeId();
			if(!first){selectionClause+=" OR ";}else{first=false;}
			// Each value adds one bracketed pair of placeholders joined by OR, and selectionArgs
			// receives its two strings in the same order, value id then attribute id.
			selectionClause+=" (attributeValueId=? AND attributeId=?)";
			selectionArgs.add(String.valueOf(id));
			selectionArgs.add(String.valueOf(attributeId));
		}
		
		//count rows mushroomAtributevalues
		String queryTxt = "SELECT COUNT(attributeId), m.* FROM MushroomAttributeValue a " +
				" JOIN Mushroom m ON a.mushroomId == m.id ";
		queryTxt+=" WHERE "+selectionClause;
		queryTxt+=" GROUP BY mushroomId ";
		queryTxt+=" HAVING COUNT(attributeId)>= "+minMatches;
		queryTxt+=" ORDER BY COUNT(attributeId) DESC";




		SQLiteDatabase db = getDbModelController().getDbHelper().getReadableDatabase();
		Cursor c = db.rawQuery(queryTxt, selectionArgs.toArray(new String[0]));
		List<MushroomResult> ret = new ArrayList<>();
		while(c.moveToNext()){
			Mushroom mush = getDbModelController().createModel(db, c, true);
			int matches = c.getInt(0);

			// The percentage of chosen values matched uses integer division, so it is truncated: 3
			// matches of 5 gives 300/5 = 60.
			int percent=matches*100/maxMatches;
			ret.add(new MushroomResult(mush, percent));
		}
		c.close();

		return new PillowResult<Collection<MushroomResult>>(ret);
	}

	private IPillowResult<Collection<MushroomResult>> iaResultsToList(List<IAClassifierResult> searchData) {
		List<MushroomResult> ret = new ArrayList<>();
		List<Mushroom> mushrooms = getDbModelController().index();
		Map<String,Mushroom> map = new HashMap<>();
		for(Mushroom m:mushrooms){
			// Mushrooms whose normalized names coincide overwrite each other, so only the last one
			// read stays in the map.
			map.put(clearName(m.getLatinname()), m);
		}
		for(IAClassifierResult interpretation:searchData){
			// Classifier scores are fractions that are scaled and truncated, so 0.876 becomes 87.
			int percent = (int)(interpretation.getScore()*100);
			// When no latin name matches, map.get returns null and that null goes into the result
			// unchanged.
			Mushroom mushroom = map.get(clearName(interpretation.getName()));
			ret.add(new MushroomResult(mushroom, percent));
		}

		return new PillowResult<Collection<MushroomResult>>(ret);
	}

	/**
	 * Lowercases and turns hyphens into spaces, so "Boletus-Edulis" and "boletus edulis" give the
	 * same key; it is applied to both stored and classifier names.
	 */
	private String clearName(String name){
		return name.toLowerCase().replace("-", " ");
	}
}
