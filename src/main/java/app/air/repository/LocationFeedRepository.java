/*
 * Wraps the location feed DAO from the shared database. Deletes, inserts and updates run on the
 * app's single background thread, so they happen off the caller's thread and in the order they
 * were submitted. The private workers return early when the DAO or the array is null.
 */
package app.air.repository;

import android.content.Context;

import app.air.dao.LocationFeedDao;
import app.air.util.AppExecutors;

import com.fenvaro.air.db.AqiDataBase;
import com.fenvaro.air.db.entity.LocationFeed;

public class LocationFeedRepository {
    public final LocationFeedDao dao;

    public LocationFeedRepository(Context context) {
        final AqiDataBase db =  AqiDataBase.getInstance(context);
        dao = db.locationFeedDao();
    }

    private void deleteById(int cityId) {
        if (dao == null) {
            return;
        }
        dao.deleteByCityId(cityId);
    }

    private void insertFeeds(LocationFeed[] feeds) {
        if (dao == null) {
            return;
        }
        if (feeds == null) {
            return;
        }

        // Feeds go to the DAO one at a time and null entries are skipped, so an array of three
        // with one null makes two insert calls.
        for (LocationFeed feed : feeds) {
            if (feed == null) {
                continue;
            }
            dao.insertFeeds(feed);
        }
    }

    private void updateFeeds(LocationFeed[] feeds) {
        if (dao == null) {
            return;
        }
        if (feeds == null) {
            return;
        }
        for (LocationFeed feed : feeds) {
            if (feed == null) {
                continue;
            }
            dao.updateFeeds(feed);
        }
    }

    public void deleteByIdAsync(final int cityId) {
        AppExecutors.getInstance().getSingleThreadExecutor().execute(() -> deleteById(cityId));
    }

    public synchronized LocationFeedDao getDao() {
        return dao;
    }

    /**
     * The lambda captures the varargs array itself, so changes made to it before the task runs are
     * seen by the insert.
     */
    public void insertFeedsAsync(LocationFeed... feeds) {
        AppExecutors.getInstance().getSingleThreadExecutor().execute(() -> insertFeeds(feeds));
    }

    public void updateFeedsAsync(LocationFeed... feeds) {
        AppExecutors.getInstance().getSingleThreadExecutor().execute(()->updateFeeds(feeds));
    }
}
