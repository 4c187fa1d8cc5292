/*
 * Callbacks fired when a location feed is added or removed.
 */
package app.air.feed.listener;

import com.fenvaro.air.db.entity.LocationFeed;

public interface LocationFeedListener {
    void onFeedAdded(LocationFeed feed);

    void onFeedRemoved(LocationFeed feed);

}
