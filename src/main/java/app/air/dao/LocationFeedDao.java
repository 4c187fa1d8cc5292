/*
 * Declares insert and update of several location feeds at once, plus reading and deleting a feed
 * by city id.
 */
package app.air.dao;

import com.fenvaro.air.db.entity.LocationFeed;

public abstract class LocationFeedDao {

    public abstract void insertFeeds(LocationFeed... locations);

    public abstract LocationFeed getFeedByCityId(int id);

    public abstract void deleteByCityId(int id);

    public abstract int updateFeeds(LocationFeed... locations);

}
