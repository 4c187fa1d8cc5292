/*
 * Declares the three operations on stored air elements: a city's elements from a given time on,
 * bulk insert, and deletion by city.
 */
package app.air.dao;

import androidx.lifecycle.LiveData;

import com.fenvaro.air.db.entity.AirElement;

import java.util.List;

public abstract class AirElementDao {

    public abstract LiveData<List<AirElement>> getElementsSince(int cityId, long since);

    public abstract void insertElements(List<AirElement> airElements);

    public abstract void deleteByCityId(int cityId);

}
