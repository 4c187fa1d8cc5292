/*
 * Wraps the air element DAO taken from the shared database instance. Writes and deletes are queued
 * on the app's single background thread, so they run one at a time in the order they were
 * submitted. Reads return LiveData straight from the DAO.
 */
package app.air.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.air.dao.AirElementDao;
import app.air.util.AppExecutors;

import com.fenvaro.air.db.AqiDataBase;
import com.fenvaro.air.db.entity.AirElement;

import java.util.List;

public class AirElementRepository {

    public final AirElementDao dao;

    public AirElementRepository(Context context) {
        AqiDataBase db = AqiDataBase.getInstance(context);
        dao = db.airElementDao();
    }

    /**
     * Does nothing for a null DAO or a null or empty list. Any exception from the insert is
     * printed and then dropped.
     */
    private void saveElements(List<AirElement> elements) {
        try {
            if (dao == null || elements == null || elements.isEmpty()) {
                return;
            }
            dao.insertElements(elements);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteCityElements(final int cityId) {
        AppExecutors.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (dao == null) {
                    return;
                }
                dao.deleteByCityId(cityId);
            }
        });
    }

    /**
     * The window is the last 24 hours: 86400000 ms is 24 × 60 × 60 × 1000, counted back from now.
     */
    public LiveData<List<AirElement>> getRecentElements(final int cityId) {
        long endMills = System.currentTimeMillis();
        Long dayMillis = 86400000L;
        long startMills = endMills - dayMillis;
        return dao.getElementsSince(cityId, startMills);
    }

    public void saveElementsAsync(final List<AirElement> elements) {
        AppExecutors.getInstance().getSingleThreadExecutor().execute(() -> saveElements(elements));
    }
}
